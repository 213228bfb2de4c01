// Stand-in for the Android support library's FragmentActivity: a platform Activity whose support FragmentManager wraps getFragmentManager().
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call; the support library returns one manager.
        return new FragmentManager(getFragmentManager());
    }
}
