/*
 * Shows the push notification settings screen. It builds one header for each channel section and
 * one row for each channel from the Settings parcel passed in the intent, and keeps topic
 * subscriptions in step with a locally stored list. Plain channels toggle their topic straight
 * from the row's check box. Team-specific channels instead open an overlay listing primary teams,
 * where each team toggles a topic made of the channel name plus the team id. Rows and team views
 * carry their section and channel indexes in view tags, which the click listeners read back to
 * find the PushChannel again. Overlays are kept in dialogIds and hidden together with the shade
 * view by a shade tap, Back or Up.
 */
package com.telrozo.core.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Settings;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.PushChannel;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PushNotificationsActivity extends BaseActivity {

    /**
     * Parcelable read from the "settings" intent extra in onCreate. Its channel sections are read
     * again by the click listeners, so it must be set before setUpMenu runs.
     */
    private Settings settingsData;
    /**
     * Overlay views for team-specific channels, keyed as channelNo-sectionNo; for example, channel
     * 2 of section 0 is stored under "2-0". setUpDialog fills it, and the dismiss paths scan every
     * entry.
     */
    private HashMap<String, View> dialogIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.sm_settings_push_notifications);

        setupActionBarToolbar();

        // Read before setUpMenu below, which uses it straight away to build the rows.
        settingsData = getIntent().getParcelableExtra("settings");

        setupActionBarToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater inflater = getLayoutInflater();

        setUpMenu(inflater);

        // The shade sits behind an open team overlay; tapping it, or pressing Back while it has
        // focus, hides every overlay.
        View menuDisabledShade = findViewById(R.id.menu_disabled_shade);

        menuDisabledShade.setOnClickListener(new OnDismissNotificationsDialog());

        menuDisabledShade.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events other than Back return false, so the view's default handling still
                // runs for them.
                if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                    return dismissDialog();
                }
                return false;
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {

        // dismissDialog reports whether any overlay was open, so Back first closes an open overlay
        // and only leaves the screen when none was showing.
        boolean backPressedHandled = dismissDialog();

        if (!backPressedHandled) {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean value = false;

        switch (item.getItemId()) {

            // Up is routed through onBackPressed, so it also closes an open overlay before leaving
            // the screen.
            case android.R.id.home:
                value = true;
                this.onBackPressed();
                break;

            default:
                value = super.onOptionsItemSelected(item);

        }

        return value;
    }

    private void setUpMenu(LayoutInflater inflater) {

        // Starts from an empty map so the keys reflect only the overlays built in this pass.
        if (dialogIds == null) {
            dialogIds = new HashMap<String, View>();
        }

        dialogIds.clear();

        ArrayList<ArrayList<PushChannel>> channelSections = settingsData.getSettingsOld().getChannelSections();
        // Titles are read by the same index as sections, so there must be at least one title for
        // each section.
        ArrayList<String> channelSectionTitles = settingsData.getSettingsOld().getChannelSectionTitles();

        LinearLayout pushContainer = (LinearLayout) findViewById(R.id.container);

        for (int i = 0; i < channelSections.size(); i++) {

            ArrayList<PushChannel> channels = channelSections.get(i);
            String title = channelSectionTitles.get(i);

            View header = inflater.inflate(R.layout.sm_settings_push_notifications_channel_header, null);

            TextView titleTextView = (TextView) header.findViewById(android.support.design.R.id.title);

            titleTextView.setText(title.toUpperCase());

            pushContainer.addView(header);

            for (int j = 0; j < channels.size(); j++) {

                PushChannel channel = channels.get(j);

                View v = inflater.inflate(R.layout.sm_settings_push_notification_channel_item, null);

                View titleBox = v.findViewById(R.id.title_box);
                // The whole title box is the click target. OnSelectPushNotificationChannel looks
                // up the label, description and check box beneath the clicked view, so those views
                // must sit inside title_box.
                titleBox.setOnClickListener(new OnSelectPushNotificationChannel());

                TextView labelView = (TextView) v.findViewById(R.id.label);
                labelView.setText(channel.getLabel());

                TextView decriptionView = (TextView) v.findViewById(R.id.description);
                decriptionView.setText(channel.getDescription());

                // A null or empty description is hidden so the row shows only its label.
                if (channel.getDescription() == null || channel.getDescription().equalsIgnoreCase("")) {
                    decriptionView.setVisibility(View.GONE);
                }

                // The label carries the channel index and the description carries the section
                // index, and the click listener reads them back to look up the channel; for
                // example, the third channel of section 1 gets tags 2 and 1.
                labelView.setTag(j);
                decriptionView.setTag(i);

                CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);

                // Team-specific channels get no check box of their own. Their per-team choices
                // live in an overlay that is built now and shown on click.
                if (channel.isTeamSpecific()) {

                    System.out.println("Added Team Specific");

                    checkBox.setVisibility(View.GONE);

                    setUpDialog(channel, j, i, inflater);

                } else {

                    System.out.println("Added Non Team Specific");

                    // A plain channel is checked when its bare topic name is in the stored
                    // subscription list, which is read again for each row.
                    if (getCurrentSubscriptions().contains(channel.getChannel())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }

                View dividerLine = v.findViewById(R.id.divider_line);

                // The divider is dropped only under the last row of each section.
                if (j == channels.size() - 1) {
                    dividerLine.setVisibility(View.GONE);
                }

                pushContainer.addView(v);

            }

        }

    }

    /**
     * Builds the overlay for one team-specific channel. It inflates the overlay into
     * dialog_container, records it in dialogIds under channelNo-sectionNo, and adds a row for each
     * team id that resolves to a primary team; ids with no team or a non-primary team are skipped.
     */
    private void setUpDialog(PushChannel channel, int channelNo, int sectionNo, LayoutInflater inflater) {

        ArrayList<Integer> teamIds = channel.getTeams();

        RelativeLayout dialogsContainer = (RelativeLayout) findViewById(R.id.dialog_container);

        View newDialog = inflater.inflate(R.layout.sm_settings_dialog_menu, null);

        dialogsContainer.addView(newDialog);

        LinearLayout pushContainer = (LinearLayout) newDialog.findViewById(R.id.container);

        dialogIds.put(channelNo + "-" + sectionNo, newDialog);

        int itemNum = 0;

        for (Integer teamId : teamIds) {

            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId));

            if(team != null && team.isPrimaryTeam()){

                RelativeLayout teamRow = (RelativeLayout) inflater.inflate(R.layout.sm_settings_menu_team_notifications_item, null);
                ((TextView) teamRow.findViewById(android.support.design.R.id.text)).setText(team.getName().toUpperCase());

                pushContainer.addView(teamRow);

                teamRow.setTag(team.getId());
                teamRow.setOnClickListener(new OnSelectTeamPushNotificationChannel());

                ImageView imageView = (ImageView) teamRow.findViewById(android.support.design.R.id.icon);
                // The indexes are stored on the icon (channel) and the check box (section) so the
                // team click listener can find this PushChannel again.
                imageView.setTag(channelNo);

                CheckBox checkBox = (CheckBox) teamRow.findViewById(R.id.check_box);
                checkBox.setTag(sectionNo);

                // A team topic is the channel name, a hyphen and the team id; for example, channel
                // "news" with team 14 gives "news-14".
                if (getCurrentSubscriptions().contains(channel.getChannel() + "-" + teamId)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                // Team.getId is a String here; parseInt throws NumberFormatException if it is not
                // numeric.
                TeamImageManager2.getInstance().loadMedium(imageView, Integer.parseInt(team.getId()));
                // This Integer tag replaces the String id set above, and it is what
                // OnSelectTeamPushNotificationChannel casts back, so it must stay an Integer.
                teamRow.setTag(teamId);

                itemNum++;
            }
        }

    }

    /**
     * Hides the shade and any visible overlay when the shade is tapped; unlike dismissDialog, it
     * reports nothing.
     */
    public class OnDismissNotificationsDialog implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            View menuDisabledShade = findViewById(R.id.menu_disabled_shade);

            if (menuDisabledShade != null) {
                menuDisabledShade.setVisibility(View.GONE);
            }

            for (View dialog : dialogIds.values()) {

                if (dialog.getVisibility() == View.VISIBLE) {
                    dialog.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * Handles a tap on a channel's title box. A team-specific channel opens its overlay along with
     * the shade, while a plain channel flips its topic subscription and check box.
     */
    public class OnSelectPushNotificationChannel implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            TextView labelView = (TextView) v.findViewById(R.id.label);
            TextView decriptionView = (TextView) v.findViewById(R.id.description);

            // Section comes from the description tag and channel from the label tag, matching how
            // setUpMenu set them.
            int sectionNo = (Integer) decriptionView.getTag();
            int channelNo = (Integer) labelView.getTag();

            ArrayList<ArrayList<PushChannel>> channelSections = settingsData.getSettingsOld().getChannelSections();

            PushChannel channel = channelSections.get(sectionNo).get(channelNo);

            if (channel.isTeamSpecific()) {

                // The key order channelNo-sectionNo must match setUpDialog. If the key is missing,
                // only the shade is shown.
                View dialog = dialogIds.get(channelNo + "-" + sectionNo);

                View menuDisabledShade = findViewById(R.id.menu_disabled_shade);

                if (menuDisabledShade != null) {
                    menuDisabledShade.setVisibility(View.VISIBLE);
                }

                if (dialog != null) {
                    dialog.setVisibility(View.VISIBLE);
                }


            } else {

                CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);

                // The stored list, not Firebase, decides the current state; subscribe and
                // unSubscribe update both together.
                if (getCurrentSubscriptions().contains(channel.getChannel())) {
                    unSubscribe(channel.getChannel());
                    checkBox.setChecked(false);
                } else {
                    subscribe(channel.getChannel());
                    checkBox.setChecked(true);
                }

            }

        }

    }

    /**
     * Toggles one team's topic for a team-specific channel. It reads the channel index from the
     * icon tag, the section index from the check box tag and the team id from the row tag.
     */
    public class OnSelectTeamPushNotificationChannel implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            ImageView imageView = (ImageView) v.findViewById(android.support.design.R.id.icon);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);

            int channelNo = (Integer) imageView.getTag();
            int sectionNo = (Integer) checkBox.getTag();

            int teamId = (Integer) v.getTag();

            ArrayList<ArrayList<PushChannel>> channelSections = settingsData.getSettingsOld().getChannelSections();

            PushChannel channel = channelSections.get(sectionNo).get(channelNo);

            if (getCurrentSubscriptions().contains(channel.getChannel() + "-" + teamId)) {
                unSubscribe(channel.getChannel() + "-" + teamId);
                checkBox.setChecked(false);
            } else {
                subscribe(channel.getChannel() + "-" + teamId);
                checkBox.setChecked(true);
            }

        }

    }

    /**
     * Leaves the Firebase topic and removes the name from the stored list; List.remove drops only
     * the first matching entry.
     */
    public void unSubscribe(String channel) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(channel);

        ArrayList<String> channels = SettingsManager.getChannelSubscriptions(getApplicationContext());

        channels.remove(channel);

        SettingsManager.setChannelSubscriptions(getApplicationContext(), channels);
    }

    /**
     * Joins the Firebase topic and appends the name to the stored list. Callers only do this when
     * the name is absent, which keeps the list free of repeats.
     */
    public void subscribe(String channel) {
        FirebaseMessaging.getInstance().subscribeToTopic(channel);

        ArrayList<String> channels = SettingsManager.getChannelSubscriptions(getApplicationContext());

        channels.add(channel);

        SettingsManager.setChannelSubscriptions(getApplicationContext(), channels);
    }

    /**
     * Copies the stored list into a fresh set on each call, or returns an empty set when nothing
     * is stored, so callers can query it without null checks.
     */
    public Set<String> getCurrentSubscriptions() {

        ArrayList<String> channels = SettingsManager.getChannelSubscriptions(this);

        Set<String> value = null;

        if (channels != null) {
            value = new HashSet<String>(channels);
        } else {

            value = new HashSet<String>();

        }

        return value;
    }

    /**
     * Always hides the shade and every visible overlay. It returns true only if at least one
     * overlay was visible, which onBackPressed and the shade's key listener use to decide whether
     * Back was consumed.
     */
    public boolean dismissDialog() {

        View menuDisabledShade = findViewById(R.id.menu_disabled_shade);

        if (menuDisabledShade != null) {
            menuDisabledShade.setVisibility(View.GONE);
        }

        boolean hadToClose = false;

        for (View dialog : dialogIds.values()) {

            if (dialog.getVisibility() == View.VISIBLE) {
                hadToClose = true;
                dialog.setVisibility(View.GONE);
            }

        }

        return hadToClose;
    }


}
