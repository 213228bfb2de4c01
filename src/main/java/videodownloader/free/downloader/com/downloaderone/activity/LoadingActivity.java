/*
 * Splash screen that races an interstitial ad against a timed progress bar and opens MainActivity
 * once, whichever finishes first. A background thread advances the bar by posting messages to a
 * main-thread Handler. The volatile flag is shared by that thread, the handler and the ad
 * callbacks. Showing the ad clears flag, which stops the timer from finishing, so MainActivity
 * opens only when the ad closes. A failed ad load opens MainActivity at once.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;
import videodownloader.free.downloader.com.downloaderone.ui.NumberProgressBar;

public class LoadingActivity extends AppCompatActivity
{

    
    private NumberProgressBar mProgressBar;
    
    private int size=0;

    private final static int WHAT_PROGRESS=1;
    private InterstitialAd interstitial;//插屏广告
    private final static int WHAT_FINISH=2;
    private  boolean BF_AD_SHOW;//广告是否展示
    private  boolean BF_AD_LOAD_FAILED;//广告是否加载失败

    /**
     * Created with no Looper argument while the activity is being constructed, so its messages are
     * handled on the main thread, where the progress bar may be touched.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==WHAT_FINISH){
                // flag is checked again here because the ad may have been shown between the post
                // and its handling.
                if(flag){
                    startHomeActivity();
                }
            }else if(msg.what==WHAT_PROGRESS){
                mProgressBar.setProgress(msg.arg1);
            }
        }
    };

  

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initView();

        loadAdmob();

        setupProgressBar();

    }

    private void initView()
    {
        setContentView(R.layout.activity_loading_layout);
        mProgressBar = findViewById(R.id.progressbar);
        // The bar steps by 4 every 40 ms against a max of 700. It shows its last value, 700, at
        // progress 175. At progress 176 size is 704 and the finish branch runs, after about 7040
        // ms.
        mProgressBar.setMax(700);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }




    /**
     * Cleared by startHomeActivity or when the ad is shown. It ends the progress loop and stops
     * later callbacks from opening MainActivity again.
     */
    volatile boolean flag = true;
    private int progress = 0;

    



    private void setupProgressBar()
    {
        new Thread(){
            @Override
            public void run() {
                super.run();
                while(flag){
                    try {
                        progress++;
                        Thread.sleep(40);
                        size=progress*4;

                        if(size<=mProgressBar.getMax()){
                            Message msg=new Message();
                            msg.what=WHAT_PROGRESS;
                            msg.arg1=size;
                            handler.sendMessage(msg);
                        }else {
                            if(flag){
                                handler.sendEmptyMessage(WHAT_FINISH);
                            }
                            // Returning ends the thread after it sends a single finish message.
                            return ;
                        }

                    } catch (InterruptedException e) {
                        // An interrupt during sleep is only logged, and the loop keeps running
                        // while flag is true.
                        e.printStackTrace();
                    }
                }
            }
        }.start();



    }

    private void loadAdmob() {

        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AppConfig.getAdmobKaiId());
            interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                    // If the timer has already opened MainActivity, flag is false and a late
                    // failure does nothing.
                    if (flag)
                    {
                        startHomeActivity();
                    }
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    // An ad that arrives after the splash has finished is not shown.
                    if (!flag)
                    {
                        return;
                    }

                    if (interstitial != null && interstitial.isLoaded())
                    {
                        interstitial.show();
                        // Clearing flag after show stops the progress thread at its next check, so
                        // MainActivity now waits for onAdClosed.
                        flag = false;
                    }

                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened(); 
                }

                


                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();

                    startHomeActivity();
                }

                @Override
                public void onAdLeftApplication()
                {
                    super.onAdLeftApplication();
                }
            });
        }
        catch (Throwable e)
        {

        }
        finally
        {
            refreshInterstitial();
        }
    }
    private void refreshInterstitial()
    {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
                interstitial.loadAd(adRequest);
    }

    /**
     * flag is cleared before MainActivity starts, so the progress thread and any ad callback that
     * runs later skip their own launch.
     */
    private void startHomeActivity(){
        flag = false;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
