/*
 * Screen where the user enters a URL and an optional file name. Pressing start wraps them in a
 * VideoModel, queues it on the shared DownloadManager, shows a toast and records an analytics
 * event. The @Bind fields are set by the generated ViewBinder, which also routes the start button
 * to download.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;
import videodownloader.free.downloader.com.downloaderone.down.DownloadManager;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.utils.ToastUtil;

public class DownAddActivity extends BaseActivity
{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.edittext_url)
    EditText editUrl;
    @Bind(R.id.edittext_name)
    EditText editName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_add);
        
        initToolBar(toolbar, true, getString(R.string.title_download));
        
    }
    
    @OnClick(R.id.button_start)
    public void download(View view)
    {
        // An empty or null URL makes the press do nothing, and no message is shown.
        if (editUrl.getText() != null && !TextUtils.isEmpty(editUrl.getText().toString()))
        {
            VideoModel model = new VideoModel();
            model.downUrl = editUrl.getText().toString();
            model.name = getName();
            
            DownloadManager.getInstance().addTask(model);
            ToastUtil.showToast(this, R.string.start_down);
            MobclickAgent.onEvent(this,"add_downloadtask");
        }
    }
    
    /**
     * Returns the typed name, or "default" when the field is null or empty, so every queued task
     * has a non-empty name.
     */
    private String getName()
    {
        if (editName.getText() == null || TextUtils.isEmpty(editName.getText().toString()))
        {
            return "default";
        }
        else
        {
            return editName.getText().toString();
        }
    }
}
