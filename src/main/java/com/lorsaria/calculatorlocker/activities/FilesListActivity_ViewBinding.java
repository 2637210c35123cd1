/*
 * Binds FilesListActivity's views and its fab click handler at construction, then clears them on
 * unbind. The constructor finds each required view in source by id, casts it to the field's type
 * and stores it in the target's fields. The fab also gets a click listener that calls
 * onViewClicked. unbind may run once: it nulls each bound field and detaches the fab listener.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.calculatorlocker.R;

public class FilesListActivity_ViewBinding implements Unbinder {
  private FilesListActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's fab field is cleared.
   */
  private View fabView;

  @UiThread
  public FilesListActivity_ViewBinding(FilesListActivity target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    View view;
    // Fetched as a plain View first, so the same reference is cast for the field and also given
    // the listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not start the
    // permission check or the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvFileList = Utils.findRequiredViewAsType(source, R.id.rvFileList, "field 'rvFileList'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.rlAds = null;
    target.fab = null;
    target.rvFileList = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;

    // Detaches the listener so the view no longer holds the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
