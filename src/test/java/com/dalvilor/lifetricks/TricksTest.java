package com.dalvilor.lifetricks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilor.lifetricks.activities.TrickDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import server.HackServer;

/** The numbered trick ranges, after a sync of count hacks from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TricksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity launchWith(int count) throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            lines.add("Brainy\tTrick text " + i + "\t1\t0\t0\t1");
        }
        Path data = folder.newFile().toPath();
        Files.write(data, lines);
        HackServer server = AppHost.startServer(data);
        ActivityController<? extends Activity> main = AppHost.launch();
        AppHost.sync();
        server.stop();
        return main.pause().resume().get();
    }

    private static ListView showRange(Activity activity, int drawerItem) {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, drawerItem, drawerItem);
        shadowOf(getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.listViewTricks);
    }

    @Test
    public void eachRangeListsItsHundredTricks() throws Exception {
        Activity activity = launchWith(1000);
        for (int range = 0; range < 3; range++) {
            int start = 700 + 100 * range;
            ListView list = showRange(activity, range + 1);
            assertEquals(start + " - " + (start + 100), activity.getTitle());
            assertEquals(100, list.getAdapter().getCount());
            View row = list.getAdapter().getView(99, null, list);
            assertEquals("" + (start + 99), ((TextView) row.findViewById(android.R.id.text1)).getText());
            assertEquals("Trick text " + (start + 99), ((TextView) row.findViewById(android.R.id.text2)).getText());

            list.performItemClick(null, 5, 5);
            Intent detail = shadowOf(activity).getNextStartedActivity();
            Activity trick = Robolectric.buildActivity(TrickDetailActivity.class, detail).setup().get();
            assertEquals("Trick " + (start + 5), trick.getTitle());
            assertTrue(AppHost.visibleText(trick.getWindow().getDecorView()).contains((start + 5) + ". Trick text " + (start + 5) + "\n"));
        }
    }

    @Test
    public void rangesShowOnlyTheTricksThatExist() throws Exception {
        Activity activity = launchWith(750);
        assertEquals(50, showRange(activity, 1).getAdapter().getCount());
        assertEquals(0, showRange(activity, 2).getAdapter().getCount());
    }
}
