/*
 * Runs the main screen: a navigation drawer list whose rows either open a URL in a browser or swap
 * the fragment in the content frame, plus a toolbar and tab bar that other code can configure
 * through the public setup methods. Tapping a local row stores it in pendingSelection and closes
 * the drawer; selectItem does the swap once the drawer has settled closed, or in onResumeFragments
 * if state was saved in the meantime. currentIndex records the shown row, survives recreation in
 * the saved bundle and stops selectItem from reloading the same row. Drawer slide callbacks flip
 * hideMenuItems and rebuild the options menu, so every item hides while the drawer opens.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.news.NewsProviderDialogActivity;

import english.premier.live.uk.R;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends BaseActivity {
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    /**
     * List row of the fragment now shown, counting the drawer header as row 0; -1 until the first
     * selection. Saved under "currentIndex" and compared in selectItem to skip reloading an
     * unchanged row.
     */
    private int currentIndex;
    /**
     * Row tapped in the drawer but not yet shown, or -1 for none. Consumed by onDrawerClosed or
     * onResumeFragments, whichever runs while the drawer is closed and state is not saved.
     */
    private int pendingSelection = -1;
    /**
     * True from onSaveInstanceState until the fragments resume, while a fragment change would throw.
     */
    private boolean stateSaved;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    @Bind(R.id.left_drawer)
    ListView sideListView;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * True while the drawer is opening; onPrepareOptionsMenu hides every menu item while it holds.
     */
    private boolean hideMenuItems = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);

        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Needs the content view already set, and must run before setupNavigationDrawer, which
        // uses drawer and sideListView.
        ButterKnife.bind(this);
        setupActionBarToolbar();

        // A fresh start uses -1, which no row equals, so the first selectItem always loads a
        // fragment.
        currentIndex = (savedInstanceState != null) ? savedInstanceState.getInt("currentIndex") : -1;
        mTitle = mDrawerTitle = getTitle();

        setupNavigationDrawer();
        setupActionBar();

        if (savedInstanceState == null) {
            // First launch picks row 1 when the configured home id is "news" (case ignored),
            // otherwise row 2; row 0 is the header.
            selectItem(SMApplicationCore.getHomeActivityId().equalsIgnoreCase("news") ? 1 : 2);
        } else {
            // Here rowIdx equals currentIndex, so no new fragment is instantiated and the one the
            // fragment manager restored stays; only the checked row and the bar colors are
            // refreshed.
            selectItem(currentIndex);
        }
    }

    /**
     * With no pager the tab bar is hidden; otherwise it is bound to the pager's pages and shown,
     * fixed or scrollable as asked. The old tab-selected listener is cleared before the pager
     * installs its own.
     */
    public void setupTabLayout(ViewPager viewPager, boolean toolbarScrollable, boolean fixedTabs) {

        if (tabLayout != null) {
            tabLayout.setOnTabSelectedListener(null);

            setupToolbarScroll(toolbarScrollable);
            if (viewPager == null) {
                tabLayout.setVisibility(View.GONE);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(fixedTabs ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * true gives SCROLL plus ENTER_ALWAYS, so the toolbar leaves with the content and comes back
     * on any scroll back; false gives SCROLL plus EXIT_UNTIL_COLLAPSED. The cast requires the
     * toolbar to sit directly in an AppBarLayout.
     */
    public void setupToolbarScroll(boolean scrolls) {
        if (abToolbar != null) {
            int scrollFlags = scrolls ? AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED;
            AppBarLayout.LayoutParams abp = (AppBarLayout.LayoutParams) abToolbar.getLayoutParams();
            abp.setScrollFlags(scrollFlags);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so text views inflated in this activity get its
        // configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    private void setupActionBar() {
    }

    private void setupNavigationDrawer() {
        DrawerListAdapter adapter = new DrawerListAdapter(getActionBarToolbar().getContext(), SideNavigationConfig.getOptions(this));
        try {
            // The header is added before setAdapter, since older Android versions reject
            // addHeaderView afterwards. It becomes row 0, and the ListView then wraps the adapter
            // in a HeaderViewListAdapter, which is why getOption and selectItem unwrap it.
            sideListView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.drawer_header, sideListView, false));
        } catch (Exception e) {
            Timber.e(e, "Can't add header");
        }
        sideListView.setAdapter(adapter);
        sideListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            // position counts the header, so real options start at 1.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOptionClick(parent, view, position);
            }
        });
        drawerToggle = new ActionBarDrawerToggle(this, drawer, abToolbar, R.string.drawer_open, R.string.drawer_close) {
            // Slide offset from the previous callback, used to tell opening from closing.
            float prevOffset = 0;

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                if (currentIndex != -1) { // -1 means no item has been selected yet
                    supportInvalidateOptionsMenu(); // this will populate the options menu with only the appropriate items

                    // Casts whatever sits in the content frame to SideMenuFragment and has it
                    // reapply its action bar mode, which onDrawerOpened replaced with standard
                    // navigation and the drawer title.
                    SideMenuFragment fragment = (SideMenuFragment)getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    fragment.setupActionBarMode();

                    // The fragment swap runs only after the close has settled, so it doesn't
                    // compete with the drawer animation. Once the state is saved it waits for
                    // onResumeFragments.
                    if (pendingSelection != -1 && !stateSaved) {
                        selectItem(pendingSelection);
                        pendingSelection = -1;
                    }
                }
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // While the drawer is open the bar shows the drawer title in standard navigation
                // mode; onDrawerClosed hands the bar back to the fragment.
                getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                getSupportActionBar().setTitle(mDrawerTitle);
                supportInvalidateOptionsMenu(); // this will populate the options menu with only the appropriate items

                // Brings the app bar back into view, since the toolbar may have scrolled off with
                // the content.
                scrollAppbarDown();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (slideOffset > prevOffset) { // drawer is opening, hide the menu items if they are still shown
                    // The flag check means the menu is rebuilt once per opening, not on every
                    // slide frame.
                    if (hideMenuItems == false) {
                        hideMenuItems = true;
                        supportInvalidateOptionsMenu(); // this will populate the options menu with only the appropriate items
                    }
                } else if (prevOffset > slideOffset && slideOffset < 0.5f && hideMenuItems) {
                    // Reached only when the drawer is closing and is under half open: offsets 0.8
                    // then 0.6 keep the items hidden, 0.6 then 0.4 shows them again, so small
                    // reversals near fully open do not make the menu flicker.
                    hideMenuItems = false;
                    supportInvalidateOptionsMenu(); // this will populate the options menu with only the appropriate items
                }

                // Must be updated every frame, or the direction test above compares against a
                // stale offset.
                prevOffset = slideOffset;
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawer.setDrawerListener(drawerToggle);
        // Matches the toolbar's drawer indicator to the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Sends a 1000 px upward pre-scroll straight to the AppBarLayout's behavior, as if content had
     * scrolled, which moves the bar toward fully shown; the consumed amounts written into the
     * array are ignored.
     */
    private void scrollAppbarDown() {

        // Scroll the app bar fully back into view via its behavior

        // get coordinator layout and appbar
        final CoordinatorLayout coordinator = (CoordinatorLayout) findViewById(R.id.main_content);
        final AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);

        final CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams)appbar.getLayoutParams();
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) coordinatorParams.getBehavior();
        final int[] i = new int[2];
        behavior.onNestedPreScroll(coordinator, appbar, null, 0, -1000, i);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle reload its configuration-dependent resources after a rotation or similar
        // change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Both enable and disable only rebuild the options menu; item visibility itself comes from
     * hideMenuItems in onPrepareOptionsMenu.
     */
    public void enableNewsListMenu() {
        supportInvalidateOptionsMenu();
    }

    public void disableNewsListMenu() {
        supportInvalidateOptionsMenu();
    }

    private void onOptionClick(AdapterView<?> parent, View view, int rowIdx) {
        if (rowIdx != 0) { /* index zero is the header */
            SideNavigationConfig.Option option = getOption(rowIdx);
            // Remote options open their URL in a browser and leave the drawer and pendingSelection
            // untouched; an empty URL does nothing.
            if (option.isRemote()) {
                if (!TextUtils.isEmpty(option.getUrl())) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(option.getUrl()));
                    startActivity(browserIntent);
                }
            } else {

                // we are now going to select the new item so we can show the new listview.
                // We close the drawer to cause the drawer.setListener callback to be called when it completes
                // in the listener callback we actually select the item
                pendingSelection = rowIdx;
                closeSideMenu();
            }
        }
    }

    protected void onStart() {
        // One analytics session spans each visible period of the activity; onStop ends it.
        super.onStart();

        // Set session and enable logging
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
        FlurryAgent.setLogEnabled(true);
    }

    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
        stateSaved = true;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        stateSaved = false;
        // Runs a selection deferred while state was saved; if the drawer is still open,
        // onDrawerClosed picks it up instead.
        if (pendingSelection != -1 && !drawer.isDrawerOpen(sideListView)) {
            selectItem(pendingSelection);
            pendingSelection = -1;
        }
    }

    /**
     * Maps a list row to an adapter index by subtracting the header row, e.g. row 3 gives item 2,
     * reading from either the plain adapter or the header-wrapped one.
     */
    private SideNavigationConfig.Option getOption(int rowIdx) {
        --rowIdx;
        return (sideListView.getAdapter() instanceof DrawerListAdapter) ?
                ((DrawerListAdapter)sideListView.getAdapter()).getItem(rowIdx) :
                (SideNavigationConfig.Option) ((HeaderViewListAdapter)sideListView.getAdapter()).getWrappedAdapter().getItem(rowIdx);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Every item gets the same visibility, so the whole menu hides while the drawer opens.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // hide all items while the drawer is being opened
            item.setVisible(!hideMenuItems);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_news_providers) {
            startActivity(new Intent(this, NewsProviderDialogActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void closeSideMenu() {
        drawer.closeDrawer(sideListView);
    }

    /**
     * Marks the row checked and tells the adapter its selected index (row minus the header). Only
     * a row different from currentIndex gets a new fragment, built by class name, plus a new index
     * and title. If the adapter cannot be reached the method logs and stops before anything else
     * changes.
     */
    public void selectItem(int rowIdx) {
        sideListView.setItemChecked(rowIdx, true);

        try {
            ((sideListView.getAdapter() instanceof DrawerListAdapter) ?
                (DrawerListAdapter)sideListView.getAdapter() :
                    (DrawerListAdapter) ((HeaderViewListAdapter) sideListView.getAdapter()).getWrappedAdapter()
            ).setSelectedPosition(rowIdx - 1);
        } catch (Exception e) {
            Timber.e(e, "Can't select drawer item");
            return;
        }

        SideNavigationConfig.Option option = getOption(rowIdx);
        if (rowIdx != currentIndex){
            // Clears the old fragment's tabs so the new one starts with an empty tab bar.
            tabLayout.removeAllTabs();

            showFragment(Fragment.instantiate(this, option.getFragmentName()));

            setCurrentTabIndex(rowIdx);
            setTitle(option.getTitle());
        }
        // Runs even for an unchanged row, so colors are reapplied after recreation.
        setupActionBarBackground(rowIdx);
    }

    private void setupActionBarBackground(int rowIdx) {
        int bgColor = R.color.action_bar_background_default;
        int imgVisibility = View.GONE;

        // Row 1 gets the sponsor color and visible sponsor image only when the has_news_sponsor
        // resource is true; every other case uses the default color with the image hidden.
        if (getResources().getBoolean(R.bool.has_news_sponsor) == true && rowIdx == 1) { /* Index 1 is the news tab*/
            bgColor = R.color.action_bar_background_sponsor;
            imgVisibility = View.VISIBLE;
        }

        Timber.d("@21@ setupActionBarBackground " + imgVisibility);
        getActionBarToolbar().findViewById(R.id.img_news_sponsor).setVisibility(imgVisibility);
        // The tab strip and the action bar get the same color, so they look like one bar.
        findViewById(R.id.tabs).setBackgroundDrawable(new ColorDrawable(getResources().getColor(bgColor)));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(bgColor)));
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry before the new
        // fragment goes in.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ViewGroup frameLayout = (ViewGroup)findViewById(R.id.content_frame);
        // Removes any views still left in the frame before the replace adds the new fragment's
        // view.
        frameLayout.removeAllViews();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.content_frame, fragment, "content_fragment");

        // commit throws once state is saved, which is why tapped selections wait on stateSaved.
        fragmentTransaction.commit();
    }

    private void setCurrentTabIndex(int currentTabIndex) {
        currentIndex = currentTabIndex;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps mTitle and writes it to the support action bar, not the window title.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }
}
