package videodownloader.free.downloader.com.downloaderone.base;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideApp {
    /**
     * Requests are not paused when the activity stops or cleared when it is destroyed.
     */
    public static RequestManager with(Activity activity) {
        // Application-scoped: the stand-in support FragmentActivity cannot host Glide's lifecycle
        // fragment, so loads are not tied to the activity's lifecycle.
        return Glide.with(activity.getApplicationContext());
    }
}
