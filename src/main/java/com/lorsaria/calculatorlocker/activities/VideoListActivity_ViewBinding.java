/*
 * Connects VideoListActivity's view fields and click handler to the views under a given root. The
 * constructor looks up each id with the required-view helpers, which fail when an id is missing or
 * has another type, and routes clicks on both floating buttons to onViewClicked through debouncing
 * listeners. unbind reverses all of this, clearing the fields and detaching the listeners, and
 * works only once per binding.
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

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * Both button views are kept so unbind can remove the click listeners set on them.
   */
  private View fabCaptureView;

  private View fabGallaryView;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the error when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.fabCapture, "field 'fabCapture' and method 'onViewClicked'");
    target.fabCapture = Utils.castView(view, R.id.fabCapture, "field 'fabCapture'", FloatingActionButton.class);
    fabCaptureView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so one tap starts only one capture
    // or pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabGallary, "field 'fabGallary' and method 'onViewClicked'");
    target.fabGallary = Utils.castView(view, R.id.fabGallary, "field 'fabGallary'", FloatingActionButton.class);
    fabGallaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views have no click binding, so only the typed lookup is needed.
    target.famhome = Utils.findRequiredViewAsType(source, R.id.famhome, "field 'famhome'", FloatingActionsMenu.class);
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rvVideoList, "field 'rvVideoList'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as released before the fields are nulled.
    this.target = null;

    target.fabCapture = null;
    target.fabGallary = null;
    target.famhome = null;
    target.rvVideoList = null;
    target.tvMessage = null;
    target.rlAds = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;

    fabCaptureView.setOnClickListener(null);
    fabCaptureView = null;
    fabGallaryView.setOnClickListener(null);
    fabGallaryView = null;
  }
}
