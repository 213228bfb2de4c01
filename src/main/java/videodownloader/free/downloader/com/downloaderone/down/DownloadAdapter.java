/*
 * Backs the downloads list with the tasks restored from OkDownload's database and keeps each row's
 * title, status text, progress and byte counts in step with its task. tasks and listeners are
 * parallel lists: updateData first unregisters the old pair, then restores the tasks and registers
 * one RowListener per task at the same index. unRegister relies on that pairing, so the two lists
 * must only change together. Row clicks are passed on with the adapter position, and getProgress
 * lets the caller look up the task behind it.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.utils.FileUtils;

/**
 * One row per saved download task; each task gets a listener that redraws the list, so the rows
 * follow the downloads while the listeners are registered.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    // Indexed by Progress.status (NONE .. FINISH).
    private static final int[] STATUS_TEXTS = {R.string.status_none, R.string.status_waiting, R.string.status_loading,
            R.string.status_pause, R.string.status_error, R.string.status_finish};

    private final Context context;
    private final LayoutInflater inflater;
    private List<DownloadTask> tasks = new ArrayList<>();
    // listeners.get(i) is the one registered on tasks.get(i).
    private final List<DownloadListener> listeners = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public DownloadAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Type 0 loads every task saved in the download database, oldest first; any other type leaves
     * the list empty. The caller redraws the list.
     */
    public void updateData(int type) {
        // Unregistering before tasks is replaced matters, because unRegister pairs each listener
        // with the task at the same index in the current list.
        unRegister();
        tasks = new ArrayList<>();
        if (type == 0) {
            tasks.addAll(OkDownload.restore(com.lzy.okgo.db.DownloadManager.getInstance().getAll()));
        }
        for (DownloadTask task : tasks) {
            // The prefix gives each row listener a tag of its own, e.g. a task tagged "abc" gets
            // "DownloadAdapterabc".
            DownloadListener listener = new RowListener("DownloadAdapter" + task.progress.tag);
            task.register(listener);
            listeners.add(listener);
        }
    }

    /**
     * Returns the task's live Progress, not a copy taken at bind time; a position outside
     * 0..getItemCount()-1 throws IndexOutOfBoundsException.
     */
    public Progress getProgress(int position) {
        return tasks.get(position).progress;
    }

    /**
     * Call this when the rows are no longer shown, so the tasks stop redrawing this adapter.
     */
    public void unRegister() {
        for (int i = 0; i < listeners.size(); i++) {
            tasks.get(i).unRegister(listeners.get(i));
        }
        // With the list cleared, a second call loops zero times and does nothing until updateData
        // registers again.
        listeners.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(tasks.get(position).progress);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each event rebinds every row, because the listener holds no row position and so cannot
     * target one.
     */
    private class RowListener extends DownloadListener {
        RowListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            notifyDataSetChanged();
        }

        @Override
        public void onProgress(Progress progress) {
            notifyDataSetChanged();
        }

        @Override
        public void onError(Progress progress) {
            notifyDataSetChanged();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            notifyDataSetChanged();
        }

        @Override
        public void onRemove(Progress progress) {
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView status;
        ProgressBar progressBar;
        TextView size;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            status = itemView.findViewById(R.id.item_status);
            progressBar = itemView.findViewById(R.id.item_progress);
            size = itemView.findViewById(R.id.item_size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION (-1) while a row is being removed or
                    // before layout, so clicks in that window are dropped.
                    if (onItemClickListener != null && getAdapterPosition() >= 0) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        void bind(Progress progress) {
            // The name typed or parsed for the video wins over the file name.
            String title = progress.fileName;
            // Any other extra1 object, or a VideoModel with an empty name, leaves the file name as
            // the title.
            if (progress.extra1 instanceof VideoModel && !TextUtils.isEmpty(((VideoModel) progress.extra1).name)) {
                title = ((VideoModel) progress.extra1).name;
            }
            name.setText(title);
            // A status outside 0..5 shows the NONE text instead of throwing
            // ArrayIndexOutOfBoundsException; e.g. status 5 shows the finish text, status 7 the
            // none text.
            boolean known = progress.status >= 0 && progress.status < STATUS_TEXTS.length;
            status.setText(context.getString(STATUS_TEXTS[known ? progress.status : Progress.NONE]));
            // fraction runs from 0 to 1 and the cast truncates, so 0.456 shows as 45.
            progressBar.setProgress((int) (progress.fraction * 100));
            // Example: 1536 of 1048576 bytes shows "1.50KB / 1.00MB".
            size.setText(FileUtils.formatFileSize(progress.currentSize) + " / " + FileUtils.formatFileSize(progress.totalSize));
        }
    }
}
