/*
 * A lazily created single instance that turns a VideoModel into an OkDownload task and starts it.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

public class DownloadManager {

    private static DownloadManager manager;

    public static DownloadManager getInstance() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    private DownloadManager(){

    }

    public void addTask(VideoModel model, DownloadListener downloadListener){
        GetRequest<File> request = OkGo.get(model.downUrl);
        // The download URL serves as the task tag. The model's priority orders the task, and
        // extra1 carries the model itself. save stores the task before the listener is registered
        // and the download starts.
        OkDownload.request(model.downUrl, request)
                .priority(model.priority)
                .extra1(model)
                .save()
                .register(downloadListener)
                .start();
    }

    public void addTask(VideoModel model){
        addTask(model, null);
    }
}
