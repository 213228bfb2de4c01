/*
 * Shows short or long toasts from text or a string resource.
 */
package videodownloader.free.downloader.com.downloaderone.utils;

import android.content.Context;
import android.widget.Toast;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;

public class ToastUtil {
	public static void showToast(Context mContext, String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context mContext, int resId) {
		// The resource id is resolved through DownloadApp.mContext, not the context passed in,
		// which is used only to show the toast.
		Toast.makeText(mContext, DownloadApp.mContext.getString(resId), Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context mContext, int resId) {
		Toast.makeText(mContext, DownloadApp.mContext.getString(resId), Toast.LENGTH_LONG).show();
	}
}
