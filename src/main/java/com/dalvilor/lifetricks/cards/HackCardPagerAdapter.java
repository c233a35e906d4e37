/*
 * Pages hacks as cards in a ViewPager and adds voting, favouriting, sharing and copying. addCard
 * keeps three parallel lists, data, card views and vote ids, in step; instantiateItem inflates and
 * binds a page and registers a page-change listener, and destroyItem removes that listener and
 * empties the card slot. Upvote state is shared across pages in canUpvote and upvoted and reset by
 * the listener of whichever card is selected; votes are sent through UpvoteSender and recorded in
 * DatabaseHelper.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilor.lifetricks.R;
import com.dalvilor.lifetricks.activities.HackFullActivity;
import com.dalvilor.lifetricks.c.DatabaseHelper;
import com.dalvilor.lifetricks.e.HackItem;
import com.dalvilor.lifetricks.f.CustomToast;
import com.dalvilor.lifetricks.f.UpvoteSender;
import com.dalvilor.lifetricks.f.ViewCapturer;
import com.thefinestartist.Base;
import com.thefinestartist.utils.content.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class HackCardPagerAdapter extends PagerAdapter implements View.OnClickListener, CardProvider {


    /**
     * Reassigned on each instantiateItem, so they refer to the buttons of the most recently built
     * page.
     */
    private ImageView copyButton, favouriteButton, shareButton;
    private String shareText = "Hey Checkout This App For Life Hacks available at https://play.google.com/store/apps/details?id="
            + ContextUtil.getPackageName();

    /**
     * canUpvote and upvoted are shared by every page, not kept per card.
     */
    private boolean canUpvote = true;
    /**
     * Parallel to hackCards by index; upvote parses them as integers, so they must be numeric
     * strings.
     */
    private List<String> voteIds = new ArrayList<>();
    private boolean upvoted = false;
    private boolean enabled = true;

    private Typeface typeface;
    private List<HackCardData> hackCards;
    private List<CardView> cardViews;
    /**
     * 0 until the first page is built, then that card's elevation.
     */
    private float elevation;
    private ViewPager pager;
    /**
     * One helper, made in the constructor, for vote checks and vote records.
     */
    DatabaseHelper favouriteDb;
    /**
     * Every bound card adds a listener, removed when its page is destroyed. Only the listener of
     * the selected card resets the shared state and repaints its own button.
     */
    private void addPageChangeListener(final ImageView upvoteButton, final int cardIndex) {
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every live page has its own listener, so without this check each would overwrite
                // the shared state with its own vote.
                if (position != cardIndex) {
                    return;
                }
                canUpvote = true;
                // The stored vote decides the state, e.g. a card upvoted earlier shows the filled
                // icon and sets upvoted when reselected.
                if (favouriteDb.isUpvoted(voteIds.get(pager.getCurrentItem()))) {
                    Log.e("Status", "Upvoted.");
                    upvoted = true;
                    upvoteButton.setImageResource(R.drawable.ic_like_done);
                } else {
                    upvoted = false;
                    Log.e("Status", "Not Upvoted.");
                    upvoteButton.setImageResource(R.drawable.ic_like);
                }

            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pager.addOnPageChangeListener(listener);
        // The tag lets destroyItem find and remove this listener when the page goes, so listeners
        // of gone pages do not pile up.
        upvoteButton.setTag(listener);
        // Each card shows its own vote. One bound as the current page gets no selection event, so
        // it takes the shared state now.
        upvoteButton.setImageResource(favouriteDb.isUpvoted(voteIds.get(cardIndex)) ? R.drawable.ic_like_done : R.drawable.ic_like);
        if (pager.getCurrentItem() == cardIndex) {
            listener.onPageSelected(cardIndex);
        }
    }

    private void bindCard(HackCardData hackCard, final View view, final int position) {
        TextView hackTitle = (TextView) view.findViewById(R.id.titleTextView);
        final TextView upvoteCount = (TextView) view.findViewById(R.id.upvotecount);
        TextView hackContent = (TextView) view.findViewById(R.id.contentTextView);


        final ImageView upvoteButton = (ImageView) view.findViewById(R.id.upvote);
        upvoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace for a card not yet voted: selection sets canUpvote true and upvoted false,
                // so the first tap upvotes and clears canUpvote, the second goes to the else
                // branch and downvotes, the third upvotes again.
                if (canUpvote && !upvoted) {
                    upvoteButton.setImageResource(R.drawable.ic_like_done);
                    canUpvote = false;
                    upvote(upvoteButton);
                    // The shown count is the loaded value plus one, e.g. a card loaded with 4
                    // shows (5); the data object itself is not changed.
                    upvoteCount.setText("(" + (hackCard.getUpvotes() + 1) + ")");
                } else {
                    upvoteButton.setImageResource(R.drawable.ic_like);
                    canUpvote = true;
                    // downvote sends and records only when the database holds an upvote for the
                    // current card; otherwise just the icon and count text change.
                    downvote(upvoteButton);
                    upvoteCount.setText("(" + (hackCard.getUpvotes()) + ")");
                }

            }
        });
        // bindCard receives a one-based position, so one is taken off for the zero-based page
        // index, e.g. page 2 arrives as 3 and listens for 2.
        addPageChangeListener(upvoteButton, position - 1);



        // typeface is set by instantiateItem before this call.
        hackContent.setTypeface(typeface);
        hackTitle.setTypeface(typeface);
            // The title carries the one-based number, e.g. page 0 reads "1 " followed by the
            // category.
            hackTitle.setText(position + " " + hackCard.getCategory());
            hackContent.setText(hackCard.getContent());
            hackContent.setMovementMethod(new ScrollingMovementMethod());
            upvoteCount.setText("(" + (hackCard.getUpvotes()) + ")");


        //setting the onclick listners

        shareButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

    }

    LinearLayout invisibleLayout;
    CardView cardView;
    ViewCapturer viewCapturer;


    private void upvote(ImageView upvote) {
        // Acts on the pager's current item rather than the bound card, and does nothing if the
        // database already holds this vote, so no second +1 is sent.
        if (!favouriteDb.isUpvoted(voteIds.get(pager.getCurrentItem()))) {
            upvote.setImageDrawable(ContextCompat.getDrawable(Base.getContext(), R.drawable.ic_like_done));
            new UpvoteSender(Base.getContext(), "" + voteIds.get(pager.getCurrentItem()), 1).sendUpvote();
            new CustomToast(Base.getContext()).showToast(Base.getContext(), "Upvoted.");
            HackItem h = new HackItem();
                // Throws NumberFormatException if the vote id is not a whole number; the parsed id
                // is stored as the category id.
                h.setCategoryId(Integer.parseInt(voteIds.get(pager.getCurrentItem())));
                h.setCategory(hackCards.get(pager.getCurrentItem()).getCategory());
                favouriteDb.addUpvote(h);


        }
    }

    private void downvote(ImageView upvote) {
        // Mirror of upvote: sends -1 and removes the record only when one exists for the current
        // item.
        if (favouriteDb.isUpvoted(voteIds.get(pager.getCurrentItem()))) {
            upvote.setImageDrawable(ContextCompat.getDrawable(Base.getContext(), R.drawable.ic_like));
            new UpvoteSender(Base.getContext(), "" + voteIds.get(pager.getCurrentItem()), -1).sendUpvote();
        new CustomToast(Base.getContext()).showToast(Base.getContext(), "Down Voted.");
            favouriteDb.removeUpvote(voteIds.get(pager.getCurrentItem()));
    }
    }


    public HackCardPagerAdapter(ViewPager pager) {
        hackCards = new ArrayList<HackCardData>();
        cardViews = new ArrayList<CardView>();
        this.pager = pager;
        favouriteDb = new DatabaseHelper(Base.getContext());
    }

    @Override
    public float getElevation() {
        return elevation;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);
        invisibleLayout = (LinearLayout)view.findViewById(R.id.invisible);
        cardView = (CardView)view. findViewById(R.id.cardView);
        cardView.setTag("myview" + position);
        invisibleLayout.setTag("linear" + position);
            // Loaded from assets on every page build, before bindCard reads it.
            typeface = Typeface.createFromAsset(Base.getAssets(), "fonts/MuseoSans.otf");

        copyButton = (ImageView) view.findViewById(R.id.copy_text);
        favouriteButton = (ImageView) view.findViewById(R.id.favourite);
        shareButton = (ImageView) view.findViewById(R.id.share);

        container.addView(view);

        // Passes position + 1; bindCard takes the one back off for its listener.
        bindCard(hackCards.get(position), view, position + 1);

        if (elevation == 0) {
            elevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(elevation * MAX_ELEVATION_FACTOR);
        // Fills the slot addCard reserved; without it set would throw.
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The listener comes from the upvote button's tag set in addPageChangeListener, so every
        // bound page must have gone through that method.
        pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) ((View) object).findViewById(R.id.upvote).getTag());
        cardViews.set(position, null);
    }

    public void addCard(HackCardData hackCardData, String id) {
        // All three lists grow together, keeping index i of each on the same card.
        cardViews.add(null);
        hackCards.add(hackCardData);
        voteIds.add(id);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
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
                // Finds this page's card and hidden layout by position tags, e.g. current page 4
                // gives "linear4" and "myview4"; the layout is hidden during the capture and shown
                // again after 1500 ms.
                final View finalInvisibleLayout = pager.findViewWithTag("linear" + (pager.getCurrentItem()));
                finalInvisibleLayout.setVisibility(View.INVISIBLE);
                View v1 = pager.findViewWithTag("myview" + pager.getCurrentItem());
                viewCapturer = new ViewCapturer(Base.getContext());
                Bitmap mainBitmap = viewCapturer.capture(v1);
                // Saves the capture to the shared media store under the title ".hacks". The
                // returned URI string is attached to the share intent; it is null when the store
                // fails, and the text is then shared alone.
                String path = MediaStore.Images.Media.insertImage(ContextUtil.getContentResolver(), mainBitmap, ".hacks", null);
                Uri screenshotUri = path == null ? null : Uri.parse(path);
                // One ACTION_SEND carries the PNG screenshot and the share text together.
                Intent emailIntent1 = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent1.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                emailIntent1.setType("image/png");
                emailIntent1.putExtra(Intent.EXTRA_TEXT, shareText);
                Base.getContext().startActivity(emailIntent1);

                // Posts to the calling thread's looper; click handlers run on the main thread.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalInvisibleLayout.setVisibility(View.VISIBLE);
                    }
                }, 1500);
                break;

            case R.id.favourite:

                // The toast shows before the save, and a new helper is made for this write.
                new CustomToast(ContextUtil.getApplicationContext()).showToast(ContextUtil.getApplicationContext(), "Added To Favourite.");
                HackItem item = new HackItem();
                    // Picks the card by the static HackFullActivity.currentPosition, not by the
                    // pager's current item.
                    item.setCategory(hackCards.get(HackFullActivity.currentPosition).getCategory());
                    item.setContent(hackCards.get(HackFullActivity.currentPosition).getContent());
                new DatabaseHelper(Base.getContext()).addHackItem(item);

                break;
            case R.id.copy_text:


                ClipboardManager clipboard = (ClipboardManager) ContextUtil.getSystemService("clipboard");
                // Copies the current card's content as plain text.
                ClipData clip = ClipData.newPlainText("label", hackCards.get(pager.getCurrentItem()).getContent() + "");
                clipboard.setPrimaryClip(clip);
                new CustomToast(ContextUtil.getApplicationContext()).showToast(ContextUtil.getApplicationContext(), "Copied to Clipboard.");
        }
    }
}
