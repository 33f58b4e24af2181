/*
 * Lists apps in a RecyclerView. Each row shows an AppData name with its line breaks removed and an
 * icon that Picasso loads from a versioned image URL. The list is kept as passed in, so changes to
 * it show only after the caller notifies the adapter.
 */
package com.telrozo.core.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.types.AppData;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.List;

public class SettingsAppsRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; getItem, getItemCount and onBindViewHolder read it directly.
     */
    private List<AppData> items;

    public SettingsAppsRecyclerAdapter(List<AppData> items) {
        this.items = items;
    }

    public AppData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_app_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // get element from your dataset at this position
        // replace the contents of the view with that element
        final AppData item = items.get(position);
        // Every holder comes from onCreateViewHolder, so the cast to AppViewHolder holds.
        final ImageView imageView = ((AppViewHolder) holder).imgApp;
        ((AppViewHolder) holder).txtAppName.setText(item.getName().replace("\n",""));
        // With no image version, no load is started; any pending load is cancelled and the
        // placeholder is shown instead.
        if(!TextUtils.isEmpty(item.getImageVersion())){
            // The placeholder shows until the 120x120 versioned image arrives. A new request into
            // the same view replaces any earlier one for it, which matters when rows are recycled.
            Picasso.with(imageView.getContext())
                    .load(ImageUtils.createVersionedImageUrl(imageView.getContext(), item.getImageVersion(), "120x120") )
                    .placeholder(R.drawable.app_placeholder)
                    .into(imageView);
        } else {
            Picasso.with(imageView.getContext()).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.app_placeholder);
        }

    }

    // Provide a reference to the views for each data item
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_app)
        ImageView imgApp;
        @Bind(R.id.txt_app_name)
        TextView txtAppName;
        @Bind(R.id.container)
        LinearLayout container;

        /**
         * Binds the annotated fields against the row view at construction, so they are ready
         * before onBindViewHolder runs.
         */
        public AppViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


}
