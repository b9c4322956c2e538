package com.quasabex.fresno_transit_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Starts every test on a fresh install, from the dashboard, which copies the two databases. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    /**
     * The helper keeps both databases here, so the tests delete them from this folder.
     */
    static final File DATA = new File("/data/data/com.quasabex.fresno_transit_free");

    DashboardActivity dashboard;

    @Before
    public void freshInstall()
    {
        // Cleans up first as well. A file left by a failed run would make installDatabase skip the
        // copy.
        removeDatabases();
        // The folder must exist before the dashboard copies into it.
        DATA.mkdirs();
        // AsyncTasks run on the calling thread, so their results are in place once the looper
        // idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @After
    public void removeDatabases()
    {
        // Journal files are deleted too, so no half-finished write from an earlier test carries
        // over.
        for (String name : new String[] {"MAIN_GTFS", "Favorites_DB", "MAIN_GTFS-journal", "Favorites_DB-journal"})
            new File(DATA, name).delete();
    }

    /** Starts the screen that the given one asked for, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> screen)
    {
        // Reading the intent takes it off the queue, so each started screen is seen once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the work the new screen posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Picks an action bar item and lets the screen finish what it started. */
    static void menu(Activity screen, int itemId)
    {
        shadowOf(screen).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Schedules, then the route at the given row, as the app joins them. */
    ScheduleSubActivity openSchedule(int row)
    {
        dashboard.findViewById(R.id.schedulesBtn).performClick();
        ScheduleActivity routes = next(dashboard, ScheduleActivity.class);
        ((ListView) routes.findViewById(R.id.listView1)).performItemClick(null, row, row);
        return next(routes, ScheduleSubActivity.class);
    }

    /** Types into a list's text filter, as a user does, and waits for the rows to narrow. */
    static void typeFilter(ListView list, String typed) throws InterruptedException
    {
        int before = list.getCount();
        list.setFilterText(typed);
        // Filtering runs off the main thread. The loop polls every 10 ms until the count changes,
        // for at most 500 × 10 ms = 5 s. A filter that leaves the count unchanged always waits the
        // full 5 s.
        for (int wait = 0; wait < 500 && list.getCount() == before; wait++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Taps the stop button, types the filter text if any, picks the stop at the given row and
     * returns the stop list it showed.
     */
    static ListView pickStop(ScheduleSubActivity schedule, String typed, int row) throws InterruptedException
    {
        schedule.findViewById(R.id.stopBtn).performClick();
        // The stop list is started for a result, not as a plain screen.
        ShadowActivity.IntentForResult request = shadowOf(schedule).getNextStartedActivityForResult();
        StopActivityList stops = Robolectric.buildActivity(StopActivityList.class, request.intent).setup().get();
        ListView list = stops.findViewById(R.id.listView1);
        if (typed != null)
            typeFilter(list, typed);
        list.performItemClick(null, row, row);
        // Hands the stop list's result back to the schedule, as Android does when the list
        // finishes.
        shadowOf(schedule).receiveResult(request.intent, shadowOf(stops).getResultCode(), shadowOf(stops).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
