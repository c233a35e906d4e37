/*
 * End-to-end checks of each user job against the HackServer loaded from stubs/hacks.tsv. Every
 * test starts from a launched main activity synced once in setup, then paused and resumed so
 * onResume reloads the static tricks array. Category screens are opened by tapping the grid and
 * then building HackFullActivity from the intent the tap requested, since Robolectric records
 * activity starts rather than performing them. Votes are checked on the card, in the database and
 * on the server, whose hack list is read back over HTTP.
 */
package com.dalvilor.lifetricks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilor.lifetricks.activities.FavouritesFragment;
import com.dalvilor.lifetricks.activities.HackCategoriesFragment;
import com.dalvilor.lifetricks.activities.HackFullActivity;
import com.dalvilor.lifetricks.activities.MainNavigationlActivity;
import com.dalvilor.lifetricks.activities.TricksRange700Fragment;
import com.dalvilor.lifetricks.activities.TricksRange800Fragment;
import com.dalvilor.lifetricks.activities.TricksRange900Fragment;
import com.dalvilor.lifetricks.c.DatabaseHelper;
import com.dalvilor.lifetricks.f.Prefs;
import com.dalvilor.lifetricks.services.NetworkReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.HackServer;

/** The app's jobs, run as a user runs them: launched, synced from the stand-in server on its sample data. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Stopped after every test, so each test starts its own server on the data file.
     */
    HackServer server;
    ActivityController<? extends Activity> main;

    @Before
    public void launchAndSync() throws Exception {
        server = AppHost.startServer(Paths.get("stubs/hacks.tsv"));
        main = AppHost.launch();
        AppHost.sync();
        // The pause and resume run onResume again after the sync, so
        // MainNavigationlActivity.tricks holds the synced rows.
        main.pause().resume();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void drawerShowsEachScreen() {
        Activity activity = main.get();
        // The sample data has 13 rows; index 1 is the second row's text.
        assertEquals(13, MainNavigationlActivity.tricks.length);
        assertEquals("Put your phone in flight mode to charge it faster.", MainNavigationlActivity.tricks[1]);
        // Opens the drawer through the home button, as a user would before picking a screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        assertEquals(5, drawer.getCount());
        Class<?>[] screens = {HackCategoriesFragment.class, TricksRange700Fragment.class,
                TricksRange800Fragment.class, TricksRange900Fragment.class, FavouritesFragment.class};
        String[] titles = {"Categories", "700 - 800", "800 - 900", "900 - 1000", "Favourites"};
        // The loop runs backwards so it ends on Categories, the screen the detach and attach below
        // work on.
        for (int i = 4; i >= 0; i--) {
            // A null view still reaches the item click listener, which calls showScreen with the
            // position.
            drawer.performItemClick(null, i, i);
            // commit is asynchronous, so the looper must run before the new fragment can be found
            // in content_frame.
            shadowOf(getMainLooper()).idle();
            assertTrue(screens[i].isInstance(activity.getFragmentManager().findFragmentById(R.id.content_frame)));
            assertEquals(titles[i], activity.getTitle());
        }
        // A view made again for the same fragment, as on a return from the back stack, keeps ten tiles.
        Fragment categories = activity.getFragmentManager().findFragmentById(R.id.content_frame);
        // commitNow performs each step at once, so the view is torn down and rebuilt before the
        // grid is read.
        activity.getFragmentManager().beginTransaction().detach(categories).commitNow();
        activity.getFragmentManager().beginTransaction().attach(categories).commitNow();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Ten category cells, with Extras in the last position, 9.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("Extras", ((TextView) grid.findViewHolderForAdapterPosition(9).itemView).getText());
    }

    /** Taps a category on the grid and opens the screen that the tap asks for. */
    private HackFullActivity openCategory(int position) {
        RecyclerView grid = (RecyclerView) main.get().findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so only
        // on-screen positions can be tapped this way.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap only records the start; the recorded intent carries the "name" and "allhacks"
        // extras that HackFullActivity reads.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(HackFullActivity.class, intent).setup().get();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryShowsItsHacksAsCards() {
        // Grid position 3 is Solutions, which has a single hack.
        HackFullActivity cards = openCategory(3);
        assertEquals("Solutions", cards.getTitle());
        ViewPager pager = (ViewPager) cards.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());

        cards = openCategory(1);
        pager = (ViewPager) cards.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Cards are found by the tags "myview" and "linear" followed by the page index, which the
        // card adapter sets on its views.
        View first = pager.findViewWithTag("myview0");
        // In a category screen, titles are the page number counted from 1, followed by the
        // category name; the first Food & Drinks hack has 8 upvotes.
        assertEquals("1 Food & Drinks", text(first, R.id.titleTextView));
        assertEquals("Freeze grapes to cool white wine without watering it down.", text(first, R.id.contentTextView));
        assertEquals("(8)", text(first, R.id.upvotecount));
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        // The page-selected listener has copied the new position into the static field.
        assertEquals(1, HackFullActivity.currentPosition);
        assertEquals("2 Food & Drinks", text(pager.findViewWithTag("myview1"), R.id.titleTextView));
        assertEquals("(21)", text(pager.findViewWithTag("myview1"), R.id.upvotecount));
    }

    private String serverUpvotes(int id) {
        try {
            // The server lists every hack in response to a POST to /hacks. Ids count from 1, so id
            // 1 is array entry 0.
            HttpURLConnection http = (HttpURLConnection) new URL(server.address() + "/hacks").openConnection();
            http.setRequestMethod("POST");
            try (InputStream in = http.getInputStream()) {
                JSONObject hacks = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return hacks.getJSONArray("Hacks").getJSONObject(id - 1).getString("upvotes");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int icon(View page) {
        // Reads the drawable resource the icon was created from, which tells the liked icon from
        // the unliked one.
        return shadowOf(((ImageView) page.findViewById(R.id.upvote)).getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        // Toasts use a custom layout, so the message is read from its my_custom_toast TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.my_custom_toast)).getText().toString();
    }

    private static CharSequence clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText();
    }

    private static void tap(ViewPager pager, int id) {
        // Going through the linear tag of the current page reaches the button on the shown card,
        // not on a neighbouring page the pager also keeps.
        pager.findViewWithTag("linear" + pager.getCurrentItem()).findViewById(id).performClick();
    }

    @Test
    public void cardActions() {
        ViewPager pager = (ViewPager) openCategory(0).findViewById(R.id.viewPager);
        View card = pager.findViewWithTag("myview0");
        DatabaseHelper db = new DatabaseHelper(AppHost.app());

        // The first tap upvotes: the server count goes from 12 to 13, the database marks hack 1 as
        // upvoted, and the icon becomes ic_like_done.
        tap(pager, R.id.upvote);
        // The vote reaches the server asynchronously, so the test polls until it reads 13.
        AppHost.idleUntil(() -> serverUpvotes(1).equals("13"));
        assertEquals("Upvoted.", toast());
        assertTrue(db.isUpvoted("1"));
        assertEquals("(13)", text(card, R.id.upvotecount));
        assertEquals(R.drawable.ic_like_done, icon(card));

        // A second tap withdraws the vote: the count goes from 13 back to 12, the flag is cleared
        // and the plain icon returns.
        tap(pager, R.id.upvote);
        AppHost.idleUntil(() -> serverUpvotes(1).equals("12"));
        assertEquals("Down Voted.", toast());
        assertFalse(db.isUpvoted("1"));
        assertEquals("(12)", text(card, R.id.upvotecount));
        assertEquals(R.drawable.ic_like, icon(card));

        // The third tap is not waited on; what is checked is that paging away and back keeps the
        // liked icon on the card.
        tap(pager, R.id.upvote);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_like_done, icon(card));
        // Reads the pager's private listener list to check that revisiting a page registers no new
        // page-change listeners: its size must stay the same after moving to page 2 and back.
        List<?> listeners = ReflectionHelpers.getField(pager, "mOnPageChangeListeners");
        int listening = listeners.size();
        pager.setCurrentItem(2);
        pager.setCurrentItem(0);
        assertEquals(listening, listeners.size());

        // Page 1 of category 0 holds the flight-mode hack, the same text as tricks[1].
        pager.setCurrentItem(1);
        tap(pager, R.id.favourite);
        assertEquals("Added To Favourite.", toast());
        // get(0) is the newest favourite, which here is also the only one.
        assertEquals("Put your phone in flight mode to charge it faster.", db.getHacks().get(0).getContent());

        tap(pager, R.id.copy_text);
        assertEquals("Copied to Clipboard.", toast());
        // Only the hack's content is copied, without its title.
        assertEquals("Put your phone in flight mode to charge it faster.", clipboardText());

        assertShares(pager);
    }

    private static void assertShares(ViewPager pager) {
        tap(pager, R.id.share);
        Intent share = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream extra is the card picture stored through MediaStore, and the text ends with
        // the app's store id.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dalvilor.lifetricks"));

        // Where the picture can't be stored, the text is shared alone.
        ShadowContentResolver resolver = shadowOf(AppHost.app().getContentResolver());
        Uri stored = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The next picture is expected at the next MediaStore id, one past the previous picture.
        // Making its output stream throw makes storing that picture fail.
        Uri next = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(stored) + 1);
        resolver.registerOutputStreamSupplier(next, () -> {
            throw new IllegalStateException("no storage");
        });
        tap(pager, R.id.share);
        share = shadowOf(AppHost.app()).getNextStartedActivity();
        // No stream is attached after the failed store, yet the share still starts with the text.
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dalvilor.lifetricks"));
    }

    @Test
    public void favouritesShowSavedCardsNewestFirst() {
        // Positions 5 and 8 are Life Tips and Brainy; one card of each is favourited, Brainy last.
        ViewPager pager = (ViewPager) openCategory(5).findViewById(R.id.viewPager);
        tap(pager, R.id.favourite);
        pager = (ViewPager) openCategory(8).findViewById(R.id.viewPager);
        tap(pager, R.id.favourite);

        ListView drawer = (ListView) main.get().findViewById(R.id.left_drawer);
        // Position 4 is Favourites, whose view reads the database when it is created, after both
        // saves.
        drawer.performItemClick(null, 4, 4);
        shadowOf(getMainLooper()).idle();
        pager = (ViewPager) main.get().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The newest favourite comes first, and favourite cards are titled with the category
        // alone, without the page number a category screen adds.
        assertEquals("Brainy", text(pager.findViewWithTag("myview0"), R.id.titleTextView));
        assertEquals("Life Tips", text(pager.findViewWithTag("myview1"), R.id.titleTextView));

        // Favouriting an already saved card shows a notice and leaves the row count at 2.
        tap(pager, R.id.favourite);
        assertEquals("Already Your Favourite.", toast());
        assertEquals(2, new DatabaseHelper(AppHost.app()).getHacks().size());
        pager.setCurrentItem(1);
        tap(pager, R.id.copy_text);
        // Page 1 holds the older favourite, the Life Tips hack.
        assertEquals("Write down three things to do tomorrow before you sleep.", clipboardText());
        assertShares(pager);
    }

    @Test
    public void syncReplacesTheStoredHacks() throws Exception {
        // A second sync on top of the one in setup still leaves 13 rows, so the stored rows are
        // replaced rather than added to.
        AppHost.sync();
        JSONArray hacks = new DatabaseHelper(AppHost.app()).getHacksJson();
        assertEquals(13, hacks.length());
        // Row 11, the twelfth, is an Extras hack with 7 upvotes.
        assertEquals("Extras", hacks.getJSONObject(11).getString("categoryname"));
        assertEquals("7", hacks.getJSONObject(11).getString("upvotes"));
        // The stored sync date is today's date in dd-MM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()), Prefs.getLastSync(AppHost.app()));
        assertFalse(NetworkReceiver.offline);

        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next connectivity broadcast is seen as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertTrue(NetworkReceiver.offline);
        // While offline, the receiver starts no sync service.
        assertNull(shadowOf(AppHost.app()).getNextStartedService());
    }
}
