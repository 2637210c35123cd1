/*
 * Connects MainListFileActivity to its layout. The constructor looks up each required view and
 * casts it into the matching activity field. It gives the six clickable views a debouncing
 * listener that forwards every click to onViewClicked. unbind reverses this by clearing the
 * activity fields and detaching the listeners through the view references kept here.
 */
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
     * Becomes null in unbind, so a second unbind finds it null and throws.
     */
    private MainListFileActivity target;

    /**
     * These references are kept apart from the activity fields so that unbind can still detach
     * listeners after those fields are nulled. ivEndView has no matching activity field at all.
     */
    private View tvImagesView;
    private View tvVideoView;
    private View tvMusicView;
    private View tvFilesView;
    private View ivAppCenterView;
    private View ivEndView;

    @UiThread
    public MainListFileActivity_ViewBinding(final MainListFileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvImages, "field 'tvImages' and method 'onViewClicked'");
        target.tvImages = Utils.castView(view, R.id.tvImages, "field 'tvImages'", AppCompatTextView.class);
        tvImagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVideo, "field 'tvVideo' and method 'onViewClicked'");
        target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", AppCompatTextView.class);
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMusic, "field 'tvMusic' and method 'onViewClicked'");
        target.tvMusic = Utils.castView(view, R.id.tvMusic, "field 'tvMusic'", AppCompatTextView.class);
        tvMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFiles, "field 'tvFiles' and method 'onViewClicked'");
        target.tvFiles = Utils.castView(view, R.id.tvFiles, "field 'tvFiles'", AppCompatTextView.class);
        tvFilesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlAds only fills a field; no click listener is attached to it.
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
        ivAppCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivEnd is looked up only to attach the listener; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.ivEnd, "method 'onViewClicked'");
        ivEndView = view;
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
        MainListFileActivity target = this.target;
        // Clearing target before anything else makes a repeat call throw instead of touching views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvImages = null;
        target.tvVideo = null;
        target.tvMusic = null;
        target.tvFiles = null;
        target.rlAds = null;
        target.ivAppCenter = null;

        // Removing each listener drops the anonymous classes that reference the activity, so the
        // views no longer reach it.
        tvImagesView.setOnClickListener(null);
        tvImagesView = null;
        tvVideoView.setOnClickListener(null);
        tvVideoView = null;
        tvMusicView.setOnClickListener(null);
        tvMusicView = null;
        tvFilesView.setOnClickListener(null);
        tvFilesView = null;
        ivAppCenterView.setOnClickListener(null);
        ivAppCenterView = null;
        ivEndView.setOnClickListener(null);
        ivEndView = null;
    }
}
