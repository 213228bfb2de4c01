// Stand-in for OkServer's OkDownload: the download folder, the thread pool and the tasks by tag.
// When OkGo is initialised with another Application (a new Robolectric test), the old tasks and
// end listeners are forgotten (the old tasks stop by themselves, see DownloadTask).
package com.lzy.okserver;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final XExecutor threadPool = new XExecutor();
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final List<XExecutor.OnAllTaskEndListener> endListeners = new CopyOnWriteArrayList<>();
    private volatile String folder;
    private Object app;
    private volatile boolean endCheckPosted;

    public static OkDownload getInstance() {
        INSTANCE.syncApp();
        return INSTANCE;
    }

    private synchronized void syncApp() {
        Object c = OkGo.getInstance().getContext();
        if (c != null && c != app) {
            app = c;
            tasks.clear();
            endListeners.clear();
            endCheckPosted = false;
        }
    }

    public OkDownload setFolder(String folder) { this.folder = folder; return this; }

    public String getFolder() {
        return folder != null ? folder : Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
    }

    public XExecutor getThreadPool() { return threadPool; }

    /** The task already known for tag, or a new one (status NONE, not saved, not started). */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        OkDownload d = getInstance();
        synchronized (d) {
            DownloadTask t = d.tasks.get(tag);
            if (t == null) {
                Progress p = new Progress();
                p.tag = tag;
                p.url = request.getUrl();
                p.folder = d.getFolder();
                p.fileName = fileName(tag, p.url);
                p.filePath = new File(p.folder, p.fileName).getAbsolutePath();
                p.status = Progress.NONE;
                d.tasks.put(tag, t = new DownloadTask(p, request));
            }
            return t;
        }
    }

    private static String fileName(String tag, String url) {
        String name = null;
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (u != null) name = u.pathSegments().get(u.pathSegments().size() - 1);
        else if (url != null) name = url.replaceAll("[?#].*$", "").replaceAll("^.*/", "");
        if (name == null || name.trim().isEmpty()) name = Integer.toHexString(String.valueOf(tag).hashCode());
        return name.replace('/', '_');
    }

    /** The task of each record: the one in memory, else a new unstarted one (a WAITING/LOADING record becomes PAUSE). */
    public static List<DownloadTask> restore(List<Progress> list) {
        OkDownload d = getInstance();
        List<DownloadTask> out = new ArrayList<>();
        synchronized (d) {
            for (Progress p : list) {
                DownloadTask t = d.tasks.get(p.tag);
                if (t == null) {
                    if (p.status == Progress.WAITING || p.status == Progress.LOADING) p.status = Progress.PAUSE;
                    d.tasks.put(p.tag, t = new DownloadTask(p, null));
                }
                out.add(t);
            }
        }
        return out;
    }

    public synchronized DownloadTask getTask(String tag) { return tasks.get(tag); }

    /** A copy, in creation order. */
    public synchronized Map<String, DownloadTask> getTaskMap() { return new LinkedHashMap<>(tasks); }

    /** Engine use (DownloadTask.remove): forgets the task. */
    public synchronized DownloadTask removeTask(String tag) { return tasks.remove(tag); }

    public void startAll() {
        for (DownloadTask t : getTaskMap().values()) if (t.progress.status != Progress.FINISH) t.start();
    }

    public void pauseAll() {
        for (DownloadTask t : getTaskMap().values()) t.pause();
    }

    /** Drops every task and its record; the files stay. */
    public void removeAll() {
        for (DownloadTask t : getTaskMap().values()) t.remove();
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener l) {
        if (l != null && !endListeners.contains(l)) endListeners.add(l);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener l) { endListeners.remove(l); }

    /** Engine use: a task stopped; later, on the main thread, tells the listeners if no task is WAITING/LOADING. */
    public void checkAllTaskEnd() {
        if (endCheckPosted) return;
        endCheckPosted = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            endCheckPosted = false;
            for (DownloadTask t : getTaskMap().values()) {
                if (t.progress.status == Progress.WAITING || t.progress.status == Progress.LOADING) return;
            }
            for (XExecutor.OnAllTaskEndListener l : endListeners) l.onAllTaskEnd();
        });
    }
}
