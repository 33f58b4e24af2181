/*
 * Shows one ladder at a time in a view pager, with an action-bar spinner to switch ladders and an
 * options submenu to pick that ladder's sort. Ladders come from a loader over
 * Ladder.Db.CONTENT_URI. Each load replaces ladderList, clamps selectedIndex and rebuilds the
 * spinner. The spinner's selection callback runs changeLadder, which rebuilds the pager and the
 * menu. selectedIndex and sortIndex are shared by all these paths; they start from SettingsManager
 * on first creation or from the saved bundle afterwards, and are written back to SettingsManager
 * when the user changes them.
 */
package com.telrozo.core.ui.ladder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.LockableViewPager;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LadderPagerFragment extends BaseFragmentV4 implements SideMenuFragment {
    private LockableViewPager pager;
    private List<Ladder> ladderList;
    /**
     * Position in ladderList of the shown ladder; it is also the spinner position, because
     * getLadderNames keeps list order.
     */
    private int selectedIndex = 0;
    /**
     * Position in the shown ladder's sort list, and also the menu item id of each sort entry.
     */
    private int sortIndex = 0;
    /**
     * False while setupActionBar installs the spinner callbacks, so that a selection delivered
     * during that time leaves selectedIndex and the stored index alone.
     */
    private boolean abInited = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_pager_with_loading, container, false);
        // The loading indicator is visible from the start, before any ladder data exists.
        v.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First creation reads the last choices from SettingsManager and counts a screen view; a
        // recreation takes the values saved in onSaveInstanceState instead, so a rotation doesn't
        // log the screen again.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Ladder");
            selectedIndex = SettingsManager.getLadderIndex(getActivity());
            sortIndex = SettingsManager.getLadderSortIndex(getActivity());
        } else {
            selectedIndex = savedInstanceState.getInt("selectedIndex");
            sortIndex = savedInstanceState.getInt("sortIndex");
        }
        pager = (LockableViewPager) getView().findViewById(R.id.pager);
        // A placeholder adapter goes in before the loader starts, so the pager has an adapter
        // until updateLadder supplies real data.
        setupViewPagerEmptyAdapter();
        // Loader id 4 must match the id destroyed in onDestroyView.
        getActivity().getSupportLoaderManager().initLoader(4, null, new LadderCursorLoaderCallback());
    }

    @Override
    public void onDestroyView() {
        // Destroying the loader here keeps onLoadFinished from reaching a fragment whose pager
        // view is gone.
        getActivity().getSupportLoaderManager().destroyLoader(4);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedIndex", selectedIndex);
        outState.putInt("sortIndex", sortIndex);
    }

    private void setupViewPagerEmptyAdapter() {
        try {
            // Built on an empty Ladder with sort 0; any exception is dropped, leaving the pager
            // without an adapter.
            pager.setAdapter(new LadderFragmentPagerAdapter2(getFragmentManager(), new Ladder(), 0));
        } catch (Exception e) {
        }
    }

    private void setupActionBar() {
        // The loader can finish after the activity has gone, and then there is nothing to set up.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        setupActionBarMode();
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                ab.getThemedContext(),
                android.R.layout.simple_spinner_item, getLadderNames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Cleared before the callbacks are installed and set after, so only the explicit selection
        // below counts as a choice; that call runs changeLadder with the remembered selectedIndex,
        // e.g. 2, and builds the pager for ladder 2.
        abInited = false;
        ab.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int position, long itemId) {
                changeLadder(position);
                return true;
            }
        });
        abInited = true;
        ab.setSelectedNavigationItem(selectedIndex);
    }

    @Override
    public void setupActionBarMode() {
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The title is blanked and list mode is turned on, which the spinner adapter set in
        // setupActionBar relies on.
        ab.setTitle("");
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
    }

    private void setupViewPager() {
        // The limit is counted from the number of ladders, e.g. 4 ladders keep 3 pages on each
        // side of the current one.
        pager.setOffscreenPageLimit(ladderList.size() - 1);
        // Uses the child fragment manager, unlike the placeholder adapter, so the pages belong to
        // this fragment; onDetach clears that manager.
        pager.setAdapter(new LadderFragmentPagerAdapter2(getChildFragmentManager(), ladderList.get(selectedIndex), sortIndex));
        ((HomeActivity) getActivity()).setupTabLayout(pager, false, false);

        try {
            // A ladder with exactly one tab hides the tab strip set up above; an exception, e.g.
            // from a missing tab list, is dropped and the strip stays.
            if (ladderList.get(selectedIndex).getTabList().size() == 1) {
                ((HomeActivity) getActivity()).hideTabLayout();
            }
        } catch (Exception e) {
        }
    }

    private List getLadderNames() {
        List names = new ArrayList();
        for (Ladder ladder : ladderList) {
            names.add(ladder.getTitle());
        }
        return names;
    }

    private void changeLadder(int ladderIndex) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Only a selection made after setup updates and persists the index; otherwise the view is
        // rebuilt for the current selectedIndex.
        if (abInited) {
            selectedIndex = ladderIndex;
            SettingsManager.setLadderIndex(getActivity(), ladderIndex);
        }
        // A sort index that the shown ladder doesn't have resets to its first sort.
        if (sortIndex >= ladderList.get(selectedIndex).getSortList().size()) {
            sortIndex = 0;
            // The reset is stored too, so a later start also uses it; e.g. sortIndex 3 on a ladder
            // with 2 sorts ends as 0.
            SettingsManager.setLadderSortIndex(getActivity(), sortIndex);
        }
        setupViewPager();
        // Rebuilds the options menu so the sort submenu lists the sorts of the ladder now shown.
        getActivity().invalidateOptionsMenu();
    }

    private void updateLadder(List<Ladder> data) {
        ladderList = data;
        // A remembered index past the end of a shorter list falls back to the first ladder, e.g.
        // index 5 with 3 ladders becomes 0.
        if (ladderList != null && selectedIndex >= ladderList.size()) {
            selectedIndex = 0;
        }
        setupActionBar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_ladder, menu);
        // When Utils.isEmpty reports no ladders, only the inflated menu is shown.
        if (!Utils.isEmpty(ladderList)) {
            MenuItem menuItem = menu.findItem(R.id.ladder_filter);
            SubMenu menuGroup = menuItem.getSubMenu();

            Ladder ladder = ladderList.get(selectedIndex);
            ArrayList<LadderSort> sortList = ladder.getSortList();

            // A ladder with a single sort has nothing to choose, so the filter entry is removed.
            if (sortList.size() == 1) {
                menu.removeItem(R.id.ladder_filter);
            } else {
                for (int i = 0; i < sortList.size(); i++) {
                    // Item id and order both equal the sort position i, which
                    // onOptionsItemSelected reads back as the new sortIndex.
                    MenuItem item = menuGroup.add(0, i, i, sortList.get(i).getTitle());
                    if (sortIndex == i) {
                        item.setChecked(true);
                    }
                }
                menuGroup.setGroupEnabled(0, true);
                // An exclusive checkable group makes the entries act as radio choices with one
                // checked.
                menuGroup.setGroupCheckable(0, true, true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id other than the submenu parent is taken as a sort index; picking the sort already
        // active does nothing.
        if (item.getItemId() != R.id.ladder_filter) {
            if (sortIndex != item.getItemId()) {
                sortIndex = item.getItemId();
                item.setChecked(true);
                SettingsManager.setLadderSortIndex(getActivity(), sortIndex);
                setupViewPager();
            }
        }

        // Returns true for every item, so each selection counts as handled here.
        return true;
    }

    /**
     * Clears the support library's child fragment manager so that a re-attached fragment gets a new one.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // getDeclaredField is called on Fragment.class because the field is declared there and
            // the lookup doesn't search superclasses; if the field can't be found or written, a
            // RuntimeException is thrown out of onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads every row of Ladder.Db.CONTENT_URI, turns each row into a Ladder with
     * Ladder.TRANSFORM_CURSOR, and hands the list to updateLadder.
     */
    private class LadderCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<Ladder>> {
        @Override
        public Loader<List<Ladder>> onCreateLoader(int id, Bundle args) {
            return CursorLoaderBuilder
                    .forUri(Ladder.Db.CONTENT_URI)
                    .transformRow(Ladder.TRANSFORM_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<Ladder>> loader, List<Ladder> data) {
            updateLadder(data);
        }

        @Override
        public void onLoaderReset(Loader<List<Ladder>> loader) {
        }
    }
}
