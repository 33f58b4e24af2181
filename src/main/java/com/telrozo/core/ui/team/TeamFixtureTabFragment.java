/*
 * Shows, in a sticky-header list, the four matches of one team that lie closest in time to now, in
 * date order, and opens a match when a row is tapped. Once the activity exists, the team ID is
 * read from the TeamFragmentTablet in the hosting activity, and a CursorLoader then queries the
 * match table. onLoadFinished turns the cursor into Match objects, sorts them and hands them to a
 * FixtureListAdapter. The listener given to the tablet card wrapper starts the full fixture screen
 * for the team.
 */
package com.telrozo.core.ui.team;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.fixture.FixtureListAdapter;
import com.telrozo.core.ui.fixture.FixtureListFragment;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TeamFixtureTabFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.list) StickyListHeadersListView stickyList;
    private String teamId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fixture_list_view, container, false);
        ButterKnife.bind(this, view);
        // The fragment is its own item listener, and onItemClick reads the Match back from
        // whatever adapter is set.
        stickyList.setOnItemClickListener(this);
        super.onCreateView(inflater, container, savedInstanceState);
        // On tablets the list is wrapped in a card titled with the matches string, with the
        // see-all string and this fragment as its click listener.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getString(R.string.title_features_matches), getString(R.string.see_all), this, 2, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // teamId must be set before initLoader, because onCreateLoader can run inside that call
        // and puts teamId into the selection arguments.
        teamId = TeamFragmentTablet.getTeamId(getActivity());
        getLoaderManager().initLoader(0, null, new MatchCursorLoaderCallback());
    }

    private void setupViewsFixture(ArrayList<Match> matchList) {
        FixtureListAdapter fixtureListAdapter = new FixtureListAdapter(getActivity(), matchList, SMApplicationCore.getInstance().getTeams(), true);
        stickyList.setAdapter(fixtureListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FixtureListFragment.startMatchActivity(getActivity(), (Match) stickyList.getAdapter().getItem(position));
    }

    @Override
    public void onClick(View v) {
        // Starts the full fixture screen for the team held by the activity's content fragment.
        TeamFragment.startFixtureActivity(getActivity(), TeamFragmentTablet.getTeam(getActivity()));
    }

    public class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The four matches of this team closest in time to now
            List<String> projection = new ArrayList<>(Arrays.asList(Match.PROJECTION_FIXTURE));
            // TIME_SHIFT is the absolute gap in seconds between now and the column s, both
            // converted to Unix time by SQLite strftime('%s'). A match 2 days ago gives 172800 and
            // one 3 days ahead gives 259200.
            projection.add("abs(strftime('%s','now') - strftime('%s',s)) as TIME_SHIFT");
            // Selects matches where the team is home (h) or away (a), orders them by that gap, and
            // cuts them to the first four rows with the limit clause appended to the sort order.
            return new CursorLoader(getActivity(), Match.Db.CONTENT_URI, projection.toArray(new String[projection.size()]), "h=? OR a=?", new String[]{teamId, teamId}, "TIME_SHIFT ASC limit 0,4");
        }


        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            ArrayList<Match> matchList = new ArrayList<>();
            // Rewinds before the loop because a loader can deliver the same cursor again, for
            // example after a configuration change, with its position already at the end.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                Match match = Match.parseCursor(data);
                matchList.add(match);
            }
            // An empty result sets no adapter at all, rather than an empty one.
            if(!Utils.isEmpty(matchList)) {
                Collections.sort(matchList, new Comparator<Match>() {
                    @Override
                    public int compare(Match lhs, Match rhs) {
                        // The query orders rows by nearness, not by date, so they are sorted again
                        // by start time, earliest first. In the example above, the match 2 days
                        // ago comes before the one 3 days ahead.
                        return lhs.getDateTime().getTime() < rhs.getDateTime().getTime() ? -1 : 1;
                    }
                });
                setupViewsFixture(matchList);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }
}
