/*
 * Shows one team's profile screen: a collapsing header with the team image, name and competition,
 * a horizontal row of articles, a horizontal row of tweets, up to four fixtures near the current
 * time, and links to players, stats, almanac and merchandise. The Team comes from the fragment
 * arguments. onActivityCreated starts two cursor loaders, one for the stored MyTeam JSON and one
 * for this team's matches. On a fresh start it also asks MyTeamSyncService for the team data while
 * a progress view shows. Loader results flow into setupViewsMyTeam and setupViewsFixture, and
 * clicks are dispatched by view id to activities that get the team or match as intent extras.
 */
package com.telrozo.core.ui.team;

import android.animation.Animator;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.Team;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.MyTeamSyncService;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.match.MatchPreviewActivity;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the click listener for the link and more views and as the item-click listener for all
 * three recycler views; both callbacks branch on the view id.
 */
public class TeamFragment extends BaseFragment implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

    @Bind(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;

    @Bind(R.id.header_gradient)
    ImageView headerGradient;

    @Bind(R.id.header_team) RelativeLayout headerView;

    @Bind(R.id.img_header_team) ImageView imgHeaderTeam;
    @Bind(R.id.txt_header_team) TextView txtHeaderTeam;
    @Bind(R.id.txt_header_competition)  TextView txtHeaderCompetition;

    @Bind(R.id.img_title)
    ImageView imgTitle;

    @Bind(R.id.txt_title_team_name) TextView txtTitle;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @Bind(R.id.articles_container)
    View articlesContainer;

    @Bind(R.id.divider_articles)
    View articlesDivider;

    @Bind(R.id.articles_recycler_view)
    RecyclerView recyclerArticles;

    @Bind(R.id.divider_twitter)
    View twitterDivider;

    @Bind(R.id.twitter_recycler_view)
    RecyclerView recyclerTwitter;

    @Bind(R.id.fixture_recycler_view)
    RecyclerView recyclerFixture;

    @Bind(R.id.articles_header)
    View headerArticles;

    @Bind(R.id.twitter_header)
    View headerTwitter;

    @Bind(R.id.fixture_header)
    View headerFixture;

    @Bind(R.id.team_more_articles)
    View moreArticles;

    @Bind(R.id.team_more_fixture)
    View moreFixture;

    @Bind(R.id.team_more_twitter)
    View moreTwitter;

    @Bind(R.id.team_navigation_players)
    View linkPlayers;

    @Bind(R.id.team_navigation_stats)
    View linkStats;

    @Bind(R.id.team_navigation_almanac)
    View linkAlmanac;

    @Bind(R.id.divider_almanac)
    View dividerAlmanac;

    @Bind(R.id.team_navigation_merchandise)
    View linkMerchandise;

    @Bind(R.id.loading)
    View progressView;

    /**
     * Three header detail rows in the order item1 to item3; labels from MyTeam are written into
     * them by index.
     */
    @Bind({R.id.team_header_details_item1, R.id.team_header_details_item2, R.id.team_header_details_item3})
    List<LinearLayout> txtDetailsLabel;

    /**
     * Set from the arguments in onActivityCreated. Every setup method and both loaders read it, so
     * none of them may run before that assignment.
     */
    private Team team;

    /**
     * myTeamJson holds the raw JSON of the MyTeam row last delivered by the loader and is handed
     * to the stats screen. merchandiseUrl comes from the parsed MyTeam. Both stay null until that
     * loader has delivered a row.
     */
    private String myTeamJson, merchandiseUrl;
    /**
     * The fixture list currently shown, saved in onSaveInstanceState so a recreated fragment can
     * show it at once.
     */
    private ArrayList<Match> matchList;
    /**
     * Distance in pixels that setupTitleAlpha divides the app bar offset by, computed in
     * onActivityCreated.
     */
    private float headerTranslationY;

    /**
     * The Team is stored in the arguments under "team", so it survives fragment recreation;
     * onActivityCreated reads it back from there.
     */
    public static TeamFragment newInstance(Team team) {
        TeamFragment f = new TeamFragment();
        Bundle args = new Bundle();
        args.putParcelable("team", team);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, container, false);
        // Fills the @Bind fields from the inflated view; they stay valid until unbind in
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // get dependent fragment values passed in
        team = getArguments().getParcelable("team");
        // Scrollable header height minus action bar and status bar heights. For a 300 px
        // dimension, a 56 px action bar and a 24 px status bar this is 220 px, so the title
        // reaches full opacity once the app bar has moved 220 px. It must be set before
        // setupActionBarToolbar, which calls setupTitleAlpha.
        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.header_team_scrollable_height2) - UIUtils.getActionBarHeight(getActivity()) - UIUtils.getStatusBarHeight(getActivity().getResources());

        // Ids 0 and 16 keep the two loaders apart in this fragment's LoaderManager. After
        // recreation, initLoader reuses an existing loader with the same id, so its data is
        // delivered again without a new query.
        getLoaderManager().initLoader(0, null, new MatchCursorLoaderCallback());
        getLoaderManager().initLoader(16, null, new MyTeamCursorLoaderCallback());

        // Only a fresh start triggers a sync. On recreation the saved fixture list is bound at
        // once and the loaders supply the rest.
        if (savedInstanceState == null) {
            startTeamSyncService(progressView, team.getId());
        } else {
            // restore live data
            ArrayList<Match> parcelableMatchList = (ArrayList<Match>) savedInstanceState.getSerializable("match_list");
            // The restored list becomes matchList again through setupViewsFixture, so the next
            // onSaveInstanceState saves it again.
            setupViewsFixture(parcelableMatchList);
        }

        // setup views.
        setupActionBarToolbar();
        setupHeader();
        setupTitle(team);
        setuSectionHeaders();
        setupRecyclerViews();
        setupMoreViews();
        setupLinkViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as Serializable under the key that onActivityCreated reads back.
        outState.putSerializable("match_list", matchList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound view fields through the binder, releasing the destroyed views.
        ButterKnife.unbind(this);
    }

    //--------------------------------------------------------------------------------------------
    // General setup
    //--------------------------------------------------------------------------------------------

    protected void setupActionBarToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fade the title in as the header collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
                // collapses; negating it gives a non-negative scroll distance.
                setupTitleAlpha(-verticalOffset);
            }
        });
        // A blank title keeps the collapsing layout from drawing visible title text; txtTitle and
        // imgTitle are faded in by setupTitleAlpha instead.
        collapsingToolbar.setTitle(" ");
        // Starts in the expanded state: title fully transparent, header fully opaque.
        setupTitleAlpha(0);
    }

    public void setupTitle(Team team) {
        // The team id must be a numeric string, or Integer.parseInt throws NumberFormatException.
        TeamImageManager2.getInstance().loadSmall(imgTitle, Integer.parseInt(team.getId()));
        txtTitle.setText(team.getName());
    }

    /**
     * Articles and tweets scroll horizontally and fixtures vertically. Each list gets its own
     * LinearLayoutManager, because one layout manager can be attached to only one RecyclerView.
     * Nested scrolling is turned off on each list, and every list reports taps to onItemClick.
     */
    private void setupRecyclerViews() {
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerArticles.setLayoutManager(llManager);
        recyclerArticles.setItemAnimator(new DefaultItemAnimator());
        recyclerArticles.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        recyclerArticles.addOnItemTouchListener(new RecyclerItemClickListener(recyclerArticles, this));
        recyclerArticles.setNestedScrollingEnabled(false);
        recyclerArticles.setHasFixedSize(false);

        LinearLayoutManager llManagerTwitter = new LinearLayoutManager(getActivity());
        llManagerTwitter.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTwitter.setLayoutManager(llManagerTwitter);
        recyclerTwitter.setItemAnimator(new DefaultItemAnimator());
        recyclerTwitter.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        recyclerTwitter.addOnItemTouchListener(new RecyclerItemClickListener(recyclerTwitter, this));
        recyclerTwitter.setNestedScrollingEnabled(false);
        recyclerTwitter.setHasFixedSize(false);

        recyclerFixture.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerFixture.setItemAnimator(new DefaultItemAnimator());
        recyclerFixture.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerFixture.addOnItemTouchListener(new RecyclerItemClickListener(recyclerFixture, this));
        recyclerFixture.setNestedScrollingEnabled(false);
        recyclerFixture.setHasFixedSize(false);
    }

    private void setupLinkViews() {
        // Color.parseColor throws IllegalArgumentException if the team colour string is not a
        // recognised colour. The same tint goes on every visible link icon.
        int teamBaseColor = Color.parseColor(team.getTeamBaseColor());
        ((TextView) linkPlayers.findViewById(R.id.text)).setText(R.string.players);
        ImageView imageView = (ImageView) linkPlayers.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.uiicon_players);
        imageView.setColorFilter(teamBaseColor);
        linkPlayers.setOnClickListener(this);

        ((TextView) linkStats.findViewById(R.id.text)).setText(R.string.stats);
        imageView = (ImageView) linkStats.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.uiicon_stats);
        imageView.setColorFilter(teamBaseColor);
        linkStats.setOnClickListener(this);

        // Almanac and merchandise links depend on boolean resources. When hidden they get no click
        // listener, so onClick never receives their ids.
        if (!getResources().getBoolean(R.bool.has_almanac)){
            linkAlmanac.setVisibility(View.GONE);
            dividerAlmanac.setVisibility(View.GONE);
        } else {
            ((TextView) linkAlmanac.findViewById(R.id.text)).setText(R.string.almanac);
            imageView = (ImageView) linkAlmanac.findViewById(R.id.icon);
            imageView.setImageResource(R.drawable.uiicon_almanac);
            imageView.setColorFilter(teamBaseColor);
            linkAlmanac.setOnClickListener(this);
        }

        if (!getResources().getBoolean(R.bool.team_merchandise_link)){
            linkMerchandise.setVisibility(View.GONE);
        } else {
            ((TextView) linkMerchandise.findViewById(R.id.text)).setText(R.string.merchandise);
            imageView = (ImageView) linkMerchandise.findViewById(R.id.icon);
            imageView.setImageResource(R.drawable.uiicon_merchandise);
            imageView.setColorFilter(teamBaseColor);
            linkMerchandise.setOnClickListener(this);
        }
    }

    /**
     * Each more view holds a child with id text, and all three send their clicks to onClick.
     */
    private void setupMoreViews() {
        ((TextView) moreArticles.findViewById(R.id.text)).setText(R.string.more_articles);
        ((TextView) moreFixture.findViewById(R.id.text)).setText(R.string.more_fixture);
        ((TextView) moreTwitter.findViewById(R.id.text)).setText(R.string.more_twitter);
        moreArticles.setOnClickListener(this);
        moreFixture.setOnClickListener(this);
        moreTwitter.setOnClickListener(this);
    }

    private void setupHeader() {
        // Set team banner
        TeamImageManager2.getInstance().loadLarge(imgHeaderTeam, Integer.parseInt(team.getId()));
        txtHeaderTeam.setText(team.getName());
        txtHeaderCompetition.setText(team.getPrimaryCompetitionName());

        // The header height sizes the pattern bitmap so it matches the header.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_team_height2);
        // Devices for which UIUtils.isNewDevice is true get a team-coloured pattern bitmap plus a
        // reveal animation; the others get only a flat team colour behind the header.
        if (UIUtils.isNewDevice(getActivity())) {
            Bitmap bmp = UIUtils.createHeaderPatternBitmap(getResources(), new ColorDrawable(Color.parseColor(team.getTeamBaseColor())), headerHeight);
            headerGradient.setImageBitmap(bmp);

            // Measured sizes are known only after layout, so the reveal waits for the first global
            // layout. It then removes the listener, so it runs once. The removal method is chosen
            // by API level, because below Jelly Bean only the older name exists.
            headerGradient.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                headerGradient.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                headerGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                            // reveal animation
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // get the center for the clipping circle
                                int cx = headerGradient.getMeasuredWidth() / 2;
                                int cy = headerGradient.getMeasuredHeight() / 2;

                                // create the animator for this view (the start radius is zero)
                                Animator anim = ViewAnimationUtils.createCircularReveal(headerGradient, cx, cy, 0, (float) Math.hypot(headerGradient.getWidth(), headerGradient.getHeight()));
                                // The end radius is the full view diagonal, so the circle grown
                                // from the centre covers every corner. For a 1080 x 600 view the
                                // radius runs from 0 to about 1235 px over 500 ms.
                                anim.setInterpolator(new AccelerateInterpolator());
                                anim.setDuration(500);
                                anim.start();
                            }
                        }
                    });

        } else {
            headerView.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
        }
    }

    /**
     * The article and twitter titles are upper-cased from their strings, while the fixture title
     * uses its resource as is.
     */
    private void setuSectionHeaders() {
        ((TextView)headerArticles.findViewById(R.id.text)).setText(getString(R.string.title_latest_news).toUpperCase());
        ((TextView)headerTwitter.findViewById(R.id.text)).setText(getString(R.string.title_twitter).toUpperCase());
        ((TextView)headerFixture.findViewById(R.id.text)).setText(R.string.title_fixture);
    }

    /**
     * Receives the parsed MyTeam from the loader. A null MyTeam hides the article and tweet
     * sections and leaves the progress view as it is. Otherwise the progress view is hidden and
     * the merchandise URL is kept for startMerchandiseLink. The detail labels are then written,
     * and each section gets an adapter or is hidden if its list is empty.
     */
    private void setupViewsMyTeam(MyTeam myTeam) {
        if (myTeam == null) {
            hideArticles();
            hideTweets();
        } else {
            progressView.setVisibility(View.GONE);
            merchandiseUrl = myTeam.getMerchandiseURL();

            // Set team details
            setupDetailsLabels(myTeam.getDetailsLabels());

            // Set news. if empty - hide section
            if (!Utils.isEmpty(myTeam.getArticles())) {
                recyclerArticles.setAdapter(new TeamArticlesRecyclerViewAdapter(myTeam.getArticles()));
            } else {
                hideArticles();
            }

            if (!Utils.isEmpty(myTeam.getTweets())) {
                recyclerTwitter.setAdapter(new TeamTwitterRecyclerViewAdapter(myTeam.getTweets()));
            } else {
                hideTweets();
            }
        }
    }

    /**
     * Hides every view of the articles section, so no empty header, divider or more link remains.
     */
    private void hideArticles() {
        headerArticles.setVisibility(View.GONE);
        articlesContainer.setVisibility(View.GONE);
        articlesDivider.setVisibility(View.GONE);
        moreArticles.setVisibility(View.GONE);
    }

    private void hideTweets() {
        headerTwitter.setVisibility(View.GONE);
        recyclerTwitter.setVisibility(View.GONE);
        twitterDivider.setVisibility(View.GONE);
        moreTwitter.setVisibility(View.GONE);
    }

    /**
     * Writes label i into row i of txtDetailsLabel, filling its txt_value and txt_title children.
     * Rows past the label count keep whatever text their layout has, and an empty list changes
     * nothing.
     */
    private void setupDetailsLabels(List<MyTeam.DetailsLabel> detailsLabels) {
        if (!Utils.isEmpty(detailsLabels)) {
            for (int cnt = 0 ; cnt < detailsLabels.size(); cnt++) {
                MyTeam.DetailsLabel label = detailsLabels.get(cnt);
                ((TextView)txtDetailsLabel.get(cnt).findViewById(R.id.txt_value)).setText(label.getValue());
                ((TextView)txtDetailsLabel.get(cnt).findViewById(R.id.txt_title)).setText(label.getTitle());
            }
        }
    }

    /**
     * Keeps the list for onSaveInstanceState and replaces the fixture adapter on each call.
     */
    private void setupViewsFixture(ArrayList<Match> matches) {
        // Set fixtures
        matchList = matches;
        recyclerFixture.setAdapter(new TeamFixtureRecyclerViewAdapter(matches));
    }

    /**
     * collapseRatio is scrollY / headerTranslationY, clamped to 0..1. The title appears only in
     * the last fifth (alpha 5r - 4), and the header fades between r = 0.4 and 0.9 (alpha 1 - (2r -
     * 0.8)). With headerTranslationY 220, scrollY 110 gives r 0.5, title 0 and header 0.8; scrollY
     * 198 gives r 0.9, title 0.5 and header 0.
     */
    private void setupTitleAlpha(float scrollY) {
        float collapseRatio = UIUtils.clamp((scrollY / headerTranslationY), 0, 1);
        float alphaTitle = UIUtils.clamp((5 * collapseRatio) - 4f, 0, 1);
        float alphaHeader = 1 - UIUtils.clamp((2 * collapseRatio) - 0.8f, 0, 1);
        txtTitle.setAlpha(alphaTitle);
        imgTitle.setAlpha(alphaTitle);
        headerView.setAlpha(alphaHeader);
    }

    /**
     * A match whose getMs() equals "s", ignoring case, opens MatchPreviewActivity; any other value
     * opens MatchLiveActivity. Both teams are looked up through getTeamById with getH() and getA()
     * turned into strings.
     */
    private void startMatchActivity(Match match) {
        Class clazz = MatchLiveActivity.class;
        if (match.getMs().equalsIgnoreCase("s")) {
            clazz = MatchPreviewActivity.class;
        }

        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("match", match);
        intent.putExtra("team_home", SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH())));
        intent.putExtra("team_away", SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA())));
        getActivity().startActivity(intent);
    }

    /**
     * Start news list activity for type
     */
    public static void startNewsActivity(Activity context, int type, Team team) {
        // type is passed through unchanged as the "news_type" extra; onClick passes 2 for more
        // articles and 3 for more tweets.
        Intent intent = new Intent(context, TeamNewsActivity.class);
        intent.putExtra("team", team);
        intent.putExtra("news_type", type);
        context.startActivity(intent);
    }

    private void startMerchandiseLink() {
        // merchandiseUrl is set only once a MyTeam has loaded, so before that the click does
        // nothing. The screen is tracked only after the view intent has been started.
        if (!TextUtils.isEmpty(merchandiseUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(merchandiseUrl));
            getActivity().startActivity(intent);

            SMApplicationCore.getInstance().trackScreen("Team Profile/Merchandise");
        }
    }

    private void startStatsLink() {
        Intent intent = new Intent(getActivity(), TeamStatsActivity.class);
        // myTeamJson is null until the MyTeam loader has delivered a row.
        intent.putExtra("my_team_json", myTeamJson);
        intent.putExtra("team_nick_name", team.getNickName());
        intent.putExtra("team_color", team.getTeamBaseColor());
        getActivity().startActivity(intent);
    }

    private void startAlmanacLink() {
        Intent intent = new Intent(getActivity(), TeamAlmanacActivity.class);
        intent.putExtra("team_nick_name", team.getNickName());
        intent.putExtra("team_color", team.getTeamBaseColor());
        intent.putExtra("team_id", team.getId());
        getActivity().startActivity(intent);
    }

    // Start player list activity
    public static void startPlayersListActivity(Activity context, Team team) {
        Intent intent = new Intent(context, TeamPlayersListActivity.class);
        intent.putExtra("team", team);
        context.startActivity(intent);
    }

    // Start fixture activity
    public static void startFixtureActivity(Activity context, Team team) {
        Intent intent = new Intent(context, TeamFixtureActivity.class);
        intent.putExtra("team", team);
        context.startActivity(intent);
    }

    /**
     * Start intent to sync service
     */
    public static void startTeamSyncService(View progressView, String teamId) {
        // Shows the progress view before starting MyTeamSyncService for the given id;
        // setupViewsMyTeam hides it again once a MyTeam is loaded.
        progressView.setVisibility(View.VISIBLE);
        Context c = progressView.getContext();
        Intent intent = new Intent(c, MyTeamSyncService.class);
        intent.putExtra("team_id", teamId);
        c.startService(intent);
    }

    //--------------------------------------------------------------------------------------------
    // Callback implementation
    //--------------------------------------------------------------------------------------------

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Dispatches on the recycler's id and casts its adapter to the type that setupViewsMyTeam
        // or setupViewsFixture set for that list. Ids not listed are ignored.
        switch(parent.getId()) {
            case R.id.articles_recycler_view:
                NewsFragment.startNewsActivity(getActivity(), ((TeamArticlesRecyclerViewAdapter) parent.getAdapter()).getItem(position), view);
                break;
            case R.id.twitter_recycler_view:
                NewsFragment.startNewsActivity(getActivity(), ((TeamTwitterRecyclerViewAdapter) parent.getAdapter()).getItem(position), view);
                break;
            case R.id.fixture_recycler_view:
                startMatchActivity(((TeamFixtureRecyclerViewAdapter) parent.getAdapter()).getItem(position));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view that setupMoreViews or setupLinkViews gave this listener; other
        // ids fall through unhandled.
        switch (view.getId()) {
            case R.id.team_more_articles:
                startNewsActivity(getActivity(), 2, team);
                break;
            case R.id.team_more_fixture:
                startFixtureActivity(getActivity(), team);
                break;
            case R.id.team_more_twitter:
                startNewsActivity(getActivity(), 3, team);
                break;
            case R.id.team_navigation_players:
                startPlayersListActivity(getActivity(), team);
                break;
            case R.id.team_navigation_stats:
                startStatsLink();
                break;
            case R.id.team_navigation_almanac:
                startAlmanacLink();
                break;
            case R.id.team_navigation_merchandise:
                startMerchandiseLink();
                break;
        }
    }

    //--------------------------------------------------------------------------------------------
    // Loader
    //--------------------------------------------------------------------------------------------

    class MyTeamCursorLoaderCallback implements android.app.LoaderManager.LoaderCallbacks<Cursor> {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selects MyTeam rows whose teamId equals this team's id; the id is joined into the
            // selection text, not passed as a selection argument.
            return new CursorLoader(getActivity(), MyTeam.Db.CONTENT_URI, null, "teamId=" + team.getId(), null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Only the first row is used. An empty cursor leaves the screen unchanged, with the
            // progress view still showing. The raw JSON is kept for the stats screen before it is
            // parsed.
            if (data.moveToFirst()) {
                String json = data.getString(data.getColumnIndex("json"));
                myTeamJson = json;
                setupViewsMyTeam(Parser.parseMyTeam(json));
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }


    public class MatchCursorLoaderCallback implements android.app.LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Adds a computed TIME_SHIFT column: the absolute number of seconds between now and
            // the s column, both converted by strftime('%s'). Sorting by it ascending with limit
            // 0,4 keeps the four matches closest to now, past or future.
            List<String> projection = new ArrayList<>(Arrays.asList(Match.PROJECTION_FIXTURE));
            projection.add("abs(strftime('%s','now') - strftime('%s',s)) as TIME_SHIFT");
            String where = "h=? OR a=?";
            return new CursorLoader(
                    getActivity(),
                    Match.Db.CONTENT_URI,
                    projection.toArray(new String[projection.size()]), where, new String[]{team.getId(), team.getId()}, "TIME_SHIFT ASC limit 0,4");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            ArrayList<Match> matches = new ArrayList<>();
            // Rewinds to before the first row, so every row is read even if an earlier pass moved
            // the cursor.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                matches.add(Match.parseCursor(data));
            }

            // Re-sort list to order chronologically
            if (!Utils.isEmpty(matches)) {
                // Say the four nearest matches are 10 and 3 days ago and 1 and 7 days ahead. The
                // query returns them by distance (+1, -3, +7, -10), and this sort puts them in
                // date order (-10, -3, +1, +7). With no rows, the fixture list keeps its previous
                // adapter.
                Collections.sort(matches, new Comparator<Match>() {
                    @Override
                    public int compare(Match match, Match match2) {
                        return match.getDateTime().getTime() < match2.getDateTime().getTime() ? -1:1;
                    }
                });
                setupViewsFixture(matches);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }

}
