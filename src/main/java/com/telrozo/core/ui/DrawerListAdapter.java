/*
 * Builds navigation drawer rows, each with a title and a 24dp icon, from an array of
 * side-navigation options. Remote options take a string title and an image fetched by Picasso from
 * a versioned URL. Local options take a string resource and a drawable tinted with the row colour.
 * The stored selected position decides which row gets the tint colour instead of the default
 * colour.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

public class DrawerListAdapter extends ArrayAdapter<SideNavigationConfig.Option> {

    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    private int selectedPosition = 0;

    public DrawerListAdapter(Context context, SideNavigationConfig.Option[] objects) {
        super(context, R.layout.side_menu_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every property set below must be reset for each item; state left
        // over from a previous row would otherwise show.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.side_menu_item, parent, false);
        }

        SideNavigationConfig.Option item = getItem(position);

        TextView titleLabel = (TextView) view.findViewById(android.R.id.text1);

        titleLabel.setText(item.isRemote() ? item.getTitleString() : view.getResources().getString(item.getTitle()));

        int rowColor = getContext().getResources().getColor(position == selectedPosition ? R.color.drawer_tint : R.color.drawer_default);

        ImageView imageView = (ImageView) view.findViewById(android.R.id.icon1);
        if (item.isRemote()) {
            // A recycled row may still carry the tint from a local icon, which would recolour the
            // remote image.
            imageView.clearColorFilter();
            Picasso.with(getContext())
                    .load(ImageUtils.createVersionedImageUrl(getContext(), item.getImageUrl(), "192x112"))
                    .resize(UIUtils.getPixelsForDip(getContext(), 24), UIUtils.getPixelsForDip(getContext(), 24))
                    .into(imageView);
        } else {
            // Cancels any pending remote load for this recycled ImageView, so a late download
            // cannot replace the local icon.
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setImageResource(item.getIcon());
            imageView.setColorFilter(rowColor);
        }

        titleLabel.setTextColor(rowColor);

        return view;
    }

    /**
     * Stores the selected row so it is highlighted when drawn.
     */
    public void setSelectedPosition(int i) {
        // Only stores the index; the highlight changes when rows are next drawn through getView.
        selectedPosition = i;
    }
}
