/*
 * Backs a news feed RecyclerView. The constructor filters the item list by excluded providers and
 * starts fetching a Flurry native ad. getItemCount, getItem and getItemViewType then map adapter
 * positions onto items, with extra rows for a Publisher banner at position 2 and a Flurry card at
 * position 8. onCreateViewHolder inflates a phone or tablet layout for each view type, and
 * onBindViewHolder dispatches to a bind method that fills in text and loads images with Picasso.
 * The host drives the banner through loadAdv, pauseAdv and the destroy methods, which share state
 * with the ad view holders.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.versioned.imagemanager.SMImageView;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter implements FlurryAdNativeListener
{
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_NEWS_DEFAULT           = 0;
    private static final int VIEW_TYPE_NEWS_YOUTUBE           = 1;
    private static final int VIEW_TYPE_NEWS_TWITTER           = 2;
    private static final int VIEW_TYPE_NEWS_TWITTER_MEDIA     = 3;
    private static final int VIEW_TYPE_AD                     = 4;
    private static final int VIEW_TYPE_NEWS_SMALL             = 5;
    private static final int VIEW_TYPE_NEWS_TWITTER_LARGE     = 6;
    private static final int VIEW_TYPE_FLURRY_FEED_ADV        = 7;
    private static final int VIEW_TYPE_BRIGHTCOVE_VIDEO       = 8;
    private static final int VIEW_TYPE_BRIGHTCOVE_VIDEO_SMALL = 9;

    /**
     * Holds the banner row; its constructor stores the inflated PublisherAdView in the
     * adapter-wide adView field, which is how loadAdv, pauseAdv and the destroy methods reach it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder
    {
        public AdViewHolder(View v)
        {
            super(v);
            adView = (PublisherAdView) v.findViewById (R.id.ad);
        }
    }

    /**
     * Holds the Flurry native ad row; the constructor keeps the row's root in the adapter's
     * flurryAdView, which bindViewFlurryAd registers as the tracking view and parseAssets re-lays
     * out for video ads.
     */
    public class FlurryAdvHolder extends RecyclerView.ViewHolder
    {
        ImageView adImage;
        ViewGroup adVideo;
        TextView  adTitle;
        TextView  adSummary;
        ImageView sponsoredImage;
        TextView  publisher;
        public FlurryAdvHolder(View convertView)
        {
            super(convertView);
            flurryAdView = (ViewGroup) convertView;
            adImage = (ImageView) convertView.findViewById (R.id.ad_image);
            adVideo = (ViewGroup)convertView.findViewById (R.id.ad_video);
            adTitle = (TextView) convertView.findViewById (R.id.ad_headline);
            adSummary = (TextView) convertView.findViewById (R.id.ad_description);
            publisher = (TextView) convertView.findViewById (R.id.ad_source);
            sponsoredImage = (ImageView) convertView.findViewById (R.id.sponsored_image);
        }
    }

    /**
     * Starts fetching in the constructor; onFetched swaps in the fetched object.
     */
    private FlurryAdNative     flurryAdNative;
    /**
     * The last Flurry holder bound, kept so onFetched can fill it when the ad arrives after the
     * row was bound; destroyAdv clears it.
     */
    private FlurryAdvHolder    flurryHolder;
    private List<NewsItem>     items;
    /**
     * Set only by the AdViewHolder constructor and nulled by the destroy methods; while it is
     * null, loadAdv defers through forceAdsLoad.
     */
    private PublisherAdView    adView;
    private String             adUnitId;
    private boolean            isTablet = false;
    /**
     * Side margin in pixels from news_item_side_padding, applied to tablet cards through
     * setupItemMargins.
     */
    private int                cardMargin = 0;

    /**
     * True once a banner request has been sent, so later loadAdv calls resume instead of
     * requesting again; destroyAdv resets it.
     */
    private boolean            adsLoaded  = false;
    private ViewGroup          flurryAdView;
    /**
     * Set when loadAdv runs before the banner holder exists; bindViewAd then performs the load
     * once and clears the flag.
     */
    private boolean            forceAdsLoad = false;

    public NewsRecyclerViewAdapter (Context context, List<NewsItem> items, int newsType, String adUnitId)
    {
        this(context, items, newsType, adUnitId, false);
    }

    public NewsRecyclerViewAdapter (Context context, List<NewsItem> items, int newsType, String adUnitId, boolean ignoreTabletLayout)
    {
        super ();

        this.adUnitId = adUnitId;

        // The fetch starts before any row is bound, so the ad may already be ready when
        // bindViewFlurryAd first runs, or it may arrive later through onFetched.
        flurryAdNative = new FlurryAdNative(context, "news-list-latest");
        flurryAdNative.setListener(this);
        flurryAdNative.fetchAd();

        // With ignoreTabletLayout true, phone layouts are used and no margins are adjusted, even
        // where the tablet resource is true.
        isTablet = !ignoreTabletLayout ? context.getResources ().getBoolean(R.bool.tablet) : false;
        cardMargin = context.getResources ().getDimensionPixelSize (R.dimen.news_item_side_padding);

        // For newsType 2 or 3 the caller's list object itself is kept, so later changes to it show
        // in this adapter; other types get a new filtered list.
        if (newsType == 2 || newsType == 3)
        {//These news types are not filtered
            this.items = items;
        }
        else
        {
            // Items whose provider id appears in the list SettingsManager returns are dropped; the
            // rest keep their order.
            ArrayList<Integer> excludingProvs = SettingsManager.getFilteredNewsProviders (context);

            this.items = new ArrayList<> ();

            Iterator <NewsItem> itemIterator = items.iterator ();
            while (itemIterator.hasNext ())
            {
                NewsItem item = itemIterator.next ();
                if (excludingProvs.contains (item.getProviderId ()) == false)
                {
                    this.items.add (item);
                }
            }
        }
    }

    @Override
    public int getItemCount ()
    { // plus 1 for ads
        // A null or empty list gives 0 rows. With no ad unit the count equals the number of items.
        // A single item gets no extra row because position 2 is never reached. Otherwise one row
        // is added for the banner, so 5 items give 6 rows.
        return (items == null || items.size () == 0) ? 0 : adUnitId == null ? items.size () : items.size () == 1 ? 1 : items.size () + 1;
    }

    /**
     * With an ad unit, position 2 is the banner and returns null, and later positions shift back
     * by one: for 5 items, position 1 gives items[1] and position 4 gives items[3]. Positions
     * outside 0 to items.size() also give null. Without an ad unit the position indexes the list
     * directly.
     */
    public NewsItem getItem (int position)
    {
        return adUnitId == null ? items.get (position) : position != 2 && position <= items.size () && position >= 0 ? items.get (position >= 2 ? position - 1 : position) : null;
    }

    /**
     * Returns the tablet pairing role of a large card (default or twitter-large type). It returns
     * 2 for an even-numbered card in its run, and 1 for an odd-numbered card that is followed by
     * another large card or is the only item. Every other case returns 0. Example: large rows at 0
     * and 1 followed by the banner at 2 give 1 for position 0 and 2 for position 1. A large row at
     * 3 followed by a small one gives 0.
     */
    public int isLargeCard(int position)
    {
        int result = 0;

        if (getItemViewType (position) == VIEW_TYPE_NEWS_DEFAULT || getItemViewType (position) == VIEW_TYPE_NEWS_TWITTER_LARGE)
        {
            if (getLargeCardNumber (position) % 2 == 0)
            {
                result = 2;
            }
            else if (items.size() == 1 || (position + 1 < getItemCount () && (getItemViewType(position + 1) == VIEW_TYPE_NEWS_DEFAULT || getItemViewType (position + 1) == VIEW_TYPE_NEWS_TWITTER_LARGE)))
            {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Counts the run of consecutive large cards ending at position by walking backwards until
     * another view type appears, so the count restarts after every ad or small card; a position
     * that is not itself large returns 0.
     */
    public int getLargeCardNumber(int position)
    {
        int result = 0;
        for (int i = position; i >= 0; i--)
        {
            if (getItemViewType(i) == VIEW_TYPE_NEWS_DEFAULT || getItemViewType(i) == VIEW_TYPE_NEWS_TWITTER_LARGE)
            {
                result++;
            }
            else
            {
                break;
            }
        }
        return result;
    }

    /**
     * Checks the banner slot first, then the Flurry slot at 8 when there are more than 8 rows, and
     * only then the item's own type. Item types match case-insensitively and must be non-null.
     * displayType must be non-null for news, web and brightcove-video items and matches only the
     * exact string small. Unknown types fall back to the default card.
     */
    @Override
    public int getItemViewType (int position)
    {
        int viewType = VIEW_TYPE_NEWS_DEFAULT;
        if (adUnitId != null && position == 2)
        {
            viewType = VIEW_TYPE_AD;
        }
        else if (position == 8 && 8 < getItemCount ())
        {
            viewType = VIEW_TYPE_FLURRY_FEED_ADV;
        }
        else
        {
            NewsItem n = this.getItem (position);
            if (n == null)
            {
                // -2 matches no view type constant, so onCreateViewHolder throws a
                // RuntimeException for such a row.
                viewType = -2;
            }
            else
            {
                String type = n.getViewType();
                String displayType = n.getDisplayType();

                switch (type.toLowerCase())
                {
                    case "news":
                        if (displayType.equals ("small"))
                        {
                            viewType = VIEW_TYPE_NEWS_SMALL;
                        }
                        else
                        {
                            viewType = VIEW_TYPE_NEWS_DEFAULT;
                        }
                        break;
                    // A web item with a media type becomes a media post whatever its displayType
                    // is.
                    case "web":
                        if (!TextUtils.isEmpty (n.getMediaType ()))
                        {
                            viewType = VIEW_TYPE_NEWS_TWITTER_MEDIA;
                        }
                        else
                        {
                            if (displayType.equals ("small"))
                            {
                                viewType = VIEW_TYPE_NEWS_TWITTER;
                            }
                            else
                            {
                                viewType = VIEW_TYPE_NEWS_DEFAULT;
                            }
                        }
                        break;
                    case "video":
                        viewType = VIEW_TYPE_NEWS_YOUTUBE;
                        break;
                    case "brightcove-video":
                    {
                        if(displayType.equals ("small"))
                            viewType = VIEW_TYPE_BRIGHTCOVE_VIDEO_SMALL;
                        else
                            viewType = VIEW_TYPE_BRIGHTCOVE_VIDEO;
                    }
                    break;
                    default:
                        break;
                }

            }
        }

        return viewType;
    }

    /**
     * Inflates the layout for the view type without attaching it to the parent. Tablets get the
     * tablet variant, except for the Flurry and small video layouts, which have a single version.
     * NewsViewHolder serves three layouts and relies on its optional bindings for views that only
     * some of them contain.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        switch (viewType)
        {
            case VIEW_TYPE_NEWS_DEFAULT:
                holder = new NewsViewHolder (LayoutInflater.from (parent.getContext ()).inflate (isTablet ? R.layout.news_item_normal_tablet : R.layout.sm_news_item_normal, parent, false));
                break;
            case VIEW_TYPE_NEWS_YOUTUBE:
                holder = new YoutubeViewHolder (LayoutInflater.from (parent.getContext ()).inflate(isTablet ? R.layout.sm_news_item_youtube_tablet : R.layout.sm_news_item_youtube, parent, false));
                break;
            case VIEW_TYPE_AD:
                holder = new AdViewHolder(LayoutInflater.from (parent.getContext ()).inflate(isTablet ? R.layout.news_item_ad_tablet : R.layout.sm_news_item_ad, parent, false));
                break;
            case VIEW_TYPE_NEWS_TWITTER:
                holder = new TwitterViewHolder (LayoutInflater.from (parent.getContext ()).inflate (isTablet? R.layout.news_item_twitter_tablet : R.layout.sm_news_item_twitter, parent, false));
                break;
            case VIEW_TYPE_NEWS_TWITTER_LARGE:
                holder = new NewsViewHolder (LayoutInflater.from (parent.getContext ()).inflate(isTablet ? R.layout.sm_news_item_twitter_large_tablet : R.layout.sm_news_item_twitter_large, parent, false));
                break;
            case VIEW_TYPE_NEWS_SMALL:
                holder = new NewsViewHolder (LayoutInflater.from (parent.getContext ()).inflate(isTablet ? R.layout.news_item_normal_small_tablet : R.layout.sm_news_item_normal_small, parent, false));
                break;
            case VIEW_TYPE_NEWS_TWITTER_MEDIA:
                holder = createTwitterMediaNewsCell (parent);
                break;
            case VIEW_TYPE_FLURRY_FEED_ADV:
                holder = new FlurryAdvHolder (LayoutInflater.from (parent.getContext ()).inflate (R.layout.flurry_list_item_ad, parent, false));
                break;
            case VIEW_TYPE_BRIGHTCOVE_VIDEO:
                holder = new BrightcoverVideoViewHolder (LayoutInflater.from (parent.getContext ()).inflate (isTablet ? R.layout.sm_news_item_brightcover_video_tablet : R.layout.sm_news_item_brightcover_video, parent, false));
                break;
            case VIEW_TYPE_BRIGHTCOVE_VIDEO_SMALL:
                holder = new BrightcoverVideoViewHolder (LayoutInflater.from (parent.getContext ()).inflate (R.layout.sm_news_item_brightcover_video_small, parent, false));
                break;
            default:
                throw new RuntimeException ("Unknown view type " + viewType);
        }

        return holder;
    }

    /**
     * Re-derives the view type for the position so the holder cast matches what onCreateViewHolder
     * built; item is null for the ad rows, whose bind methods do not use it.
     */
    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position)
    {
        int viewType = getItemViewType (position);

        NewsItem item = this.getItem (position);

        switch (viewType)
        {
            case VIEW_TYPE_NEWS_DEFAULT:
                bindViewNewsStandard ((NewsViewHolder) holder, item, position);
                // Returns early so the uniform tablet margins below do not overwrite the pair
                // margins bindViewNewsStandard has just set.
                return;

            case VIEW_TYPE_NEWS_YOUTUBE:
                bindViewNewsYoutube ((YoutubeViewHolder) holder, item);
                break;
            case VIEW_TYPE_AD:
                bindViewAd ((AdViewHolder) holder);
                break;
            case VIEW_TYPE_NEWS_SMALL:
                bindViewNewsSmall ((NewsViewHolder) holder, item);
                break;
            case VIEW_TYPE_NEWS_TWITTER:
                bindViewNewsTwitter ((TwitterViewHolder) holder, item);
                break;
            case VIEW_TYPE_NEWS_TWITTER_LARGE:
                bindViewNewsStandard ((NewsViewHolder) holder, item, position);
                break;
            case VIEW_TYPE_NEWS_TWITTER_MEDIA:
                bindViewNewsTwitterMedia ((TwitterViewHolder)holder, item);
                break;
            case VIEW_TYPE_FLURRY_FEED_ADV:
                bindViewFlurryAd((FlurryAdvHolder)holder);
                break;
            case VIEW_TYPE_BRIGHTCOVE_VIDEO:
                bindViewNewsBrightcoverVideo ((BrightcoverVideoViewHolder) holder, item);
                break;
            case VIEW_TYPE_BRIGHTCOVE_VIDEO_SMALL:
                bindViewNewsBrightcoverVideo ((BrightcoverVideoViewHolder) holder, item);
                break;
            default:
                break;
        }

        // On tablets, rows that reach this point get cardMargin on both sides.
        if (isTablet)
        {
            setupItemMargins (holder, cardMargin, cardMargin);
        }
    }

    /**
     * Builds the media post holder. On phones the media image is forced square at the screen width
     * minus 86 density-scaled pixels, e.g. 1080 - 86*3 = 822 px at density 3, while tablets keep
     * the layout size. Tapping the image opens the viewer with the URL that
     * bindViewNewsTwitterMedia stored in it.
     */
    private RecyclerView.ViewHolder createTwitterMediaNewsCell(ViewGroup parent)
    {
        TwitterViewHolder vh = new TwitterViewHolder (LayoutInflater.from (parent.getContext ()).inflate(isTablet ? R.layout.news_item_twitter_media_tablet : R.layout.sm_news_item_twitter_media, parent, false));
        if(!isTablet)
        {
            int size = SMApplicationCore.getScreenWidth() - (int)(86 * SMApplicationCore.getScreenDensity());
            vh.mediaImageView.getLayoutParams().width = size;
            vh.mediaImageView.getLayoutParams().height = size;
        }
        vh.mediaImageView.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View view)
            {
                zoomImageFromThumbNew ((SMImageView) view);
            }
        });
        return vh;
    }

    /**
     * Remembers the holder so onFetched can fill it later, and fills it now if the native ad is
     * already ready. It always registers flurryAdView, the root of the most recently created
     * Flurry holder, as the tracking view.
     */
    private void bindViewFlurryAd(FlurryAdvHolder holder)
    {
        Timber.d("@999@ try to load flurry ads");
        flurryHolder = holder;
        if(flurryAdNative.isReady ())
        {
            Timber.d("@999@ ready!");
            parseAssets(holder, flurryAdNative);
        }
        flurryAdNative.setTrackingView(flurryAdView);
    }

    /**
     * Copies each Flurry asset into its view only when the ad supplies it, so missing assets leave
     * the views as inflated. Video ads hide the image, show the video container and request a new
     * layout of the ad row; other ads get the branding logo instead.
     */
    public void parseAssets(FlurryAdvHolder holder, FlurryAdNative adObject) {
        if(adObject.getAsset("headline") != null)
        {
            adObject.getAsset("headline").loadAssetIntoView(holder.adTitle);
        }
        if(adObject.getAsset("summary") != null)
        {
            adObject.getAsset("summary").loadAssetIntoView(holder.adSummary);
        }
        if(adObject.getAsset("source") != null)
        {
            adObject.getAsset("source").loadAssetIntoView(holder.publisher);
        }
        if(adObject.getAsset("secHqImage") != null)
        {
            adObject.getAsset("secHqImage").loadAssetIntoView(holder.adImage);
        }
        if(adObject.isVideoAd()) {
                // Show the video container instead of the image
                holder.adImage.setVisibility(View.GONE);
                holder.adVideo.setVisibility(View.VISIBLE);
                if(adObject.getAsset("videoUrl") != null)
                {
                    adObject.getAsset("videoUrl").loadAssetIntoView(holder.adVideo);
                }
                flurryAdView.requestLayout();
        } else {
            // Get the secondary "Branding Logo" asset if it is available
            if(adObject.getAsset("secHqBrandingLogo") != null)
            {
                adObject.getAsset("secHqBrandingLogo").loadAssetIntoView(holder.sponsoredImage);
            }
        }
    }

    /**
     * Completes a banner load that loadAdv deferred because adView did not exist yet; the
     * AdViewHolder constructor has set adView before any bind. The flag is cleared so later
     * rebinds do not reload.
     */
    private void bindViewAd(AdViewHolder holder)
    {
        if(forceAdsLoad)
            loadAdv();

        forceAdsLoad = false;
    }

    /**
     * Small news card: fills in the date and headline and loads a 120x120 image into the
     * design-library image view. An empty URL leaves the image view untouched, and load errors are
     * only logged.
     */
    private void bindViewNewsSmall (NewsViewHolder holder, NewsItem item)
    {
        Date articleDate = new Date (item.getDateTime ());

        holder.dateView.setText (DateUtils.getTimeSince (articleDate));
        holder.headlineView.setText (item.getHeadline ());

        try
        {
            if(!TextUtils.isEmpty (item.getImageUrl ()))
            {
                Context ctx = holder.image.getContext();
                Picasso.with(ctx)
                        .load(ImageUtils.createUrlByTemplate(item.getImageUrl(), "120x120"))
                        .placeholder(R.drawable.news_normal_small_placeholder)
                        .into(holder.image);
            }
        }
        catch (Exception e)
        {
            Timber.e (e, "Can't load image");
        }
    }

    /**
     * Large news card. When the item has no image URL but has teams, the 704x656 versioned
     * placeholder image is loaded; otherwise loadImage handles the URL or falls back to the
     * placeholder. The source logo loads at 225x75 only when the layout has one and the versioned
     * URL is non-empty. Any exception in the image steps shows the placeholder drawable.
     */
    private void bindViewNewsStandard (NewsViewHolder holder, NewsItem item, int position)
    {
        Date articleDate = new Date (item.getDateTime ());

        holder.dateView.setText (DateUtils.getTimeSince (articleDate));
        holder.headlineView.setText(item.getHeadline());

        if (isTablet)
        {
            setupTabletItemLayoutMargin (holder, position);
        }

        if (holder.txtArticle != null)
        {
            holder.txtArticle.setText (item.getAbstractText ());
        }
        try
        {
            if (TextUtils.isEmpty (item.getImageUrl ()) && !TextUtils.isEmpty (item.getTeams ()))
            {
                Context context = holder.articleImageView.getContext();
                Picasso.with(context)
                        .load(ImageUtils.createVersionedImageUrl (context, item.getImagePlaceholder (), "704x656"))
                        .placeholder(R.drawable.news_article_placeholder_bak)
                        .into(holder.articleImageView);
            }
            else
            {
                loadImage (holder.articleImageView, item.getImageUrl (), R.drawable.news_article_placeholder_bak);
            }

            String url = ImageUtils.createVersionedImageUrl (holder.headlineView.getContext (), item.getNewsSourceImage (), "225x75");
            if (holder.imgSource != null && !TextUtils.isEmpty (url))
            {
                Picasso.with (holder.headlineView.getContext ()).load (url).into (holder.imgSource);
            }

        }
        catch (Exception e)
        {
            Timber.e (e, "Can't load placeholder");
            holder.articleImageView.setImageResource (R.drawable.news_article_placeholder_bak);
        }
    }

    /**
     * Video card for both sizes: the date, the headline and the item's image URL, loaded as is
     * without a size template or exception handling.
     */
    private void bindViewNewsBrightcoverVideo(BrightcoverVideoViewHolder holder, NewsItem item)
    {
        Date articleDate = new Date (item.getDateTime ());

        holder.txtDate.setText (DateUtils.getTimeSince (articleDate));
        holder.txtHeading.setText (item.getHeadline ());

        Picasso.with(holder.imgVideo.getContext()).load(item.getImageUrl ())
                .placeholder(R.drawable.news_article_placeholder_bak).into(holder.imgVideo);
    }

    /**
     * Maps isLargeCard to margins: role 1 keeps only the left margin, role 2 only the right
     * margin, and role 0 keeps both.
     */
    private void setupTabletItemLayoutMargin(RecyclerView.ViewHolder holder, int position)
    {
        switch (isLargeCard (position))
        {
            case 0:
                setupItemMargins (holder, cardMargin, cardMargin);
                break;
            case 1:
                setupItemMargins (holder, cardMargin, 0);
                break;
            case 2:
                setupItemMargins (holder, 0, cardMargin);
                break;
        }
    }

    /**
     * Changes margins only when the row's layout params are GridLayoutManager params; under any
     * other layout manager it does nothing.
     */
    private void setupItemMargins(RecyclerView.ViewHolder holder, int left, int right)
    {
        if (holder.itemView.getLayoutParams () instanceof GridLayoutManager.LayoutParams)
        {
            ((GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams ()).leftMargin = left;
            ((GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams ()).rightMargin = right;
        }
    }

    /**
     * Fills in the date and headline and loads the thumbnail at 800x360 through loadImage.
     */
    private void bindViewNewsYoutube (YoutubeViewHolder holder, NewsItem item)
    {
        Date youtubeArticleDate = new Date (item.getDateTime ());
        holder.dateView.setText (DateUtils.getTimeSince (youtubeArticleDate));
        holder.headlineView.setText (item.getHeadline ());

        loadImage (holder.thumbnailView, item.getImageUrl (), R.drawable.news_article_placeholder_bak);
    }

    /**
     * Social post card: the abstract goes into the main text view, and the headline and
     * sub-headline go into the name lines. The source logo loads only when the view exists and the
     * URL is non-empty, and the thumbnail falls back to the small placeholder.
     */
    private void bindViewNewsTwitter (TwitterViewHolder holder, NewsItem item)
    {
        Date twitterArticleDate = new Date (item.getDateTime ());
        holder.dateView.setText (DateUtils.getTimeSince (twitterArticleDate));
        holder.headlineView.setText (item.getAbstractText ());

        holder.nameView.setText (item.getHeadline ());
        holder.subNameView.setText (item.getSubHeadline ());

        String url = ImageUtils.createVersionedImageUrl (holder.nameView.getContext (), item.getNewsSourceImage (), "225x75");
        if (holder.imgSource != null && !TextUtils.isEmpty (url))
        {
            Picasso.with (holder.nameView.getContext ()).load (url).into (holder.imgSource);
        }

        loadImage (holder.twitterThumbnailView, item.getImageUrl (), R.drawable.news_normal_small_placeholder);
    }

    /**
     * The item link takes precedence over the media URL. The chosen URL is both stored with
     * setImageId, which the tap handler reads back, and loaded into the media view.
     */
    private void bindViewNewsTwitterMedia(TwitterViewHolder holder, NewsItem item)
    {
        String mediaUrl;
        if(TextUtils.isEmpty (item.getLink ()))
        {
            mediaUrl = item.getMediaUrl ();
        }
        else
        {
            mediaUrl = item.getLink ();
        }
        Date twitterArticleDate = new Date (item.getDateTime ());
        holder.mediaImageView.setImageId (mediaUrl);
        holder.dateView.setText (DateUtils.getTimeSince (twitterArticleDate));
        holder.headlineView.setText (item.getAbstractText ());

        holder.nameView.setText (item.getHeadline ());
        holder.subNameView.setText (item.getSubHeadline ());

        loadImage (holder.twitterThumbnailView, item.getImageUrl (), R.drawable.news_normal_small_placeholder);

        Picasso.with (holder.mediaImageView.getContext ()).load (mediaUrl)
                .placeholder(R.drawable.news_twitter_media_placeholder)
                .into(holder.mediaImageView);

    }

    /**
     * placeholderResId is a drawable resource used as placeholder. It is shown at once for an empty URL or
     * when loading throws. Images are requested at 800x360.
     */
    private void loadImage(ImageView image, String url, int placeholderResId)
    {
        try
        {
            if(!TextUtils.isEmpty (url))
            {
                Picasso.with(image.getContext())
                        .load(ImageUtils.createUrlByTemplate(url, "800x360"))
                        .placeholder(placeholderResId)
                        .into(image);
            }
            else
            {
                image.setImageResource (placeholderResId);
            }
        }
        catch (Exception e)
        {
            image.setImageResource (placeholderResId);
        }

    }

    /**
     * Starts the image viewer, passing the URL stored in the tapped view under the imageId extra.
     */
    private void zoomImageFromThumbNew(SMImageView smImageView)
    {
        Intent newIntent = new Intent (smImageView.getContext (), NewsImageViewerDialogActivity.class);
        String url = smImageView.getImageId ();
        newIntent.putExtra("imageId", url);
        smImageView.getContext ().startActivity (newIntent);
    }

    /**
     * Swaps in the fetched ad object and, if a Flurry row was bound before the ad arrived, binds
     * it again so parseAssets fills it.
     */
    @Override
    public void onFetched(FlurryAdNative adObject)
    {
        Timber.d("@999@ Banner ad fetched " + flurryHolder);
        flurryAdNative = adObject;
        if(flurryHolder != null)
            bindViewFlurryAd (flurryHolder);
    }

    /**
     * The remaining listener callbacks have empty bodies, so clicks, impressions, fullscreen
     * changes and errors leave the adapter state unchanged.
     */
    @Override
    public void onShowFullscreen(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onCloseFullscreen(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onAppExit(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onClicked(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onImpressionLogged(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onExpanded(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onCollapsed(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {

    }

    /**
     * Shared by the default, small and twitter-large layouts; each layout contains only some of
     * these ids, so the optional fields can be null.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.news_article_image)
        ImageView articleImageView;
        @Bind (R.id.txt_article)
        TextView  txtArticle;
        @Bind (R.id.headline_text)
        TextView  headlineView;
        @Bind(R.id.date_text)
        TextView  dateView;
        @Bind (R.id.img_news_source)
        ImageView imgSource;
        @Bind(android.support.design.R.id.image)
        ImageView image;

        public NewsViewHolder (View v)
        {
            super (v);
            ButterKnife.bind (this, v);
        }
    }

    /**
     * Holder for both video card sizes; all three views are required in both layouts.
     */
    public static class BrightcoverVideoViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.img_video)
        ImageView imgVideo;
        @Bind(R.id.txt_heading)
        TextView txtHeading;
        @Bind(R.id.txt_date)
        TextView txtDate;

        public BrightcoverVideoViewHolder (View v)
        {
            super (v);
            ButterKnife.bind (this, v);
        }
    }

    public static class YoutubeViewHolder extends RecyclerView.ViewHolder
    {
        @Bind (R.id.youtube_image)
        ImageView thumbnailView;
        @Bind (R.id.youtube_heading)
        TextView  headlineView;
        @Bind(R.id.youtube_date)
        TextView  dateView;

        public YoutubeViewHolder (View v)
        {
            super (v);
            ButterKnife.bind (this, v);
        }
    }

    /**
     * Shared by the plain and media social post layouts; mediaImageView and imgSource may be
     * absent from a layout and then stay null.
     */
    public static class TwitterViewHolder extends RecyclerView.ViewHolder
    {
        @Bind (R.id.twitter_image)
        ImageView twitterThumbnailView;
        @Bind (R.id.twitter_text)
        TextView  headlineView;
        @Bind(R.id.twitter_name)
        TextView  nameView;
        @Bind(R.id.twitter_subname)
        TextView  subNameView;
        @Bind(R.id.twitter_date)
        TextView  dateView;
        @Bind(R.id.media_image_view)
        SMImageView mediaImageView;
        @Bind (R.id.img_news_source)
        ImageView imgSource;

        public TwitterViewHolder (View v)
        {
            super (v);
            ButterKnife.bind (this, v);
        }
    }

    /**
     * Loads or resumes the banner. If no banner holder has been created yet, the request is
     * deferred to bindViewAd through forceAdsLoad. The first real call sends a request whose
     * network extras map the key from the ads_key_params string resource to adUnitId; later calls
     * only resume. The listener only logs load results.
     */
    public void loadAdv()
    {
        if(adView == null)
        {
            forceAdsLoad = true;
            return;
        }
        if(adsLoaded)
        {
            Timber.d("@999@ ads resume");
            adView.resume();
        }
        else
        {
            adsLoaded = true;
            Bundle params = new Bundle();
            params.putString (adView.getContext ().getResources ().getString (R.string.ads_key_params), adUnitId);
            AdMobExtras extras = new AdMobExtras(params);

            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .addNetworkExtras (extras)
                    .build();
            adView.loadAd(adRequest);

            adView.setAdListener (new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded ();
                    Timber.d("@999@ ------ onAdLoaded ");
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                    Timber.d("@999@ ------ onAdFailedToLoad ");
                }
            });
        }
    }

    /**
     * Pauses the banner if one exists; the next loadAdv resumes it once a request has been sent.
     */
    public void pauseAdv()
    {
        if (adView != null)
        {
            adView.pause();
        }
    }

    /**
     * Releases both ads. Clearing flurryHolder stops onFetched from rebinding an old row.
     * Resetting adsLoaded makes the next banner send a fresh request once a new AdViewHolder sets
     * adView.
     */
    public void destroyAdv()
    {
        if(flurryAdNative != null)
        {
            flurryAdNative.destroy();
            flurryHolder = null;
        }
        if(adView != null)
        {
            adView.destroy();
            adView = null;
            adsLoaded = false;
        }
    }

    /**
     * Destroys the banner and detaches it from its parent, so adView must still be attached for
     * the cast and removeView to work. Unlike destroyAdv, it leaves the Flurry ad and adsLoaded
     * unchanged.
     */
    public void destroyAdv2()
    {
        if (adView != null)
        {
            adView.destroy();
            ViewGroup parent = (ViewGroup) adView.getParent();
            parent.removeView(adView);
            adView = null;
        }
    }
}
