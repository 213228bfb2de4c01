// Stand-in for OkGo's base request (com.lzy.okgo.request.base.Request): url, tag and parameters; execute() runs it with OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) { this.url = url; }

    public R tag(Object tag) { this.tag = tag; return (R) this; }

    public R params(String key, String value) { params.put(key, value); return (R) this; }

    public String getUrl() { return url; }

    /** The OkHttp request for url, tag and params (used by execute and by the download engine). */
    public abstract okhttp3.Request.Builder newHttpRequest();

    /** Runs the call on OkHttp's threads; the callback is told on the main thread. */
    public void execute(final Callback<T> callback) {
        Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(newHttpRequest().build());
        } catch (Throwable e) {
            deliver(callback, null, -1, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call c, IOException e) { deliver(callback, null, -1, e); }

            @Override public void onResponse(Call c, okhttp3.Response r) {
                try {
                    if (r.isSuccessful()) deliver(callback, callback.convertResponse(r), r.code(), null);
                    else deliver(callback, null, r.code(), new IOException("HTTP " + r.code() + " for " + url));
                } catch (Throwable e) {
                    deliver(callback, null, r.code(), e);
                } finally {
                    r.close();
                }
            }
        });
    }

    private static <T> void deliver(Callback<T> cb, T body, int code, Throwable e) {
        Response<T> response = new Response<>(body, code, e);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only onSuccess or onError is called here; OkGo also calls onStart before the call
            // and onFinish after it.
            if (e == null) cb.onSuccess(response); else cb.onError(response);
        });
    }
}
