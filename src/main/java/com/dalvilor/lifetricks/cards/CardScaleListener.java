/*
 * Animates ViewPager cards during a swipe by raising the elevation, and when enlarged is set also
 * the scale, of the card being left and the card being reached. onPageScrolled compares each
 * offset with lastOffset to tell swipe direction, then turns the offset into a 0 to 1 progress
 * shared by both cards. setEnlarged switches the scaling and animates the current card to match.
 */
package com.dalvilor.lifetricks.cards;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class CardScaleListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private CardProvider adapter;
    /**
     * Offset from the previous onPageScrolled call; it starts at 0, so the first call is treated
     * as a forward swipe.
     */
    private float lastOffset;
    private ViewPager pager;
    private boolean enlarged;

    public CardScaleListener(ViewPager pager, CardProvider adapter) {
        this.pager = pager;
        this.pager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = this.adapter.getElevation();

        int realCurrentPosition;
        int nextPosition;
        float currentTransformation;

        // A shrinking offset means the pager is being swiped back towards the previous page
        if (lastOffset > positionOffset) {
            realCurrentPosition = position + 1;
            nextPosition = position;

            // For example, position 2 with offset 0.2 after 0.3 makes page 3 current, page 2 next,
            // and progress 0.8.
            currentTransformation = (1.0f - positionOffset);
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;

            currentTransformation = positionOffset;
        }

        // Stops when either index would be past the last page, as when scrolling on the final
        // card.
        if (nextPosition > adapter.getCount() - 1 || realCurrentPosition > adapter.getCount() - 1 )
           {
            return;
        }


        CardView currentCard = adapter.getCardView(realCurrentPosition);

        if (currentCard != null) {
            if(this.enlarged) {
                currentCard.setScaleX(
                        (float) (1.0 + (0.1 * (1 - currentTransformation)))
                );
                currentCard.setScaleY(
                        (float) (1.0 + (0.1 * (1 - currentTransformation)))
                );
            }
            // Elevation runs from baseElevation at full progress to eight times it at zero; at
            // progress 0.25 the current card gets 6.25 times base and scale 1.075.
            currentCard.setCardElevation(
                    (baseElevation + baseElevation
                            * 7.0f
                            * (1 - currentTransformation))
            );
        }

        CardView nextCard = adapter.getCardView(nextPosition);

        // The next card mirrors this: at progress 0.25 it gets scale 1.025 and 2.75 times base
        // elevation.
        if (nextCard != null) {
            if(this.enlarged) {
                nextCard.setScaleX((float) (1 + 0.1 * (currentTransformation)));
                nextCard.setScaleY((float) (1 + 0.1 * (currentTransformation)));
            }
            nextCard.setCardElevation(
                    (baseElevation + baseElevation
                            * 7.0f
                            * (currentTransformation))
            );
        }

        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) { }

    /**
     * Animates only on a real change, to 1.1 when turning on and back to 1 when turning off;
     * passing the same value again just stores it.
     */
    public void setEnlarged(boolean enlarged) {
        if(this.enlarged && !enlarged) {
            CardView currentCard = this.adapter.getCardView(this.pager.getCurrentItem());
            if(currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if(!this.enlarged && enlarged) {
            CardView currentCard = this.adapter.getCardView(this.pager.getCurrentItem());
            if(currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }

        }

        this.enlarged = enlarged;

    }
}
