// Stand-in for the JiaoZi video player's Jzvd: holds the open full-screen player (a platform VideoView in a Dialog).
package cn.jzvd;

import android.app.Dialog;
import android.widget.VideoView;

public class Jzvd {
    static Dialog dialog;
    static VideoView videoView;

    /** Dismisses an open player and returns true; false if none is open. */
    public static boolean backPress() {
        if (dialog == null) return false;
        releaseAllVideos();
        return true;
    }

    /** Stops the VideoView and dismisses the dialog. */
    public static void releaseAllVideos() {
        if (videoView != null) videoView.stopPlayback();
        if (dialog != null) dialog.dismiss();
        videoView = null;
        dialog = null;
    }
}
