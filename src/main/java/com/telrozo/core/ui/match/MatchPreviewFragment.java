/*
 * Shows one tab of a match's pre-match data as a vertical list of feed item views, and picks the
 * table from the tab type stored in its arguments. The host activity supplies the Match through
 * MatchContainer. Once the preview is loaded, updateView rebuilds the LinearLayout from getData,
 * either in onActivityCreated or when a MatchPreviewLoadedEvent arrives. The
 * FeedItemDisplayFragment singleton builds each item view and owns the ad view, keyed by adsKey,
 * which is paused, resumed and destroyed with the fragment and kept in saved state. EventBus
 * registration is made in onActivityCreated, dropped in onPause and made again in onResume.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.MatchPreviewLoadedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SMWeatherConditions;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.text.DateFormat;
import java.util.ArrayList;

public class MatchPreviewFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView, so
     * updateView checks it before clearing it.
     */
    @Bind(R.id.match_preview_container)
    LinearLayout layout;

    private MatchPreviewFragmentType type;
	/**
	 * Starts true because onActivityCreated registers before the first onResume. onPause sets it
	 * false so that onResume registers again.
	 */
	private boolean busRegistered = true;
	protected Match match;
    /**
     * Key of the ad view built from the latest AD item, used to pause, resume and destroy that ad.
     * It is null until an ad item is rendered or the key is restored from saved state.
     */
    private String adsKey;

	/**
	 * The type is stored as its ordinal and turned back into the enum by fromOrdinal in onCreate.
	 * The title and the position type are read again in onCreateView.
	 */
	public static MatchPreviewFragment newInstance(MatchPreviewFragmentType fragmentType, CharSequence name, int pagerPositionType) {
		MatchPreviewFragment fragment = new MatchPreviewFragment();

		Bundle args = new Bundle();
		args.putInt("fragment_type", fragmentType.ordinal());
		args.putString("fragment_title", name.toString());
        args.putInt("pager_position_type", pagerPositionType);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewResult = inflater.inflate(R.layout.fragment_match_preview, container, false);
        // Binding runs on the inflated layout before any wrapping, so layout refers to the inner
        // match_preview_container.
        ButterKnife.bind(this, viewResult);
		viewResult = UIUtils.inflateCardViewWrapperIfTablet(container, viewResult, getArguments().getString("fragment_title"), getArguments().getInt("pager_position_type"), false);
		return viewResult;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = MatchPreviewFragmentType.fromOrdinal(getArguments().getInt("fragment_type"));
        // The screen is tracked only on first creation, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            String extra = null;
            if (type == MatchPreviewFragmentType.HEAD_TO_HEAD) {
                extra = "Head to Head";
            } else if (type == MatchPreviewFragmentType.HISTORY) {
                extra = "History";
            } else if (type == MatchPreviewFragmentType.KPIS) {
                extra = "KPI";
            } else if (type == MatchPreviewFragmentType.PREVIEW) {
                extra = "Overview";
            }
            SMApplicationCore.getInstance().trackScreen("Pre Match/" + extra);
        }
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);
        // The host activity must implement MatchContainer, or this cast throws ClassCastException.
        match = ((MatchContainer)getActivity()).getMatch();

        if (savedInstanceState != null) {
            adsKey = (String) savedInstanceState.get("adsKey");
        }
        // If the preview is not loaded yet, the list stays empty until onEventMainThread receives
        // MatchPreviewLoadedEvent.
        if (match.isPreviewMatchLoaded()) {
			updateView();
		}
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("adsKey", adsKey);
    }

    @Override
	public void onResume() {
		if (!busRegistered) {
			EventBus.getDefault().register(this);
			busRegistered = true;
		}

        super.onResume();
        FeedItemDisplayFragment.getInstance().resumeAdView(adsKey);
	}

    @Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		busRegistered = false;
        FeedItemDisplayFragment.getInstance().pauseAdView(adsKey);

        super.onPause();
	}

    @Override
    public void onDestroyView() {
        FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
	public void onDetach() {
        super.onDetach();
		EventBus.getDefault().unregister(this);
    }

	/**
	 * Picks the table for the type; for example, KPIS returns getKpiTable(). It returns null when
	 * type is null (an unknown ordinal), when the preview is not loaded, or for LINE_UPS, which
	 * has no case here.
	 */
	private ArrayList<VisualStatStyles.BaseFeedItem> getData() {
		ArrayList<VisualStatStyles.BaseFeedItem> result = null;
		if (type != null && match.isPreviewMatchLoaded()) {
			PreviewMatchOld matchOld = match.getPreviewMatch();
			switch (type) {
				case PREVIEW:
					result = matchOld.getPreviewTable();
					break;
				case HISTORY:
					result = matchOld.getHistoryTable();
					break;
				case KPIS:
					result = matchOld.getKpiTable();
					break;
				case HEAD_TO_HEAD:
					result = matchOld.getHeadToHeadTable();
					break;
			}
		}
		return result;
	}

	protected void updateView() {
		ArrayList<VisualStatStyles.BaseFeedItem> items = getData();
		// A null table leaves the current views as they are. An empty table still clears the
		// layout and, for PREVIEW, adds the match info and the banner.
		if (items != null) {
            // Skips building when the fragment is detached or its activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (layout != null) {
                    // Each call rebuilds from scratch: the previous ad view is destroyed and all
                    // children are removed, so items are not added twice.
                    FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
                    layout.removeAllViews();
                }

                View cardView = getView().findViewById(R.id.card_view);
                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                }

                Team teamHome = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
                Team teamAway = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));
                // A team that SMApplicationCore does not find gives a null colour, which is passed
                // to the item views unchanged.
                String leftColor = teamHome != null ? teamHome.getTeamBaseColor() : null;
                String rightColor = teamAway != null ? teamAway.getTeamBaseColor() : null;

                // For PREVIEW, the match info block comes before the feed items and the empty
                // banner stub comes last.
                if (type == MatchPreviewFragmentType.PREVIEW) {
                    setupMatchInfoView();
                }

                for (int i = 0; i < items.size(); i++) {
                    VisualStatStyles.BaseFeedItem item = items.get(i);
                    if (item.getType() == FeedItemDisplayFragment.FeedItemType.AD) {
                        // Each AD item overwrites adsKey, so when there are several ads only the
                        // last one follows the lifecycle methods.
                        adsKey = ((VisualStatStyles.AdItem) item).getAdItemId();
                    }
                    View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), layout, item, null, false, SMApplicationCore.getScreenWidth(), false, i == 0, leftColor, rightColor);
                    if (view != null) {
                        // A view can have only one parent, so a view that is still attached
                        // elsewhere is detached first; otherwise addView would throw
                        // IllegalStateException.
                        ViewGroup parent =  (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeView(view);
                        }
                        layout.addView(view);
                    }
                }

                if (type == MatchPreviewFragmentType.PREVIEW) {
                    View banner = LayoutInflater.from(getActivity()).inflate(R.layout.empty_banner_stub, layout, false);
                    layout.addView(banner);
                }
            }

		}
	}

	private void setupMatchInfoView() {
		if (match != null && match.isPreviewDataAttached()) {
			// With a null parent, the root gets the LinearLayout's default layout params when it
			// is added below.
			View viewResult = getActivity().getLayoutInflater().inflate(R.layout.match_info, null);
			viewResult.setVisibility(View.VISIBLE);

			PreviewMatchOld matchV = match.getPreviewMatch();
			TextView txtMatchDate = (TextView) viewResult.findViewById(R.id.txt_match_date);
			txtMatchDate.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(match.getDateTime()));

			TextView txtMatchTime = (TextView) viewResult.findViewById(R.id.txt_match_time);
			txtMatchTime.setText(DateUtils.createStringFromDate(match.getDateTime(), "EEEE, d MMMM yyyy"));

			final TextView txtMatchVenue = (TextView) viewResult.findViewById(R.id.txt_match_venue);
			// Falls back to the unknown_venue string when there is no venue. In that case the
			// location line is cleared by setting null.
			txtMatchVenue.setText(match.getVenue() != null ? match.getVenue().getName() : getString(R.string.unknown_venue));

			final TextView txtMatchCountry = (TextView) viewResult.findViewById(R.id.txt_match_country);
			txtMatchCountry.setText(match.getVenue() != null ? match.getVenue().getLocation() : null);

			final TextView txtTemp = (TextView) viewResult.findViewById(R.id.txt_match_temperature);
			txtTemp.setText(matchV.getWeather().getText());

			final ImageView imgWeather = (ImageView) viewResult.findViewById(R.id.img_match_weather);
			imgWeather.setImageDrawable(SMWeatherConditions.getImageForId(matchV.getWeather().getImage()));

			layout.addView(viewResult);
		}
	}

    /*
    * Handle previewLoaded event
    */
    public void onEventMainThread(MatchPreviewLoadedEvent event) {
        // Reads the match from the host again, then rebuilds. greenrobot EventBus calls methods
        // named onEventMainThread on the main thread, so views can be changed here.
        match = ((MatchContainer)getActivity()).getMatch();;
        updateView();
    }
}
