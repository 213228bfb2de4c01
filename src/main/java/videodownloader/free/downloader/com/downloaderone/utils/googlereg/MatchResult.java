/*
 * Adds lookup by group name to the standard regex match result, plus ordered and named group
 * lists.
 */
package videodownloader.free.downloader.com.downloaderone.utils.googlereg;

import java.util.List;
import java.util.Map;

public interface MatchResult extends java.util.regex.MatchResult
{
	List<String> orderedGroups();

	List<Map<String, String>> namedGroups();

	String group(String name);

	int start(String name);

	int end(String name);
}
