/*
 * Walks the favorites screen through adding, opening and removing routes. Helpers press the add
 * action and pick a route by its index in the dialog, press a button in a row, and read the names
 * held by the list adapter. The test ends by opening the screen again to check that the removal
 * was kept.
 */
package com.quasabex.fresno_transit_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavoritesTest extends AppTestBase
{
    private FavoritesActivity openFavorites()
    {
        dashboard.findViewById(R.id.favoritesBtn).performClick();
        return next(dashboard, FavoritesActivity.class);
    }

    private static void add(FavoritesActivity favorites, int route)
    {
        menu(favorites, R.id.add);
        // route is the item's index in the add dialog, not a route number: 4 gives Route 26 and 1
        // gives Route 9, as the test below finds.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(route);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(FavoritesActivity favorites, int row, int button)
    {
        ((ListView) favorites.findViewById(R.id.list)).getChildAt(row).findViewById(button).performClick();
        // getChildAt counts only the rows laid out on screen; these match the adapter positions
        // here because the list holds two rows and is not scrolled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(FavoritesActivity favorites)
    {
        ListAdapter rows = ((ListView) favorites.findViewById(R.id.list)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++)
            names.append(rows.getItem(i)).append(';');
        return names.toString();
    }

    /** Whether the view, or one inside it, shows the text. */
    private static boolean shows(View view, String text)
    {
        // Searches the whole view tree depth first, so the message is found wherever in the window
        // it is drawn.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void favoritesAreAddedOpenedRemovedAndKept()
    {
        FavoritesActivity favorites = openFavorites();
        add(favorites, 4);
        add(favorites, 1);
        // Route 26 was added before Route 9 but is shown after it, so the list does not keep the
        // order of adding.
        assertEquals("Route 9;Route 26;", shown(favorites));

        add(favorites, 4);
        assertTrue(shows(favorites.getWindow().getDecorView(), "Route 26 has already been selected."));
        assertEquals("Route 9;Route 26;", shown(favorites));

        // Row 1 is Route 26. Its route button opens that route's page, and its schedule button
        // opens the schedule labeled South/East Bound.
        clickRow(favorites, 1, R.id.enclosed_btn_route);
        assertEquals("Route 26", next(favorites, DisplayRoutesHtml.class).getTitle());
        clickRow(favorites, 1, R.id.enclosed_btn_schedule);
        ScheduleSubActivity schedule = next(favorites, ScheduleSubActivity.class);
        assertEquals("Route 26", schedule.getTitle());
        assertEquals("South/East Bound", text(schedule, R.id.boundTextArea));

        // Removing row 0 drops Route 9, and a newly opened favorites screen shows the same list,
        // so the removal was saved.
        clickRow(favorites, 0, R.id.enclosed_btn_remove);
        assertEquals("Route 26;", shown(favorites));
        assertEquals("Route 26;", shown(openFavorites()));
    }
}
