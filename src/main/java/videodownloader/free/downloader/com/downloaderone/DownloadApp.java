/*
 * Starts the app: keeps the application context in a static field, sets up ads, analytics, remote
 * config and the supported-URL list, then configures the download engine. All of initConfig runs
 * inside one try, so if an early step throws, the later steps in it are skipped, but startup still
 * goes on to initDownloader.
 */
package videodownloader.free.downloader.com.downloaderone;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.google.android.gms.ads.MobileAds;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import videodownloader.free.downloader.com.downloaderone.manager.OKHttpHelper;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;
import videodownloader.free.downloader.com.downloaderone.utils.HttpUrlUtils;

public class DownloadApp extends Application {
    /**
     * Set in onCreate; any static reader that runs before onCreate sees null.
     */
    public static Context mContext;
    public static List<String> otherSupportUrls;
    public static final String LOG_TAG = "down_log";

    public static String JIMI_CODE = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        initConfig();
        initDownloader();
    }

    private void initConfig() {

        //extra init
        try {

            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(this, AppConfig.getAdmobAppId());
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

            //config
            OKHttpHelper.getInstance().loadConfig();

            //supportUrl
            HttpUrlUtils.initSupportUrls();

        } catch (Throwable t) {
            t.printStackTrace();
        }


    }


    private void initDownloader() {
        OkGo.getInstance().init(this);
        // Downloads go to a "0Down" folder at the root of external storage.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/0Down");
        // Up to 5 core threads in the download pool, so about five tasks can download at once.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(5);
        // Reloads every task saved in the download database, so downloads from earlier sessions
        // show up again.
        OkDownload.restore(DownloadManager.getInstance().getAll());
    }


}
