/*
 * Serves a list of CardPageFragment pages to a ViewPager and, as a CardProvider, exposes each
 * page's CardView and the elevation given to the constructor.
 */
package com.dalvilor.lifetricks.cards;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter implements CardProvider {

    private List<CardPageFragment> cards;
    private float elevation;


    public CardPagerAdapter(FragmentManager fm, float elevation) {
        super(fm);
        cards = new ArrayList<CardPageFragment>();
        this.elevation = elevation;

        // Five empty pages are made up front; getCount follows the list size, so later addCard
        // calls add pages.
        for(int i = 0; i < 5; i++) {
            addCard(new CardPageFragment());
        }

    }

    @Override
    public float getElevation() {
        return elevation;
    }

    @Override
    public Fragment getItem(int position) {
        return cards.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The state adapter may return a restored fragment rather than the listed one; storing it
        // keeps getCardView on the fragment actually shown.
        cards.set(position, (CardPageFragment) fragment);
        return fragment;
    }

    public void addCard(CardPageFragment fragment) {
        cards.add(fragment);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CardView getCardView(int position) {
        // Null until that page's fragment has created its view.
        return cards.get(position).getCardView();
    }

}
