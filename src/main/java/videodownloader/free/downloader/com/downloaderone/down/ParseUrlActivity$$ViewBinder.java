/*
 * Connects ParseUrlActivity to its layout. bind finds each view by ID, casts it to its field's
 * type and stores it in the activity. It attaches debouncing click listeners to the error panel,
 * which retries the parse, and to the toolbar's right-hand button, which opens the download list.
 * unbind nulls all eight view fields, and the listeners stay on the views.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import videodownloader.free.downloader.com.downloaderone.R;

public class ParseUrlActivity$$ViewBinder<T extends videodownloader.free.downloader.com.downloaderone.down.ParseUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the quoted field if the layout lacks the ID.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.imageview_loading, "field 'loadingIV'");
    target.loadingIV = finder.castView(view, R.id.imageview_loading, "field 'loadingIV'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorView' and method 'errorClick'");
    // errorView is declared as a plain View, so it is stored without a cast.
    target.errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.errorClick();
      }
    });
    view = finder.findRequiredView(source, R.id.down_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.down_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.textview_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.textview_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.icon_imageview, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.icon_imageview, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.icon_navigation_right, "field 'navigationRightBtn' and method 'openDownloadManagerActivity'");
    // This view is both stored and given a listener; ParseUrlAdapter later shakes it when a
    // download starts.
    target.navigationRightBtn = finder.castView(view, R.id.icon_navigation_right, "field 'navigationRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openDownloadManagerActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_red_tip, "field 'redTipImageView'");
    // ParseUrlAdapter also reaches redTipImageView directly and shows it after queuing a download.
    target.redTipImageView = finder.castView(view, R.id.imageview_red_tip, "field 'redTipImageView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.loadingIV = null;
    target.errorView = null;
    target.recyclerView = null;
    target.nameTv = null;
    target.iconIv = null;
    target.navigationRightBtn = null;
    target.redTipImageView = null;
  }
}
