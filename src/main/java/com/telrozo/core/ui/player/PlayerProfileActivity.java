/*
 * Shows one player's profile: a header with team colours, name and images, a tabbed pager of
 * profile fragments, and a history list for switching to a past match. onCreate reads the player
 * and an optional match id from the intent, starts sync services on first creation, and opens
 * cursor loader 6 for the profile and loader 7 for live data, the latter only with a match id. The
 * services answer over EventBus: finish events reload a loader, error events set a flag, and
 * updatePlayerProfile/updatePlayerProfileLive rebuild the pager and post PlayerLoaded only once
 * the current mode has what it needs. Switching modes rewrites the activity's own intent extras
 * and reruns doDataSetup when the slide-out animation ends. App-bar scrolling drives
 * transformHeader, which moves the large header views toward their title-bar copies.
 */
package com.telrozo.core.ui.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.event.PlayerLoaded;
import com.telrozo.core.event.PlayerProfileLiveSyncErrorEvent;
import com.telrozo.core.event.PlayerProfileLiveSyncFinishedEvent;
import com.telrozo.core.event.PlayerProfileSyncErrorEvent;
import com.telrozo.core.event.PlayerProfileSyncFinishedEvent;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.PlayerProfileLiveSyncService;
import com.telrozo.core.service.PlayerProfileSyncService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.ArrayList;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the PlayerProfileContainer that the pager's fragments can read the player, profile and
 * live data from.
 */
