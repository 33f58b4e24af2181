/*
 * Shows a stats comparison between two items as a scrolling list under a header that slides up as
 * the list scrolls. onActivityCreated restores any saved ids and colours, then runs the subclass's
 * setupHeader, wires the list, starts the loader and calls the subclass's sync. The subclass's
 * loader callback later hands stat items to setupAdapter. The scroll callbacks share
 * headerTranslationY to track where a drag began, and adsKey links the adapter's ad rows to the ad
 * calls in onResume, onPause and onDestroy.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for team and player head to head screen
 */
public abstract class HeadToHeadFragment extends BaseFragmentV4 implements ObservableScrollViewCallbacks {

    /**
     * Team colours handed to each new StatsListAdapter; changing them affects only adapters built
     * afterwards.
     */
    protected String leftColor;
    protected String rightColor;

    /**
     * Ids of the two compared items; the loader and the empty view depend on both being non-empty.
     */
    protected String itemId1;
    protected String itemId2;

    @Bind(R.id.list) ObservableListView listView;
    @Bind(R.id.header) View headerView;
    @Bind(R.id.header_top) View headerTop;
    @Bind(R.id.header_divider) View headerDivider;
    @Bind(R.id.img_header_home) ImageView imgHome;
    @Bind(R.id.img_header_away) ImageView imgAway;
    @Bind(R.id.txt_home_top) TextView txtHomeTop;
    @Bind(R.id.txt_home_bottom) TextView txtHomeBottom;
    @Bind(R.id.txt_away_top) TextView txtAwayTop;
    @Bind(R.id.txt_away_bottom) TextView txtAwayBottom;
    @Bind(R.id.txt_head_to_head_empty_line1) TextView txtEmptyLine1;
    @Bind(R.id.txt_head_to_head_empty_line2) TextView txtEmptyLine2;

    @Bind(android.R.id.empty) View emptyView;
    @Bind(R.id.loading) View progressView;

    /**
     * Id of the last ad item rendered by StatsListAdapter; null until an ad row is shown.
     */
    private String adsKey;

