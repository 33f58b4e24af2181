/*
 * Builds the pager's news tabs from a string array resource and creates a NewsFragment for each
 * one. The constructor turns each recognised entry into a tab with a title, an ad unit id and a
 * type from 1 to 5, in array order. getItem passes the type and ad unit id as arguments under the
 * keys NewsFragment reads in onActivityCreated.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import english.premier.live.uk.R;

import java.util.ArrayList;

import timber.log.Timber;

class NewsFragmentAdapter extends FragmentPagerAdapter {
    /**
     * One tab: its page title, the ad unit id for its list and the type that NewsFragment switches
     * on.
     */
    public static class NewsTab {
        public NewsTab(String title, String adUnitId, int type) {
            this.title = title;
            this.adUnitId = adUnitId;
            this.type = type;
        }

        public String title;
        public String adUnitId;
        public int type;

    }

    private ArrayList<NewsTab> tabs = new ArrayList<>();

    public NewsFragmentAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        Resources res = ctx.getResources();
        String[] tabStrings = res.getStringArray(R.array.news_tabs);
        // Matching ignores case, unknown entries are skipped and repeated entries add repeated
        // tabs. For example {"latest", "VIDEOS"} gives two tabs, with types 1 and 4.
        for (String tabString : tabStrings) {
            if (tabString.equalsIgnoreCase("LATEST"))
                tabs.add(new NewsTab(ctx.getString(R.string.news_latest), res.getString(R.string.ads_news_list_latest), 1));
            if (tabString.equalsIgnoreCase("TEAM"))
                tabs.add(new NewsTab(ctx.getString(R.string.news_team), res.getString(R.string.ads_news_list_team), 2));
            if (tabString.equalsIgnoreCase("PLAYERS"))
                tabs.add(new NewsTab(ctx.getString(R.string.news_players), res.getString(R.string.ads_news_list_player), 3));
            if (tabString.equalsIgnoreCase("VIDEOS"))
                tabs.add(new NewsTab(ctx.getString(R.string.news_videos), res.getString(R.string.ads_news_list_video), 4));
            if (tabString.equalsIgnoreCase("TWEETS"))
                tabs.add(new NewsTab(ctx.getString(R.string.news_tweets), res.getString(R.string.ads_news_list_tweets), 5));
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Timber.d("@9999@ CREATE ITEM!!!! " + position);
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("news_type", tabs.get(position).type);
        args.putString("ad_unit_id", tabs.get(position).adUnitId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
