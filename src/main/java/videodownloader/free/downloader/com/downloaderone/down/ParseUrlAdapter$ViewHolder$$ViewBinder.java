/*
 * Binds one ParseUrlAdapter row. The quality and format labels are stored in the holder, and the
 * row's download control calls startDown through a listener that ignores rapid repeat taps. unbind
 * clears only the two labels.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import videodownloader.free.downloader.com.downloaderone.R;

public class ParseUrlAdapter$ViewHolder$$ViewBinder<T extends videodownloader.free.downloader.com.downloaderone.down.ParseUrlAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.down_quality, "field 'mQuality'");
    target.mQuality = finder.castView(view, R.id.down_quality, "field 'mQuality'");
    view = finder.findRequiredView(source, R.id.down_format, "field 'mFormat'");
    target.mFormat = finder.castView(view, R.id.down_format, "field 'mFormat'");
    // The download control is not kept in a field; it is reached only through this listener.
    view = finder.findRequiredView(source, R.id.down_click, "method 'startDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startDown();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mQuality = null;
    target.mFormat = null;
  }
}
