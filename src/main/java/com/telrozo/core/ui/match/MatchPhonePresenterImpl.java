/*
 * Drives the phone layout of a match screen for a BaseMatchActivity, which supplies the match, the
 * two teams, resources and the content view. onCreate must run first, because it sets the layout
 * and binds the view fields that every other method uses. The activity then calls the setup
 * methods to fill the header and title, attach the tab pager, and show live scores or an empty
 * message. Collapsing the app bar cross-fades the large header into a small title. The ad view
 * follows the activity's resume, pause and destroy calls, and a shots overlay locks paging until
 * its done button posts MatchShotDoneEvent.
 */
package com.telrozo.core.ui.match;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchShotDoneEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.LockableViewPager;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import timber.log.Timber;

/**
 * Implements MatchPresenter by acting on the views bound from activity_match4; it holds no match
 * data of its own and reads it from the activity each time.
 */
public class MatchPhonePresenterImpl implements MatchPresenter {


    @Bind(R.id.appbar) AppBarLayout appbar;
    @Bind(R.id.coordinator) CoordinatorLayout coordinatorLayout;
    @Bind(R.id.pager) LockableViewPager pager;
    @Bind(R.id.tabs) TabLayout tabs;

    @Bind(R.id.img_title_home) ImageView imgTitleHome;
    @Bind(R.id.img_title_away) ImageView imgTitleAway;
    @Bind(R.id.txt_title_score) TextView txtTitleScore;

    @Bind(R.id.img_home_team) ImageView imgHomeTeam;
    @Bind(R.id.img_away_team) ImageView imgAwayTeam;
    @Bind(R.id.txt_home_team_name) TextView txtHomeTeamName;
    @Bind(R.id.txt_away_team_name) TextView txtAwayTeamName;
    @Bind(R.id.txt_home_team_nick) TextView txtHomeTeamNick;
    @Bind(R.id.txt_away_team_nick) TextView txtAwayTeamNick;
    @Bind(R.id.txt_home_team_score) TextView txtHomeScore;
    @Bind(R.id.txt_away_team_score) TextView txtAwayScore;
    @Bind(R.id.txt_match_state) TextView txtMatchState;
    @Bind(R.id.loading) View progressView;
    /**
     * Bound as optional, so it may be null when the layout lacks this view; setupTitleAlpha checks
     * for that.
     */
    @Bind(R.id.txt_match_time)
    @Nullable
    TextView txtMatchTime;

    @Bind(R.id.banner) View bannerPanel;
    @Bind(R.id.ad) PublisherAdView adView;

    @Bind(R.id.header_gradient) ImageView headerGradient;

    @Bind(R.id.match_shots_header) ViewGroup headerShots;
    @Bind(R.id.txt_title) TextView txtShotTitle;
    @Bind(R.id.txt_sub_title) TextView txtShotSubTitle;
    @Bind(R.id.btn_match_shots_done) Button btnShotsDone;
    @Bind(R.id.img_shots_header) ImageView imgShotsHeader;

    /**
     * Source of the match and team models, resources, the content view and the ad parameter
     * resource id.
     */
    private BaseMatchActivity activity;
    /**
     * The scroll distance, in pixels, over which the title and header cross-fade; it is the
     * divisor in setupTitleAlpha.
     */
    private int headerTranslationY;

    public MatchPhonePresenterImpl(BaseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout must be set before binding, because binding looks views up in the activity's
        // content.
        activity.setContentView(R.layout.activity_match4);
        ButterKnife.bind(this, activity);

        // Must be read before the setupTitleAlpha call below, since that call divides by it.
        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.header_match_scrollable_height);

        progressView.setVisibility(View.VISIBLE);

