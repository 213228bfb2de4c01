// Stand-in for OkServer's XExecutor: the download thread pool (core = max daemon threads, unbounded queue)
// and the listener told when every download has ended.
package com.lzy.okserver.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class XExecutor extends ThreadPoolExecutor {
    public interface OnAllTaskEndListener { void onAllTaskEnd(); }

    public XExecutor() {
        super(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
            Thread t = new Thread(r, "okdownload");
            t.setDaemon(true);
            return t;
        });
    }

    /** How many downloads run at once (the maximum follows). */
    @Override public synchronized void setCorePoolSize(int n) {
        if (n > getMaximumPoolSize()) { setMaximumPoolSize(n); super.setCorePoolSize(n); }
        else { super.setCorePoolSize(n); setMaximumPoolSize(n); }
    }
}
