/*
 * Shows the fixed category names as a two-column grid of HackItem tiles and opens HackFullActivity
 * when a tile is tapped. onCreateView rebuilds the tile list from categoryNames, and the click
 * handler uses a tapped tile's adapter position to index that same array, so the two must stay in
 * the same order. On each tap all hacks are read from DatabaseHelper as JSON and passed on with
 * the category name and its position.
 */
package com.dalvilor.lifetricks.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilor.lifetricks.R;
import com.dalvilor.lifetricks.adapters.HackListAdapter;
import com.dalvilor.lifetricks.c.DatabaseHelper;
import com.dalvilor.lifetricks.e.HackItem;
import com.thefinestartist.Base;

import java.util.ArrayList;
import java.util.List;

public class HackCategoriesFragment extends Fragment {

    // A RecyclerView with some flag variables.
    RecyclerView recyclerView;
    boolean isLoading = false;
    boolean isRefreshing = false;

    // Category items shown in the grid.
    List<HackItem> hacks = new ArrayList<HackItem>();

    ViewGroup container;
    LayoutInflater inflater;
    View rootView;



    private String allHacks = "";
    private String categoryNames [] = {
            "Technology", "Food & Drinks", "Health & Fitness", "Solutions", "Money Savers", "Life Tips", "Survival", "Party", "Brainy", "Extras"
    };

    public HackCategoriesFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.container = container;
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.activity_main, container, false);


        // Statically add one item per category name, once for each view made.
        hacks.clear();
        // Tile i gets categoryNames[i], which is what lets the click handler map a position back
        // to its name.
        for(int i = 0; i < categoryNames.length; ++i){
            HackItem h = new HackItem();
            h.setCategory(categoryNames[i]);
            hacks.add(h);
        }

        recyclerView = (RecyclerView)rootView. findViewById(R.id.recycler_view);
        // Two columns, so the ten categories fill five rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        HackListAdapter adapter = new HackListAdapter(hacks);
        recyclerView.setAdapter(adapter);
        adapter.setOnHackClickListener(new HackListAdapter.OnHackClickListener() {
            @Override
            public void onHackClick(int position, View view) {
                Intent i = new Intent(Base.getContext(), HackFullActivity.class);
                i.putExtra("name", categoryNames[position]);
                // The position travels as a string, e.g. tapping the second tile sends pos "1"
                // with name "Food & Drinks".
                i.putExtra("pos", position + "");
                // The database is read on every tap, so the extra reflects its contents at that
                // moment.
                allHacks = new DatabaseHelper(Base.getContext()).getHacksJson().toString();
                i.putExtra("allhacks", allHacks);
                startActivity(i);

            }
        });

        return rootView;
    }

}
