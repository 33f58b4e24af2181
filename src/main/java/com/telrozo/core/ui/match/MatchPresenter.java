/*
 * Declares what a match screen presenter is called for: lifecycle callbacks, setup of the title,
 * pager, headers, toolbar, empty views and match data, and updateMatch for a newly loaded match.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;

import com.telrozo.core.data.Match;

public interface MatchPresenter {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void setTitle(String string);

    void setupViewPager(PagerAdapter adapter);

    void setupMatchData();

    void setupLiveMatchData();

    void setupHeader();

    void setupMatchPreviewEmptyView();

    void setupMatchLiveEmptyView();

    void setupLiveMacthHeader();

    void setupActionBarToolbar();

    void setupTitle();

    void updateMatch(Match match);
}
