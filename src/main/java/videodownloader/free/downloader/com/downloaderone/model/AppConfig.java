package videodownloader.free.downloader.com.downloaderone.model;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.utils.SharePrefrenceHelper;

/**
 * Server addresses and the ad unit ids; the ids come from the remote config saved by OKHttpHelper
 * and are empty until a config has been loaded once.
 */
public class AppConfig {
    // The parse host in use; ParseUrlActivity replaces it with HttpUrlUtils.getParseHost().
    public static String HOST = "http://localhost:8321/parse";
    /**
     * Not final, so the config address can be changed at run time before loadConfig reads it.
     */
    public static String CONFIG_URL = "http://localhost:8321/config";
    // 2019-01-01 00:00 UTC; the home screen shows the demo link after this time.
    public static final long FFS = 1546300800000L;

    public static String getAdmobAppId() {
        return get(SharePrefrenceHelper.ADMOB_ID);
    }

    public static String getAdmobKaiId() {
        return get(SharePrefrenceHelper.ADMOB_KAI);
    }

    public static String getAdmobChaId() {
        return get(SharePrefrenceHelper.ADMOB_CHA);
    }

    public static String getMeAdmobChaTip() {
        return get(SharePrefrenceHelper.ADMOB_CHA_TIP);
    }

    public static String getMeAdmobChaVideoPlay() {
        return get(SharePrefrenceHelper.ADMOB_CHA_VIDEOPLAY);
    }

    public static String getMeAdmobChaAppExit() {
        return get(SharePrefrenceHelper.ADMOB_CHA_EXIT);
    }

    public static String getAdmobBannerId() {
        return get(SharePrefrenceHelper.ADMOB_BANNER);
    }

    /**
     * Reads the saved preferences on every call; a key that was never saved gives the empty
     * string.
     */
    private static String get(String key) {
        return SharePrefrenceHelper.getString(DownloadApp.mContext, key, "");
    }
}
