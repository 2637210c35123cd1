/*
 * Binds ConfirmLockPatterActivity's toolbar, lock view and two action texts into its fields. Retry
 * and Confirm are each both a field and a click target, so each is looked up once, cast for the
 * field, and stored in this binder. Both send their taps to the single onClick(View), which tells
 * them apart by id. unbind() nulls the activity's fields, then removes the two listeners through
 * the stored views.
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

public class ConfirmLockPatterActivity_ViewBinding implements Unbinder {
  private ConfirmLockPatterActivity target;

  private View tvRetryView;

  private View tvConfirmView;

  /**
   * Each lookup throws IllegalStateException if its id is absent from the source view or has
   * another class, so all six views must exist in the layout.
   */
  @UiThread
  public ConfirmLockPatterActivity_ViewBinding(final ConfirmLockPatterActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.mlvconfirmPattern = Utils.findRequiredViewAsType(source, R.id.mlvconfirmPattern, "field 'mlvconfirmPattern'", MaterialLockView.class);
    // The description mentions both the field and the method, so a missing tvRetry gives an error
    // naming both uses.
    view = Utils.findRequiredView(source, R.id.tvRetry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tvRetry, "field 'tvRetry'", AppCompatTextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", AppCompatTextView.class);
    tvConfirmView = view;
    // Confirm shares onClick with Retry, so onClick has to switch on the id; the debouncing
    // listener also drops a tap on either one that lands right after a tap on the other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmLockPatterActivity target = this.target;
    // Clearing target first makes any later unbind() call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
    target.mlvconfirmPattern = null;
    target.tvRetry = null;
    target.tvConfirm = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    // Both listeners capture the activity, so each is detached here before the binder drops its
    // view reference.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
