/*
 * Binds ChangeLockPasswordActivity's six input and toolbar views into its fields and routes Save
 * taps to onViewClicked(). The Save button is both a field and a click target, so it is looked up
 * once, cast for the field and kept in btnSaveView. unbind() later uses that reference to detach
 * the listener after nulling the activity's fields.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.calculatorlocker.R;

public class ChangeLockPasswordActivity_ViewBinding implements Unbinder {
  private ChangeLockPasswordActivity target;

  private View btnSaveView;

  /**
   * Any of the seven ids missing from the inflated layout, or present with another view class,
   * makes this throw IllegalStateException.
   */
  @UiThread
  public ChangeLockPasswordActivity_ViewBinding(final ChangeLockPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.edtOldPassword, "field 'edtOldPassword'", TextInputLayout.class);
    target.edtnewPassword = Utils.findRequiredViewAsType(source, R.id.edtnewPassword, "field 'edtnewPassword'", TextInputLayout.class);
    target.edtReEnterPassword = Utils.findRequiredViewAsType(source, R.id.edtReEnterPassword, "field 'edtReEnterPassword'", TextInputLayout.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // really is a Button before assigning it.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener drops a second tap that lands before its re-enable post runs, so a
    // double tap on Save normally calls onViewClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLockPasswordActivity target = this.target;
    // A second unbind() throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
    target.edtOldPassword = null;
    target.edtnewPassword = null;
    target.edtReEnterPassword = null;
    target.btnSave = null;

    // The listener captures the activity, so it is removed explicitly rather than left on the
    // view.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
