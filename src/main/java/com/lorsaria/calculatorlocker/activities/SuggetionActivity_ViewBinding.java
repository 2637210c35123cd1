/*
 * Looks up SuggetionActivity's toolbar title, end icon and toolbar in the source view and stores
 * them in the activity's fields. It attaches no click listeners. unbind nulls the three fields and
 * throws if the binding was already cleared.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.calculatorlocker.R;

public class SuggetionActivity_ViewBinding implements Unbinder {
  private SuggetionActivity target;

  @UiThread
  public SuggetionActivity_ViewBinding(SuggetionActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggetionActivity target = this.target;
    // A cleared target marks the binding as already unbound, so a second unbind throws instead of
    // silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
  }
}
