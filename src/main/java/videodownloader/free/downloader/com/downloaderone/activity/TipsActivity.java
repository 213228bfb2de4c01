/*
 * Shows the tips layout under a toolbar titled from tips_title, with a back button that closes the
 * page.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;

/**
 * Static help page on how to download a video.
 */
public class TipsActivity extends BaseActivity
{
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before initToolBar, because BaseActivity binds toolbar inside
        // setContentView and the field is null until then.
        setContentView(R.layout.activity_tips);
        initToolBar(toolbar, true, getString(R.string.tips_title));
    }
}
