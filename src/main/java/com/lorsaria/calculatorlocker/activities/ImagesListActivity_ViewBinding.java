/*
 * Connects ImagesListActivity's @BindView fields and its click handler to the inflated layout, in
 * the way ButterKnife does. The constructor finds each view by id and fails with a message naming
 * the field if one is missing, and it sends clicks on both floating buttons to onViewClicked.
 * unbind reverses all of this so the activity no longer holds its views.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.lorsaria.calculatorlocker.R;

public class ImagesListActivity_ViewBinding implements Unbinder {
  private ImagesListActivity target;

  /**
   * Both button views are kept so unbind can remove their click listeners.
   */
  private View fabCaptureView;

  private View fabGallaryView;

  @UiThread
  public ImagesListActivity_ViewBinding(final ImagesListActivity target, View source) {
    this.target = target;

    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rvImageList, "field 'rvImageList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fabCapture, "field 'fabCapture' and method 'onViewClicked'");
    target.fabCapture = Utils.castView(view, R.id.fabCapture, "field 'fabCapture'", FloatingActionButton.class);
    fabCaptureView = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap starts only one
    // capture or pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabGallary, "field 'fabGallary' and method 'onViewClicked'");
    target.fabGallary = Utils.castView(view, R.id.fabGallary, "field 'fabGallary'", FloatingActionButton.class);
    fabGallaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.famhome = Utils.findRequiredViewAsType(source, R.id.famhome, "field 'famhome'", FloatingActionsMenu.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImageList = null;
    target.fabCapture = null;
    target.fabGallary = null;
    target.famhome = null;
    target.tvMessage = null;
    target.rlAds = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;

    // Listeners are removed so the detached buttons no longer call back into the activity.
    fabCaptureView.setOnClickListener(null);
    fabCaptureView = null;
    fabGallaryView.setOnClickListener(null);
    fabGallaryView = null;
  }
}
