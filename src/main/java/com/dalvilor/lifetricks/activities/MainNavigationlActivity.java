/*
 * Launches with a five-entry drawer. Each tap swaps the matching fragment into the content frame,
 * and the action-bar home button opens and closes the drawer. The NetworkReceiver is registered
 * for connectivity broadcasts in onCreate and unregistered in onDestroy, so it lives exactly as
 * long as the activity. Each onResume reloads the static tricks array from the stored hacks, so
 * after a sync the trick screens see the new rows once the activity resumes.
 */
package com.dalvilor.lifetricks.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvilor.lifetricks.R;
import com.dalvilor.lifetricks.c.DatabaseHelper;
import com.dalvilor.lifetricks.services.NetworkReceiver;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The launcher: a navigation drawer over the categories, the three trick ranges and the
 * favourites.
 */
public class MainNavigationlActivity extends Activity {

    // The texts of the synced hacks, in table order; the trick screens index into it.
    public static String[] tricks = new String[0];
    /**
     * Read by TrickDetailActivity as its index into tricks, so it must lie within the array's
     * bounds when that screen is created.
     */
    public static int selectedTrickIndex;

    DrawerLayout drawerLayout;
    ListView drawerList;
    /**
     * Drawer rows, in the same order as the fragment array in showScreen; entry i here must match
     * fragment i there.
     */
    ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
    /**
     * Created with the activity so the same instance can be unregistered in onDestroy.
     */
    NetworkReceiver networkReceiver = new NetworkReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        items.add(new DrawerItem("Categories", android.R.drawable.ic_menu_view));
        items.add(new DrawerItem("700 - 800", android.R.drawable.ic_menu_agenda));
        items.add(new DrawerItem("800 - 900", android.R.drawable.ic_menu_agenda));
        items.add(new DrawerItem("900 - 1000", android.R.drawable.ic_menu_agenda));
        items.add(new DrawerItem("Favourites", android.R.drawable.btn_star_big_on));
        drawerList.setAdapter(new DrawerListAdapter(this, items));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showScreen(position);
            }
        });
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeAsUpIndicator(android.R.drawable.ic_menu_sort_by_size);

        // Registered on every create, including recreation; the unregister in onDestroy keeps each
        // create paired with a destroy.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // On recreation the FragmentManager restores the previous fragment, so only a fresh start
        // shows the categories screen.
        if (savedInstanceState == null) {
            showScreen(0);
        }
    }

    private void showScreen(int position) {
        // All five fragments are built on every call, though only one is used. The position must
        // be 0 to 4, matching items, or the array lookup throws.
        Fragment[] screens = {new HackCategoriesFragment(), new TricksRange700Fragment(),
                new TricksRange800Fragment(), new TricksRange900Fragment(), new FavouritesFragment()};
        // replace removes whatever fragment is in content_frame. No back-stack entry is added, so
        // Back does not return to the previous screen.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, screens[position]).commit();
        setTitle(items.get(position).title);
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after a sync followed by a pause and resume the array matches
        // the table; for example, 13 stored hacks give 13 entries.
        JSONArray hacks = new DatabaseHelper(this).getHacksJson();
        tricks = new String[hacks.length()];
        for (int i = 0; i < tricks.length; i++) {
            // optString yields an empty string for a row without a hack key instead of throwing.
            tricks[i] = hacks.optJSONObject(i).optString("hack");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is used only as the drawer toggle and never navigates up.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }
}
