/*
 * Syncs the competition feed's team list and each team's players into the Team and Player tables,
 * replacing what was stored before, and announces completion with an event.
 */
package com.telrozo.core.service;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.CompetitionLoadedEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompetitionSyncService extends BaseFeedSyncService {

    public CompetitionSyncService() {
        super(CompetitionSyncService.class.getName(), "competition", "3");
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new CompetitionLoadedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        final Gson gson = new Gson();
        final List<Team> teams = gson.fromJson(content.getJSONArray("teams").toString(), new TypeToken<List<Team>>() {
        }.getType());
        final List<ContentValues> playersCV = new ArrayList<>();
        final Gson playerGson = new Gson();
        for (Team team : teams) {
            if (team.getPlayers()!= null) {
                for (Player player : team.getPlayers()) {
                    // Each player is stamped with its team's id before conversion, so its row
                    // records the owning team.
                    player.setTeamId(team.getId());
                    playersCV.add(getPlayerContentValues(playerGson, player));
                }
            }
        }
        // The stored teams and players are cleared, then teams are inserted, then all players in
        // one bulk insert. A team with null players contributes no player rows.
        getContentResolver().delete(Team.Db.CONTENT_URI, null, null);
        getContentResolver().delete(Player.Db.CONTENT_URI, null, null);
        insertValues(Team.Db.CONTENT_URI, teams);
        getContentResolver().bulkInsert(Player.Db.CONTENT_URI, playersCV.toArray(new ContentValues[playersCV.size()]));
        return true;
    }

    /**
     * Maps player fields to columns by hand; names is stored as a JSON string only when present,
     * otherwise that column is left out of the values.
     */
    public ContentValues getPlayerContentValues(Gson gson, Player player) {
        final ContentValues cv = new ContentValues();
        cv.put("id", player.getId());
        cv.put("p", player.getP());
        cv.put("num", player.getNum());
        cv.put("teamId", player.getTeamId());
        cv.put("imageVersion", player.getImageVersion());
        cv.put("firstName", player.getFirstName());
        cv.put("lastName", player.getLastName());
        cv.put("knownName", player.getKnownName());
        if (player.getNames() != null) {
            cv.put("names", gson.toJson(player.getNames()));
        }
        return cv;
    }
}