        // A scroll of zero gives ratio 0, so the small title starts fully transparent and the
        // large header fully opaque.
        setupTitleAlpha(0);
        setupAdView();

    }

    private Resources getResources() {
        return activity.getResources();
    }


    @Override
    public void onResume() {
        // Forwards the activity's resume to the ad view; onPause does the same for pause.
        adView.resume();
    }

    @Override
    public void onPause() {
        adView.pause();
    }

    @Override
    public void onDestroy() {

        // Detaches the ad view from its parent before destroying it. The shared
        // FeedItemDisplayFragment instance is then asked to clear its ad views too.
        ViewGroup parent = (ViewGroup) adView.getParent();
        parent.removeView(adView);
        adView.destroy();
        FeedItemDisplayFragment.getInstance().clearAdViews();
        recycleBitmaps();
    }

    /**
     * Recycles the two header bitmaps made in setupHeader. If a drawable is not a BitmapDrawable
     * or is unset, the cast or call throws; the catch only logs it, and a failure on the first
     * bitmap skips the second.
     */
    private void recycleBitmaps() {
        try {
            ((BitmapDrawable)headerGradient.getDrawable()).getBitmap().recycle();
            ((BitmapDrawable)imgShotsHeader.getDrawable()).getBitmap().recycle();
        } catch (Exception x) {
            Timber.e(x, "Can't recycle bitmaps");
        }
    }

    @Override
    public void setupViewPager(final PagerAdapter adapter) {

        // Only on the first run!
        if (pager != null && pager.getAdapter() != null) return;
        // The adapter has arrived, so the loading indicator is hidden.
        progressView.setVisibility(View.GONE);

        int currentTab = -1;
        if (pager.getAdapter() != null) {
            currentTab = pager.getCurrentItem();
        }

        pager.setAdapter(adapter);

        if (currentTab != -1) {
            pager.setCurrentItem(currentTab);
        }

        // Builds the tabs from the pager's adapter.
        tabs.setupWithViewPager(pager);

        // set tabs mode (scrollable when there are more than 4 tabs)
        tabs.setTabMode(adapter.getCount() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // super switches the pager to the tapped tab; the override then updates the banner for the
        // new position.
        tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                onTabChanged(adapter, tab.getPosition());
            }
        });

        // super moves the tab indicator when the page is swiped; the override also updates the
        // banner. A tab tap can reach onTabChanged through both listeners, which is harmless
        // because it only sets a visibility.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onTabChanged(adapter, position);
            }
        });

        if (currentTab != -1) {
            pager.setCurrentItem(currentTab);
        }
    }

    /**
     * Shows the banner panel only on the first page; for example, position 0 shows it and position
     * 2 hides it. Any exception from the view is swallowed.
     */
    private void onTabChanged(PagerAdapter adapter, int position) {
        try {
            bannerPanel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setupMatchData() {
        // Fills the header scores and state text from the match's own fields, without any live
        // data.
        txtAwayScore.setText(activity.getMatch().getAs());
        txtHomeScore.setText(activity.getMatch().getHs());
        txtMatchState.setText(activity.getMatch().getCs());
    }

    @Override
    public void setupLiveMatchData() {

        // Sets the title from the match-level scores first. When live data is loaded it is
        // overwritten with the live scores, so the title has a value either way.
        setTitle(getResources().getString(R.string.match_title_score,
                activity.getMatch().getHs(),
                activity.getMatch().getAs()));

        if (activity.getMatch().isLiveMatchLoaded()) {

            LiveMatchOld.LiveMatchScores scores = activity.getMatch().getLiveMatch().getScores();

            setTitle(getResources().getString(R.string.match_title_score,
                    scores.getHomeScore(),
                    scores.getAwayScore()));

            txtHomeScore.setText(scores.getHomeScore());
            txtAwayScore.setText(scores.getAwayScore());

            // An empty period or clock string leaves the current text unchanged. The time view is
            // only made visible once a clock time is present.
            if (!TextUtils.isEmpty(scores.getClockStringPeriod()))
                txtMatchState.setText(scores.getClockStringPeriod());

            if (!TextUtils.isEmpty(scores.getClockStringTime())) {
                txtMatchTime.setText(scores.getClockStringTime());
                txtMatchTime.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void setupLiveMacthHeader() {
        if (activity.getTeamHome().isUseOfficialLogo()) {
        }


    }

    @Override
    public void setupHeader() {

        // Splits each team's name and nickname across two text views.
        UIUtils.setupTwoLineTeamName(activity.getTeamHome(), txtHomeTeamName, txtHomeTeamNick);
        UIUtils.setupTwoLineTeamName(activity.getTeamAway(), txtAwayTeamName, txtAwayTeamNick);

        // Loads the large team logos from the match's home and away references.
        TeamImageManager2.getInstance().loadLarge(imgHomeTeam, activity.getMatch().getH());
        TeamImageManager2.getInstance().loadLarge(imgAwayTeam, activity.getMatch().getA());


        // Now setup the gradient background
        if(UIUtils.isNewDevice(activity)){
            // Newer devices get pattern bitmaps drawn at a fixed size: header height for the main
            // header and 108dp for the shots header. These are the bitmaps that recycleBitmaps
            // later frees.
            int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_match_height);

            // We create the gradient once here!
            GradientDrawable gd = UIUtils.createHeaderGradientDrawable(
                    activity.getTeamHome().getTeamBaseColor()
                    , activity.getTeamAway().getTeamBaseColor());

            Bitmap patternBitmap = UIUtils.createHeaderPatternBitmap(getResources(), gd, headerHeight);
            // Use the header gradient bitmap
            headerGradient.setImageBitmap(patternBitmap);

            // Separate one for the shots header
            Bitmap patternBitmap2 = UIUtils.createHeaderPatternBitmap(getResources(), gd, UIUtils.getPixelsForDip(activity, 108));
            imgShotsHeader.setImageBitmap(patternBitmap2);

        } else {
            // Other devices use the gradient drawable directly as the background of both headers,
            // so no bitmaps are created.
            GradientDrawable gd = UIUtils.createHeaderGradientDrawable(
                    activity.getTeamHome().getTeamBaseColor()
                    , activity.getTeamAway().getTeamBaseColor());
            headerGradient.setBackgroundDrawable(gd);
            headerShots.setBackgroundDrawable(gd);
        }

        // The done button on the shots overlay dismisses it.
        btnShotsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelShotHeader();
            }
        });

    }

    /**
     * Undoes animateShotHeader by hiding the overlay and unlocking paging. It then posts
     * MatchShotDoneEvent on the default EventBus for any subscriber.
     */
    private void cancelShotHeader() {
        headerShots.setVisibility(View.GONE);
        pager.setIsLocked(false);
        EventBus.getDefault().post(new MatchShotDoneEvent());
    }

    /**
     * Shows the shots overlay for one event. The subtitle joins time and sub text; for example,
     * time "12'" and sub text "x" give "12' - x".
     */
    @SuppressWarnings("unused")
    public void animateShotHeader(LiveMatchOld.Event event) {

        txtShotTitle.setText(event.getText());
        txtShotSubTitle.setText(event.getTime() + " - " + event.getSubText());
        headerShots.setVisibility(View.VISIBLE);
        pager.setIsLocked(true); // Disallow swiping while the shots header is shown
    }

    @Override
    public void setTitle(String title) {
        txtTitleScore.setText(title);
    }

    @Override
    public void setupTitle() {
        // Loads the small logos shown in the collapsed title.
        TeamImageManager2.getInstance().loadSmall(imgTitleHome, activity.getMatch().getH());
        TeamImageManager2.getInstance().loadSmall(imgTitleAway, activity.getMatch().getA());
    }

    /**
     * Sends one ad network extra, whose key and value both come from string resources; the
     * activity chooses the value's resource id.
     */
    private void setupAdView() {

        Bundle params = new Bundle();
        params.putString(getResources().getString(R.string.ads_key_params), getResources().getString(activity.getOverviewAdsParam()));
        AdMobExtras extras = new AdMobExtras(params);

        PublisherAdRequest request = new PublisherAdRequest.Builder().addNetworkExtras(extras).build();
        adView.loadAd(request);
    }

    @Override
    public void setupMatchPreviewEmptyView() {
        // Skips the work if the activity is gone or closing.
        if (activity == null || activity.isFinishing()) return;

        try {
            // A ViewStub can be inflated only once and is replaced in the hierarchy, so a repeated
            // call fails in the lookup or cast. The catch logs it, and the progress indicator is
            // still hidden below.
            View view = ((ViewStub)activity.findViewById(R.id.empty_message)).inflate();
            ((TextView) view.findViewById(R.id.text)).setText(getResources().getString(R.string.preview_title));
            ((TextView) view.findViewById(R.id.message)).setText(getResources().getString(R.string.empty_preview_message));
        } catch (Exception e) {
            Timber.e(e, "can't inflate empty view");
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void setupMatchLiveEmptyView() {
        // Same as the preview empty view but with the live texts. It also hides the pager so that
        // only the message shows.
        if (activity == null || activity.isFinishing()) return;

            try {
            View view = ((ViewStub)activity.findViewById(R.id.empty_message)).inflate();
            ((TextView) view.findViewById(R.id.text)).setText(getResources().getString(R.string.empty_live_title));
            ((TextView) view.findViewById(R.id.message)).setText(getResources().getString(R.string.empty_live_message));
        } catch (Exception e) {
            Timber.e(e, "can't inflate empty view");
        }

        pager.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void updateMatch(Match match) {

    }

    @Override
    public void setupActionBarToolbar() {

        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. Negating it gives a positive scroll distance.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                setupTitleAlpha(-verticalOffset);
            }
        });
    }

    /**
     * ratio is the scroll as a share of headerTranslationY, clamped to 0..1. The title fades in
     * only over ratio 0.8..1, and the header fades out over 0.5..1. At ratio 0.9, for example, the
     * title alpha is 5*0.9-4 = 0.5 and the header alpha is 1-(2*0.9-1) = 0.2.
     */
    protected void setupTitleAlpha(float scrolledY) {

        float ratio = UIUtils.clamp(scrolledY / headerTranslationY, 0f, 1f);
        float alphaTitle = UIUtils.clamp(5f * ratio - 4f, 0f, 1f);
        float alphaHeader = 1f - UIUtils.clamp(2f * ratio - 1f, 0f, 1f);

        imgTitleHome.setAlpha(alphaTitle);
        imgTitleAway.setAlpha(alphaTitle);
        txtTitleScore.setAlpha(alphaTitle);

        txtHomeScore.setAlpha(alphaHeader);
        txtAwayScore.setAlpha(alphaHeader);
        txtHomeTeamName.setAlpha(alphaHeader);
        txtAwayTeamName.setAlpha(alphaHeader);
        txtMatchState.setAlpha(alphaHeader);
        txtHomeTeamNick.setAlpha(alphaHeader);
        txtAwayTeamNick.setAlpha(alphaHeader);

        if (txtMatchTime != null)
            txtMatchTime.setAlpha(alphaHeader);

    }

    /**
     * Returns the bound app bar, which is null until onCreate has bound the views.
     */
    public AppBarLayout getAppbarLayoout() {
        return appbar;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }


}
