/*
 * Pages saved favourite hacks as cards in a ViewPager, one inflated favourite_adpater view per
 * HackCardData, and handles the share, favourite and copy buttons. addCard appends data and an
 * empty card slot; instantiateItem fills the slot and destroyItem empties it. Button clicks act on
 * the pager's current page, found through the position tags set as each page is built.
 */
package com.dalvilor.lifetricks.cards;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilor.lifetricks.R;
import com.dalvilor.lifetricks.f.CustomToast;
import com.dalvilor.lifetricks.f.ViewCapturer;
import com.thefinestartist.Base;
import com.thefinestartist.utils.content.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class FavouriteCardPagerAdapter extends PagerAdapter implements View.OnClickListener, CardProvider {


    /**
     * Overwritten by every instantiateItem call, so they hold the buttons of the page built most
     * recently.
     */
    private ImageView copyButton, favouriteButton, shareButton;

    private String shareText = "Hey Checkout This App For Life Hacks available at https://play.google.com/store/apps/details?id="
            + ContextUtil.getPackageName();


    private Typeface typeface;
    private List<HackCardData> hackCards;
    private List<CardView> cardViews;
    private float elevation;
    private ViewPager pager;

    /**
     * Reads typeface and the button fields, so instantiateItem must set them before calling this.
     */
    private void bindCard(HackCardData hackCard, final View view) {
        TextView hackTitle = (TextView) view.findViewById(R.id.titleTextView);
        TextView hackContent = (TextView) view.findViewById(R.id.contentTextView);



            hackContent.setTypeface(typeface);
            hackTitle.setTypeface(typeface);
            hackTitle.setText(hackCard.getCategory());
            hackContent.setText(hackCard.getContent());
            hackContent.setMovementMethod(new ScrollingMovementMethod());


        //setting the onclick listners

        shareButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

    }

    LinearLayout invisibleLayout;
    CardView cardView;
    ViewCapturer viewCapturer;

    /**
     * Elevation stays 0 until the first page is built, so getElevation returns 0 before then.
     */
    public FavouriteCardPagerAdapter(ViewPager pager) {
        hackCards = new ArrayList<HackCardData>();
        cardViews = new ArrayList<CardView>();
        this.pager = pager;


    }

    @Override
    public float getElevation() {
        return elevation;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.favourite_adpater, container, false);
        invisibleLayout = (LinearLayout)view.findViewById(R.id.invisible);
        cardView = (CardView)view. findViewById(R.id.cardView);
        // Tags carry the position so onClick can find this card and its hidden layout from the
        // pager's current item, e.g. page 3 is found as "myview3" and "linear3".
        cardView.setTag("myview" + position);
        invisibleLayout.setTag("linear" + position);
            typeface = Typeface.createFromAsset(Base.getAssets(), "fonts/MuseoSans.otf");

        copyButton = (ImageView) view.findViewById(R.id.copy_text);
        favouriteButton = (ImageView) view.findViewById(R.id.favourite);
        shareButton = (ImageView) view.findViewById(R.id.share);
        container.addView(view);

        // The position must be below the number of addCard calls, or the list lookup throws.
        bindCard(hackCards.get(position), view);

        // Only the first built card's elevation is kept and shared by all later cards.
        if (elevation == 0) {
            elevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(elevation * MAX_ELEVATION_FACTOR);
        // Fills the slot addCard reserved; without that slot set would throw.
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardView return null for pages no longer shown.
        cardViews.set(position, null);
    }

    public void addCard(HackCardData hackCardData) {
        // Keeps cardViews the same length as hackCards so set by position works.
        cardViews.add(null);
        hackCards.add(hackCardData);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key.
        return view == o;
    }

    @Override
    public int getCount() {
        return hackCards.size();
    }

    @Override
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                final View finalInvisibleLayout = pager.findViewWithTag("linear" + (pager.getCurrentItem()));
                // The capture is taken while this layout is hidden; it is shown again after 1500
                // ms.
                finalInvisibleLayout.setVisibility(View.INVISIBLE);
                View v1 = pager.findViewWithTag("myview" + pager.getCurrentItem());
                viewCapturer = new ViewCapturer(Base.getContext());
                Bitmap mainBitmap = viewCapturer.capture(v1);
                // Stores the bitmap in the shared media store titled ".hacks" with no description.
                String path = MediaStore.Images.Media.insertImage(ContextUtil.getContentResolver(), mainBitmap, ".hacks", null);
                // Null when the store fails; the text is then shared alone.
                Uri screenshotUri = path == null ? null : Uri.parse(path);
                Intent emailIntent1 = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The image and the share text go into one ACTION_SEND intent typed image/png.
                emailIntent1.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                emailIntent1.setType("image/png");
                emailIntent1.putExtra(Intent.EXTRA_TEXT, shareText);
                Base.getContext().startActivity(emailIntent1);

                // A Handler made here posts to the calling thread's looper, which for a click is
                // the main thread.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalInvisibleLayout.setVisibility(View.VISIBLE);
                    }
                }, 1500);
                break;

            // Only a toast is shown; no database call is made.
            case R.id.favourite:
                new CustomToast(ContextUtil.getApplicationContext()).showToast(ContextUtil.getApplicationContext(), "Already Your Favourite.");
                break;
            case R.id.copy_text:


                ClipboardManager clipboard = (ClipboardManager) ContextUtil.getSystemService("clipboard");
                // Copies the content of the pager's current card, not of the page whose buttons
                // were bound last.
                ClipData clip = ClipData.newPlainText("label", hackCards.get(pager.getCurrentItem()).getContent() + "");
                clipboard.setPrimaryClip(clip);
                new CustomToast(ContextUtil.getApplicationContext()).showToast(ContextUtil.getApplicationContext(), "Copied to Clipboard.");
        }
    }
}
