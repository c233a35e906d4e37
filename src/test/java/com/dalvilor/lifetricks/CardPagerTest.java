/*
 * Checks that CardScaleListener changes card elevations on a CardPagerAdapter as the pager is
 * dragged. The shown card starts at 16, eight times the base of 2, and its neighbour starts at 2.
 * A half-page drag puts both cards strictly between those bounds, and a further quarter page makes
 * the incoming card higher than the outgoing one.
 */
package com.dalvilor.lifetricks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;

import com.dalvilor.lifetricks.cards.CardPagerAdapter;
import com.dalvilor.lifetricks.cards.CardScaleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fragment card pager, set on a ViewPager by a support FragmentActivity as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class CardPagerTest {

    @Test
    public void cardsRiseAndFallAsThePagerScrolls() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A fragment pager needs its container to have an id so it has somewhere to place its
        // fragments.
        pager.setId(R.id.viewPager);
        activity.setContentView(pager);
        // 2f is the base elevation: the asserts below expect 2 for the card beside the shown one
        // and 16 for the shown card.
        CardPagerAdapter adapter = new CardPagerAdapter(activity.getSupportFragmentManager(), 2f);
        pager.setAdapter(adapter);
        new CardScaleListener(pager, adapter);
        // Idling commits the fragment transaction and lays out the pager, so both card views exist
        // before they are read.
        shadowOf(getMainLooper()).idle();

        // 5 is the adapter's own page count; the test adds no cards.
        assertEquals(5, adapter.getCount());
        CardView first = adapter.getCardView(0);
        CardView second = adapter.getCardView(1);
        assertNotNull(second);
        // Eight times the layout's 4dp; the pager's first scroll event lifts the shown card to eight times the base.
        assertEquals(8 * 4 * activity.getResources().getDisplayMetrics().density, first.getMaxCardElevation(), 0.01f);
        assertEquals(16f, first.getCardElevation(), 0.01f);
        assertEquals(2f, second.getCardElevation(), 0.01f);

        pager.beginFakeDrag();
        // A negative drag moves the content left, towards page 1. Half a width leaves both cards
        // midway between the base and the raised elevation.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertTrue(second.getCardElevation() > 2f && second.getCardElevation() < 16f);
        assertTrue(first.getCardElevation() > 2f && first.getCardElevation() < 16f);
        // A further quarter page makes three quarters in total, so page 1 is now the nearer card
        // and must be the higher one.
        pager.fakeDragBy(-pager.getWidth() / 4f);
        assertTrue(second.getCardElevation() > first.getCardElevation());
        // endFakeDrag must follow beginFakeDrag so the pager settles and accepts touch again.
        pager.endFakeDrag();
    }
}
