/*
 * Connects SettingScreenActivity to its layout. The constructor looks up each required view in the
 * source view, stores it in the activity's field, and, for clickable rows, attaches a debouncing
 * click listener that forwards to the activity's onViewClicked. References to the clickable views
 * are also kept here, including three that have no field on the activity, so that unbind can
 * detach their listeners. unbind nulls the activity's fields, drops those listeners, and may run
 * only once per binding.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.calculatorlocker.R;

public class SettingScreenActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, and a second call then
   * throws.
   */
  private SettingScreenActivity target;

  /**
   * This and the following View fields exist only so unbind can remove each listener.
   * tvCheckUpdate, tvLicenses, tvPrivacy, tvRateApp and tvMoreApps have no activity field, so
   * these are their only references.
   */
  private View rlChangePasswordView;

  private View rlPatternViewView;

  private View rlUninstallProtectionView;

  private View ivHintView;

  private View tvConsentView;

  private View tvInAppView;

  private View tvCheckUpdateView;

  private View tvLicensesView;

  private View tvPrivacyView;

  private View tvRateAppView;

  private View tvMoreAppsView;

  @UiThread
  public SettingScreenActivity_ViewBinding(SettingScreenActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same instance becomes both the activity field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.rlChangePassword, "field 'rlChangePassword' and method 'onViewClicked'");
    target.rlChangePassword = Utils.castView(view, R.id.rlChangePassword, "field 'rlChangePassword'", RelativeLayout.class);
    rlChangePasswordView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pattern switch gets no click binding; its checked-change listener is set in the
    // activity's onCreate.
    target.swPattern = Utils.findRequiredViewAsType(source, R.id.swPattern, "field 'swPattern'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rlPatternView, "field 'rlPatternView' and method 'onViewClicked'");
    target.rlPatternView = Utils.castView(view, R.id.rlPatternView, "field 'rlPatternView'", RelativeLayout.class);
    rlPatternViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPattern = Utils.findRequiredView(source, R.id.viewPattern, "field 'viewPattern'");
    view = Utils.findRequiredView(source, R.id.rlUninstallProtection, "field 'rlUninstallProtection' and method 'onViewClicked'");
    target.rlUninstallProtection = Utils.castView(view, R.id.rlUninstallProtection, "field 'rlUninstallProtection'", RelativeLayout.class);
    rlUninstallProtectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHint, "field 'ivHint' and method 'onViewClicked'");
    target.ivHint = Utils.castView(view, R.id.ivHint, "field 'ivHint'", ImageView.class);
    ivHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The hint icon calls the no-argument onViewClicked overload, not the id-switching one.
        target.onViewClicked();
      }
    });
    // Divider views are looked up only as plain View fields so the activity can hide them.
    target.viewConsent = Utils.findRequiredView(source, R.id.viewConsent, "field 'viewConsent'");
    target.viewInApp = Utils.findRequiredView(source, R.id.viewInApp, "field 'viewInApp'");
    view = Utils.findRequiredView(source, R.id.tvConsent, "field 'tvConsent' and method 'onViewClicked'");
    target.tvConsent = Utils.castView(view, R.id.tvConsent, "field 'tvConsent'", AppCompatTextView.class);
    tvConsentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInApp, "field 'tvInApp' and method 'onViewClicked'");
    target.tvInApp = Utils.castView(view, R.id.tvInApp, "field 'tvInApp'", AppCompatTextView.class);
    tvInAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Rows from here on are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tvCheckUpdate, "method 'onViewClicked'");
    tvCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLicenses, "method 'onViewClicked'");
    tvLicensesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRateApp, "method 'onViewClicked'");
    tvRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreApps, "method 'onViewClicked'");
    tvMoreAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingScreenActivity target = this.target;
    // Guards against double unbind. Clearing target first means any later call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // lives on.
    target.rlChangePassword = null;
    target.swPattern = null;
    target.rlPatternView = null;
    target.viewPattern = null;
    target.rlUninstallProtection = null;
    target.ivHint = null;
    target.viewConsent = null;
    target.viewInApp = null;
    target.tvConsent = null;
    target.tvInApp = null;

    // Removing listeners drops the anonymous classes, which hold this binding and through it the
    // activity.
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    rlPatternViewView.setOnClickListener(null);
    rlPatternViewView = null;
    rlUninstallProtectionView.setOnClickListener(null);
    rlUninstallProtectionView = null;
    ivHintView.setOnClickListener(null);
    ivHintView = null;
    tvConsentView.setOnClickListener(null);
    tvConsentView = null;
    tvInAppView.setOnClickListener(null);
    tvInAppView = null;
    tvCheckUpdateView.setOnClickListener(null);
    tvCheckUpdateView = null;
    tvLicensesView.setOnClickListener(null);
    tvLicensesView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvRateAppView.setOnClickListener(null);
    tvRateAppView = null;
    tvMoreAppsView.setOnClickListener(null);
    tvMoreAppsView = null;
  }
}
