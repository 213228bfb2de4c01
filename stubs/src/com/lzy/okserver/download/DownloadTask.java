// Stand-in for OkServer's DownloadTask: one download (its Progress and listeners), run on OkDownload's
// thread pool with OkHttp, resumable with a Range header. Listeners are told on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.*;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final int START = 0, PROGRESS = 1, ERROR = 2, FINISH = 3, REMOVE = 4;

    public Progress progress;
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Object app = OkGo.getInstance().getContext();
    private final Object fileLock = new Object();
    private volatile boolean removed;
    private Worker worker;

    public DownloadTask(Progress progress, Request<File, ? extends Request> request) {
        this.progress = progress;
        // A restored task is requested again as a plain GET of its url, while the library keeps
        // the original request inside the Progress record.
        this.request = request != null ? request : OkGo.<File>get(progress.url);
    }

    /**
     * The priority is only stored here, since this stub's pool runs tasks in arrival order; the
     * library's pool orders waiting tasks by priority.
     */
    public DownloadTask priority(int priority) { progress.priority = priority; return this; }

    public DownloadTask extra1(Serializable extra1) { progress.extra1 = extra1; return this; }

    /** Writes the Progress to the download database (not after remove, nor once OkGo has another app). */
    public synchronized DownloadTask save() {
        // Failures are only logged here; the library's save lets them propagate to the caller.
        try {
            if (!stale()) DownloadManager.getInstance().replace(progress);
        } catch (Throwable e) {
            Log.w("OkDownload", "progress not saved: " + progress.tag, e);
        }
        return this;
    }

    public DownloadTask register(DownloadListener l) {
        if (l != null) synchronized (listeners) { listeners.put(l.tag != null ? l.tag : l, l); }
        return this;
    }

    public void unRegister(DownloadListener l) { synchronized (listeners) { listeners.values().remove(l); } }

    public void unRegister(String tag) { synchronized (listeners) { listeners.remove(tag); } }

    private boolean stale() { return removed || app != OkGo.getInstance().getContext(); }

    private boolean running() { return progress.status == Progress.WAITING || progress.status == Progress.LOADING; }

    /** FINISH with the file present: only onFinish. WAITING/LOADING: nothing. Else WAITING, save, onStart, queued. */
    public synchronized void start() {
        if (stale() || running()) return;
        // For a FINISH task whose file is missing, the library reports onError; this stub instead
        // resets the sizes and downloads again.
        if (progress.status == Progress.FINISH) {
            File f = new File(progress.filePath);
            if (f.exists()) { post(FINISH, f); return; }
            progress.currentSize = progress.totalSize = 0;
            progress.fraction = 0;
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        // The library's start does not save; it throws IllegalStateException unless save() was
        // called first.
        save();
        post(START, null);
        worker = new Worker();
        OkDownload.getInstance().getThreadPool().execute(worker);
    }

    /** WAITING/LOADING -> PAUSE, saved, onProgress; the worker stops at its next chunk and saves the size reached. */
    public void pause() {
        if (stop()) {
            save();
            post(PROGRESS, null);
            OkDownload.getInstance().checkAllTaskEnd();
        }
    }

    private synchronized boolean stop() {
        boolean running = running();
        if (worker != null) {
            worker.stopped = true;
            if (worker.call != null) worker.call.cancel();
            worker = null;
        }
        if (running) progress.status = Progress.PAUSE;
        return running;
    }

    /** Stops the download, forgets the task and its record (the file stays), then onRemove. */
    public void remove() {
        boolean running = stop();
        synchronized (this) {
            removed = true;
            OkDownload.getInstance().removeTask(progress.tag);
            try { DownloadManager.getInstance().delete(progress.tag); }
            catch (Throwable e) { Log.w("OkDownload", "record not deleted: " + progress.tag, e); }
        }
        post(REMOVE, null);
        if (running) OkDownload.getInstance().checkAllTaskEnd();
    }

    private void post(final int event, final File file) {
        final Progress p = progress;
        new Handler(Looper.getMainLooper()).post(() -> {
            List<DownloadListener> ls;
            synchronized (listeners) { ls = new ArrayList<>(listeners.values()); }
            for (DownloadListener l : ls) {
                if (event == START) l.onStart(p);
                else if (event == REMOVE) l.onRemove(p);
                else {
                    l.onProgress(p);
                    if (event == ERROR) l.onError(p);
                    if (event == FINISH) l.onFinish(file, p);
                }
            }
        });
    }

    private class Worker implements Runnable {
        volatile boolean stopped;
        volatile Call call;

        @Override public void run() {
            synchronized (fileLock) { if (!stopped(this)) download(this); }
        }
    }

    private boolean stopped(Worker w) { return w.stopped || stale(); }

    private static float fraction(Progress p) { return p.totalSize > 0 ? (float) p.currentSize / p.totalSize : 0; }

    private void download(Worker w) {
        Progress p = progress;
        File file = new File(p.filePath);
        okhttp3.Response resp = null;
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            long start = file.exists() ? Math.max(0, Math.min(p.currentSize, file.length())) : 0;
            okhttp3.Request.Builder b = request.newHttpRequest();
            if (start > 0) b.header("Range", "bytes=" + start + "-");
            w.call = OkGo.getInstance().getOkHttpClient().newCall(b.build());
            if (stopped(w)) return;
            resp = w.call.execute();
            if (!resp.isSuccessful()) throw new IOException("HTTP " + resp.code() + " for " + p.url);
            if (resp.code() != 206) start = 0;   // the server ignored the Range: start over
            ResponseBody body = resp.body();
            long len = body.contentLength();
            synchronized (this) {
                if (stopped(w)) return;
                p.currentSize = start;
                p.totalSize = len < 0 ? -1 : start + len;
                p.fraction = fraction(p);
                p.status = Progress.LOADING;
            }
            save();
            post(PROGRESS, null);
            InputStream in = body.byteStream();
            try (OutputStream out = new FileOutputStream(file, start > 0)) {
                byte[] buf = new byte[8192];
                long last = System.currentTimeMillis();
                int n;
                while (!stopped(w) && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    p.currentSize += n;
                    p.fraction = fraction(p);
                    if (System.currentTimeMillis() - last >= 300) {
                        last = System.currentTimeMillis();
                        save();
                        post(PROGRESS, null);
                    }
                }
            }
            synchronized (this) {
                if (stopped(w)) { save(); return; }
                if (p.totalSize < 0) p.totalSize = p.currentSize;
                p.fraction = 1;
                p.status = Progress.FINISH;
            }
            save();
            post(FINISH, file);
        } catch (Throwable e) {
            synchronized (this) {
                if (stopped(w)) { save(); return; }
                p.status = Progress.ERROR;
                p.exception = e;
            }
            save();
            post(ERROR, null);
        } finally {
            if (resp != null) resp.close();
        }
        OkDownload.getInstance().checkAllTaskEnd();
    }
}
