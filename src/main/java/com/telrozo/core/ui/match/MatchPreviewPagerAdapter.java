/*
 * Supplies the pages of the match preview pager, one for each tab whose data exists in the loaded
 * preview. initTabs fixes the order PREVIEW, HEAD_TO_HEAD, KPIS, LINE_UPS, HISTORY. getItem
 * creates a MatchLineUpsFieldFragment for LINE_UPS and a MatchPreviewFragment for every other tab.
 * The context is held weakly, so once it is gone, titles fall back to empty and the resource flag
 * checks fall back to false.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.Match;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MatchPreviewPagerAdapter extends FragmentStatePagerAdapter {

	private boolean isTablet = false;
	private WeakReference<Context> context;
	private ArrayList<MatchPreviewFragmentType> tabs;
	private Match match;

	public MatchPreviewPagerAdapter(Context context, FragmentManager fm, Match match) {
		super(fm);

		if (match == null) {
			throw new RuntimeException("Match can't be null");
		}

		this.context = new WeakReference<>(context);
		this.match = match;
		isTablet = context.getResources().getBoolean(R.bool.tablet);

		initTabs();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String str = "";
		// With exactly one tab the title stays empty. Phones get the title lowercased; tablets get
		// it as the string resource gives it.
		if (context != null && context.get() != null && tabs.size() != 1) {
			str = tabs.get(position).toString(context.get());
			str = isTablet ? str : str.toLowerCase();
		}
		return str;
	}

	@Override
	public float getPageWidth(int position) {
		// On tablets each page takes 45% of the pager width, so two pages side by side take 0.9 of
		// it.
		return isTablet ? 0.45f : 1;
	}

	public void initTabs() {
		tabs = new ArrayList<>();
		if (match != null && match.isPreviewMatchLoaded() && match.getPreviewMatch() != null) {
			// PREVIEW needs only a non-null table. HEAD_TO_HEAD and KPIS also need at least one
			// row. KPIS and LINE_UPS also depend on the resource flags checked below. HISTORY is
			// added unless Utils.isEmpty reports its table empty.
			if (match.getPreviewMatch().getPreviewTable() != null) {
				tabs.add(MatchPreviewFragmentType.PREVIEW);
			}
			if (match.getPreviewMatch().getHeadToHeadTable() != null && match.getPreviewMatch().getHeadToHeadTable().size() > 0) {
				tabs.add(MatchPreviewFragmentType.HEAD_TO_HEAD);
			}
			if (hasKpi() && match.getPreviewMatch().getKpiTable() != null && match.getPreviewMatch().getKpiTable().size() > 0) {
				tabs.add(MatchPreviewFragmentType.KPIS);
			}
			if (match.getPreviewMatch().getLineUpsField() != null && hasLineUps()) {
				tabs.add(MatchPreviewFragmentType.LINE_UPS);
			}
			if (!Utils.isEmpty(match.getPreviewMatch().getHistoryTable())) {
				tabs.add(MatchPreviewFragmentType.HISTORY);
			}
		}
	}

	/**
	 * Returns false when the context is gone or the match_preview_hide_lineups flag is true.
	 */
	private boolean hasLineUps() {
		boolean hideLineUpsTab = false;
		Context ctx = context.get();
		if (ctx != null) {
			hideLineUpsTab = ctx.getResources().getBoolean(R.bool.match_preview_hide_lineups);
		}
		return ctx != null && !hideLineUpsTab;
	}

	/**
	 * Returns the kpi_show resource flag, or false once the context is gone.
	 */
	private boolean hasKpi() {
		boolean hasKpi;
		Context ctx = context.get();
		if (ctx != null) {
			hasKpi = ctx.getResources().getBoolean(R.bool.kpi_show);
		} else {
            hasKpi = false;
        }
		return hasKpi;
	}

	@Override
	public Fragment getItem(int position) {
		int positionType = MatchLivePagerAdapter.getPositionType(position, getCount());
		Fragment fragment;
		if (tabs.get(position) == MatchPreviewFragmentType.LINE_UPS) {
            fragment = MatchLineUpsFieldFragment.newInstance(0, positionType);
        } else {
            fragment = MatchPreviewFragment.newInstance(tabs.get(position), getPageTitle(position), positionType);
		}

		// Adds the pager position to the arguments that the factory has already set. This relies
		// on each newInstance calling setArguments, as MatchPreviewFragment.newInstance does.
		Bundle args = fragment.getArguments();
        args.putInt("pager_position", position);
        fragment.setArguments(args);

        return fragment ;
	}

    @Override
    public int getCount() {
		return tabs.size();
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are always recreated when the data set changes
		return POSITION_NONE;
	}
}
