/*
 * Checks the dashboard: each button opens its own screen, and a second start leaves alone the
 * databases the first start put in place.
 */
package com.quasabex.fresno_transit_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class DashboardTest extends AppTestBase
{
    @Test
    public void eachButtonOpensItsScreen()
    {
        int[] buttons = {R.id.routesBtn, R.id.schedulesBtn, R.id.favoritesBtn, R.id.infoBtn};
        Class<?>[] screens = {PickRouteActivity.class, ScheduleActivity.class, FavoritesActivity.class, InfoActivityList.class};
        // The two arrays are matched by index, so button i must open screen i; infoBtn has no case
        // of its own and reaches InfoActivityList through the default branch.
        for (int i = 0; i < buttons.length; i++)
        {
            dashboard.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void firstStartCopiesTheDatabasesAndLaterStartsKeepThem()
    {
        assertTrue(new File(DATA, "MAIN_GTFS").length() > 0);
        GtfsDatabaseHelper favorites = new GtfsDatabaseHelper(dashboard, "Favorites_DB");
        favorites.openDatabase();
        favorites.setFavorite(3);
        favorites.close();

        // The new dashboard finds Favorites_DB already present and skips the copy, so favorite 3,
        // set above, still reads back as set.
        Robolectric.buildActivity(DashboardActivity.class).setup();

        favorites.openDatabase();
        assertTrue(favorites.getFavoriteFlags()[3]);
        favorites.close();
    }
}