public class PlayerProfileActivity extends BaseActivity implements View.OnClickListener,
        RecyclerItemClickListener.OnItemClickListener, PlayerProfileContainer {

    private PlayerFragmentAdapter adapter;

    private PlayerProfile playerProfile;
    private PlayerProfileLive playerProfileLive;
    private Player player;

    /**
     * Null means no match is involved, so no live data is requested and loader 7 is not started.
     */
    private String matchId;
    /**
     * Scroll distance in pixels over which the header morph runs from start to end.
     */
    private int headerTranslationY;

    /**
     * Reused by interpolate on every offset change instead of allocating new rectangles.
     */
    private RectF mRect1 = new RectF();
    private RectF mRect2 = new RectF();

    /**
     * Lets onResume skip registering again right after onCreate has already registered.
     */
    private boolean isBusRegistered = false;
    /**
     * Set by either sync error event so views can still be built from partial data; nothing shown
     * sets it back to false.
     */
    private boolean isProfileLoadError = false;
    private boolean isHistoryMode = false;

    private RecyclerItemClickListener historyItemClickListener;
    private TabLayout.TabLayoutOnPageChangeListener tabsPageChangeListener;

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.header_player_profile_panel)
    View headerPanel;

    @Bind(R.id.player_number_container)
    View playerNumberContainer;
    @Bind(R.id.img_player_number)
    ImageView imgPlayerNumber;
    @Bind(R.id.txt_player_number)
    TextView txtPlayerNumber;

    @Bind(R.id.img_player_container)
    View imgPlayerContainer;
    @Bind(R.id.img_player)
    ImageView imgPlayer;
    @Bind(R.id.img_team)
    ImageView imgTeam;
    @Bind(R.id.img_player_title)
    ImageView imgPlayerTitle;
    @Bind(R.id.txt_player_name)
    TextView txtPlayerName;
    @Bind(R.id.txt_player_name_title)
    TextView txtPlayerNameTitle;
    @Bind(R.id.txt_team_name)
    TextView txtTeamName;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.header_gradient)
    ImageView headerGradient;

    @Bind(R.id.loading)
    View progressView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @Bind(R.id.time_machine)
    View timeMachineView;
    @Bind(R.id.revert_panel)
    View revertPanel;
    @Bind(R.id.txt_vs_match)
    TextView txtVsMatch;

    Intent playerSyncIntent;
    Intent liveSyncIntent;

    @Bind(R.id.header_background)
    View headerBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.setContentView(R.layout.activity_player_profile);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        isBusRegistered = true;

        doDataSetup(savedInstanceState);
        // doDataSetup has already called finish() when no player was passed; returning here keeps
        // the setup steps below from dereferencing a null player.
        if (player == null) {
            return;
        }
        setupToolbar();
        setupViews();

        getPlayerProfileCursorLoader();

        // Loader 7 is only needed when a match id was supplied.
        if (matchId != null) {
            getSupportLoaderManager().initLoader(7, null, new PlayerProfileLiveCursorLoaderCallback());
        }
    }

    /**
     * Also called with a null bundle when the history slide-out ends, so it rereads the extras
     * written by startHistoryMode or startProfileMode and restarts the matching sync services.
     */
    private void doDataSetup(Bundle savedInstanceState) {
        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.header_player_profile_scrollable_height);

        isHistoryMode = getIntent().getBooleanExtra("history_mode", false);

        player = getIntent().getExtras().getParcelable("player");
        matchId = getIntent().getStringExtra("match_id");
        // Dropping the old live data makes the update methods wait for data for the newly read
        // match.
        playerProfileLive = null;

        // finish() does not end this method; the two service starters check player for null
        // themselves.
        if (player == null) {
            Timber.e(new Exception("Player is can't be null"), "Exception in match " + matchId);
            finish();
        }

        // A non-null bundle means a recreation, so syncing and screen tracking are skipped then;
        // the mode switch passes null to force them.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Player Profile");

            // History mode shows only the selected match's live data, so the general profile is
            // not synced.
            if (!isHistoryMode) {
                startPlayerProfileSyncService();
            }

            if (matchId != null) {
                startPlayerProfileLiveSyncService();
            }
        }

        Timber.d("@999@ player " + player + " matchId " + matchId + " savedInstanceState " + savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isBusRegistered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        isBusRegistered = false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The history menu entry only exists when the has_player_history resource flag is true.
        if (getResources().getBoolean(R.bool.has_player_history)) {
            getMenuInflater().inflate(R.menu.player_profile, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            startHistoryPanel();
        }
        // Returns true for every item, handled or not.
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(" ");

        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses, so its negation is the scrolled distance.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                transformHeader(-verticalOffset);
            }
        });
    }

    private void startHistoryPanel() {
        // Opens only once the profile is loaded and carries a history list.
        if (playerProfile != null && playerProfile.getPlayerProfileData().getHistoryMatchLists() != null) {
            // Snaps the app bar open without animation so the header scales from its fully
            // expanded position.
            appbar.setExpanded(true, false);
            animatePlayerHistoryHeaderIn();
            setupHistoryList();
        }
    }

    /**
     * Hides tabs, toolbar and pager, shows the history view, then shrinks the header panel to 0.6
     * and the background to 0.8 while the history view slides up. Each animator is built once and
     * reused; hardware layers are used only during animation and are reset to none in each end
     * listener.
     */
    private void animatePlayerHistoryHeaderIn() {
        tabs.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        timeMachineView.setVisibility(View.VISIBLE);

        headerPanel.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        headerBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        timeMachineView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (headerPanelScaleIn == null) {
            scaleX06 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f);
            scaleY06 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f);
            headerPanelScaleIn = ObjectAnimator.ofPropertyValuesHolder(
                    headerPanel, scaleX06, scaleY06);
            headerPanelScaleIn.setInterpolator(decInterpolator);
            headerPanelScaleIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    headerPanel.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
            // The list is filled only when the animators are first built, so the set below holds
            // exactly these two scale animators.
            scaleInAnimators.add(headerPanelScaleIn);
        }
        if (headerBackgroundScaleIn == null) {
            scaleX08 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f);
            scaleY08 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f);
            headerBackgroundScaleIn = ObjectAnimator.ofPropertyValuesHolder(
                    headerBackground, scaleX08, scaleY08);
            headerBackgroundScaleIn.setInterpolator(decInterpolator);
            headerBackgroundScaleIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    headerBackground.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });

            scaleInAnimators.add(headerBackgroundScaleIn);
        }

        if (timeMachineSlideIn == null) {
            int height = UIUtils.getPixelsForDip(this, 48);
            // Slides from 48dp below its resting place up to 0; the "TranslationY" name resolves
            // to the view's setTranslationY.
            timeMachineSlideIn =  ObjectAnimator.ofFloat(timeMachineView, "TranslationY", height, 0);
            timeMachineSlideIn.setDuration(200);
            timeMachineSlideIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    timeMachineView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
        }
        timeMachineSlideIn.start();

        if (scaleInSet == null) {
            scaleInSet = new AnimatorSet();
            scaleInSet.playTogether(scaleInAnimators);
            // The set's 200 ms duration applies to both scale animators.
            scaleInSet.setDuration(200);
        }
        scaleInSet.start();
    }

    ObjectAnimator headerPanelScaleIn;
    ObjectAnimator headerBackgroundScaleIn;
    ObjectAnimator timeMachineSlideIn;
    ObjectAnimator headerPanelScaleOut;
    ObjectAnimator headerBackgroundScaleOut;
    ObjectAnimator timeMachineSlideOut;

    AnimatorSet scaleInSet;
    AnimatorSet scaleOutSet;

    PropertyValuesHolder scaleX06;
    PropertyValuesHolder scaleY06;
    PropertyValuesHolder scaleX08;
    PropertyValuesHolder scaleY08;

    ArrayList<Animator> scaleInAnimators = new ArrayList<>(2);
    AccelerateDecelerateInterpolator decInterpolator = new AccelerateDecelerateInterpolator();

    PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
    PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
    ArrayList<Animator> scaleOutAnimators = new ArrayList<>(2);

    /**
     * True while the slide-out runs, so a setupViewPager triggered by data arriving mid-animation
     * does not show the pager and tabs or hide the progress view.
     */
    boolean blockViewpagerVisibility = false;

    /**
     * Reverses animatePlayerHistoryHeaderIn, scaling both header views back to 1 and sliding the
     * history view down by 48dp; the actual mode change happens only when the slide-out finishes.
     */
    private void animatePlayerHistoryHeaderOut() {
        toolbar.setVisibility(View.VISIBLE);
        blockViewpagerVisibility = true;

        headerPanel.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        headerBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        timeMachineView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (headerPanelScaleOut == null) {
            headerPanelScaleOut = ObjectAnimator.ofPropertyValuesHolder(
                    headerPanel, scaleX1, scaleY1);
            headerPanelScaleOut.setInterpolator(decInterpolator);
            headerPanelScaleOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    headerPanel.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
            scaleOutAnimators.add(headerPanelScaleOut);
        }
        if (headerBackgroundScaleOut == null) {
            headerBackgroundScaleOut = ObjectAnimator.ofPropertyValuesHolder(
                    headerBackground, scaleX1, scaleY1);
            headerBackgroundScaleOut.setInterpolator(decInterpolator);
            headerBackgroundScaleOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    headerBackground.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
            scaleOutAnimators.add(headerBackgroundScaleOut);
        }

        if (timeMachineSlideOut == null) {
            int height = UIUtils.getPixelsForDip(this, 48);
            timeMachineSlideOut =  ObjectAnimator.ofFloat(timeMachineView, "TranslationY", 0, height);
            timeMachineSlideOut.setDuration(200);
            timeMachineSlideOut.addListener(new AnimatorListenerAdapter() {
                // Tabs and pager remain hidden after this point until setupViewPager runs for the
                // newly loaded data, with the progress view covering the wait.
                @Override
                public void onAnimationEnd(Animator animation) {
                    timeMachineView.setLayerType(View.LAYER_TYPE_NONE, null);
                    blockViewpagerVisibility = false;

                    progressView.setVisibility(View.VISIBLE);
                    timeMachineView.setVisibility(View.GONE);
                    // Rereads the extras just written by startHistoryMode or startProfileMode and
                    // restarts syncing; the finish events then reload the loaders for the new
                    // match id.
                    doDataSetup(null);

                    setupMatchTitle(); // we need to restore original title
                }
            });
        }
        timeMachineSlideOut.start();

        if (scaleOutSet == null) {
            scaleOutSet = new AnimatorSet();
            scaleOutSet.playTogether(scaleOutAnimators);
            scaleOutSet.setDuration(200);
        }
        scaleOutSet.start();
    }

    /**
     * A new adapter is set each time the panel opens, but the touch listener is added only once so
     * one tap does not trigger several clicks.
     */
    private void setupHistoryList() {
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistory.setAdapter(new PlayerHistoryRecyclerViewAdapter(playerProfile.getPlayerProfileData().getHistoryMatchLists()));
        if (historyItemClickListener == null) {
            historyItemClickListener = new RecyclerItemClickListener(recyclerViewHistory, this);
            recyclerViewHistory.addOnItemTouchListener(historyItemClickListener);
        }

        if (isHistoryMode) {
            // The revert panel is only shown in history mode, where it switches back to the normal
            // profile.
            revertPanel.setVisibility(View.VISIBLE);
            revertPanel.setOnClickListener(this);
        }
        else {
            revertPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.revert_panel) {
            startProfileMode();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The history adapter mixes String rows with HistoryMatch rows, and only the latter open a
        // match.
        Object historyItem = ((PlayerHistoryRecyclerViewAdapter)parent.getAdapter()).getItem(position);

        if (!(historyItem instanceof String)) { // string entries are not matches
            startHistoryMode((PlayerProfileDataOld.HistoryMatch) historyItem);
        }
    }

    /**
     * Stores the new mode in the activity's own intent because doDataSetup reads its state from
     * there once the animation ends.
     */
    private void startHistoryMode(PlayerProfileDataOld.HistoryMatch match) {
        getIntent().putExtra("player", player);
        getIntent().putExtra("history_mode", true);
        getIntent().putExtra("vs_match_string", match.getVsMatchString());
        // Saved as a String because doDataSetup reads it with getStringExtra; a match id of 1234
        // is stored as "1234".
        getIntent().putExtra("match_id", String.valueOf(match.getMatchId()));

        animatePlayerHistoryHeaderOut();
    }

    private void startProfileMode() {
        getIntent().putExtra("player", player);
        getIntent().putExtra("history_mode", false);
        // The cast selects the String overload so the later getStringExtra returns null and
        // doDataSetup sees no match.
        getIntent().putExtra("match_id", (String)null);

        animatePlayerHistoryHeaderOut();
    }

    @Override
    public PlayerProfile getPlayerProfile() {
        return playerProfile;
    }

    @Override
    public PlayerProfileLive getPlayerProfileLive() {
        return playerProfileLive;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    private void startPlayerProfileSyncService() {
        if (player != null) {
            // The intent is created once and reused; each call overwrites its player_id extra
            // before starting the service.
            if (playerSyncIntent == null) {
                playerSyncIntent = new Intent(getApplicationContext(), PlayerProfileSyncService.class);
            }
            playerSyncIntent.putExtra("player_id", player.getId());
            startService(playerSyncIntent);
        }
    }

    private void startPlayerProfileLiveSyncService() {
        if (player != null) {
            if (liveSyncIntent == null) {
                liveSyncIntent = new Intent(getApplicationContext(), PlayerProfileLiveSyncService.class);
            }
            liveSyncIntent.putExtra("player_id", player.getId());
            liveSyncIntent.putExtra("match_id", matchId);
            startService(liveSyncIntent);
        }
    }

    /**
     * In history mode the profile is stored but the pager is not rebuilt, since setupViewPager
     * passes null instead of it there.
     */
    private void updatePlayerProfile(PlayerProfile playerProfile) {
        this.playerProfile = playerProfile;

        if (!isHistoryMode) {
            // Rebuilds when no match is involved, when live data is already present, or after a
            // sync error; for match "1234" with the profile first, this waits and the live
            // callback triggers the rebuild.
            if (matchId == null || playerProfileLive != null || isProfileLoadError) {
                updateViews();
            }
        }
    }

    private void updatePlayerProfileLive(PlayerProfileLive playerProfileLive) {
        this.playerProfileLive = playerProfileLive;

        // The live data is enough on its own in history mode; otherwise it waits for the profile
        // unless an error was reported.
        if (playerProfile != null || isHistoryMode || isProfileLoadError) {
            updateViews();
        }
    }

    /**
     * PlayerLoaded is posted after the new adapter is set, so subscribers see the rebuilt pager.
     */
    private void updateViews() {
        setupViewPager();
        EventBus.getDefault().post(new PlayerLoaded());
    }

    /**
     * The whole setup sits in one try block, so a failure such as a missing team or a colour
     * string Color.parseColor rejects is logged and skips every later step in the block.
     */
    private void setupViews() {
        try {
            progressView.setVisibility(View.VISIBLE);
            Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());

            txtTeamName.setText(team.getTwoLineNameInOneLine());

            if (getResources().getBoolean(R.bool.player_number_enabled)) {
                playerNumberContainer.setVisibility(View.VISIBLE);
                imgPlayerNumber.setColorFilter(Color.parseColor(team.getTeamIconColor()));
                txtPlayerNumber.setTextColor(Color.parseColor(team.getJumperTextColor()));
                txtPlayerNumber.setText(String.valueOf(player.getNum()));
            }

            // On devices UIUtils counts as new, the header gets a patterned bitmap 246dp high in
            // the team colour; otherwise both views get the flat colour.
            if (UIUtils.isNewDevice(this)) {
                int headerHeightPx = UIUtils.getPixelsForDip(this, 246);
                Bitmap bmp = UIUtils.createHeaderPatternBitmap(getResources(),
                        new ColorDrawable(Color.parseColor(team.getTeamBaseColor())), headerHeightPx);
                headerGradient.setImageBitmap(bmp);
            }
            else {
                headerPanel.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
                headerGradient.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
            }

            txtPlayerName.setText(player.getFullName());

            // The team id is held as a String and parsed to an int for the image lookup.
            TeamImageManager2.getInstance().loadSmall(imgTeam, Integer.parseInt(player.getTeamId()));
            PlayerImageManager.getInstance().loadThumbnailLarge(imgPlayer, player);

            setupMatchTitle();
        }
        catch (Exception e) {
            Timber.e(e, "Problem loading player data");
        }
    }

    private void setupMatchTitle() {
        if (isHistoryMode) {
            txtVsMatch.setVisibility(View.VISIBLE);
            txtVsMatch.setText(getIntent().getStringExtra("vs_match_string"));
        }
        else {
            txtVsMatch.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh adapter on every call; the tab-selection listener is added only once so
     * repeated rebuilds do not stack listeners.
     */
    protected void setupViewPager() {
        if (!blockViewpagerVisibility) {
            pager.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }

        adapter = new PlayerFragmentAdapter(getFragmentManager(), !isHistoryMode ? playerProfile : null, playerProfileLive);
        pager.setAdapter(adapter);
        // More than three pages use scrollable tabs: 4 pages scroll, 3 pages share a fixed row.
        tabs.setTabMode(adapter.getCount() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabs.setupWithViewPager(pager);
        if (tabsPageChangeListener == null) {
            tabsPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabs);
            pager.addOnPageChangeListener(tabsPageChangeListener);
        }
    }

    /**
     * Caps the scroll at headerTranslationY and turns it into a 0–1 ratio. With headerTranslationY
     * 200 and a scroll of 50, the ratio is 0.25 and the team name and logo alpha is 1 - 0.5 = 0.5;
     * from a ratio of 0.5 up they are fully hidden.
     */
    private void transformHeader(int translationY) {
        float translation0Y = 0 + Math.min(translationY, headerTranslationY);
        float translationRatio = UIUtils.clamp(translation0Y / headerTranslationY, 0, 1);

        // The photo follows a decelerating curve and also scales; the name moves linearly without
        // scaling.
        interpolate(imgPlayerContainer, imgPlayerTitle, translation0Y,
                new DecelerateInterpolator(0.6f).getInterpolation(translationRatio), true);

        interpolate(txtPlayerName, txtPlayerNameTitle, translation0Y,
                new LinearInterpolator().getInterpolation(translationRatio), false);

        txtTeamName.setAlpha(translationRatio > 0.5f ? 0f : 1f - (translationRatio * 2f));
        imgTeam.setAlpha(translationRatio > 0.5f ? 0f : 1f - (translationRatio * 2f));
    }

    /**
     * Moves view's centre toward copyView's centre by ratio and adds y to offset the header's
     * scroll. With centres at x 100 and 300 and a ratio of 0.5, translateX is 100. Scale runs the
     * same way: widths 200 and 50 at a ratio of 1 give a scale of 0.25.
     */
    private void interpolate(View view, View copyView, float y, float ratio, boolean shouldScale) {
        getOnScreenRect(mRect1, view);
        getOnScreenRect(mRect2, copyView);

        float translateX = 0.5f * ((mRect2.left + mRect2.right - mRect1.left - mRect1.right) * ratio);
        float translateY = y + 0.5F * ((mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom) * ratio);
        view.setTranslationX(translateX);
        view.setTranslationY(translateY);
        if (shouldScale) {
            float scaleX = 1F + ((mRect2.width() / mRect1.width() - 1F) * ratio);
            float scaleY = 1F + ((mRect2.height() / mRect1.height() - 1F) * ratio);
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        }
    }

    /**
     * Uses layout bounds relative to the parent, which leave out translation and scale, so the
     * transforms set by interpolate do not feed back into the next call.
     */
    private RectF getOnScreenRect(RectF rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    public void onEventMainThread(PlayerProfileSyncFinishedEvent event) {
        // initLoader hands back the existing loader 6, and forceLoad rereads the freshly synced
        // profile.
        getPlayerProfileCursorLoader().forceLoad();
    }

    public void onEventMainThread(PlayerProfileLiveSyncFinishedEvent event) {
        // Restarted rather than reused so a new callback queries with the current matchId, which
        // changes between modes.
        getSupportLoaderManager().restartLoader(7, null, new PlayerProfileLiveCursorLoaderCallback());
    }

    public void onEventMainThread(PlayerProfileLiveSyncErrorEvent event) {
        isProfileLoadError = true;
        // Builds with what is there when no match is involved or the profile has already arrived.
        if (matchId == null || playerProfile != null) {
            updateViews();
        }
    }

    public void onEventMainThread(PlayerProfileSyncErrorEvent event) {
        isProfileLoadError = true;
        // Only with a match and its live data already loaded is the profile error allowed to
        // trigger a rebuild.
        if (matchId != null && playerProfileLive != null) {
            updateViews();
        }
    }

    private Loader getPlayerProfileCursorLoader() {
        // Creates loader 6 on the first call and returns the same loader afterwards, which lets
        // the sync-finished handler force a reload.
        return getSupportLoaderManager().initLoader(6, null, new PlayerProfileCursorLoaderCallback());
    }

    class PlayerProfileLiveCursorLoaderCallback implements LoaderManager.LoaderCallbacks<PlayerProfileLive> {
        @Override
        public Loader<PlayerProfileLive> onCreateLoader(int id, Bundle args) {
            // Queries with player and matchId as they stand when the loader is created.
            return CursorLoaderBuilder
                    .forUri(PlayerProfileLive.Db.CONTENT_URI)
                    .where("playerId=? AND matchId=?", player.getId(), matchId)
                    .transform(PlayerProfileLive.WRAP_CURSOR)
                    .build(PlayerProfileActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<PlayerProfileLive> loader, PlayerProfileLive data) {
            Timber.d("@1@ PlayerProfileLive onLoadFinished");
            // A null profile JSON is taken to mean nothing is stored yet, so it is ignored until a
            // sync finishes.
            if (data.getProfileJson() != null) {
                updatePlayerProfileLive(data);
            }
            else
            {
                Timber.d("@@ no player profile live");
            }
        }

        @Override
        public void onLoaderReset(Loader<PlayerProfileLive> loader) {
        }
    }

    class PlayerProfileCursorLoaderCallback implements LoaderManager.LoaderCallbacks<PlayerProfile> {
        @Override
        public Loader<PlayerProfile> onCreateLoader(int id, Bundle args) {
            return CursorLoaderBuilder
                    .forUri(PlayerProfile.Db.CONTENT_URI)
                    .where("playerId=?", player.getId())
                    .transform(PlayerProfile.WRAP_CURSOR)
                    .build(PlayerProfileActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<PlayerProfile> loader, PlayerProfile data) {
            Timber.d("@1@ PlayerProfile onLoadFinished");
            if (data.getProfileJson() != null) {
                updatePlayerProfile(data);
            }
            else {
                Timber.d("@@ no player profile");
            }
        }

        @Override
        public void onLoaderReset(Loader<PlayerProfile> loader) {
            // Clears the profile so the update checks no longer treat it as loaded.
            playerProfile = null;
        }
    }
}
