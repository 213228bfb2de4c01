package videodownloader.free.downloader.com.downloaderone.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileUtils {
	/**
	 * Example: 512 gives "512B", 1536 gives "1.50KB"; an unknown (negative) size shows as "0B".
	 */
	public static String formatFileSize(long size) {
		if (size < 1024) {
			// Negative sizes clamp to 0 here; the other branches only see sizes of 1024 and up.
			return Math.max(size, 0) + "B";
		} else if (size < 1024 * 1024) {
			// Locale.US keeps the decimal point a dot whatever the device language.
			return String.format(Locale.US, "%.2fKB", size / 1024.0);
		} else if (size < 1024 * 1024 * 1024) {
			// 1024 * 1024 * 1024 still fits in an int, so this bound does not overflow. 1048576
			// gives 1.00MB.
			return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
		}
		return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
	}

	/**
	 * Asks another app to show the file; without one that handles its type, only a toast appears.
	 */
	public static void openFile(Context context, File file) {
		String type = getMimeType(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		// Needed when context is not an Activity; starting an activity from such a context without
		// it throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast(context, "No app can open this file");
		}
	}

	/**
	 * The MIME type for the file name's extension, or null when it has none or it is unknown.
	 */
	static String getMimeType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		// Lower-cased because MimeTypeMap matches lower-case extensions. Only the part after the
		// last dot counts, so a.tar.gz looks up gz.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
	}
}
