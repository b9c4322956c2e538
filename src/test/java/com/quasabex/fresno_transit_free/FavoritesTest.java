package com.quasabex.fresno_transit_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(route);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(FavoritesActivity favorites, int row, int button)
    {
        ((ListView) favorites.findViewById(R.id.list)).getChildAt(row).findViewById(button).performClick();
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

    @Test
    public void favoritesAreAddedOpenedRemovedAndKept()
    {
        FavoritesActivity favorites = openFavorites();
        add(favorites, 4);
        add(favorites, 1);
        assertEquals("Route 9;Route 26;", shown(favorites));

        add(favorites, 4);
        assertEquals("Route 26 has already been selected.", ShadowToast.getTextOfLatestToast());
        assertEquals("Route 9;Route 26;", shown(favorites));

        clickRow(favorites, 1, R.id.enclosed_btn_route);
        assertEquals("Route 26", next(favorites, DisplayRoutesHtml.class).getTitle());
        clickRow(favorites, 1, R.id.enclosed_btn_schedule);
        ScheduleSubActivity schedule = next(favorites, ScheduleSubActivity.class);
        assertEquals("Route 26", schedule.getTitle());
        assertEquals("South/East Bound", text(schedule, R.id.boundTextArea));

        clickRow(favorites, 0, R.id.enclosed_btn_remove);
        assertEquals("Route 26;", shown(favorites));
        assertEquals("Route 26;", shown(openFavorites()));
    }
}
