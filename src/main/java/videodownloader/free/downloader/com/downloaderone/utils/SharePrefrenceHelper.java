/*
 * Stores and reads int, boolean and String values in one app-private preferences file named
 * "data", opening it on each call. The constants at the end are the keys used for those entries.
 * Writes use commit, so each write finishes before the method returns and reports whether it
 * succeeded.
 */
package videodownloader.free.downloader.com.downloaderone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharePrefrenceHelper {
	/**
	 * Every getter and setter calls this, so all values share one file, and MODE_PRIVATE keeps
	 * that file readable only by this app.
	 */
	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	public static int getSharedPrefInt(Context context, String key, int defValue) {
		return getSharedPreferences(context).getInt(key, defValue);
	}

	public static boolean getSharedPrefBoolean(Context context, String key, boolean defValue) {
		return getSharedPreferences(context).getBoolean(key, defValue);
	}

	public static boolean putSharedPrefBoolean(Context context, String key, boolean val) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, val);
		// commit blocks until the value is written and returns false if the write fails, unlike
		// apply.
		return editor.commit();
	}

	public static boolean putSharedPrefInt(Context context, String key, int val) {
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putInt(key, val);
		return editor.commit();
	}
	
	public static String getString(Context context, String key, String defaultValue){
		return getSharedPreferences(context).getString(key, defaultValue);
	}
	
	public static boolean putString(Context context, String key, String val){
		// A null or empty value is not stored and false is returned, so any earlier value under
		// the key stays in place.
		if (TextUtils.isEmpty(val)) {
			return false;
		}
		
		SharedPreferences sharedPreferences = getSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(key, val);
		return editor.commit();
	}

	/**
	 * The string values, not the constant names, are the keys stored in the file; changing a
	 * string makes values stored under the old key unreachable.
	 */
	public static final String RATE_ONRESUME_COUNT = "onresume_count";
	public static final String DOWN_HOST = "down_hos";
	public static final String SUPPORT_URLS = "support_urls";
	public static final String RATED = "rated";
	
	public static final String ADMOB_ID = "a_id";
	public static final String ADMOB_CHA = "a_cha";
	public static final String ADMOB_CHA_VIDEOPLAY = "a_cha_videoplay"; 
	public static final String ADMOB_CHA_TIP = "a_cha_tip";
	public static final String ADMOB_CHA_EXIT = "a_cha_eixt";
	public static final String ADMOB_BANNER = "a_banner";
	public static final String ADMOB_KAI = "a_kai";
}
