/*
 * Shows one team on tablets: a header with the team's badge, name, competition and base colour,
 * and a ViewPager of tabs that appears once the team's stored data is loaded. The Team arrives in
 * the fragment arguments. onActivityCreated reads it, starts a loader on the MyTeam table, starts
 * a sync only on first creation, and fills the header. When a row arrives, its JSON is parsed into
 * a MyTeam, kept as data, and used to decide which tabs the pager gets. Static helpers let other
 * fragments reach this fragment, its Team and its MyTeam through the tag content_fragment.
 */
package com.telrozo.core.ui.team;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.Team;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

public class TeamFragmentTablet extends BaseFragment implements MyTeamContainer {

    @Bind(com.google.android.gms.R.id.main_container) View mainContainer;
    @Bind(R.id.loading) View progressView;
    @Bind(R.id.img_header_team) ImageView imgHeaderTeam;
    @Bind(R.id.txt_header_team) TextView txtHeaderTeam;
    @Bind(R.id.txt_header_competition) TextView txtHeaderCompetition;
    @Bind(R.id.pager) ViewPager pager;

    private Team team;
    /**
     * Null until the loader delivers a row that parses; getMyTeam hands it to tab fragments, which
     * must handle null.
     */
    private MyTeam data;

    /**
     * The Team travels as a Parcelable under the key team, so it is restored with the fragment's
     * arguments after recreation.
     */
    public static Fragment newInstance(Team team) {
        Fragment fragment = new TeamFragmentTablet();

        Bundle bundle = new Bundle();
        bundle.putParcelable("team", team);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_tablet, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // team must be set before initLoader, because onCreateLoader builds its selection from
        // team.getId().
        team = getArguments().getParcelable("team");
        getLoaderManager().initLoader(16, null, new MyTeamCursorLoaderCallback());
        // A null saved state means first creation, so a restored fragment starts no new sync and
        // relies on the loader for data already stored.
        if (savedInstanceState == null) {
            TeamFragment.startTeamSyncService(progressView, team.getId());
        }
        setupHeader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    class MyTeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selects all columns of the MyTeam rows whose teamId equals this team's ID.
            return new CursorLoader(getActivity(), MyTeam.Db.CONTENT_URI, null, "teamId=" + team.getId(), null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Only the first row is read. With no rows, the pager stays unset and the progress
            // view keeps showing.
            if (data.moveToFirst()) {
                String json = data.getString(data.getColumnIndex("json"));
                setupViewsMyTeam(Parser.parseMyTeam(json));
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }

    public Team getTeam() {
        return team;
    }

    public static MyTeam getMyTeamData(Activity activity) {
        // Each static helper needs the activity to hold this fragment, or for this one any
        // MyTeamContainer, under the tag content_fragment. A missing fragment or one of another
        // type makes the call throw.
        MyTeamContainer container = (MyTeamContainer) activity.getFragmentManager().findFragmentByTag("content_fragment");
        return container.getMyTeam();
    }

    public static String getTeamId(Activity activity) {
        TeamFragmentTablet teamFragment = (TeamFragmentTablet) activity.getFragmentManager().findFragmentByTag("content_fragment");
        return teamFragment.getTeam().getId();
    }

    public static Team getTeam(Activity activity) {
        TeamFragmentTablet teamFragment = (TeamFragmentTablet) activity.getFragmentManager().findFragmentByTag("content_fragment");
        return teamFragment.getTeam();
    }

    private void setupHeader() {
        // The image manager takes a numeric ID, so the team ID string must parse as an int. The
        // base colour must be a string Color.parseColor accepts, such as #RRGGBB.
        TeamImageManager2.getInstance().loadXLarge(imgHeaderTeam, Integer.parseInt(team.getId()));
        txtHeaderTeam.setText(team.getTwoLineNameInOneLine());
        txtHeaderCompetition.setText(team.getPrimaryCompetitionName());
        mainContainer.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
    }

    private void setupViewsMyTeam(MyTeam myTeam) {
        if (myTeam != null) {
            data = myTeam;
            progressView.setVisibility(View.GONE);
            setupViewPager();
        }
    }

    private void setupViewPager() {
        // The adapter is set only once, so later loader deliveries keep the tabs as first chosen.
        // Each of the three flags is true when the matching list in data has items.
        if (pager != null && pager.getAdapter() == null) {
            pager.setAdapter(new TeamPagerAdapter(getChildFragmentManager(), team, !Utils.isEmpty(data.getTeamInfoItems()), !Utils.isEmpty(data.getArticles()), !Utils.isEmpty(data.getTweets())));
        }
    }

    @Override
    public MyTeam getMyTeam() {
        return data;
    }
}
