/*
 * Downloads the hack list and writes it into the local database as a background IntentService,
 * which NetworkReceiver starts when a network is available. The fetcher's callback parses a JSON
 * object whose "Hacks" array holds one object per hack. It then resets the count and ad
 * preferences and records the sync date. Finally it turns each element into a Hack saved through
 * DatabaseHelper, after first clearing stored hacks when a sync date is recorded. Any parse or
 * lookup failure is printed and ends the work.
 */
package com.dalvilor.lifetricks.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dalvilor.lifetricks.c.DatabaseHelper;
import com.dalvilor.lifetricks.d.ResultCallback;
import com.dalvilor.lifetricks.e.Hack;
import com.dalvilor.lifetricks.f.HackListFetcher;
import com.dalvilor.lifetricks.f.Prefs;
import com.thefinestartist.Base;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateViaBroadCast extends IntentService {
    public UpdateViaBroadCast() {
        super("UpdateViaBroadCast");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent != null) {
            HackListFetcher hackListFetcher = new HackListFetcher(Base.getContext());
            hackListFetcher.fetchHacks(new ResultCallback() {
                @Override
                public void onResult(String result) {
                    try {
                        // A null, non-JSON or "Hacks"-less result throws here, and the catch below
                        // swallows it, so nothing is stored.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("Hacks");
                        // Runs once the result has parsed, so a malformed body stores no count, ad
                        // flag or sync time.
                        resetSyncState();
                        DatabaseHelper databaseHelper = new DatabaseHelper(Base.getContext());
                        if (Prefs.getLastSync(Base.getContext()).length() > 2) {
                            databaseHelper.clearHacks();
                        }
                        // Each element must carry all seven keys as strings; a missing key throws
                        // partway, leaving earlier hacks saved and skipping the rest.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Hack hack = new Hack();
                            hack.setId(jsonArray.getJSONObject(i).getString("id"));
                            hack.setHack(jsonArray.getJSONObject(i).getString("hack"));
                            hack.setContributorId(jsonArray.getJSONObject(i).getString("contributorid"));
                            hack.setCategoryName(jsonArray.getJSONObject(i).getString("categoryname"));
                            hack.setUpvotes(jsonArray.getJSONObject(i).getString("upvotes"));
                            hack.setDownvotes(jsonArray.getJSONObject(i).getString("downvotes"));
                            hack.setStatus(jsonArray.getJSONObject(i).getString("status"));
                            databaseHelper.saveHack(hack);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void resetSyncState() {
        Prefs.setCount(Base.getContext(), 1);
        Prefs.setAdCount(Base.getContext(), true);
        saveSyncTime();
        stopSelf();
    }

    private void saveSyncTime() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String syncDate = dateFormat.format(date);
        // The pattern yields a single space between date and time, so cutting at the last space
        // leaves only the ten-character "dd-MM-yyyy" part, dropping "HH:mm:ss".
        syncDate = syncDate.substring(0, syncDate.lastIndexOf(" ")); //Keep only the date part
        Prefs.setLastSync(Base.getContext(), syncDate);
        Log.e("State", "Network Connection Changed : " + syncDate);
    }
}
