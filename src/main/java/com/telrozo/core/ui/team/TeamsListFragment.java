/*
 * Shows the primary teams in a grid and opens a team's screen on tap. After the views are bound,
 * onActivityCreated registers on the EventBus, picks a layout manager, adds touch, animation and
 * divider handling, and fills the adapter from the application's team map. If the map is still
 * empty it shows the loading view and waits for TeamsLoadedEvent, which runs the same setup again.
 * Bus registration is tracked in busRegistered and follows pause and resume.
 */
package com.telrozo.core.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.TeamsLoadedEvent;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.GridDividerDecoration;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TeamsListFragment extends BaseFragmentV4 implements RecyclerItemClickListener.OnItemClickListener, SideMenuFragment {

  // Views to be injected
  @Bind(R.id.teams_recycler_view)
  RecyclerView recyclerView;
  @Bind(R.id.loading)
  View waitingView;

  private TeamsRecyclerViewAdapter adapter;
  /**
   * True while this fragment is registered on the default EventBus, so onResume skips a second
   * registration right after onActivityCreated has registered.
   */
  private boolean busRegistered;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View convertView = inflater.inflate(R.layout.fragment_teams_grid, container, false);
    setupActionBarMode();

    // Inject views
    ButterKnife.bind(this, convertView);
    return convertView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A null state means a fresh creation, so the screen is tracked once and not again after
    // recreation.
    if (savedInstanceState == null) {
      // Track screen
      SMApplicationCore.getInstance().trackScreen("Teams");
    }

    EventBus.getDefault().register(this);
    busRegistered = true;

    if (getResources().getBoolean(R.bool.tablet)) {
      setupRecyclerViewTablet();
    } else {
      setupRecyclerViewPhone();
    }

    // Setup adapter
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));
    setupRecyclerAdapter();

    // Setup basic tab layout stuff
    ((HomeActivity) getActivity()).setupTabLayout(null, false, false);
  }

  private void setupRecyclerViewPhone() {
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
  }

  private void setupRecyclerViewTablet() {
    // On tablets no new GridLayoutManager is made: the one already on the list is cast, set back
    // and given fixed size.
    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!busRegistered) {
      EventBus.getDefault().register(this);
      busRegistered = true;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops events from reaching a paused fragment; onResume registers again.
    EventBus.getDefault().unregister(this);
    busRegistered = false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public void setupActionBarMode() {
    android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    actionBar.setTitle(R.string.teams);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clears the support Fragment's private mChildFragmentManager field through reflection after
    // detaching; a missing or inaccessible field is rethrown as a RuntimeException.
    try {
      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onItemClick(RecyclerView parent, View view, int position) {
    Intent intent = new Intent(getActivity(), TeamActivity.class);
    // Passes the tapped Team as an extra, and getItem rejects positions past the end of the list.
    intent.putExtra("team", adapter.getItem(position));

    if (getResources().getBoolean(R.bool.tablet)) {
      startActivity(intent);
    } else {
      // On phones the team image is shared with TeamActivity through a scene transition named by
      // team_image_transition; tablets start the activity without it.
      View imageView = view.findViewById(R.id.img_team);
      ActivityOptionsCompat options = ActivityOptionsCompat.
          makeSceneTransitionAnimation(getActivity(), imageView, getString(R.string.team_image_transition));
      ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }
  }

  private void setupRecyclerAdapter() {
    // Check if we are still attached to the activity
    if (getActivity() != null && !getActivity().isFinishing()) {
      ArrayMap<String, Team> teams = SMApplicationCore.getInstance().getTeams();
      if (null != teams && teams.size() != 0) {
        // Each call builds a new adapter from a freshly sorted list, so a repeated event replaces
        // the list rather than updating it.
        adapter = new TeamsRecyclerViewAdapter(getTeams());
        recyclerView.setAdapter(adapter);
        waitingView.setVisibility(View.GONE);
      } else {
        waitingView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Keeps only primary teams and sorts them by name with case-sensitive String.compareTo, so
   * "Zeta" comes before "abc"; a null name would throw NullPointerException.
   */
  private ArrayList<Team> getTeams() {
    ArrayList<Team> teams = new ArrayList<>();
    for (Team team : SMApplicationCore.getInstance().getTeams().values()) {
      if (team.isPrimaryTeam()) {
        teams.add(team);
      }
    }

    Collections.sort(teams, new Comparator<Team>() {
      @Override
      public int compare(Team lhs, Team rhs) {
        return lhs.getName().compareTo(rhs.getName());
      }
    });
    return teams;
  }

  /**
   * EventBus calls this when teams finish loading, which retries the adapter setup that may have
   * shown only the loading view.
   */
  public void onEvent(TeamsLoadedEvent event) {
    setupRecyclerAdapter();
  }
}
