/*
 * Test helpers that drive the app under Robolectric the way the system would. A run starts the
 * HackServer and launches the launcher activity. It then calls sync, which sends the connectivity
 * broadcast, takes the service start the app requested, runs that service by hand and waits until
 * a sync date is stored. idleUntil drains the main looper repeatedly, with short real sleeps,
 * because the awaited result may only arrive after several passes.
 */
package com.dalvilor.lifetricks;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilor.lifetricks.f.Prefs;
import com.dalvilor.lifetricks.services.UpdateViaBroadCast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.HackServer;

/**
 * The host's part of a run: the stand-in server, the launch, the connectivity broadcast and the
 * service that the app asks to start, which Robolectric only records.
 */
public class AppHost {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in server on its data file and points the app's server setting at it. */
    public static HackServer startServer(Path data) throws Exception {
        HackServer server = new HackServer(data, 0);
        // The server address is written with commit, so the setting is on disk before the launched
        // app reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("server", server.address()).commit();
        return server;
    }

    /** Launches the manifest's launcher activity. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The class is resolved from the manifest's launch intent rather than named, so the test
        // follows whichever activity the manifest marks as launcher.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so onResume has already run
        // once when this returns.
        return Robolectric.buildActivity(cls, launcher).setup();
    }

    /** Delivers a connectivity broadcast and runs the started service until its sync is stored. */
    public static void sync() {
        // Clearing the date first makes the wait below depend on this sync writing a new one, not
        // on a date left from an earlier sync.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("last_sync").commit();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running the looper delivers the queued broadcast to the registered receivers.
        shadowOf(getMainLooper()).idle();
        // Robolectric records startService instead of running the service, so it is built and
        // started here by hand; the intent is null if nothing was started.
        Intent service = shadowOf(app()).getNextStartedService();
        // startCommand is called with no flags and start id 1.
        Robolectric.buildService(UpdateViaBroadCast.class, service).create().startCommand(0, 1);
        idleUntil(() -> !Prefs.getLastSync(app()).isEmpty());
    }

    public static void idleUntil(BooleanSupplier done) {
        // A 15-second wall-clock limit, checked after each pass, so a hang fails the test instead
        // of blocking it.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // Sleeping 20 ms between passes avoids a busy spin while the awaited work
                // finishes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the text views that are shown, one a line. */
    public static String visibleText(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees add nothing.
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            // Buttons and other TextView subclasses count as text too and are not looked into
            // further.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        // The loop condition ends at once for a view that is neither a TextView nor a ViewGroup,
        // so such a view adds an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(visibleText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
