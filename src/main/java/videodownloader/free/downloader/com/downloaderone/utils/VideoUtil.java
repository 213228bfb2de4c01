package videodownloader.free.downloader.com.downloaderone.utils;

import java.io.File;

public class VideoUtil {
	/**
	 * Decided by the file name's extension only, e.g. "a.MP4" and "b.mp3" are media, "c.pdf" is not.
	 */
	public static boolean isVideoOrAudio(File file) {
		String type = FileUtils.getMimeType(file);
		// A name without an extension, or with an unknown one, is not media.
		return type != null && (type.startsWith("video/") || type.startsWith("audio/"));
	}
}
