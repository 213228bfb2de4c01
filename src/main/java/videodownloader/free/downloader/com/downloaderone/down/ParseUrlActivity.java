/*
 * Turns a web page address into a list of downloadable video variants. onCreate takes the address
 * from the "website" intent extra and posts it, encoded, to the parse host, showing a spinning
 * icon while the request runs. The response is parsed into VideoModel entries, which fill the
 * header and a ParseUrlAdapter list. An empty result, an error response or any exception shows the
 * error panel instead. Tapping that panel clears the list and sends the request again.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;
import videodownloader.free.downloader.com.downloaderone.base.GlideApp;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.utils.EncodeUtils;
import videodownloader.free.downloader.com.downloaderone.utils.HttpUrlUtils;

public class ParseUrlActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.imageview_loading)
    ImageView loadingIV;
    @Bind(R.id.error_layout)
    View errorView;
    @Bind(R.id.down_recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.textview_name)
    TextView nameTv;
    @Bind(R.id.icon_imageview)
    ImageView iconIv;
    @Bind(R.id.icon_navigation_right)
    RelativeLayout navigationRightBtn;
    @Bind(R.id.imageview_red_tip)
    ImageView redTipImageView;

    private ArrayList<VideoModel> videoModels;
    private ParseUrlAdapter adapter;
    private ObjectAnimator animator;
    private String downUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse_url);
        // Sets the shared static host before getDownUrls reads it as the POST target, so these
        // lines must stay in this order.
        AppConfig.HOST = HttpUrlUtils.getParseHost();
        initToolBar(toolbar, true, getString(R.string.title_download));

        videoModels = new ArrayList<>();
        initAnim();

        downUrl = getIntent().getStringExtra("website");
        getDownUrls(downUrl);

    }

    private void initAnim() {
        // One full turn every 650 ms at constant speed, restarting until dismissLoadingView ends
        // it.
        animator = ObjectAnimator.ofFloat(loadingIV, "rotation", 0f, 360f);
        animator.setDuration(650L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }


    private void getDownUrls(final String url) {

        // The address is encoded with DownloadApp.JIMI_CODE and sent as the form field q, and the
        // request is tagged with this activity.
        final String downloadUrl = EncodeUtils.Encode(url, DownloadApp.JIMI_CODE);

        showLoadingView();
        PostRequest request = OkGo.post(AppConfig.HOST).tag(this).params("q", downloadUrl);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingView();

                try {
                    String json = response.body();
                    // Results appear only when at least one model was parsed; a blank body or zero
                    // models falls through to loadFail.
                    if (!TextUtils.isEmpty(json)) {
                        parseResult(json);
                        if (videoModels.size() > 0) {
                            setupView();
                            return;
                        }
                    }
                    loadFail(url);
                } catch (Throwable e) {
                    loadFail(url);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadFail(url);
            }
        });
    }

    // the response carries the JSON array of results after a "###" separator
    private void parseResult(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Example: "x###[{...},{...}]" splits into two parts, and the second is read as an array
        // of two models. A body with no separator gives one part and adds nothing, and any text
        // after a second separator is ignored.
        String[] dataArray = json.split("###");
        if (dataArray.length > 1) {
            JSONArray array = new JSONArray(dataArray[1]);
            if (array != null) {
                // Models are appended, not replaced, so the list has to be emptied before a new
                // request.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    VideoModel model = new VideoModel(object);
                    videoModels.add(model);
                }
            }
        }
    }

    private void setupView() {

        if (videoModels.size() > 0) {
            // The header icon and title come only from the first model; the placeholder shows if
            // the icon fails to load.
            VideoModel videoModel = videoModels.get(0);
            GlideApp.with(this)
                    .load(videoModel.iconUrl)
                    .error(R.mipmap.video_placholder)
                    .into(iconIv);

            nameTv.setText(videoModel.name);
        }

        // The adapter is given this activity's own list, so both work on the same entries.
        adapter = new ParseUrlAdapter(this, videoModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.error_layout)
    public void errorClick() {
        // Clearing first keeps a retry from stacking new results on old ones, because parseResult
        // appends.
        videoModels.clear();
        errorView.setVisibility(View.GONE);
        getDownUrls(downUrl);
    }

    @OnClick(R.id.icon_navigation_right)
    public void openDownloadManagerActivity() {
        startActivity(new Intent(this,DownloadAllActivity.class));
    }
    private void loadFail(String url) {
        dismissLoadingView();
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        loadingIV.setVisibility(View.VISIBLE);
        animator.start();
    }

    private void dismissLoadingView() {
        loadingIV.setVisibility(View.GONE);
        animator.end();
    }
}
