package videodownloader.free.downloader.com.downloaderone.manager;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;
import videodownloader.free.downloader.com.downloaderone.utils.SharePrefrenceHelper;

/**
 * Fetches the remote config with plain OkHttp, because it runs before OkGo is set up.
 */
public class OKHttpHelper {

    /**
     * Only these keys are read from the answer. Any other key is ignored, and a missing one reads
     * as empty.
     */
    private static final String[] CONFIG_KEYS = {SharePrefrenceHelper.ADMOB_ID, SharePrefrenceHelper.ADMOB_KAI,
            SharePrefrenceHelper.ADMOB_CHA, SharePrefrenceHelper.ADMOB_CHA_TIP, SharePrefrenceHelper.ADMOB_CHA_VIDEOPLAY,
            SharePrefrenceHelper.ADMOB_CHA_EXIT, SharePrefrenceHelper.ADMOB_BANNER, SharePrefrenceHelper.DOWN_HOST,
            SharePrefrenceHelper.SUPPORT_URLS};

    private static OKHttpHelper instance;
    /**
     * One client serves every call, so its connection pool and threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public static synchronized OKHttpHelper getInstance() {
        if (instance == null) {
            instance = new OKHttpHelper();
        }
        return instance;
    }

    private OKHttpHelper() {
    }

    /**
     * Loads AppConfig.CONFIG_URL in the background and saves each known key. A failed request, a
     * non-2xx answer or invalid JSON keeps the saved config, and putString skips empty values, so
     * the new values are used from the next start on.
     */
    public void loadConfig() {
        Request request;
        try {
            // OkHttp rejects a malformed URL here with IllegalArgumentException instead of failing
            // the call.
            request = new Request.Builder().url(AppConfig.CONFIG_URL).build();
        } catch (IllegalArgumentException e) {
            Log.w(DownloadApp.LOG_TAG, "bad config url: " + AppConfig.CONFIG_URL);
            return;
        }
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(DownloadApp.LOG_TAG, "config load failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    // string() reads the whole body. An IOException while reading leaves this
                    // method, but finally still closes the response.
                    JSONObject json = new JSONObject(response.body().string());
                    for (String key : CONFIG_KEYS) {
                        SharePrefrenceHelper.putString(DownloadApp.mContext, key, json.optString(key));
                    }
                } catch (JSONException e) {
                    Log.w(DownloadApp.LOG_TAG, "config is not valid json", e);
                } finally {
                    // Closing releases the connection on every path, including the early return.
                    response.close();
                }
            }
        });
    }
}
