/*
 * Connects AgentWebFragment to its layout. bind looks up each view by id, stores the views the
 * fragment keeps in its fields, and attaches click listeners that call the fragment's handlers.
 * unbind clears those fields.
 */
package videodownloader.free.downloader.com.downloaderone.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import videodownloader.free.downloader.com.downloaderone.R;

public class AgentWebFragment$$ViewBinder<T extends AgentWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and the quoted text names the
    // field in the error message.
    view = finder.findRequiredView(source, R.id.webview_frame, "field 'webFrame'");
    target.webFrame = finder.castView(view, R.id.webview_frame, "field 'webFrame'");
    view = finder.findRequiredView(source, R.id.web_layout, "field 'webLayout'");
    target.webLayout = finder.castView(view, R.id.web_layout, "field 'webLayout'");
    // The same view fills downImageView and also gets the click handler, so it is looked up only
    // once.
    view = finder.findRequiredView(source, R.id.imageview_download, "field 'downImageView' and method 'downloadClick'");
    target.downImageView = finder.castView(view, R.id.imageview_download, "field 'downImageView'");
    // DebouncingOnClickListener ignores extra taps that come in before the first one has been
    // handled, so a quick double tap starts only one download check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadClick(p0);
      }
    });
    // This view is both a field, because initView toggles its visibility, and one of several views
    // sharing logoClick.
    view = finder.findRequiredView(source, R.id.text_demo, "field 'demoTextView' and method 'logoClick'");
    target.demoTextView = finder.castView(view, R.id.text_demo, "field 'demoTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    // The five shortcut layouts are not stored in fields. They only share logoClick, which picks a
    // URL by reading the clicked view's id.
    view = finder.findRequiredView(source, R.id.layout_google, "method 'logoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_inst, "method 'logoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_facebook, "method 'logoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_yahoo, "method 'logoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_twitter, "method 'logoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    // The add button is not kept in a field. Its clicks go to addDownload, which counts them for
    // the ad rule.
    view = finder.findRequiredView(source, R.id.button_add, "method 'addDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDownload(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webFrame = null;
    target.webLayout = null;
    target.downImageView = null;
    target.demoTextView = null;
  }
}
