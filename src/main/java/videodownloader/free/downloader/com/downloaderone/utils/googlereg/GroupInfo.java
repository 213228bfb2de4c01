/*
 * Holds a group index with its start position, and compares by both values so it can serve as a
 * map key or set element.
 */
package videodownloader.free.downloader.com.downloaderone.utils.googlereg;

import java.io.Serializable;

public class GroupInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int pos; // 组的开始位置
	private int groupIndex; // 组的索引值

	public GroupInfo(int groupIndex, int pos)
	{
		this.groupIndex = groupIndex;
		this.pos = pos;
	}

	public int pos()
	{
		return pos;
	}

	public int groupIndex()
	{
		return groupIndex;
	}

	public boolean equals(Object other)
	{
		return other == this || (other != null && other instanceof GroupInfo)
			&& this.pos == ((GroupInfo) other).pos && this.groupIndex == ((GroupInfo) other).groupIndex;
	}

	public int hashCode()
	{
		// XOR lets swapped pairs collide: (1, 3) and (3, 1) both hash to 2, yet equals still keeps
		// them apart.
		return pos ^ groupIndex;
	}
}
