/*
 * Presents the match screen on tablets for a BaseMatchActivity: it sets the tablet layout, binds
 * the header and pager views, and fills them from the activity's match and teams. onCreate must
 * run first because the other methods use the bound fields. setupHeader and setupMatchData then
 * fill in names, logos, colours and scores, and setupLiveMatchData overwrites the scores and clock
 * once live data has loaded. The two empty-view methods inflate one shared ViewStub for the
 * preview case or the live case. Several MatchPresenter callbacks have no tablet behaviour and are
 * left empty.
 */
package com.telrozo.core.ui.match;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.LockableViewPager;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import timber.log.Timber;

public class MatchTabletPresenterImpl implements MatchPresenter {

    @Bind(R.id.loading) View progressView;
    @Bind(R.id.txt_title_score) TextView txtTitleScore;
    @Bind(R.id.txt_home_team_name) TextView txtHomeTeamName;
    @Bind(R.id.txt_away_team_name) TextView txtAwayTeamName;
    @Bind(R.id.img_home_team) ImageView imgHomeTeam;
    @Bind(R.id.img_away_team) ImageView imgAwayTeam;
    @Bind(R.id.txt_home_team_score) TextView txtHomeScore;
    @Bind(R.id.txt_away_team_score) TextView txtAwayScore;
    @Bind(R.id.txt_match_time) TextView txtMatchTime;
    @Bind(R.id.txt_match_state) TextView txtMatchState;
    @Bind(R.id.header_gradient) ImageView headerGradient;
    @Bind(R.id.pager) LockableViewPager pager;


    private BaseMatchActivity activity;

    public MatchTabletPresenterImpl(BaseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity.setContentView(R.layout.activity_match_tablet);
        // Binding must come after setContentView, because the ids are looked up in the layout just
        // set on the activity.
        ButterKnife.bind(this, activity);

        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setupViewPager(PagerAdapter pagerAdapter) {
        // The adapter is set only when none is set yet, so later calls keep the existing adapter
        // and its pages.
        if (pager == null || pager.getAdapter() == null) {

            int currentPos = -1;
            if (pager.getAdapter() != null) {
                currentPos = pager.getCurrentItem();
            }
            Timber.d("@99@ setupViewPager ");
            pager.setAdapter(pagerAdapter);

            if (currentPos != -1) {
                pager.setCurrentItem(currentPos);
            }
        }
    }

    @Override
    public void setupTitle() {

    }

    @Override
    public void setTitle(String title) {
        txtTitleScore.setText(title);
    }

    @Override
    public void setupMatchData() {
        // The title fills the match_title_vs string with the abbreviations of the two teams. The
        // scores and state come from getAs, getHs and getCs.
        setTitle(getResources().getString(R.string.match_title_vs, activity.getTeamHome().getAbbreviation() , activity.getTeamAway().getAbbreviation()));
        txtAwayScore.setText(activity.getMatch().getAs());
        txtHomeScore.setText(activity.getMatch().getHs());
        txtMatchState.setText(activity.getMatch().getCs());
    }

    @Override
    public void setupHeader() {
        txtHomeTeamName.setText(activity.getTeamHome().getTwoLineNameInOneLine());
        txtAwayTeamName.setText(activity.getTeamAway().getTwoLineNameInOneLine());

        // Logos are loaded by the values that getH and getA return.
        TeamImageManager2.getInstance().load(imgHomeTeam, activity.getMatch().getH());
        TeamImageManager2.getInstance().load(imgAwayTeam, activity.getMatch().getA());

        // The header bitmap is drawn at the tablet header height, from a gradient between the home
        // and away base colours.
        int height = getResources().getDimensionPixelSize(R.dimen.header_match_height_tablet);

        GradientDrawable gd = UIUtils.createHeaderGradientDrawable(activity.getTeamHome().getTeamBaseColor(), activity.getTeamAway().getTeamBaseColor());
        Bitmap backgroundBitmap = UIUtils.createHeaderPatternBitmap(getResources(), gd, height);
        headerGradient.setImageBitmap(backgroundBitmap);
    }

    @Override
    public void setupLiveMatchData() {
        // Does nothing until live data is loaded. After that, the scores are overwritten on every
        // call.
        if (activity.getMatch().isLiveMatchLoaded()) {
            LiveMatchOld.LiveMatchScores scores = activity.getMatch().getLiveMatch().getScores();
            txtHomeScore.setText(scores.getHomeScore());
            txtAwayScore.setText(scores.getAwayScore());

            // If valid data, show it. Otherwise leave the existing data.
            if (!TextUtils.isEmpty(scores.getClockStringPeriod())) {
                txtMatchState.setText(scores.getClockStringPeriod());
            }

            // The clock time view is shown once a non-empty time arrives; this method never hides
            // it again.
            if (!TextUtils.isEmpty(scores.getClockStringTime())) {
                txtMatchTime.setText(scores.getClockStringTime());
                txtMatchTime.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setupLiveMacthHeader() {

    }

    @Override
    public void setupMatchPreviewEmptyView() {
        // The ViewStub leaves the hierarchy once it is inflated, so this method and
        // setupMatchLiveEmptyView can inflate it only once per layout.
        View emptyView = ((ViewStub)activity.findViewById(R.id.empty_message)).inflate();

        View emptyContainer = emptyView.findViewById(R.id.empty_container);
        emptyContainer.setPadding(0, 0, 0, 0);

        // The title view is found by the design support library's text id, not by an id from the
        // app.
        TextView txtTitle = (TextView) emptyView.findViewById(android.support.design.R.id.text);
        txtTitle.setText(getResources().getString(R.string.preview_title));

        TextView txtMessage = (TextView) emptyView.findViewById(R.id.message);
        txtMessage.setText(getResources().getString(R.string.empty_preview_message));
    }

    /**
     * Takes the resources from the activity on every call; no copy is kept.
     */
    private Resources getResources() {
        return activity.getResources();
    }

    @Override
    public void setupMatchLiveEmptyView() {
        View emptyView = ((ViewStub) activity.findViewById(R.id.empty_message)).inflate();
        View emptyContainer = emptyView.findViewById(R.id.empty_container);

        emptyContainer.setPadding(0, 0, 0, 0);

        TextView txtTitle = (TextView) emptyView.findViewById(android.support.design.R.id.text);
        txtTitle.setText(getResources().getString(R.string.empty_live_title));

        TextView txtMessage = (TextView) emptyView.findViewById(R.id.message);
        txtMessage.setText(getResources().getString(R.string.empty_live_message));

        // Unlike the preview case, the live empty view also hides the pager.
        pager.setVisibility(View.GONE);
    }

    @Override
    public void updateMatch(Match match) {
        // Only sets the pager background to main_tablet_background; the match argument is not
        // read.
        pager.setBackgroundColor(getResources().getColor(R.color.main_tablet_background));
    }

    @Override
    public void setupActionBarToolbar() {

    }
}
