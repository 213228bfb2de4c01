package videodownloader.free.downloader.com.downloaderone.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened after the exit ad closes; it finishes at once, so with MainActivity gone the app closes.
 */
public class ExitActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Finishing inside onCreate means this activity ends without ever drawing, and no layout
        // is set.
        finish();
    }
}
