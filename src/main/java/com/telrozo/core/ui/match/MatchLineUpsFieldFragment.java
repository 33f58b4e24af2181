/*
 * Shows one team's line-up on a pitch image. Starters are placed at pixel positions worked out
 * from fractional coordinates. Substitutes and section headers go into left, centre or right
 * columns, sorted by vertical position. The match comes from the host activity, and the
 * "match_type" argument picks live data (1) or preview data (anything else). onActivityCreated
 * wires the views and the home/away switcher once; updateView rebuilds every plate and runs at
 * start if data is loaded, on each team switch, and on each MatchLiveLoadedEvent received between
 * onResume and onPause.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import timber.log.Timber;

/**
 * The host activity must implement both MatchContainer and TeamContainer, because the code casts
 * getActivity() to each without checking.
 */
public class MatchLineUpsFieldFragment extends BaseFragment {

	@Bind(R.id.lineups_sponsor)
    ImageView imgSponsor;

    /**
     * Team id whose players are drawn; updateView skips every player whose team id differs. It
     * starts as the home team and changes with the switcher.
     */
    private int currentTeam;
    private TextView homeText;
    private TextView awayText;
    private ImageView fieldImage;
    private View teamSwitcher;
    private LinearLayout subsCenter;
    private LinearLayout subsLeft;
    private LinearLayout subsRight;
    /**
     * Re-read from the activity on each MatchLiveLoadedEvent, so it may become a different object
     * during the fragment's life.
     */
    private Match match;
    private int matchType;

    @Bind(R.id.field_layout)
    AbsoluteLayout fieldLayout;

    /**
     * Create the fragment only through this factory, because onCreateView and onActivityCreated
     * read both argument keys from getArguments() and would fail without them.
     */
    public static MatchLineUpsFieldFragment newInstance(int matchType, int position){
    	MatchLineUpsFieldFragment f = new MatchLineUpsFieldFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("match_type", matchType);
        bundle.putInt("pager_position_type", position);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_match_line_ups_field, container, false);
	    // Binds against v, the inner layout, before any card wrapper is added, so imgSponsor and
	    // fieldLayout resolve inside it.
	    ButterKnife.bind(this,v);

	    boolean tablet = v.getContext().getResources().getBoolean(R.bool.tablet);
	    if (tablet){
	    }
	    super.onCreateView(inflater, container, savedInstanceState);

