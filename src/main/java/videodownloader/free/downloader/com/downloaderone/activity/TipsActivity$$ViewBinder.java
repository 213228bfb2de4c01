/*
 * Fills the toolbar field of a TipsActivity from its inflated view when bind runs, and sets it
 * back to null in unbind so the activity no longer holds the view.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import videodownloader.free.downloader.com.downloaderone.R;

/**
 * Butter Knife binder for the help page; only the toolbar is bound.
 */
public class TipsActivity$$ViewBinder<T extends TipsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView reports the field name when R.id.toolbar is missing, so a layout without it
    // fails here at bind time.
    target.toolbar = finder.castView(
        (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "" +
        "field 'toolbar'");

  }

  @Override public void unbind(T target) {

    target.toolbar = null;

  }
}
