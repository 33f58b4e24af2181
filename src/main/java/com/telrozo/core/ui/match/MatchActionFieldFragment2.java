/*
 * Shows a match's action field, either as a static map of shot dots or as an animated replay of
 * one shot event. Live match data comes from the hosting activity. The view is drawn when that
 * data is already loaded, or when a `MatchLiveLoadedEvent` arrives. Tapping a dot on a phone
 * clears the field, collapses the app bar and plays the event's replays one after another; each
 * replay's animation-end callback starts the next. On a tablet, the tap opens a separate activity
 * instead. When a `MatchShotDoneEvent` arrives, the dot map is restored and scrolling is
 * re-enabled. Replay progress lives in `shortReplays` and `replayIndex`.
 */
package com.telrozo.core.ui.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.event.MatchShotDoneEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.PathView;
import com.telrozo.core.ui.ShotDotView;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class MatchActionFieldFragment2 extends BaseFragment {

    /**
     * Pixel padding reserved above and below the drawable field area. Every y coordinate adds it
     * once, and the usable height subtracts it twice.
     */
    private int shotAreaPadding;

    /**
     * Both sizes come from `shots_layout`'s declared layout params before any measuring. Dot
     * positions are therefore only right when that layout has fixed pixel dimensions.
     */
    private int fieldWidth;
    private int fieldHeight;
    /**
     * The replay list of the event currently animating. Null means no replay has started since the
     * view was created, which is what lets `updateView` avoid restarting an animation.
     */
    private ArrayList<LiveMatchOld.Event.ShotReplay> shortReplays;
    /**
     * Position in `shortReplays` of the replay being drawn. It is advanced only by
     * `getNextReplay`.
     */
    private int replayIndex;
    /**
     * Prevents registering twice: `onActivityCreated` registers, and `onResume` runs afterwards.
     * EventBus rejects a second registration of the same subscriber.
     */
    private boolean busRegistered;
    /**
     * A value of -1 shows the full dot map. Any other value is an index into the live match's
     * event list whose shot is replayed.
     */
    private int eventId;
    private Match match;
    private boolean isTablet = false;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.keys_container)
    LinearLayout keysContainer;
    @Bind(R.id.match_shots_container)
    LinearLayout container;
    @Bind(R.id.img_home_team)
    ImageView imgHomeTeam;
    @Bind(R.id.img_away_team)
    ImageView imgAwayTeam;
    @Bind(R.id.txt_home_team_name)
    TextView txtHomeTeamName;
    @Bind(R.id.txt_away_team_name)
    TextView txtAwayTeamName;
    @Bind(R.id.shots_layout)
    ViewGroup shotsLayout;
    @Bind(R.id.match_shots_header)
    ViewGroup shotsHeader;
    @Bind(R.id.btn_match_shots_done)
    Button btnShotDone;
    @Bind(R.id.txt_title)
    TextView txtShotTitle;
    @Bind(R.id.txt_sub_title)
    TextView txtShotSubTitle;
    @Bind(R.id.img_shots_header)
    ImageView imgShotsHeader;


    /**
     * `hasTitle` decides whether the tablet card wrapper gets the action field title. `eventId` is
     * read back in `onActivityCreated`.
     */
    public static Fragment newInstance(int eventId, boolean hasTitle) {
        MatchActionFieldFragment2 fragment = new MatchActionFieldFragment2();
        Bundle args = new Bundle();
        args.putInt("match_event_id", eventId);
        args.putBoolean("has_title", hasTitle);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `ButterKnife.bind` must run before the field sizes are read, because `shotsLayout` is
        // null until then.
        View view = inflater.inflate(R.layout.fragment_shots_field, container, false);
        ButterKnife.bind(this, view);
        shotAreaPadding = view.getContext().getResources().getDimensionPixelSize(R.dimen.match_shots_area_padding);
        fieldWidth = shotsLayout.getLayoutParams().width;
        fieldHeight = shotsLayout.getLayoutParams().height - shotAreaPadding * 2;
        super.onCreateView(inflater, container, savedInstanceState);

        // `has_title` defaults to true, so the title is used unless it was explicitly disabled.
        // When it is false, -1 is passed instead of a string resource.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getArguments().getBoolean("has_title", true) ? R.string.match_title_action_field : -1, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Screen tracking runs only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Action Field");
        }
        EventBus.getDefault().register(this);
        busRegistered = true;

        // The hosting activity must implement `MatchContainer`; otherwise this cast throws.
        match = ((MatchContainer) getActivity()).getMatch();

        eventId = getArguments() != null ? getArguments().getInt("match_event_id", -1) : -1;
        isTablet = getActivity().getResources().getBoolean(R.bool.tablet);
        // If the live data is not loaded yet, nothing is drawn here;
        // `onEventMainThread(MatchLiveLoadedEvent)` calls `updateView` later.
        if (match.isLiveMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers after a pause. On the first resume the flag is already true from
        // `onActivityCreated`, so nothing is registered twice.
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. `drawReplay` checks `shotsLayout` for null, so a pending
        // animation-end callback after this point stops the replay chain.
        ButterKnife.unbind(this);
        // Clearing this lets a recreated view start the replay again in `updateView`.
        shortReplays = null;
    }

    protected void updateView() {
        // The guard requires action field data, because `setupKeyViews` reads its keys without a
        // null check.
        if (match == null || getActivity() == null || getActivity().isFinishing() || match.getLiveMatch().getActionField() == null) {
            return;
        }

        View cardView = getView().findViewById(R.id.card_view);
        // The card view exists only when `UIUtils` wrapped the layout, so it may be absent.
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }
        setupTeamViews();
        setupKeyViews();
        if (eventId == -1) {
            setupActionField();
        } else {
            setupShotEventHeader(eventId);
            // If a replay already started, redrawing after a reload does not restart the
            // animation.
            if (shortReplays == null) {
                startShotsAnimation(eventId);
            }
        }
    }

    private void setupShotEventHeader(int eventId) {
        shotsHeader.setVisibility(View.VISIBLE);
        Team teamHome = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        Team teamAway = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));
        // The header keeps its default look unless both teams are known, because the gradient
        // needs both base colours.
        if (teamHome != null && teamAway != null) {
            if (UIUtils.isNewDevice(getActivity())) {
                // On devices that pass `isNewDevice`, the gradient is rendered into a 108dp-high
                // pattern bitmap in the header image. Otherwise the plain gradient becomes the
                // header background.
                int headerHeight = UIUtils.getPixelsForDip(getActivity(), 108f);
                GradientDrawable gd = UIUtils.createHeaderGradientDrawable(teamHome.getTeamBaseColor(), teamAway.getTeamBaseColor());
                Bitmap patternBitmap = UIUtils.createHeaderPatternBitmap(getResources(), gd,  headerHeight);
                imgShotsHeader.setImageBitmap(patternBitmap);
            } else {
                shotsHeader.setBackgroundDrawable(UIUtils.createHeaderGradientDrawable(teamHome.getTeamBaseColor(), teamAway.getTeamBaseColor()));
            }
        }

        btnShotDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // `eventId` is used as a position in the events list, not looked up as an id. The subtitle
        // reads as time, then " - ", then the sub text.
        LiveMatchOld.Event event = match.getLiveMatch().getEvents().get(eventId);
        txtShotTitle.setText(event.getText());
        txtShotSubTitle.setText(event.getTime() + " - " + event.getSubText());
    }

    private void setupActionField() {
        if (match == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LiveMatchOld.ActionField actionField = match.getLiveMatch().getActionField();
        if (actionField == null) {
            return;
        }
        // Clears replay views and old dots, so the map shows only the current shots.
        shotsLayout.removeAllViews();
        for (LiveMatchOld.ActionField.Shot shot : actionField.getShots()) {
            ShotDotView shotView = new ShotDotView(getActivity(), shot.getDotColor(), shot.getStyle());
            // The tag carries the shot's event id to the touch listener, where it becomes the
            // index for `startShotReplay`.
            shotView.setTag(shot.getEventId());
            shotsLayout.addView(shotView);
            shotView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The replay starts on `ACTION_DOWN` rather than on release. Returning true
                    // consumes every touch on the dot.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startShotReplay((Integer) v.getTag());
                    }
                    return true;
                }
            });
            // Positioning happens after `addView` because adding the view is what gives it
            // `AbsoluteLayout` params to cast and edit.
            setupDotPosition(shotView, shot.getPosition());
        }
    }

    /**
     * `position` holds fractions of the field, x at index 0 and y at index 1. The dot is centred
     * on that point. For example, with a 600px field width, x = 0.5 and a 20px dot, x = 300 - 10 =
     * 290. With a 400px height, y = 0.25 and 16px padding, y = 100 - 10 + 16 = 106.
     */
    private void setupDotPosition(ShotDotView shotView, ArrayList<Double> position) {
        // The dot is measured first so its size is known for centring, capped at the screen size.
        shotView.measure(View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), View.MeasureSpec.AT_MOST));
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) shotView.getLayoutParams();
        params.x = (int) (position.get(0) * fieldWidth - shotView.getMeasuredWidth() * 0.5);
        params.y = (int) (position.get(1) * fieldHeight - shotView.getMeasuredHeight() * 0.5) + shotAreaPadding;
    }

    private void setupTeamViews() {
        TeamImageManager2.getInstance().loadSmall(imgHomeTeam, match.getH());
        TeamImageManager2.getInstance().loadSmall(imgAwayTeam, match.getA());
        
        Team teamHome = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        // Names are set only for teams the application knows; otherwise the text views keep their
        // previous content.
        if (teamHome != null) {
            txtHomeTeamName.setText(teamHome.getName());
        }
        Team teamAway = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));
        if (teamAway != null) {
            txtAwayTeamName.setText(teamAway.getName());
        }
    }


    private void setupKeyViews() {
        keysContainer.removeAllViews();
        ArrayList<LiveMatchOld.ActionField.Key> keys = match.getLiveMatch().getActionField().getKeys();
        for (int i = 0; i < keys.size(); i++) {
            LiveMatchOld.ActionField.Key key = keys.get(i);
            View keyView = LayoutInflater.from(getActivity()).inflate(R.layout.shot_key_item, keysContainer, false);
            ((TextView) keyView.findViewById(R.id.txt_key_title)).setText(key.getTitle());

            // The key icon is requested at a 36x36 versioned size and loaded asynchronously by
            // Picasso.
            Picasso.with(getActivity()).load(ImageUtils.createVersionedImageUrl(getActivity(), key.getImage(), "36x36")).into((ImageView) keyView.findViewById(R.id.img_key));

            keysContainer.addView(keyView);
            // An 8dp space goes between keys but not after the last one. Three keys give five
            // children: key, space, key, space, key.
            if (i < keys.size() - 1) {
                Space space = new Space(getActivity());
                space.setMinimumWidth(UIUtils.getPixelsForDip(getActivity(), 8f));
                keysContainer.addView(space);
            }
        }
    }

    private void startShotReplay(int eventId) {
        // Tablets replay the shot in a new activity, receiving the event index and the match.
        // Phones replay it in place.
        if (isTablet) {
            Intent intent = new Intent(getActivity(), MatchActionFieldActivity.class);
            intent.putExtra("match_event_id", eventId);
            intent.putExtra("match", match);
            getActivity().startActivity(intent);
        } else {
            prepareField(eventId);
            startScrollAnimation(eventId);
            // Nested scrolling stays off during the replay and comes back only when
            // `MatchShotDoneEvent` arrives.
            scrollView.setNestedScrollingEnabled(false);
        }
    }

    private void startScrollAnimation(int eventId) {
        if (!isTablet) {
            // This path requires a `BaseMatchActivity` whose presenter is a
            // `MatchPhonePresenterImpl`.
            MatchPhonePresenterImpl presenter = (MatchPhonePresenterImpl) ((BaseMatchActivity) getActivity()).getPresenter();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) presenter.getAppbarLayoout().getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            if (behavior != null) {
                // A synthetic fling with a large y velocity is handed to the app bar behaviour,
                // which moves the bar without any real user scroll.
                behavior.onNestedFling(presenter.getCoordinatorLayout(), presenter.getAppbarLayoout(), null, 0f, 10000f, true);
            }

            ((BaseMatchActivity) getActivity()).animateShotHeader(match.getLiveMatch().getEvents().get(eventId));
            startShotsAnimation(eventId);
        }
    }

    /**
     * Replaces the dot map with the first replay's large dot and player name. It assumes the event
     * has at least one replay.
     */
    private void prepareField(int eventId) {
        shotsLayout.removeAllViews();
        LiveMatchOld.Event event = match.getLiveMatch().getEvents().get(eventId);
        LiveMatchOld.Event.ShotReplay shotReplay = event.getShortReplays().get(0);
        drawMainDotView(shotReplay);
    }

    private void drawMainDotView(LiveMatchOld.Event.ShotReplay shotReplay) {
        ShotDotView shotView = new ShotDotView(getActivity(), shotReplay.getDotColor(), "largeDot");
        shotsLayout.addView(shotView);
        setupDotPosition(shotView, shotReplay.getStartPosition());
        drawPlayerName(shotReplay);
    }

    private void drawPlayerName(LiveMatchOld.Event.ShotReplay shotReplay) {
        TextView name = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.match_shot_player_name, shotsLayout, false);
        name.setText(shotReplay.getPlayerName());
        shotsLayout.addView(name);
        // `measure(0, 0)` measures unconstrained, giving the label's natural width.
        name.measure(0, 0);
        int x = (int) (shotReplay.getStartX() * fieldWidth - name.getMeasuredWidth() / 2);
        // The label is clamped inside the field. For example, with a 600px field, startX = 0.95
        // and a 100px label, x = 570 - 50 = 520. Since 520 + 100 > 600, x is reduced by 20 to 500.
        if (x < 0) {
            x = 0;
        }
        if (name.getMeasuredWidth() + x > fieldWidth) {
            x -= name.getMeasuredWidth() + x - fieldWidth;
        }
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) name.getLayoutParams();
        layoutParams.x = x;
        // The label sits 10dp below the replay's start point.
        layoutParams.y = (int) (shotReplay.getStartY() * fieldHeight) + shotAreaPadding + UIUtils.getPixelsForDip(getActivity(), 10f);
    }


    private void startShotsAnimation(int eventId) {
        LiveMatchOld.Event event = match.getLiveMatch().getEvents().get(eventId);
        // The chain restarts at the first replay; `getNextReplay` walks forward from here.
        replayIndex = 0;
        shortReplays = event.getShortReplays();

        drawReplay(shortReplays.get(replayIndex));
    }


    private LiveMatchOld.Event.ShotReplay getNextReplay() {
        // Returns null past the last replay, and `drawReplay` then stops. The pre-increment
        // advances `replayIndex` only when a next item exists.
        return shortReplays != null && shortReplays.size() > replayIndex + 1 ? shortReplays.get(++replayIndex) : null;
    }

    private void drawReplay(LiveMatchOld.Event.ShotReplay replay) {
        if (replay == null || shotsLayout == null) {
            return;
        }
        shotsLayout.invalidate();
        shotsLayout.refreshDrawableState();
        int h = shotsLayout.getLayoutParams().height;
        int w = shotsLayout.getLayoutParams().width;
        // The path spans the whole layout from (0, 0), so its end points are given in layout
        // pixels. Height excludes both paddings, and the padding itself is passed separately.
        final PathView pathView = new PathView(getActivity(), shotAreaPadding,
                replay.getStartX() * w, replay.getStartY() * (h - shotAreaPadding * 2), replay.getEndX() * w, replay.getEndY() * (h - shotAreaPadding * 2));
        pathView.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, 0, 0));
        shotsLayout.addView(pathView);

        drawMainDotView(replay);
        final ShotDotView shotView = new ShotDotView(getActivity(), null, "smallDot");
        shotsLayout.addView(shotView);
        // The small dot starts on the replay's start point and is then moved toward the end point
        // by translation.
        setupDotPosition(shotView, replay.getStartPosition());

        // The target is the end point centred on the dot. Translation is the difference between
        // this target and the dot's current param position.
        int x = (int) (replay.getEndX() * fieldWidth - 0.5 * shotView.getMeasuredWidth());
        int y = (int) (replay.getEndY() * fieldHeight - 0.5 * shotView.getMeasuredHeight()) + shotAreaPadding;
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) shotView.getLayoutParams();
        // A hardware layer is used only for the duration of the move and is removed in
        // `onAnimationEnd`.
        shotView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // After a 400ms delay the dot moves for 700ms; the path animation starts at the same
        // moment the movement starts.
        shotView.animate().translationY(y - layoutParams.y).translationX(x - layoutParams.x).setStartDelay(400).setDuration(700).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pathView.startAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each replay ends by drawing the next one on the same layout, so earlier paths
                // and dots stay visible.
                drawReplay(getNextReplay());
                shotView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }).start();
    }

    /**
     * Replaces the replay drawing with the full dot map and gives scrolling back.
     */
    public void onEventMainThread(MatchShotDoneEvent event) {
        setupActionField();
        scrollView.setNestedScrollingEnabled(true);
    }

    public void onEventMainThread(MatchLiveLoadedEvent event) {
        // The match is fetched again from the activity because the loaded event may bring a new
        // object.
        match = ((MatchContainer) getActivity()).getMatch();
        updateView();
    }
}
