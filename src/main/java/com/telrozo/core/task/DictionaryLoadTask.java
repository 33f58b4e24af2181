/*
 * Loads every team and player row from the content provider on a background thread and hands them
 * to the application singleton as id-keyed maps. The caller passes a Context as the first execute
 * argument; it is kept in a field so that onPostExecute, which runs on the main thread after
 * loading, can use it. When that context is a SplashActivity, the task then opens HomeActivity and
 * closes the splash screen. Any failure during loading is logged, and navigation still happens.
 */
package com.telrozo.core.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;

import timber.log.Timber;

public class DictionaryLoadTask extends AsyncTask<Object, Void, Void> {

    private Context context;

    public DictionaryLoadTask() {
        super();
    }

    @Override
    protected Void doInBackground(Object... params) {

        try {

            // params[0] must be a Context; if this cast or the array access throws, the field
            // stays null and onPostExecute skips navigation.
            context = (Context) params[0];

            // get teams
            ArrayMap<String, Team> teams = new ArrayMap<>();
            Cursor cursorTeams = context.getContentResolver().query(Team.Db.CONTENT_URI, null, null, null, null);
            while (cursorTeams.moveToNext()) {
                Team team = Team.parseCursor(cursorTeams);
                // Keyed by id, so a later row with a duplicate id replaces the earlier one.
                teams.put(team.getId(), team);
            }
            cursorTeams.close();

			// get players
            ArrayMap<String, Player> players = new ArrayMap<>();
            Cursor cursorPlayers = context.getContentResolver().query(Player.Db.CONTENT_URI, null, null, null, null);
            while (cursorPlayers.moveToNext()) {
                Player player = Player.parseCursor(cursorPlayers);
                players.put(player.getId(), player);
            }
            cursorPlayers.close();

            // Empty maps are not stored, so an empty table leaves any previously stored teams or
            // players in place.
            if (teams.size() > 0) {
                SMApplicationCore.getInstance().setTeams(teams);
            }

            if (players.size() > 0) {
                SMApplicationCore.getInstance().setPlayers(players);
            }

        } catch (Exception e) {
            // The exception is swallowed, so doInBackground still returns normally and
            // onPostExecute still runs.
            Timber.e(e,"Error loading splash");
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
		// go to the main screen
		if(context != null && context instanceof SplashActivity) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The home screen is started before finish() so the splash is only removed once its
			// replacement is launched.
			context.startActivity(intent);
			((Activity) context).finish();
		}
    }
}
