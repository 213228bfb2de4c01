package videodownloader.free.downloader.com.downloaderone.common;

import android.view.KeyEvent;

/**
 * Lets a fragment consume key presses before its activity; true means the key was handled.
 */
public interface FragmentKeyDown {
    /**
     * Returning false passes the key on to the activity's own handling.
     */
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
