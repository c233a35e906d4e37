/*
 * Inflates one card page and keeps its CardView for getCardView, which returns null until
 * onCreateView has run.
 */
package com.dalvilor.lifetricks.cards;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilor.lifetricks.R;

public class CardPageFragment extends Fragment {

    private CardView cardView;

    public CardView getCardView() {

        return cardView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adapter, container, false);

        cardView = (CardView) view.findViewById(R.id.cardView);
        // Max elevation is the card's elevation times MAX_ELEVATION_FACTOR, 8, so an elevation of
        // 2 allows 16.
        cardView.setMaxCardElevation(cardView.getCardElevation() * CardProvider.MAX_ELEVATION_FACTOR);
        return view;
    }

}
