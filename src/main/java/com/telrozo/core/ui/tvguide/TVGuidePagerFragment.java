/*
 * Hosts the TV guide: it loads the stored guide through a loader, then shows a pager with one
 * TVGuideFragment tab per channel type. The loader parses the guide row and, for the selected
 * region's matches, queries the match table for the home and away team ids, which it stores in the
 * guide's match dictionary. When loading finishes, the guide is kept in a field that child tabs
 * read through getTvGuide, the pager adapter is rebuilt, and a TVGuideLoadedEvent tells tabs that
 * already exist to refresh. With no region selected, an empty view with a settings button replaces
 * the tabs, and choosing a region stores it and forces a reload.
 */
package com.telrozo.core.ui.tvguide;

import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.common.base.Function;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.event.TVGuideLoadedEvent;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.settings.TVRegionDialogFragment;
import com.telrozo.core.ui.settings.TVRegionSelectionListener;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class TVGuidePagerFragment extends BaseFragmentV4 implements SideMenuFragment, TVRegionSelectionListener, TVGuideContainer {

    @Bind(R.id.pager)
    ViewPager pager;

    /**
     * Last loaded guide; it is null until a load finishes with non-empty json, and until then the
     * region button does nothing.
     */
    private TVGuideOld tvGuide;
    /**
     * Set when a load starts and used only to log how long the load took.
     */
    long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_guide, container, false);
        ButterKnife.bind(this, view);
        // Starts with the loading indicator shown and the tabs hidden, but only when a region is
        // set.
        setupProgressView(view, true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no region selected, the tabs are hidden in favour of the empty view, whose button
        // opens the region dialog once a guide has loaded.
        if(SMApplicationCore.getTVRegion() == null) {
            View empty_data_view = view.findViewById(R.id.empty_tv_guide);
            view.findViewById(R.id.tv_guide_tabs).setVisibility(View.GONE);
            empty_data_view.setVisibility(View.VISIBLE);
            View btnGoToSettings = view.findViewById(R.id.btnGoToSettings);
            btnGoToSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTVRegionSelection();
                }
            });
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null saved state means a fresh screen, so the screen view is tracked once and not
        // again after recreation.
        if(savedInstanceState == null)
            SMApplicationCore.getInstance().trackScreen("TV Guide");

        setupActionBarMode();
        // The pager gets an adapter before any data exists, so its tabs can render and then wait
        // for the loaded event.
        setupViewPagerEmptyAdapter();
        // Loader id 13 is shared with onResume and onTVGuideRegionSelected, which look up the same
        // loader again.
        getActivity().getSupportLoaderManager().initLoader(13, null, new TVGuideCursorLoaderCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whenever the loader already exists, including right after initLoader, it is restarted
        // with a fresh callback, so every resume rereads the guide.
        Loader<Object> loader = getActivity().getSupportLoaderManager().getLoader(13);
        if(loader != null)
            getActivity().getSupportLoaderManager().restartLoader(13, null, new TVGuideCursorLoaderCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    class TVGuideCursorLoaderCallback implements LoaderManager.LoaderCallbacks<TVGuide> {


        @Override
        public Loader<TVGuide> onCreateLoader(int id, Bundle args) {
            startTime = SystemClock.elapsedRealtime();
            // Turns the guide cursor into a TVGuide and fills its match dictionary; an empty
            // cursor yields an empty TVGuide.
            Function<Cursor, TVGuide> WRAP_CURSOR = new Function<Cursor, TVGuide>() {
                @Override
                public TVGuide apply(Cursor c) {
                    TVGuide tvGuide;
                    if(c.moveToFirst()) {
                        tvGuide = TVGuide.parseCursor(c);
                        TVGuideOld tvGuideOld = tvGuide.getTVGuideOld();
                        ArrayList<TVGuideMatch> matches = tvGuideOld.getMatches().get(SMApplicationCore.getTVRegion());
                        if(matches != null) {
                            int counter = 0;
                            String columnName;
                            // Builds a selection such as "id=5 OR id=9" for the region's matches,
                            // adding " OR " before every entry except the first.
                            StringBuffer statement = new StringBuffer();
                            for (TVGuideMatch match : matches) {
                                if (counter++ > 0)
                                    statement.append(" OR ");
                                columnName = "id";
                                statement.append(columnName).append("=").append(match.getId());
                            }
                            // If the activity is gone or finishing, a new TVGuide is returned in
                            // place of the parsed one.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Cursor cursor = getActivity().getContentResolver().query(Match.Db.CONTENT_URI, new String[]{"id", "a", "h"}, statement.toString(), null, null);

                                String id;
                                Match match;
                                HashMap<String, Match> matchDict = new HashMap<String, Match>();
                                // Each match row keeps only its id, away team id (a) and home team
                                // id (h), keyed by the id string that the tab adapter looks up.
                                while (cursor.moveToNext()) {
                                    match = new Match();
                                    match.setId((id = cursor.getString(cursor.getColumnIndex("id"))));
                                    match.setA(cursor.getInt(cursor.getColumnIndex("a")));
                                    match.setH(cursor.getInt(cursor.getColumnIndex("h")));
                                    matchDict.put(id, match);
                                }

                                tvGuideOld.setMatchDict(matchDict);
                                cursor.close();
                                c.close();
                            } else {
                                return new TVGuide();
                            }
                        }

                    } else {
                        tvGuide = new TVGuide();
                        c.close();
                    }
                    return tvGuide;
                }
            };


            // Reads only the id and json columns of the guide table and passes each cursor through
            // WRAP_CURSOR before delivery.
            return CursorLoaderBuilder.forUri(TVGuide.Db.CONTENT_URI)
                    .projection("id", "json")
                    .transform(WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<TVGuide> loader, TVGuide data) {
            // Results that arrive after the activity or view is gone are dropped, because the
            // pager and progress views are no longer available.
            if (getActivity() == null || getActivity().isFinishing() || getView() == null)
                return;

            Timber.d("@9@ tvguide loader time = " + (SystemClock.elapsedRealtime() - startTime));
            setupProgressView(getView(), false);
            // The progress indicator is hidden on every load, but the guide is replaced and the
            // tabs notified only when the json is non-empty.
            if (!TextUtils.isEmpty(data.getJson())) {
                tvGuide = data.getTVGuideOld();
                setupViewPager();
                EventBus.getDefault().post(new TVGuideLoadedEvent());
            }
        }

        @Override
        public void onLoaderReset(Loader<TVGuide> loader) {
        }
    }

    /**
     * Setup the View pager
     */
    private void setupViewPager()
    {
        Timber.d("@@ setupViewPager " + getView());
        // A new adapter, whose items all report POSITION_NONE, rebuilds the tabs from scratch; the
        // activity must be a HomeActivity to attach the tab layout.
        if (getView() == null)
            return;
        pager.setAdapter(new TVGuideFragmentAdapter(getActivity(), getChildFragmentManager()));
        ((HomeActivity) getActivity()).setupTabLayout(pager, true, true);
    }

    @Override
    public void setupActionBarMode() {
        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.tv_guide);
    }

    /**
     * Passing true hides the tabs and shows the loading view, and false does the reverse; without
     * a region neither view is touched, so the empty view stays visible.
     */
    private void setupProgressView(View root,boolean show){
        if (SMApplicationCore.getTVRegion() != null){
            root.findViewById(R.id.tv_guide_tabs).setVisibility(show ? View.GONE : View.VISIBLE);
            root.findViewById(R.id.tvguide_loading).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the pager adapter before the TV guide data has been loaded.
     */
    private void setupViewPagerEmptyAdapter()
    {
        pager.setAdapter(new TVGuideFragmentAdapter(getActivity(), getChildFragmentManager()));
    }

    @Override
    public TVGuideOld getTvGuide() {
        return tvGuide;
    }

    /**
     * Does nothing until a guide has loaded, because the dialog lists that guide's regions; the
     * dialog reports the choice back through onTVGuideRegionSelected via the target fragment.
     */
    private void startTVRegionSelection()  {
        if(tvGuide != null) {
            ArrayList<TVGuideRegion> regions = new ArrayList<>(tvGuide.getRegions().values());
            TVRegionDialogFragment tvRegionDialogFragment = TVRegionDialogFragment.newInstance(regions);
            tvRegionDialogFragment.setTargetFragment(this, 0);
            tvRegionDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog2");
        }
    }


    /**
     * Uses reflection to set the support Fragment's private mChildFragmentManager field to null,
     * so the detached fragment no longer references its child manager. A missing or inaccessible
     * field is rethrown unchecked.
     */
    @Override
    public void onDetach() {
        super.onDetach();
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
    public void onTVGuideRegionSelected(TVGuideRegion region) {
        SMApplicationCore.getInstance().trackEvent("TV Region Selected");
        SMApplicationCore.setTVRegion(getActivity(), region.getId(), region.getName());
        getActivity().getSupportLoaderManager().getLoader(13).forceLoad();
        this.getView().findViewById(R.id.tv_guide_tabs).setVisibility(View.VISIBLE);
        this.getView().findViewById(R.id.empty_tv_guide).setVisibility(View.GONE);
    }
}
