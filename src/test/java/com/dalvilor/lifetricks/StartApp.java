package com.dalvilor.lifetricks;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalvilor.lifetricks.c.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import server.HackServer;

/**
 * The README's start command: the stand-in server on its sample data (or -Dhacks=FILE), the
 * launcher activity under Robolectric, a sync, then the main screen's text and picture, and the
 * drawer's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HackServer server = AppHost.startServer(Paths.get(System.getProperty("hacks", "stubs/hacks.tsv")));
        Activity activity = AppHost.launch().get();
        AppHost.sync();
        System.out.println("synced " + new DatabaseHelper(activity).getHacksJson().length() + " hacks from " + server.address());
        show(activity, "main-screen");
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(activity, "drawer");
        server.stop();
    }

    private static void show(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing also moves the drawer, whose slide runs as the screen is drawn.
        screen.draw(new Canvas(bitmap));
        System.out.println("---- " + name + " (target/" + name + ".png)\n" + AppHost.visibleText(screen));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
