/*
 * Looks up SystemAdministratorActivity's admin switch, toolbar title, end icon and toolbar in the
 * source view and stores them in the activity's fields; no click listeners are attached. unbind
 * nulls the four fields and throws when called a second time.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.calculatorlocker.R;

public class SystemAdministratorActivity_ViewBinding implements Unbinder {
  private SystemAdministratorActivity target;

  @UiThread
  public SystemAdministratorActivity_ViewBinding(SystemAdministratorActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing from the layout, so
    // the layout must contain all four views.
    target.swAdministator = Utils.findRequiredViewAsType(source, R.id.swAdministator, "field 'swAdministator'", Switch.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemAdministratorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAdministator = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
  }
}
