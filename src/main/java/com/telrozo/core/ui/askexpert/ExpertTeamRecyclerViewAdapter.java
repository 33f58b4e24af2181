/*
 * Feeds a RecyclerView with a list of experts, optionally preceded by a banner header. On phones,
 * position 0 is a header row showing a banner image and an optional background image, and each
 * later row shows the expert one index earlier. On tablets there is no header, and every row is an
 * expert. getItemViewType, getItemCount and getItem all read the isTablet flag, which keeps the
 * header offset consistent across them. Images are fetched with Picasso from versioned URLs built
 * by ImageUtils.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.ArrayList;

import timber.log.Timber;

public class ExpertTeamRecyclerViewAdapter extends RecyclerView.Adapter {

    private ArrayList<Parcelable> experts;
    private String imageBanner;
    private boolean isTablet = false;
    private String backgroundUrl;

    public ExpertTeamRecyclerViewAdapter(ArrayList<Parcelable> experts, String imageBanner, boolean isTablet, String backgroundUrl) {
        this.experts = experts;
        this.imageBanner = imageBanner;
        this.isTablet = isTablet;
        this.backgroundUrl = backgroundUrl;
    }

    @Override
    public int getItemViewType(final int position) {
        // Type 0 is the header and type 1 is an expert row. For example, on a phone position 0
        // gives 0 and position 3 gives 1, while on a tablet every position gives 1.
        return position == 0 && !isTablet ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.expert_team_item, parent, false);
            viewHolder = new ExpertViewHolder(v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.expert_team_header, parent, false);
            viewHolder = new HeaderViewHolder(v);
        } else {
            // Only the two types returned by getItemViewType are expected here, and any other
            // value is rejected.
            throw new RuntimeException(viewType + " type is not supported");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            Context context = ((HeaderViewHolder) holder).imgBanner.getContext();
            String bannerUrl = ImageUtils.createVersionedImageUrl(context, imageBanner, "1242x480");

            Picasso.with(context)
                    .load(bannerUrl)
                    .into(((HeaderViewHolder) holder).imgBanner);
            // The header layout may lack the background view. In that case the field is null and
            // only the banner is loaded.
            if (((HeaderViewHolder) holder).background != null) {
                Picasso.with(context)
                        .load(backgroundUrl)
                        .into(((HeaderViewHolder) holder).background);

            }
        } else {
            // getItem removes the header offset before the cast. Each entry must be an
            // ExpertObject, or the cast throws.
            AskTheExpertOld.ExpertObject expertObject = (AskTheExpertOld.ExpertObject) getItem(position);
            ((ExpertViewHolder) holder).txtExpertName.setText(expertObject.getName());
            ((ExpertViewHolder) holder).txtExpertStats.setText(expertObject.getStats());
            ((ExpertViewHolder) holder).txtExpertTwitter.setText(expertObject.getTwitter());
            ((ExpertViewHolder) holder).txtExpertText.setText(expertObject.getBio());
            // Failures while parsing the image metadata or building and loading the URL are logged
            // at debug level instead of breaking the bind. The text set above stays in place even
            // without a photo.
            try {
                Context context = ((ExpertViewHolder) holder).imageView.getContext();
                ImageUtils.ImageMetaData md = ImageUtils.parseImageMetaDataList(expertObject.getImage()).get("expert-headshot");
                String urlImage = ImageUtils.createVersionedImageUrl(context, md, "350x460");

                Picasso.with(context)
                        .load(urlImage)
                        .into(((ExpertViewHolder) holder).imageView);
            } catch (Exception ex) {
                Timber.d(ex, "Can't load expert image");
            }
        }
    }

    private Parcelable getItem(int position){
        // On a phone, position 1 maps to experts index 0 because position 0 is the header. On a
        // tablet, the position is used unchanged.
        return experts.get(isTablet ? position : position-1);
    }
    @Override
    public int getItemCount() {
        return isTablet ? experts.size() : experts.size()+1; //Extra space in first position for the banner image
    }

    /**
     * Holds the views of one expert row; ButterKnife fills them when the holder is constructed.
     */
    public static class ExpertViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_expert)
        ImageView imageView;
        @Bind(R.id.txt_expert_name)
        TextView txtExpertName;
        @Bind(R.id.txt_expert_stats)
        TextView txtExpertStats;
        @Bind(R.id.txt_expert_twitter)
        TextView txtExpertTwitter;
        @Bind(R.id.txt_expert_text)
        TextView txtExpertText;

        public ExpertViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_banner)
        ImageView imgBanner;

        @Bind(R.id.background)
        ImageView background;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

}
