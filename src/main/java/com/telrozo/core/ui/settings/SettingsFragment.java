/*
 * Builds the settings screen inside HomeActivity. onCreateView inflates and binds the layout;
 * onActivityCreated then fills each row's labels, makes this fragment the click listener, and
 * starts loaders for the stored settings record and, when the tv_guide_enabled string is "true",
 * the TV guide. The loaded Settings and TVGuideOld are kept in fields, and the push-notification
 * and TV-region actions do nothing until their loader has delivered non-empty JSON. Row clicks
 * open activities, share and email choosers, or dialog fragments. The region dialog reports back
 * through TVRegionSelectionListener and the team picker through onActivityResult, after which the
 * affected row's subtitle is redrawn from values held by SMApplicationCore.
 */
package com.telrozo.core.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Settings;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.AppData;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.event.TeamsLoadedEvent;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.team.MyTeamSelectDialogActivity;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragmentV4 implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener, SideMenuFragment, TVRegionSelectionListener {

    /**
     * Parsed TV guide; it stays null until the TVGuide loader returns non-empty JSON, and while it
     * is null a tap on the TV region row does nothing.
     */
    private TVGuideOld tvGuideData;
    /**
     * Stored settings record, set only when its JSON is non-empty. It feeds the other-apps list
     * and is passed whole to PushNotificationsActivity, which cannot be opened while this is null.
     */
    private Settings settingsData;
    @Bind(R.id.services_header) View headerServices;
    @Bind(R.id.preferences_header) View headerPreferences;
    @Nullable @Bind(R.id.legal_header) View headerLegal;
    @Bind(R.id.settings_push_notifications) View settingsPushNotifications;
    @Bind(R.id.settings_my_team) View settingsMyTeam;
    @Bind(R.id.settings_home_screen) View settingsHomeScreen;
    @Bind(R.id.settings_tv_region) View settingsTVRegion;
    @Bind(R.id.settings_review) View settingsReview;

    @Nullable @Bind(R.id.settings_legal_policy) View settingsPolicy;
    @Nullable @Bind(R.id.settings_legal_terms) View settingsTerms;

    @Bind(R.id.settings_share) View settingsShare;
    @Bind(R.id.settings_feedback) View settingsFeedback;
    @Bind(R.id.settings_about) View settingsAbout;
    @Bind(R.id.txt_settings_version) TextView txtVersion;
    @Bind(R.id.settings_loading) View progressView;
    @Bind(R.id.apps_recycler_view) RecyclerView recyclerViewApps;
    @Bind(R.id.test_push) ViewGroup testPush;
    /**
     * True from registration in onActivityCreated until onPause; onResume reads it so the first
     * resume after creation does not register this subscriber a second time.
     */
    private boolean busRegistered = false;

    /**
     * Loads the stored TV guide row and wraps the cursor as a TVGuide. It only fills tvGuideData
     * and never touches views, so it needs no lifecycle check.
     */
    class TVGuideCursorLoaderCallback implements LoaderManager.LoaderCallbacks<TVGuide> {

        @Override
        public Loader<TVGuide> onCreateLoader(int id, Bundle args) {
            return CursorLoaderBuilder.forUri(TVGuide.Db.CONTENT_URI)
                    .transform(TVGuide.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<TVGuide> loader, TVGuide data) {
            // An empty JSON payload leaves any earlier tvGuideData in place rather than clearing
            // it.
            if (!TextUtils.isEmpty(data.getJson())) {
                tvGuideData = data.getTVGuideOld();
            }
        }

        @Override
        public void onLoaderReset(Loader<TVGuide> loader) {

        }
    }

    class SettingsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Settings> {

        @Override
        public Loader<Settings> onCreateLoader(int id, Bundle args) {
            // Only the id and json columns are queried before the cursor is wrapped as Settings.
            return CursorLoaderBuilder.forUri(Settings.Db.CONTENT_URI)
                    .projection("id", "json")
                    .transform(Settings.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<Settings> loader, Settings data) {
            // The result can arrive after the activity is finishing or after onDestroyView has
            // unbound the views. Returning here keeps the callback from touching progressView or
            // recyclerViewApps once they are null.
            if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                return;
            }

            if (!TextUtils.isEmpty(data.getJson())) {
                settingsData = data;
                setupOtherApps();
            }

            // Runs whether or not the JSON was empty, so the spinner shown in onCreateView goes
            // away once loading finishes.
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<Settings> loader) {

        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must happen before any bound field is used; the spinner then stays visible until
        // the settings loader delivers.
        ButterKnife.bind(this, _rootView);
        progressView.setVisibility(View.VISIBLE);
        return _rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // A null bundle means a fresh creation, so the screen is tracked once and not again after
        // a rotation or restore.
        if (null == savedInstanceState) {
            // Log Screen Opening
            {
                SMApplicationCore.getInstance().trackScreen("Settings");
            }
        }

        // The bus is registered here and in onResume(), and unregistered in onPause()
        EventBus.getDefault().register(this);
        busRegistered = true;

        // Views are set up before the loaders start, so the other-apps RecyclerView already has
        // its layout manager when setupOtherApps attaches an adapter.
        setupActionBarMode();
        setupViews();

        // initLoader reuses a running loader with the same id and redelivers its last result after
        // a configuration change, so the two loader ids must stay distinct.
        getLoaderManager().initLoader(15, null, new SettingsCursorLoaderCallback());
        // The comparison ignores case; any other value hides the TV region row and never starts
        // the guide loader, which leaves tvGuideData null.
        if (getResources().getString(R.string.tv_guide_enabled).equalsIgnoreCase("true")) {
            getLoaderManager().initLoader(13, null, new TVGuideCursorLoaderCallback());
        }else {
            settingsTVRegion.setVisibility(View.GONE);
        }

        ((HomeActivity) getActivity()).setupTabLayout(null, false, false);
    }

    @Override
    public void onResume() {
        // On first start, onActivityCreated has already registered and set the flag, so only
        // resumes that follow an onPause register again.
        if (busRegistered == false) EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering on every pause means TeamsLoadedEvent reaches this fragment only between
        // resume and pause, plus the stretch after onActivityCreated.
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
        // The host must be an AppCompatActivity with a support action bar.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.settings);
    }

    private void setupViews() {
        setupSectionHeaders();
        setupSettingsNavigationItems();
        setupAppVersion();
        // Manage other apps RecyclerView
        {
            // Set the layout manager
            recyclerViewApps.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // And Animation
            recyclerViewApps.setItemAnimator(new DefaultItemAnimator());

            // Add rows/cells click behaviour
            recyclerViewApps.addOnItemTouchListener(new RecyclerItemClickListener(recyclerViewApps, this));
        }
    }

    /**
     * Sets the row's primary label, found by android.support.design.R.id.text, and skips a null
     * view, which covers the optional legal rows. textColor is a color resource id, and 0 keeps
     * the layout's color. For example, the review row passes R.color.text_blue and turns blue,
     * while the about row passes 0 through the two-argument overload and keeps its color.
     */
    private void setupTextView(View view, String text1_text, int textColor) {
        if (view != null) {
            TextView text1 = (TextView)(view.findViewById(android.support.design.R.id.text));
            text1.setText(text1_text);
            if (textColor != 0) {
                text1.setTextColor(getResources().getColor(textColor));
            }
        }
    }

    /**
     * Sets a second line only when the row has a text2 child; a row without one just gets its
     * label.
     */
    private void setupTextView(View view, String text1_text, String text2_text, int textColor) {
        if (view != null) {
            setupTextView(view, text1_text, textColor);
            TextView text2 = (TextView)(view.findViewById(android.support.design.R.id.text2));
            if (text2 != null) {
                text2.setText(text2_text);
            }
        }
    }

    private void setupTextView(View view, String text1_text, String text2_text) {
        setupTextView(view, text1_text, text2_text, 0);
    }

    private void setupTextView(View view, String text1_text) {
        setupTextView(view, text1_text, 0);
    }

    /**
     * Fills every row label, then makes this fragment each row's click listener so onClick can
     * dispatch by view id; the policy and terms rows are wired only when present.
     */
    private void setupSettingsNavigationItems() {
        setupTextView(settingsPushNotifications, getString(R.string.settings_push_notifications), getString(R.string.settings_push_notifications2));
        setupTVGuideRegion();
        setupCurrentTeam();
        setupHomeScreenType();
        setupTextView(settingsReview, getString(R.string.settings_review), R.color.text_blue);
        setupTextView(settingsShare, getString(R.string.settings_share, getString(R.string.app_name)), R.color.text_blue);
        setupTextView(settingsFeedback, getString(R.string.settings_feedback), getString(R.string.settings_feedback2), R.color.text_blue);
        setupTextView(settingsAbout, getString(R.string.settings_about));
        setupTextView(settingsPolicy, getString(R.string.privacy_policy));
        setupTextView(settingsTerms, getString(R.string.terms));

        settingsPushNotifications.setOnClickListener(this);
        settingsMyTeam.setOnClickListener(this);
        settingsHomeScreen.setOnClickListener(this);
        settingsTVRegion.setOnClickListener(this);
        settingsReview.setOnClickListener(this);
        settingsShare.setOnClickListener(this);
        settingsFeedback.setOnClickListener(this);
        settingsAbout.setOnClickListener(this);
        if (settingsPolicy != null) settingsPolicy.setOnClickListener(this);
        if (settingsTerms != null) settingsTerms.setOnClickListener(this);


    }

    private void setupHomeScreenType() {

        // A stored id of "news", in any case, shows the news label; every other id shows the
        // fixtures label.
        String homeScreenText = SMApplicationCore.getHomeActivityId().equalsIgnoreCase("news") ? getString(R.string.news) : getString(R.string.screen_type_fixture);
        setupTextView(settingsHomeScreen, getString(R.string.settings_home_screen), homeScreenText);
    }

    private void setupTVGuideRegion() {
        String tvRegionText = SMApplicationCore.getTVRegionName() != null ? SMApplicationCore.getTVRegionName() : getString(R.string.settings_not_selected);
        setupTextView(settingsTVRegion, getString(R.string.settings_tv_region), tvRegionText);
    }

    /**
     * With no stored id the row reads not selected. When an id is stored but getTeamById finds no
     * team, the row is left unchanged until a TeamsLoadedEvent calls this method again.
     */
    private void setupCurrentTeam() {
        if (SMApplicationCore.getMyTeamId() != null) {
            Team team = SMApplicationCore.getInstance().getTeamById(SMApplicationCore.getMyTeamId());
            if (team != null) {
                setupTextView(settingsMyTeam, getString(R.string.settings_my_team), team.getTwoLineName());
            }
        } else {
            setupTextView(settingsMyTeam, getString(R.string.settings_my_team), getString(R.string.settings_not_selected));
        }
    }

    private void setupSectionHeaders() {
        setupTextView(headerServices, getString(R.string.settings_serivces));
        setupTextView(headerPreferences, getString(R.string.settings_preferences));
        setupTextView(headerLegal, getString(R.string.settings_legal));
    }

    private void setupAppVersion() {
        // The version shown is a fixed literal formatted together with the app name; it is not
        // read from the package.
        txtVersion.setText(getString(R.string.settings_version, getString(R.string.app_name), "5.9.40"));
    }

    private void setupOtherApps() {
        // Without app data no adapter is set, and the horizontal list stays empty.
        if (settingsData.getSettingsOld().getAppData() != null) {
            recyclerViewApps.setAdapter(new SettingsAppsRecyclerAdapter(settingsData.getSettingsOld().getAppData()));
        }
    }

    // Handle other Apps item on recycler view
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The only adapter ever set on recyclerViewApps is a SettingsAppsRecyclerAdapter, which
        // makes this cast hold. The item's URL is opened with ACTION_VIEW, so the system chooses
        // the handler.
        SettingsAppsRecyclerAdapter adapter = (SettingsAppsRecyclerAdapter) parent.getAdapter();
        AppData model = adapter.getItem(position);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrl()));
        startActivity(browserIntent);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so the team row can be
     * redrawn directly.
     */
    public void onEventMainThread(TeamsLoadedEvent e) {
        setupCurrentTeam();
    }

    @Override
    public void onClick(View v) {
        // The legal ids only arrive when the layout contains those optional rows.
        switch (v.getId()) {
            case R.id.settings_push_notifications: {
                startPushNotifications();
            } break;
            case R.id.settings_my_team: {
                startMyTeamSelection();
            } break;
            case R.id.settings_home_screen: {
                startHomeScreenSelection();
            } break;
            case R.id.settings_tv_region: {
                startTVRegionSelection();
            } break;
            case R.id.settings_review: {
                startPlayStoreReview();
            } break;
            case R.id.settings_share: {
                startShare();
            } break;
            case R.id.settings_feedback: {
                startFeedback();
            } break;
            case R.id.settings_about: {
                startAbout();
            } break;
            case R.id.settings_legal_policy: {
                SettingsAboutUsActivity.startPolicy(getActivity());
            } break;
            case R.id.settings_legal_terms: {
                SettingsAboutUsActivity.startTerms(getActivity());
            } break;
        }
    }

    private void startHomeScreenSelection() {
        HomeScreenDialogFragment d = new HomeScreenDialogFragment();
        d.setTargetFragment(SettingsFragment.this, 0);
        // The tags dialog1 and dialog2 keep the home-screen and region dialogs apart in the
        // fragment manager.
        d.show(getActivity().getSupportFragmentManager(), "dialog1");
    }

    private void startTVRegionSelection() {
        // A tap before the guide has loaded, or when the guide is disabled, is ignored. The dialog
        // lists regions in the iteration order of the guide's region map.
        if ((tvGuideData != null)) {
            // We need to copy the contents of the values so we can display a entries list instead of Map
            ArrayList<TVGuideRegion> entries = new ArrayList<TVGuideRegion>(tvGuideData.getRegions().values());
            TVRegionDialogFragment d = TVRegionDialogFragment.newInstance(entries);
            d.setTargetFragment(SettingsFragment.this, 0);
            d.show(getActivity().getSupportFragmentManager(), "dialog2");
        }
    }

    private void startMyTeamSelection() {
        // Request code 314 must match the case handled in onActivityResult, or the team row will
        // not be refreshed after a selection.
        Intent newIntent = new Intent(getActivity().getApplicationContext(), MyTeamSelectDialogActivity.class);
        newIntent.putExtra("enableBackButton", true);

        // Started for a result so the team label can be refreshed in onActivityResult()
        startActivityForResult(newIntent, 314);
    }

    private void startPushNotifications() {
        // Ignored until the settings loader has delivered, because the push screen is given the
        // whole settings record.
        if (settingsData != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), PushNotificationsActivity.class);
            intent.putExtra("settings", settingsData);

            startActivity(intent);
        }
    }

    private void startAbout() {
        Intent settingsIntent = new Intent(getActivity().getApplicationContext(), SettingsAboutUsActivity.class);
        getActivity().startActivity(settingsIntent);
    }

    private void startFeedback() {
        String subject  = getResources().getString(R.string.app_name);
        String email    = getResources().getString(R.string.support_email);

        // EXTRA_EMAIL takes a String array, so the support address goes in as a one-element array;
        // the subject becomes the app name followed by " Feedback".
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject + " Feedback");
        startActivity(Intent.createChooser(intent, "Send Feedback Email"));
    }

    private void startShare() {
        String subject  = getResources().getString(R.string.app_name);
        // The store URL is built from the play_store_url format and the app's package id, and the
        // review action opens the same URL.
        String body = getResources().getString(R.string.play_store_url, "english.premier.live.uk");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, "Share " + subject));
    }

    private void startPlayStoreReview() {
        String body = getResources().getString(R.string.play_store_url, "english.premier.live.uk");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(body));
        startActivity(browserIntent);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK after the user returns from the MyTeamSelectDialogActivity
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 314 is handled; cancelled results and other codes leave the screen
            // as it is.
            switch (requestCode) {
                case 314: {
                    setupCurrentTeam();
                } break;
            }
        }
    }

    /**
     * Called by TVRegionDialogFragment through its target fragment, after the dialog has dismissed
     * itself.
     */
    @Override
    public void onTVGuideRegionSelected(TVGuideRegion region) {
        // First store the name and id then call setupTVGuideRegion()
        SMApplicationCore.setTVRegion(getActivity(), region.getId(), region.getName());
        setupTVGuideRegion();
    }

    /**
     * Persists the chosen type's id, so the redrawn row label follows the same "news" comparison
     * that setupHomeScreenType uses.
     */
    public void onHomeScreenTypeSelected(HomeScreenType screenType) {
        // First store the id then call setupHomeScreenType()
        SMApplicationCore.setHomeActivityId(getActivity(), screenType.getId());
        setupHomeScreenType();
    }
}
