package videodownloader.free.downloader.com.downloaderone.utils;

import android.Manifest;
import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

import videodownloader.free.downloader.com.downloaderone.R;

public class CheckPermission {
	/**
	 * Asks for storage access only when it is missing; the answer comes back to the activity's
	 * onRequestPermissionsResult with requestCode.
	 */
	public static void checkWritePermission(Activity activity, int requestCode) {
		// When access is already granted, nothing is asked and no result arrives, so callers must
		// not wait for one.
		if (!EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			EasyPermissions.requestPermissions(activity, activity.getString(R.string.write_permission_rationale),
					requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
	}
}
