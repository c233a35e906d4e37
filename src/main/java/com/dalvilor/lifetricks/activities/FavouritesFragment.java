/*
 * Builds a card pager from every hack row DatabaseHelper returns, reusing the full-screen hack
 * layout. The adapter is filled first, then set on the pager, and only then is the scale listener
 * attached to both.
 */
package com.dalvilor.lifetricks.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilor.lifetricks.R;
import com.dalvilor.lifetricks.c.DatabaseHelper;
import com.dalvilor.lifetricks.cards.CardScaleListener;
import com.dalvilor.lifetricks.cards.FavouriteCardPagerAdapter;
import com.dalvilor.lifetricks.cards.HackCardData;
import com.dalvilor.lifetricks.e.HackItem;

/**
 * The saved favourites as swipeable cards, newest first.
 */
public class FavouritesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_hack_full, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewPager);
        FavouriteCardPagerAdapter adapter = new FavouriteCardPagerAdapter(pager);
        // A new DatabaseHelper is read each time the view is made, so favourites saved later show
        // only when the view is created again.
        for (HackItem item : new DatabaseHelper(getActivity()).getHacks()) {
            // Every favourite card is built with an upvote count of 0, whatever the hack had when
            // it was saved.
            adapter.addCard(new HackCardData(item.getCategory(), item.getContent(), 0));
        }
        pager.setAdapter(adapter);
        // Created after setAdapter so the adapter is already in place; the instance is not kept
        // here.
        new CardScaleListener(pager, adapter);
        return rootView;
    }
}
