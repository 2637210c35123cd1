/*
 * Connects the views of the music list layout to fields of MusicFilesListActivity and sends taps
 * on the floating action button to the activity's onViewClicked method. The constructor finds each
 * required view by id inside the source view and assigns it to the matching field. unbind later
 * nulls those same fields and removes the click listener. A binding can be unbound only once,
 * because a second call throws.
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

public class MusicFilesListActivity_ViewBinding implements Unbinder {
  private MusicFilesListActivity activity;

  /**
   * Kept apart from the activity's fab field so that unbind can still remove the listener after
   * that field has been nulled.
   */
  private View fabView;

  @UiThread
  public MusicFilesListActivity_ViewBinding(MusicFilesListActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    activity.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener filters out rapid repeat taps, so onViewClicked is not fired twice
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
    activity.rvMusicList = Utils.findRequiredViewAsType(source, R.id.rvMusicList, "field 'rvMusicList'", RecyclerView.class);
    activity.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
    activity.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    activity.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    activity.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    activity.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFilesListActivity target = activity;
    // Because activity is cleared before the fields, a second unbind fails here instead of
    // touching an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.fab = null;
    target.rvMusicList = null;
    target.tvMessage = null;
    target.rlAds = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;

    // Removing the listener drops the anonymous listener's hidden reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
