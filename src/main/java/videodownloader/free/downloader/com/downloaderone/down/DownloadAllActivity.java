/*
 * Shows every download task known to OkDownload, with buttons to remove, pause or start them all,
 * plus a banner ad and an interstitial ad. onCreate wires the views, builds the DownloadAdapter
 * and registers the activity as OkDownload's all-tasks-ended listener, which onDestroy removes
 * again. Tapping an item either plays it at once or first shows the interstitial, whose close
 * callback then plays the remembered position. playVideo opens audio and video in the Jzvd
 * fullscreen player and hands any other file to FileUtils. The player is released on pause and
 * gets the back key first.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;
import videodownloader.free.downloader.com.downloaderone.utils.FileUtils;
import videodownloader.free.downloader.com.downloaderone.utils.VideoUtil;

public class DownloadAllActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {

    private static final int REQ_PERMISSION_CODE_SDCARD = 0x111;
    private static final int REQ_PERMISSION_CODE_TAKE_PHOTO = 0X112;
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x110;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.textview_dic)
    TextView dirPathTv;

    private DownloadAdapter adapter;
    private OkDownload okDownload;
    private RelativeLayout adLayout;
    private AdView bannerAdView;
    /**
     * Position of the tap that showed the interstitial; onAdClosed reads it so the item the user
     * picked still plays after the ad.
     */
    private int tempPosition = 0;
    private InterstitialAd interstitial;
    /**
     * Counts item taps; only even values (0, 2, 4...) may show the interstitial.
     */
    private int clickCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_all);
        initToolBar(toolbar, true, getString(R.string.download_file));
        // Sets bannerAdView, which onDestroy destroys.
        startBannerAd(this);

        okDownload = OkDownload.getInstance();

        dirPathTv.setText(getString(R.string.down_path)+":  SDCard/0Down");

        adapter = new DownloadAdapter(this);
        adapter.updateData(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // every other click shows the interstitial first; the video plays when it is closed
                if(clickCount %2==0&&interstitial.isLoaded()) {
                    tempPosition = position;
                    interstitial.show();
                }else{
                    playVideo(position);
                }
                clickCount++;
            }
        });

        // Paired with the removal in onDestroy so the shared OkDownload instance stops calling
        // back into this activity once it is gone.
        okDownload.addOnAllTaskEndListener(this);
        // Creates the interstitial and starts its first load; until that finishes isLoaded is
        // false, so early taps play directly.
        loadAdmob();
    }

    private void playVideo(int position){
        MobclickAgent.onEvent(this, "video_play");
        Progress progress = adapter.getProgress(position);
        // Audio or video goes to the fullscreen player as a file URI, titled with the task's file
        // name; any other file is handed to FileUtils.openFile.
        if (VideoUtil.isVideoOrAudio(new File(progress.filePath))) {
            JzvdStd.startFullscreen(this, JzvdStd.class, Uri.fromFile(new File(progress.filePath)).toString(), progress.fileName);
        } else {
            FileUtils.openFile(this, new File(progress.filePath));
        }
    }

    @Override
    public void onAllTaskEnd() {
        // The toast says all download tasks have finished.
        showToast("所有下载任务已结束");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        okDownload.removeOnAllTaskEndListener(this);
        adapter.unRegister();
        bannerAdView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return so progress made while the screen was hidden shows up.
        adapter.notifyDataSetChanged();
        KLog.d("downloadAllActivity Onresume");
    }

    @OnClick(R.id.removeAll)
    public void removeAll(View view) {
        // After every task is removed, the adapter reloads its data so the emptied list appears at
        // once.
        okDownload.removeAll();
        adapter.updateData(0);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.pauseAll)
    public void pauseAll(View view) {
        okDownload.pauseAll();
    }

    @OnClick(R.id.startAll)
    public void startAll(View view) {
        okDownload.startAll();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the key; only otherwise does the
        // activity handle back itself.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video once the screen is no longer in front.
        Jzvd.releaseAllVideos();
    }
    public void startBannerAd(Activity activity){
        adLayout = findViewById(R.id.adView);
        adLayout.setVisibility(View.VISIBLE);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AppConfig.getAdmobBannerId());
        adView.setAdSize(AdSize.BANNER);
        adLayout.addView(adView);
        bannerAdView = adView;
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("admob", "banner loaded");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("admob", "banner errorCode : "+errorCode);
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("admob", "banner onAdOpened");
            }
        });
    }

    private void loadAdmob(){
        try{
            // Setup runs inside try so a failure here does not end onCreate; the finally block
            // requests an ad in every case.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AppConfig.getMeAdmobChaVideoPlay());
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Plays the item whose tap brought up the ad, then loads a fresh interstitial
                    // so a later even tap can show one again.
                    playVideo(tempPosition);
                    refreshInterstitial();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        }catch (Throwable e){

        }finally {
            refreshInterstitial();
        }
    }
    private void refreshInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
}
