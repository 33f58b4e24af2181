package com.telrozo.core.ui.settings;

import android.content.Context;

import english.premier.live.uk.R;

/**
 * A screen the app can open on start. The id is what SMApplicationCore stores as the home
 * activity id; "news" opens News and any other value opens Fixture.
 */
public class HomeScreenType {

    private final String id;
    private final String title;
    private final int icon;

    private HomeScreenType(String id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    /**
     * The two home screens, with the titles the settings screen shows for them and the drawer's
     * icons.
     */
    public static HomeScreenType[] getTypesArray(Context context) {
        return new HomeScreenType[]{
                new HomeScreenType("news", context.getString(R.string.news), R.drawable.nav_icon_news),
                new HomeScreenType("fixture", context.getString(R.string.screen_type_fixture), R.drawable.nav_icon_fixture)
        };
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
