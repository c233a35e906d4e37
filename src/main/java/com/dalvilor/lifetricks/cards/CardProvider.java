package com.dalvilor.lifetricks.cards;

import android.support.v7.widget.CardView;

public interface CardProvider {

    /**
     * Maximum card elevation is the resting elevation times this, for example 2 becomes 16.
     */
    float MAX_ELEVATION_FACTOR = 8;

    float getElevation();

    // Card count; implementers override the pager adapter's count method of the same name with it.
    int getCount();

    CardView getCardView(int position);
}
