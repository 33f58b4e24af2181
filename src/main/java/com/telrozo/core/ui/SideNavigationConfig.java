/*
 * Builds and caches the entries of the side navigation drawer. On the first call, getOptions reads
 * an ordered list of keys from a string-array resource and maps each key it recognises to an
 * Option holding a fragment class name, an icon and a title resource. When SettingsManager returns
 * a remote tab item, a remote Option with that item's title, URL and image URL is spliced in at
 * the item's position. The result is stored in a static field, so later calls return the same
 * array whatever Context they pass.
 */
package com.telrozo.core.ui;

import android.content.Context;

import com.telrozo.core.data.RemoteTabNavigationItem;
import com.telrozo.core.ui.askexpert.ExpertHomeFragment;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.headtohead.HeadToHeadPagerFragment;
import com.telrozo.core.ui.ladder.LadderPagerFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.settings.SettingsFragment;
import com.telrozo.core.ui.stats.StatsCentralFragment;
import com.telrozo.core.ui.team.TeamsListFragment;
import com.telrozo.core.ui.tvguide.TVGuidePagerFragment;
import com.telrozo.core.util.SettingsManager;

import english.premier.live.uk.R;

public class SideNavigationConfig {
	/**
	 * Null until the first getOptions call and never reset here, so changes to resources or the
	 * remote tab made after that call are not picked up.
	 */
	private static Option[] options;

	public static Option[] getOptions(Context ctx) {
		if(options != null)
		return options;
		RemoteTabNavigationItem item = SettingsManager
				.getRemoteTabNavigationItem(ctx);
		String[] navigation = ctx.getResources().getStringArray(
				R.array.drawer_config_array);
		// Sized for every resource entry plus one slot for the remote tab; a key that matches no
		// branch, or a remote tab whose index is never reached, leaves its slot null at the end of
		// the array.
		int navSize = navigation.length + (item != null ? 1 : 0);
		options = new Option[navSize];
		int navIndex = 0;
		for (int n = 0, l = navigation.length; n < l; n++) {
			String thisNav = navigation[n];
			// the remote tab is inserted before the entry at its (1-based) tab index
			if (item != null && item.getTabIndex() - 1 == navIndex) {
				// With a tab index of 3, this fires once two entries have been written (navIndex
				// 2), so the remote tab takes slot 2 and the current resource entry takes slot 3;
				// navIndex only grows, so the check can match at most once.
				options[navIndex++] = new Option(item.getTitle(),
						item.getUrl(), item.getImageNormal());
			}
			// Keys are compared with string resources, so the drawer follows the order of the
			// array resource; an unknown key writes nothing and does not advance navIndex.
			if (thisNav.equals(ctx.getString(R.string.drawer_news))) {
				options[navIndex++] = new Option(
						NewsPagerFragment.class.getName(),
						R.drawable.nav_icon_news, R.string.news);
			} else if (thisNav.equals(ctx.getString(R.string.drawer_fixture))) {
				options[navIndex++] = new Option(
						FixturePagerFragment.class.getName(),
						R.drawable.nav_icon_fixture, R.string.fixture);
			} else if (thisNav.equals(ctx.getString(R.string.drawer_ladder))) {
				options[navIndex++] = new Option(
						LadderPagerFragment.class.getName(),
						R.drawable.nav_icon_ladder, R.string.ladder);
			} else if (thisNav.equals(ctx.getString(R.string.drawer_stats))) {
				options[navIndex++] = new Option(
						StatsCentralFragment.class.getName(),
						R.drawable.nav_icon_stats, R.string.stats);
			} else if (thisNav
					.equals(ctx.getString(R.string.drawer_headtohead))) {
				options[navIndex++] = new Option(
						HeadToHeadPagerFragment.class.getName(),
						R.drawable.nav_icon_head_to_head,
						R.string.head_to_head);
			} 
			else if (thisNav
					.equals(ctx.getString(R.string.drawer_bets))) {
				// The bet and competition entries carry no fragment name, only an icon and a
				// title.
				options[navIndex++] = new Option(
						null,
						R.drawable.smnavdrawericonsportsbet_icon,
						R.string.bet);
			} 
			else if (thisNav
					.equals(ctx.getString(R.string.drawer_competition))) {
				options[navIndex++] = new Option(
						null,
						R.drawable.smnavdrawericoncompetition_icon,
						R.string.competition);
			} 
			else if (thisNav
					.equals(ctx.getString(R.string.drawer_asktheexpert))) {
				options[navIndex++] = new Option(ExpertHomeFragment.class.getName(),
						R.drawable.nav_icon_experts,
						R.string.ask_the_expert);
			} 
			else if (thisNav
					.equals(ctx.getString(R.string.drawer_teams))) {
				// The teams icon depends on the shirt_singlet boolean resource: true picks the
				// singlet icon, false the shirt icon.
				options[navIndex++] = new Option(
						TeamsListFragment.class.getName(),
						ctx.getResources().getBoolean(R.bool.shirt_singlet) ? R.drawable.nav_icon_teams_singlet
								: R.drawable.nav_icon_teams_shirt,
						R.string.teams);
			} else if (thisNav.equals(ctx.getString(R.string.drawer_tvguide))) {
				options[navIndex++] = new Option(TVGuidePagerFragment.class.getName(),
						R.drawable.nav_icon_tv_guide, R.string.tv_guide);
			} else if (thisNav.equals(ctx.getString(R.string.drawer_settings))) {
				options[navIndex++] = new Option(SettingsFragment.class.getName(),
						R.drawable.nav_icon_settings, R.string.settings);
			}
		}
		// a remote tab indexed just after the last local entry is appended
		if (item != null && item.getTabIndex() - 1 == navIndex) {
			// With five matched entries and a tab index of 6, navIndex is 5 here, so the remote
			// tab becomes the last of six slots.
			options[navIndex++] = new Option(item.getTitle(),
					item.getUrl(), item.getImageNormal());
		}
		return options;
	}

	/**
	 * Holds one drawer entry in one of two forms: local (fragment name, icon and title resources,
	 * isRemote false) or remote (title text, URL and image URL, isRemote true); fields of the
	 * other form keep their defaults.
	 */
	public static class Option {
		private int icon;
		private int title;
		private String titleString;
		private String imageUrl;
		private String url;
		private String fragmentName;
		private boolean isRemote = false;

		public Option(String fragmentName, int icon, int title) {
			this.icon = icon;
			this.title = title;
			this.fragmentName = fragmentName;
		}

		public Option(String titleString, String url, String imageUrl) {
			this.isRemote = true;
			this.titleString = titleString;
			this.imageUrl = imageUrl;
			this.url = url;
		}

		public int getIcon() {
			return icon;
		}

		public int getTitle() {
			return title;
		}

		public String getTitleString() {
			return titleString;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getUrl() {
			return url;
		}

		public String getFragmentName() {
			return fragmentName;
		}

		public boolean isRemote() {
			return isRemote;
		}

		@Override
		public String toString() {
			// Returns the title resource id as decimal text, so a remote option gives "0".
			return "" + String.valueOf(getTitle());
		}
	}
}
