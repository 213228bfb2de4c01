/*
 * Fills DownAddActivity's toolbar and two text fields from the source view hierarchy through the
 * ButterKnife finder, and makes the start button call the activity's download method through a
 * debouncing click listener. unbind sets the three view fields back to null, so the activity no
 * longer holds those views.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import videodownloader.free.downloader.com.downloaderone.R;

public class DownAddActivity$$ViewBinder<T extends DownAddActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {


    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // renamed id shows up at bind time rather than as a later null.
    target.toolbar = finder.castView(
        (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "" +
        "field 'toolbar'");


    target.editUrl = finder.castView(
        (EditText) finder.findRequiredView(source, R.id.edittext_url, "field 'editUrl'"), R.id.edittext_url, "field " +
        "'editUrl'");

    target.editName = finder.castView(
        (EditText) finder.findRequiredView(source, R.id.edittext_name, "field 'editName'"), R.id.edittext_name, "field" +
        " 'editName'");


    View view;

    view = (View) finder.findRequiredView(source, R.id.button_start, "method 'download'");

    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.download(p0);
      }
      });

  }

  @Override public void unbind(T target) {

    target.toolbar = null;

    target.editUrl = null;

    target.editName = null;


  }
}
