/*
 * RecyclerView adapter for the variants parsed by ParseUrlActivity, one row per VideoModel, each
 * showing quality, format and size. A download tap on a row checks the connection and asks for
 * confirmation when it is not Wi-Fi. It then queues the model through DownloadManager and signals
 * the start on the activity's toolbar button, on its red tip and with a toast.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.ui.CustomDialogHelper;
import videodownloader.free.downloader.com.downloaderone.utils.FileUtils;
import videodownloader.free.downloader.com.downloaderone.utils.NetWorkUtil;
import videodownloader.free.downloader.com.downloaderone.utils.ToastUtil;

public class ParseUrlAdapter extends RecyclerView.Adapter<ParseUrlAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<VideoModel> videoModels;
    private ParseUrlActivity activity;

    public ParseUrlAdapter(ParseUrlActivity activity, List<VideoModel> videoModels) {

        this.activity = activity;
        this.videoModels = videoModels;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.downurl_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(videoModels.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of causing a failure.
        return videoModels == null ? 0 : videoModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.down_quality)
        TextView mQuality;
        @Bind(R.id.down_format)
        TextView mFormat;

        VideoModel videoModel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(VideoModel videoModel) {
            // Kept so startDown queues the model this row currently shows, because holders are
            // reused for other positions.
            this.videoModel = videoModel;
            mQuality.setText(videoModel.quality);
            mFormat.setText(videoModel.ext);
            // The size is added only when it is positive: ext "mp4" with a size above zero gives
            // "mp4" plus two spaces and the formatted size; otherwise the label is just the
            // extension.
            if (videoModel.size > 0) {
                mFormat.setText(videoModel.ext + "  " + FileUtils.formatFileSize(videoModel.size));
            }
        }

        @OnClick(R.id.down_click)
        public void startDown() {
            // With no network connection the tap does nothing.
            if(NetWorkUtil.isNetworkConnected(DownloadApp.mContext)){
                // on a metered connection ask before downloading
                if(!NetWorkUtil.isWifiConnected(DownloadApp.mContext)){
                    // The dialog's button is labelled from continue_download, and the download
                    // starts only when the user presses it.
                    CustomDialogHelper.getTextHintDialog(activity,
                            activity.getString(R.string.title_liuliang),
                            activity.getString(R.string.desc_liuliang),
                            activity.getString(R.string.continue_download),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    startDownload();
                                }
                            }).show();
                }else {
                    startDownload();
                }
            }
        }

        private void startDownload() {
            MobclickAgent.onEvent(activity, "start_download");
            // Queued with no listener; the download list screen reads its tasks from OkDownload.
            DownloadManager.getInstance().addTask(videoModel);
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            // These lines use the activity's bound fields directly, so those views must still be
            // bound when a tap arrives.
            activity.navigationRightBtn.startAnimation(shake);
            activity.redTipImageView.setVisibility(View.VISIBLE);
            ToastUtil.showToastLong(activity, R.string.start_download);
        }
    }
}
