// Stand-in for KLog (com.socks.library): d(String) goes to android.util.Log.d.
package com.socks.library;

import android.util.Log;

public class KLog {
    public static void d(String msg) { Log.d("KLog", String.valueOf(msg)); }
}
