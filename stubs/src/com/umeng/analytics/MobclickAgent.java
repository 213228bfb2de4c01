// Stand-in for Umeng analytics' MobclickAgent: calls and events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) { Log.d("MobclickAgent", "onResume " + context); }
    public static void onPause(Context context) { Log.d("MobclickAgent", "onPause " + context); }
    public static void onEvent(Context context, String eventId) { Log.d("MobclickAgent", "onEvent " + eventId); }
}
