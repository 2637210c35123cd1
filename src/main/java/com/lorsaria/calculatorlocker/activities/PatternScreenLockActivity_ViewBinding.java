/*
 * Binds the unlock screen's lock view, ad container and toolbar views into
 * PatternScreenLockActivity's fields. No click listeners are attached here. Every view is
 * required, so a missing id makes the constructor fail. unbind nulls the fields and throws if it
 * is called a second time.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.calculatorlocker.R;

public class PatternScreenLockActivity_ViewBinding implements Unbinder {
  private PatternScreenLockActivity target;

  @UiThread
  public PatternScreenLockActivity_ViewBinding(PatternScreenLockActivity target, View source) {
    this.target = target;

    target.mlvconfirmPattern = Utils.findRequiredViewAsType(source, R.id.mlvconfirmPattern, "field 'mlvconfirmPattern'", MaterialLockView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternScreenLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what turns a second unbind into the exception above.
    this.target = null;

    target.mlvconfirmPattern = null;
    target.rlAds = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
  }
}
