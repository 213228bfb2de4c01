/*
 * Connects DownloadAllActivity to its layout through ButterKnife. bind looks up the toolbar, the
 * list and the path label by ID and stores them in the activity's package-visible fields. It then
 * hooks the three bulk-action buttons to the activity's removeAll, pauseAll and startAll through
 * debouncing listeners, which drop rapid repeat taps. unbind clears the three view fields, and the
 * button listeners stay on their views.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import videodownloader.free.downloader.com.downloaderone.R;

public class DownloadAllActivity$$ViewBinder<T extends videodownloader.free.downloader.com.downloaderone.down.DownloadAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the ID,
    // so a renamed ID breaks binding when the screen opens instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.textview_dic, "field 'dirPathTv'");
    target.dirPathTv = finder.castView(view, R.id.textview_dic, "field 'dirPathTv'");
    view = finder.findRequiredView(source, R.id.removeAll, "method 'removeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.removeAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pauseAll, "method 'pauseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pauseAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.startAll, "method 'startAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startAll(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.dirPathTv = null;
  }
}