	    // The returned view may wrap v; updateView later looks up card_view and shows it if
	    // present.
	    return UIUtils.inflateCardViewWrapperIfTablet(container, v, R.string.match_title_lineups, getArguments().getInt("pager_position_type"));
    }


    @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		matchType = getArguments().getInt("match_type");

		// Tracking only when there is no saved state keeps a recreated fragment from reporting the
		// screen a second time.
		if (savedInstanceState == null) {
			String screen = matchType == 1 ? "Live Match" : "Pre Match";
			SMApplicationCore.getInstance().trackScreen(screen + "/LineUps Field");
		}

		match = ((MatchContainer)getActivity()).getMatch();

		// Home is shown first, matching setupViews, which marks the home panel active and colours
		// the home text as on.
		currentTeam = match.getH();

		setupViews();

		// If the data is not loaded yet, the pitch stays empty until a MatchLiveLoadedEvent
		// triggers updateView.
		if(isMatchLoaded())
		{
			updateView();
		}

	}



    @Override
	public void onPause() {
    	// Pairs with the register call in onResume, so events reach the fragment only while it is
    	// resumed.
    	EventBus.getDefault().unregister(this);
		super.onPause();

	}

	@Override
	public void onResume() {
		EventBus.getDefault().register(this);
		super.onResume();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

    @Override
    public void onDestroy(){
		EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

	/**
	 * greenrobot EventBus delivers to onEventMainThread methods on the main thread, so the views
	 * can be rebuilt directly here.
	 */
	public void onEventMainThread(MatchLiveLoadedEvent event) {
		this.match = ((MatchContainer)getActivity()).getMatch();
		updateView();
	}

    /**
     * Uses getView(), so it must run after onCreateView has returned. It finds views in the
     * possibly wrapped hierarchy, sets up the home-first switcher state, and loads the sponsor
     * image.
     */
    private void setupViews(){

	    final ImageView imageHome = (ImageView) getView().findViewById(R.id.home_button);
	    final ImageView imageAway = (ImageView) getView().findViewById(R.id.away_button);
	    final View panelHome = getView().findViewById(R.id.home_panel);
	    final View panelAway = getView().findViewById(R.id.away_panel);

	    // Load the team images for the home and away
	    TeamImageManager2.getInstance().loadSmall(imageHome, match.getH());
	    TeamImageManager2.getInstance().loadSmall(imageAway, match.getA());

	    awayText = (TextView) getView().findViewById(R.id.away_text);
	    homeText = (TextView) getView().findViewById(R.id.home_text);

	    homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));
	    awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));

	    panelHome.setActivated(true);
	    panelAway.setActivated(false);

	    imageHome.setSelected(true);
	    imageAway.setSelected(true);

	    imageHome.setClickable(true);
	    imageAway.setClickable(true);

	    fieldImage = (ImageView) getView().findViewById(R.id.field_image);
	    subsCenter = (LinearLayout) getView().findViewById(R.id.line_ups_center);
	    subsLeft = (LinearLayout) getView().findViewById(R.id.line_ups_left);
	    subsRight = (LinearLayout) getView().findViewById(R.id.line_ups_right);
	    teamSwitcher = getView().findViewById(R.id.team_switcher);
	    
	    // Each side's panel and badge share one listener. A switch flips activation and text
	    // colours, sets currentTeam, then rebuilds all plates for that team.
	    View.OnClickListener listenerHome = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				panelHome.setActivated(true);
				panelAway.setActivated(false);

				homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));
				awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));

				currentTeam = match.getH();
				updateView();
			}
		};

		View.OnClickListener listenerAway = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				panelAway.setActivated(true);
				panelHome.setActivated(false);

				homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));
				awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));

				currentTeam = match.getA();
				updateView();
			}
		};

		panelHome.setOnClickListener(listenerHome);
		panelAway.setOnClickListener(listenerAway);
		imageHome.setOnClickListener(listenerHome);
		imageAway.setOnClickListener(listenerAway);

        String sponsorLineupsImage = SettingsManager.getSponsorLineupsImageLight(getActivity());

        String fullUrl = ImageUtils.createVersionedImageUrl(getActivity(), sponsorLineupsImage, "640x120");

        // The sponsor image is fetched with Picasso only when a URL could be built; otherwise the
        // image is removed from the layout.
        if(!TextUtils.isEmpty(fullUrl))
        {
	        Picasso.with(getActivity()).load(fullUrl).into(imgSponsor);
        }
        else
        {
            imgSponsor.setVisibility(View.GONE);
        }
    }

	/**
	 * Returns true when the match is missing or the data for the current matchType (live or
	 * preview) is null.
	 */
	private boolean isMatchDataEmpty(){
		if (match == null) return true;
		if(matchType == 1){
			if (match.getLiveMatch() == null) return true;
		} else {
			if (match.getPreviewMatch() == null) return true;
		}
		return false;
	}

	private boolean isMatchLoaded(){
		return matchType == 1? match.isLiveMatchLoaded() : match.isPreviewMatchLoaded();
	}

	/**
	 * Dereferences the live or preview data without a check, so callers must first pass
	 * isMatchDataEmpty; updateView's short-circuit || does this.
	 */
	private LiveMatchOld.LiveMatchLineUpsField getLineUpsField(){
		return  matchType == 1? match.getLiveMatch().getLineUpsField() : match.getPreviewMatch().getLineUpsField() ;
	}

	private SparseArray<LiveMatchOld.LiveMatchTeamPlayer> getPlayers(){
		return matchType == 1? match.getLiveMatch().getPlayers() : match.getPreviewMatch().getPlayers();
	}

	protected void updateView() {

        // Stops when the fragment is detached or the activity is closing, since every later step
        // uses getActivity().
        if ((getActivity() == null) || getActivity().isFinishing()) return;

        // The order of this condition matters: isMatchDataEmpty runs first so getLineUpsField and
        // getPlayers never see missing data.
        if (isMatchDataEmpty() || getLineUpsField() == null || getPlayers() == null) {
            Timber.e(new Exception("Data is null"), "");
            return;
        }

        View cardView = getView().findViewById(R.id.card_view);
        if(cardView != null)
            cardView.setVisibility(View.VISIBLE);

		Team teamHome = ((TeamContainer)getActivity()).getTeamHome();
		Team teamAway = ((TeamContainer)getActivity()).getTeamAway();
		if (teamHome != null){
			homeText.setText(teamHome.getAbbreviation());
		}
		if (teamAway!= null){
			awayText.setText(teamAway.getAbbreviation());
		}

		teamSwitcher.setVisibility(View.VISIBLE);

		// Removing every child drops the previous team's plates. fieldImage is re-added first so
		// it sits lowest in the AbsoluteLayout and the plates draw over it.
		subsCenter.removeAllViews();
		subsRight.removeAllViews();
		subsLeft.removeAllViews();
		fieldLayout.removeAllViews();
		fieldLayout.addView(fieldImage);
		
		LiveMatchOld.LiveMatchLineUpsField lineUps = getLineUpsField();

		// Column views are collected here, then sorted by y and added at the end.
		ArrayList<View> subsOnViewsCenter = new ArrayList<View>();
		ArrayList<View> subsOnViewsRight = new ArrayList<View>();
		ArrayList<View> subsOnViewsLeft = new ArrayList<View>();
		
		/*
		 * Parse the headers (including sub headers on/off text) into the sub areas
		 */
		ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> headers = lineUps.getHeaders();
		
		// A header goes to the centre column when x is exactly 0.5, to the left when below, and to
		// the right when above; for example, x = 0.2 goes left. Its tag has player id 0 and keeps
		// y for sorting.
		for (LiveMatchOld.LiveMatchLineUpsFieldHeader header : headers) {
			
			ArrayList<Double> pos = header.getPosition();
			
			String xVal = "" + String.valueOf(pos.get(0));
			String yVal = "" + String.valueOf(pos.get(1));
			
			Double x = Double.parseDouble(xVal);
			Double y = Double.parseDouble(yVal);
			
			PlayerTag tag = new PlayerTag();
			tag.tagPlayerId = 0;
			tag.tagYPosition = y;
			
			if(x == 0.5d){
				LayoutInflater inflator = LayoutInflater.from(getActivity());
				View v = inflator.inflate(R.layout.sm_live_match_line_ups_header_plate, null);
				TextView txt = (TextView)v.findViewById(R.id.header_text);
				txt.setText(header.getTitle());
				v.setTag(tag);
				subsOnViewsCenter.add(v);
			}
			else if(x < 0.5d){
				LayoutInflater inflator = LayoutInflater.from(getActivity());
				View v = inflator.inflate(R.layout.sm_live_match_line_ups_header_plate, null);
				TextView txt = (TextView)v.findViewById(R.id.header_text);
				txt.setText(header.getTitle());
				v.setTag(tag);
				subsOnViewsLeft.add(v);

			}
			else if(x > 0.5d){
				LayoutInflater inflator = LayoutInflater.from(getActivity());
				View v = inflator.inflate(R.layout.sm_live_match_line_ups_header_plate, null);
				TextView txt = (TextView)v.findViewById(R.id.header_text);
				txt.setText(header.getTitle());
				v.setTag(tag);
				subsOnViewsRight.add(v);

			}
		}

		/*
		 * Parse the players are construct the player "plates", 
		 * then add them to the field if they are on. Or add them to
		 * the correct sub area if they are off.		 
		 */
		ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> players = lineUps.getPlayers();
				
		// Each field entry is matched by id to the team player data. Unknown ids and players of
		// the other team are skipped.
		for(LiveMatchOld.LiveMatchLineUpsFieldPlayer player: players){
			
			final LiveMatchOld.LiveMatchTeamPlayer data = getPlayers().get(player.getPlayerId().intValue());

			if(data == null) continue;
			if(data.getTeamId().intValue() != currentTeam) continue;
			
			/*
			 * Create the position plate view
			 */
			ArrayList<Double> pos = player.getPosition();
			// A missing position list becomes (0.0, 0.0), and a null coordinate, which string
			// concatenation turns into "null", becomes 0.0. For example, [null, 0.3] gives x 0, y
			// 0.3; off the pitch, that player goes to the left column.
			String xVal = "0.0";
			String yVal = "0.0";
			if(pos != null){
				xVal = "" + pos.get(0);
				yVal = "" + pos.get(1);
				if(xVal.equalsIgnoreCase("null")){
					xVal = "0.0";
				}
				if(yVal.equalsIgnoreCase("null")){
					yVal = "0.0";
				}
			}
			Double x = Double.parseDouble(xVal);
			Double y = Double.parseDouble(yVal);
			LayoutInflater inflator = LayoutInflater.from(getActivity());
			View v = inflator.inflate(R.layout.sm_live_match_line_ups_player_position_plate, null);
			TextView txtNumber = (TextView)v.findViewById(R.id.player_number);
			TextView txtName = (TextView)v.findViewById(R.id.player_name);

			//Setup player number and raiting view.
			if(data.getNumber() != null){
				txtNumber.setText(data.getNumber() + "");
			}
			else{
				txtNumber.setText("");
			}

			View viewRaiting = v.findViewById(R.id.view_raiting);
			// Ratings need the live stats table; otherwise the rating view is hidden. The float
			// cast avoids integer division: a rating of 7 with a maximum of 10 gives 0.7, so the
			// view's weight becomes 0.3. A rating of 0 leaves the layout's default weight.
			if(match.getLiveMatch() != null && match.getLiveMatch().getLineUpsStatsTable() != null){
				float raitingWeight  = (float)data.getRating().intValue() / match.getLiveMatch().getLineUpsStatsTable().getMaximumRating().intValue();

				if (raitingWeight != 0.f) {
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewRaiting.getLayoutParams();
					param.weight = 1 - raitingWeight;
				}
			}
			else{
				viewRaiting.setVisibility(View.GONE);
			}
			//Set line-ups icon team colors.
			Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(data.getTeamId()));

			if (team != null) {
				txtNumber.setBackgroundColor(Color.parseColor(team.getTeamIconColor()));
				txtNumber.setTextColor(Color.parseColor(team.getJumperTextColor()));
			}


			// The name shown is the known name, then the last name, then "-".
			txtName.setText(!TextUtils.isEmpty(data.getKnownName()) ? data.getKnownName() :
					!TextUtils.isEmpty(data.getLastName()) ? data.getLastName() : "-");
			// The click handler reads the team id from this tag, and the column sort reads the y
			// position.
			PlayerTag tag = new PlayerTag();
			tag.tagPlayerId = data.getPlayerId();
			tag.tagTeamId = data.getTeamId();
			tag.tagYPosition = y;
			
			v.setTag(tag);
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					// Builds the profile from the captured data, the tag's team id and the cached
					// player's image version, if that player is cached. A match id is added only
					// when live data is attached.
					PlayerTag tag = (PlayerTag)v.getTag();
					tag.tagPlayerId.intValue();
					int teamId = tag.tagTeamId;
					String playerImageVersion = null;

					Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(data.getPlayerId()));
					if(player != null){
						playerImageVersion = player.getImageVersion();
					}

					Intent i = new Intent(getActivity().getApplicationContext(), PlayerProfileActivity.class);
					i.putExtra("player", Player.newInstance(data, String.valueOf(teamId), playerImageVersion));
					if (match.isLiveDataAttached()) {
						i.putExtra("match_id", match.getId());
					}
					getActivity().startActivity(i);
				}
			});
			v.setClickable(true);
			
			/*
			 * Add the plate to the field or to the correct sub area
			 */
			if(player.getOnField()){

				fieldLayout.addView(v);
				// Measuring and laying out the plate right away makes its measured size available
				// for the position maths below, before any layout pass.
				v.measure(View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenWidth(), View.MeasureSpec.AT_MOST),
				          View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), View.MeasureSpec.AT_MOST));
				v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
				
		        DisplayMetrics displayMetrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		        wm.getDefaultDisplay().getMetrics(displayMetrics);
		        
		        // Adjust for negative or positive margin;
		        int marginX = -UIUtils.getPixelsForDip(getActivity(), 40);
		        int marginY = (int) (SMApplicationCore.getScreenDensity() * 0);

				int screenLayout = getActivity().getResources().getConfiguration().screenLayout;

				if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
						Configuration.SCREENLAYOUT_SIZE_LARGE
						|| (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
						Configuration.SCREENLAYOUT_SIZE_XLARGE) {
					marginX = (int) (SMApplicationCore.getScreenDensity() * -60);
				}

				fieldImage.measure(View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenWidth(), View.MeasureSpec.AT_MOST),
				                   View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), View.MeasureSpec.AT_MOST));
		        int pitchWidth = fieldImage.getMeasuredWidth() - (marginX * 2);
		        int pitchHeight = fieldImage.getMeasuredHeight() - (marginY * 2);
		        
				// addView gave the plate default AbsoluteLayout params. Subtracting x times the
				// plate width anchors the plate's left edge at x = 0 and its right edge at x = 1.
				// Example: image 1000, margin -100, so pitch 1200, with a plate 200 wide. At x =
				// 0.5 this gives 600 - 100 - 100 = 400, which centres the plate at 500. At x = 0
				// it gives -100, clamped to 0. At x = 1 it gives 900, whose right edge of 1100
				// overflows, so it is shifted 8dp left.
				AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
				params.x = (int) (x * pitchWidth - x * v.getMeasuredWidth()) + marginX;
				params.y = (int) (y * pitchHeight - y * v.getMeasuredHeight()) + marginY;

				if(params.x < 0){
					params.x = 0;
				}
				if((params.x + v.getMeasuredWidth()) > fieldImage.getMeasuredWidth()){
					params.x -= UIUtils.getPixelsForDip(getActivity(), 8);
				}
			}
			else{
				
				// Substitute plates always show the last name, overriding the known-name fallback
				// above. They are sorted into columns by the same x rule as headers.
				if(x == 0.5d){
					txtNumber.setText(data.getNumber() != null ? data.getNumber() + "" : "");
					txtName.setText(data.getLastName());
					subsOnViewsCenter.add(v);
				
				}
				else if(x < 0.5d){
					txtNumber.setText(data.getNumber() != null ? data.getNumber() + "" : "");
					txtName.setText(data.getLastName());
					subsOnViewsLeft.add(v);

				
				}
				else if(x > 0.5d){
					txtNumber.setText(data.getNumber() != null ? data.getNumber() + "" : "");
					txtName.setText(data.getLastName());
					subsOnViewsRight.add(v);
				
				}
			}
		}

		// One params object with 4dp top and bottom margins is shared by every column child.
		final int dim = UIUtils.getPixelsForDip(getActivity(), 4);
		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						childParams.setMargins(0, dim, 0, dim);


		/*
		 * Add the sub displays to the layout in the correct order
		 * They should be sorted vertically
		 */
	
		Collections.sort(subsOnViewsCenter, new PlayerTagComparator());
		for(View v : subsOnViewsCenter){
			subsCenter.addView(v, childParams);
		}
		
		Collections.sort(subsOnViewsRight, new PlayerTagComparator());
		for(View v : subsOnViewsRight){
			subsRight.addView(v, childParams);
		}
		
		Collections.sort(subsOnViewsLeft, new PlayerTagComparator());
		for(View v : subsOnViewsLeft){
			subsLeft.addView(v, childParams);
		}
	}
	
	/**
	 * Headers carry tagPlayerId 0 and no team id; every tag sets tagYPosition, which the
	 * comparator depends on.
	 */
	public static class PlayerTag {
		public Integer tagPlayerId;
		public Integer tagTeamId;
		public Double tagYPosition;
	}
	
	/**
	 * Orders views by ascending tagYPosition; every view compared must carry a PlayerTag.
	 */
	private static class PlayerTagComparator implements Comparator<View>{

		@Override
		public int compare(View lhs, View rhs) {
			PlayerTag lhd = (PlayerTag)lhs.getTag();
			PlayerTag rhd = (PlayerTag)rhs.getTag();
			return lhd.tagYPosition > rhd.tagYPosition ? 1 :
			       lhd.tagYPosition < rhd.tagYPosition ? -1 : 0;
		}		
	}
	
}
