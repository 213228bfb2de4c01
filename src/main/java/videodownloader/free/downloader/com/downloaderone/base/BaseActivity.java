package videodownloader.free.downloader.com.downloaderone.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import videodownloader.free.downloader.com.downloaderone.utils.ToastUtil;

/**
 * Binds the annotated views as soon as the layout is set, so subclasses never call ButterKnife
 * themselves.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload binds; setting a layout by View skips binding and leaves the
        // annotated fields null.
        ButterKnife.bind(this);
    }

    /**
     * The title is set before the toolbar becomes the action bar, so it is not replaced by the
     * activity label; the back listener is set after, because the action bar installs its own.
     */
    protected void initToolBar(Toolbar toolbar, boolean showBack, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (showBack) {
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
            // Back only finishes this activity; it does not run onBackPressed or the activity's
            // key handling.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void showToast(String text) {
        ToastUtil.showToast(this, text);
    }
}
