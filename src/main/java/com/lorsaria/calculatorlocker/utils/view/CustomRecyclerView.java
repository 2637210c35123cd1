/*
 * Keeps a vertical list and a separate empty view in opposite visibility, worked out from the
 * adapter's item count. The count is checked again when the adapter is replaced, when the empty
 * view is set, and when the adapter reports inserts, removals or a full change. setAdapter moves
 * the observer from the old adapter to the new one, and showEmptyMessage fills the empty view's
 * text and progress bar.
 */
package com.lorsaria.calculatorlocker.utils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorsaria.calculatorlocker.R;

/**
 * A vertical list that shows its empty view, with a message and an optional progress bar,
 * while its adapter has no rows.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Listens only to the notifications that can change the row count, so item-changed and moved
     * events leave visibility as it is.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    /**
     * Only the XML-inflation constructor exists, and it installs a LinearLayoutManager, which lays
     * rows out vertically by default.
     */
    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering first stops a replaced adapter from still toggling this view's visibility.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void showEmptyMessage(String message, boolean showProgress) {
        // The empty view must contain tvEmptyMessage and pbEmpty, or findViewById returns null and
        // the call throws.
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tvEmptyMessage)).setText(message);
            emptyView.findViewById(R.id.pbEmpty).setVisibility(showProgress ? VISIBLE : GONE);
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // A null adapter counts as empty, so the empty view shows until an adapter with rows
            // is set. With no empty view set, nothing is toggled.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
