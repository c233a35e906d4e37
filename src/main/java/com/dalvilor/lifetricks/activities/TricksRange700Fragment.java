/*
 * Lists one slice of the shared static MainNavigationlActivity.tricks in a ListView and keeps its
 * scroll state across pause and resume. onPause saves the list state; onResume builds a fresh
 * TrickListAdapter, restores that state and sets the tap handler. A tap adds 700 to the row
 * position, stores it in the static selectedTrickIndex and starts TrickDetailActivity.
 */
package com.dalvilor.lifetricks.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvilor.lifetricks.R;

public class TricksRange700Fragment extends Fragment {
    ListView listView;
    View rootView;
    TrickListAdapter adapter;
    LayoutInflater inflater;
    ViewGroup container;
    Parcelable listState;

    public TricksRange700Fragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.container = container;
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.listview_for_fragments, container, false);
        listView = (ListView) rootView.findViewById(R.id.listViewTricks);

        return rootView;
    }

    @Override
    public void onPause() {
        // Saved here because onResume sets a new adapter, which would otherwise drop the scroll
        // position.
        listState = listView.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("700 - 800");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new adapter on every resume is built from the static trick list as it is now; the
            // 700 passed here matches the offset the click handler adds.
            adapter = new TrickListAdapter(getActivity(), MainNavigationlActivity.tricks, 100, 700);
            listView.setAdapter(adapter);
            // Restored only after the adapter is set, so the saved position has rows to land on;
            // it is null on the first resume.
            if(listState != null) {
                listView.onRestoreInstanceState(listState);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The static index is set before the activity starts, e.g. row 0 becomes 700
                    // and row 5 becomes 705.
                    MainNavigationlActivity.selectedTrickIndex = position + 700;
                    Intent i = new Intent(getActivity(), TrickDetailActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(i);

                }
            });
        }catch (Exception e) {
            // Any exception while building or wiring the list is printed and the fragment carries
            // on.
            e.printStackTrace();
        }
    }
}
