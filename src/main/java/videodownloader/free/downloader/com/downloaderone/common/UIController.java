package videodownloader.free.downloader.com.downloaderone.common;

import android.app.Activity;

import com.just.agentweb.AgentWebUIControllerImplBase;

/**
 * AgentWeb's default UI controller, kept with the activity that hosts the web view.
 */
public class UIController extends AgentWebUIControllerImplBase {

    /**
     * Only held here; the shown class adds no behaviour over the base controller.
     */
    private Activity mActivity;

    public UIController(Activity activity) {
        this.mActivity = activity;
    }
}
