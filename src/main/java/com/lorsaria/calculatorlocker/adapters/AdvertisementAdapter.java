/*
 * Abstract RecyclerView adapter that shows ads as rows with an app icon, a name and a download
 * button. The untyped onCreateViewHolder and onBindViewHolder delegate to typed helpers, so every
 * holder is an AdViewHolder. Subclasses decide what a download tap does by implementing
 * onAdClicked, and setAds swaps the whole list and redraws.
 */
package com.lorsaria.calculatorlocker.adapters;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.datalayers.model.AdsOfThisCategory;
import com.lorsaria.calculatorlocker.utils.AdUtils;

import java.util.List;

public abstract class AdvertisementAdapter extends RecyclerView.Adapter {

    protected Activity activity;
    List<AdsOfThisCategory> ads;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAdViewHolder is the only place holders are made.
        bindViewHolder((AdViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdViewHolder(parent, viewType);
    }

    public AdvertisementAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the row view itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new AdViewHolder(view);
    }

    public void bindViewHolder(final AdViewHolder holder, final int position) {
        final AdsOfThisCategory adsOfThisCategory = ads.get(position);
        AdUtils.showAdInfo(holder.icon, adsOfThisCategory.getAppLogo(), adsOfThisCategory.getAppName(), holder.name, activity);
        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.downloadButton.setOnClickListener(v -> onAdClicked(position, adsOfThisCategory));
    }

    @Override
    public int getItemCount() {
        // ads must not be null; the activity passes an empty list until data arrives.
        return ads.size();
    }

    public void setAds(List<AdsOfThisCategory> ads) {
        // Stores the caller's list reference, so later changes to that list show up after the next
        // refresh.
        this.ads = ads;
        notifyDataSetChanged();
    }

    public abstract void onAdClicked(int position, AdsOfThisCategory ads);

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView icon;
        AppCompatTextView name;
        AppCompatTextView downloadButton;

        public AdViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivAdvAppIcon);
            name = itemView.findViewById(R.id.tvAdvAppName);
            downloadButton = itemView.findViewById(R.id.tvBtnDownLoad);
        }
    }
}