    /**
     * How far, in pixels, the header may slide up; read from a dimension in onActivityCreated.
     */
    int headerHeightDelta;
    /**
     * The scrollY at which the current drag started moving the header, or 0 after a touch ends.
     */
    int headerTranslationY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_head_to_head, container, false);
        ButterKnife.bind(this, v);

        // Bottom padding for the list on phones
        if (!getResources().getBoolean(R.bool.tablet)) {
            listView.setPadding(0, 0, 0, UIUtils.getPixelsForDip(container.getContext(), 56));
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Ids and colours are restored before setupLoader and startSyncService, which skip their
        // work when either id is empty.
        if (savedInstanceState != null) {
            itemId1 = savedInstanceState.getString("itemId1");
            itemId2 = savedInstanceState.getString("itemId2");

            leftColor = savedInstanceState.getString("leftColor");
            rightColor = savedInstanceState.getString("rightColor");
        }
        
        // Must be set before any scroll callback arrives, since onScrollChanged clamps against it.
        headerHeightDelta = getResources().getDimensionPixelSize(R.dimen.head_to_head_header_height_delta);

        setupHeader();
        setupListView();
        setupLoader();

        startSyncService();
    }

    public String getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(String leftColor) {
        this.leftColor = leftColor;
    }

    public String getRightColor() {
        return rightColor;
    }

    public void setRightColor(String rightColor) {
        this.rightColor = rightColor;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("itemId1", itemId1);
        outState.putString("itemId2", itemId2);

        outState.putString("leftColor", leftColor);
        outState.putString("rightColor", rightColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        FeedItemDisplayFragment.getInstance().resumeAdView(adsKey);
    }

    @Override
    public void onPause() {
        FeedItemDisplayFragment.getInstance().pauseAdView(adsKey);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
        super.onDestroy();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // On a drag's first scroll event, if the header is not fully hidden and the list is
        // already past headerHeightDelta, the drag's start becomes the current scrollY. The header
        // then slides relative to this new start instead of jumping.
        if (firstScroll) {
            float currentHeaderTranslationY = ViewHelper.getTranslationY(headerView);
            if (-headerHeightDelta < currentHeaderTranslationY && headerHeightDelta < scrollY) {
                headerTranslationY = scrollY;
            }
        }
        // The offset is minus the distance scrolled since the drag's start, clamped to
        // [-headerHeightDelta, 0]. With a delta of 100 and a start of 0, scrollY 250 gives -250,
        // clamped to -100. If a drag begins at 250 while the header sits at -40, the start becomes
        // 250, so the offset is 0 and reaches -50 at scrollY 300. Any running snap animation is
        // cancelled so it cannot override this position.
        float headerTranslationY = ScrollUtils.getFloat(-(scrollY - this.headerTranslationY), -headerHeightDelta, 0);
        ViewPropertyAnimator.animate(headerView).cancel();
        ViewHelper.setTranslationY(headerView, headerTranslationY);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        // Clears the drag start so the next drag measures from scrollY itself. The local
        // headerTranslationY below shadows the field and holds the header's current offset.
        headerTranslationY = 0;
        float headerTranslationY = ViewHelper.getTranslationY(headerView);
        if (scrollState == ScrollState.UP) {
            // After an UP scroll past headerHeightDelta, a header left partly shown is animated
            // over 200 ms to -headerHeightDelta; one already there is left alone.
            if (headerHeightDelta < listView.getCurrentScrollY() && headerTranslationY != -headerHeightDelta) {
                ViewPropertyAnimator.animate(headerView).cancel();
                ViewPropertyAnimator.animate(headerView).translationY(-headerHeightDelta).setDuration(200).start();
            }
        }
    }

    private void setupListView() {

        // Observable scroll stuff
        listView.setScrollViewCallbacks(this);

        // Add header view
        View topPadding = getActivity().getLayoutInflater().inflate(R.layout.head_to_head_empty_header, null);
        // As a header view, the inflated layout takes list row 0 ahead of the adapter's items,
        // while the adapter still sees its own positions starting at 0.
        listView.addHeaderView(topPadding);
    }

    /**
     * Called with loaded stat items: hides the progress view, replaces any previous adapter with
     * one built from the current colours, and shows the header divider.
     */
    protected void setupAdapter(ArrayList<VisualStatStyles.BaseFeedItem> items) {

        setupProgressView(false);
        listView.setAdapter(new StatsListAdapter(getActivity(), items, getLeftColor(), getRightColor()));
        headerDivider.setVisibility(View.VISIBLE);
    }

    protected void setupProgressView(boolean visible) {

        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setupLoader() {

        // With both ids set, an existing loader is restarted so that its new callback queries the
        // current ids; otherwise a loader is created. The empty view stays hidden while data
        // loads.
        if (!TextUtils.isEmpty(itemId1) && !TextUtils.isEmpty(itemId2)) {
            Loader loader = getLoaderManager().getLoader(getLoaderId());
            if (loader == null) {
                getLoaderManager().initLoader(getLoaderId(), null, createLoaderCallback());
            } else {
                getLoaderManager().restartLoader(getLoaderId(), null, createLoaderCallback());
            }
            emptyView.setVisibility(View.GONE);

        } else {
            // With either id missing, the list shows emptyView while it has no items, and the
            // divider is hidden.
            listView.setEmptyView(emptyView);
            headerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Subclass hooks for the loader callbacks, a loader id within this fragment's LoaderManager,
     * the sync start and the header setup, all reached from onActivityCreated.
     */
    protected abstract LoaderManager.LoaderCallbacks createLoaderCallback();
    protected abstract int getLoaderId();
    protected abstract void startSyncService();
    protected abstract void setupHeader();

    /**
     * Custom list adapter used for head to head stat tables
     */
    public class StatsListAdapter extends ArrayAdapter<VisualStatStyles.BaseFeedItem> {

        /**
         * Colours captured at construction and passed on for every row.
         */
        String leftColor;
        String rightColor;

        public StatsListAdapter(Context context, List<VisualStatStyles.BaseFeedItem> objects, String leftColor, String rightColor) {

            // Resource id 0 is never used, because getView builds every row itself.
            super(context, 0, objects);
            this.leftColor = leftColor;
            this.rightColor = rightColor;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            VisualStatStyles.BaseFeedItem stat = getItem(position);
            // Remembers the ad's id so the fragment's lifecycle methods can resume, pause and
            // destroy that ad view; with several ad items only the latest one rendered is kept.
            if (stat.getType() == FeedItemDisplayFragment.FeedItemType.AD) {
                adsKey = ((VisualStatStyles.AdItem) stat).getAdItemId();
            }
            // convertView is never used, so each call obtains a new row from getViewForFeedItem.
            // The position == 0 argument is true only for the adapter's first item.
            View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(
                    getActivity(), parent, stat, null, false,
                    SMApplicationCore.getScreenWidth(), true, position == 0,
                    leftColor, rightColor);
            // A null result becomes a blank TextView, because ListView cannot accept a null row.
            if (view == null) {
                // Empty placeholder when the item has no view
                view = new TextView(getContext());
            } else {
                view.setDrawingCacheEnabled(true);
            }

            return view;
        }
    }
}
