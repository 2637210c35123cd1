package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.calculatorlocker.R;

/**
 * Butterknife binding
 */
public class MainListFileActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind(). A null target means the bindings were already released.
     */
    private MainListFileActivity target;

    /**
     * These views are kept only so that unbind() can remove their click listeners. ivEnd has no
     * field in the activity, so this is its only reference.
     */
    private View view2131296564;
    private View view2131296593;
    private View view2131296571;
    private View view2131296563;
    private View view2131296394;
    private View view2131296389;

    @UiThread
    public MainListFileActivity_ViewBinding(final MainListFileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description text
        // becomes part of that error message.
        view = Utils.findRequiredView(source, R.id.tvImages, "field 'tvImages' and method 'onViewClicked'");
        target.tvImages = Utils.castView(view, R.id.tvImages, "field 'tvImages'", AppCompatTextView.class);
        view2131296564 = view;
        // The debouncing listener drops clicks that arrive in quick succession. All six clickable
        // views route into the single onViewClicked switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVideo, "field 'tvVideo' and method 'onViewClicked'");
        target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", AppCompatTextView.class);
        view2131296593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMusic, "field 'tvMusic' and method 'onViewClicked'");
        target.tvMusic = Utils.castView(view, R.id.tvMusic, "field 'tvMusic'", AppCompatTextView.class);
        view2131296571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFiles, "field 'tvFiles' and method 'onViewClicked'");
        target.tvFiles = Utils.castView(view, R.id.tvFiles, "field 'tvFiles'", AppCompatTextView.class);
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlAds has no click handler, so it is looked up and cast in one step and not kept for
        // unbind().
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
        view2131296394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for its click only, since the activity declares no field for it.
        view = Utils.findRequiredView(source, R.id.ivEnd, "method 'onViewClicked'");
        view2131296389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() throws. target is cleared first, so a failure later in this method
        // still leaves the binding marked as released.
        MainListFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.tvImages = null;
        target.tvVideo = null;
        target.tvMusic = null;
        target.tvFiles = null;
        target.rlAds = null;
        target.ivAppCenter = null;

        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131296593.setOnClickListener(null);
        view2131296593 = null;
        view2131296571.setOnClickListener(null);
        view2131296571 = null;
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
        view2131296389.setOnClickListener(null);
        view2131296389 = null;
    }
}
