/*
 * Parses the JSON array in the "allhacks" extra and keeps only entries whose categoryname equals
 * the "name" extra. Each kept entry becomes a card in a HackCardPagerAdapter, passed together with
 * the hack's id. The page the user selects is copied into the static currentPosition, so other
 * code can read it without a reference to this activity.
 */
package com.dalvilor.lifetricks.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dalvilor.lifetricks.R;
import com.dalvilor.lifetricks.cards.CardScaleListener;
import com.dalvilor.lifetricks.cards.HackCardData;
import com.dalvilor.lifetricks.cards.HackCardPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category's hacks as swipeable cards, from the extras "name" and "allhacks".
 */
public class HackFullActivity extends Activity {

    // The page shown; the favourite button reads it.
    public static int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hack_full);
        String name = getIntent().getStringExtra("name");
        setTitle(name);

        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        HackCardPagerAdapter adapter = new HackCardPagerAdapter(pager);
        try {
            // If the extra is not valid JSON or an entry lacks a key, the JSONException is only
            // logged, and the pager keeps whatever cards were added before the failure.
            JSONArray hacks = new JSONArray(getIntent().getStringExtra("allhacks"));
            for (int i = 0; i < hacks.length(); i++) {
                JSONObject hack = hacks.getJSONObject(i);
                if (hack.getString("categoryname").equals(name)) {
                    // upvotes is stored as a string and parsed here; for example "8" becomes 8,
                    // which the card shows as "(8)".
                    adapter.addCard(new HackCardData(hack.getString("categoryname"), hack.getString("hack"),
                            Integer.parseInt(hack.getString("upvotes"))), hack.getString("id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reset before the pager is shown because the static value survives from any earlier
        // instance of this screen. No page-selected event fires for the first page, since the
        // listener is added afterwards.
        currentPosition = 0;
        pager.setAdapter(adapter);
        new CardScaleListener(pager, adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }
}
