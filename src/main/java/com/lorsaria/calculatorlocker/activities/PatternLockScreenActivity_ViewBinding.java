/*
 * Binds the views of the pattern selection layout into PatternLockScreenActivity's fields and
 * sends taps on both Cancel and Apply to the activity's single onClick method, which tells them
 * apart by view id. Every view here is required, so a missing id makes the constructor fail.
 * unbind clears the fields and both listeners, and it may be called only once.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.calculatorlocker.R;

public class PatternLockScreenActivity_ViewBinding implements Unbinder {
  private PatternLockScreenActivity target;

  /**
   * Kept so that unbind can remove the listener after the matching activity field has been nulled.
   */
  private View tvCancleView;

  private View tvApplyView;

  @UiThread
  public PatternLockScreenActivity_ViewBinding(final PatternLockScreenActivity target,
      View source) {
    this.target = target;

    View view;
    target.mlvconfirmPattern = Utils.findRequiredViewAsType(source, R.id.mlvconfirmPattern, "field 'mlvconfirmPattern'", MaterialLockView.class);
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", AppCompatTextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v, the view that was tapped, is what lets onClick choose a branch by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvApply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tvApply, "field 'tvApply'", AppCompatTextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternLockScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw on the line above.
    this.target = null;

    target.mlvconfirmPattern = null;
    target.tvCancle = null;
    target.tvApply = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;

    // Removing both listeners releases the references to the activity that they capture.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
