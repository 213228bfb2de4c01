// Stand-in for the JiaoZi video player's JzvdStd: startFullscreen plays the url in a platform VideoView
// inside a full-screen Dialog, with the title (objects[0]) in a TextView above it.
package cn.jzvd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class JzvdStd extends Jzvd {
    /**
     * The cls argument is ignored in this stub; the library builds its full-screen player from
     * that Jzvd subclass.
     */
    public static void startFullscreen(Context context, Class cls, String url, Object... objects) {
        releaseAllVideos();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        if (objects != null && objects.length > 0 && objects[0] != null) title.setText(String.valueOf(objects[0]));
        root.addView(title, new LinearLayout.LayoutParams(-1, -2));
        // No controls are attached to this VideoView, unlike the library's JzvdStd, which shows
        // its own player controls.
        final VideoView vv = new VideoView(context);
        root.addView(vv, new LinearLayout.LayoutParams(-1, -1));
        final Dialog d = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(root);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                vv.stopPlayback();
                if (dialog == d) { dialog = null; videoView = null; }
            }
        });
        dialog = d;
        videoView = vv;
        d.show();
        vv.setVideoURI(Uri.parse(url));
        vv.start();
    }
}
