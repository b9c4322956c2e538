/*
 * Follows the route list to route pages and from there to schedules. tapRoute goes from the
 * dashboard to the route list and on to a page, and keeps the route list in a field so a test can
 * inspect it afterwards. The tests check the list's layout and the Transit Mall page. They also
 * check that the Schedule action opens a fresh schedule for a route picked from the list, and the
 * same schedule again when the page was reached from one.
 */
package com.quasabex.fresno_transit_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RouteTest extends AppTestBase
{
    /**
     * Set by tapRoute; it holds the route list behind the page that tapRoute returned.
     */
    private PickRouteActivity routes;

    private DisplayRoutesHtml tapRoute(int row)
    {
        dashboard.findViewById(R.id.routesBtn).performClick();
        routes = next(dashboard, PickRouteActivity.class);
        ((ListView) routes.findViewById(R.id.listView1)).performItemClick(null, row, row);
        return next(routes, DisplayRoutesHtml.class);
    }

    @Test
    public void routeListHasHeadersRoutesAndTheTransitMall()
    {
        DisplayRoutesHtml mall = tapRoute(18);
        assertEquals("Transit Mall", mall.getTitle());
        assertTrue(text(mall, R.id.infoDataTxt).contains("Van Ness"));

        ListView list = routes.findViewById(R.id.listView1);
        ListAdapter rows = list.getAdapter();
        // 19 rows: the Routes header at 0, the Other header at 17, the Transit Mall at 18, and
        // rows 1 to 16 between them.
        assertEquals(19, rows.getCount());
        assertEquals("Routes", rows.getItem(0).toString());
        assertEquals("Route 4", rows.getItem(1).toString());
        assertEquals("Other", rows.getItem(17).toString());
        assertFalse(rows.isEnabled(17));
        // A click on the disabled header starts nothing.
        list.performItemClick(null, 17, 17);
        assertNull(shadowOf(routes).getNextStartedActivity());
    }

    @Test
    public void routePageOpensItsScheduleWithNoStopChosen() throws InterruptedException
    {
        DisplayRoutesHtml page = tapRoute(3);
        assertEquals("Route 20", page.getTitle());
        assertTrue(text(page, R.id.infoDataTxt).contains("North Bound\n\nRiver Park\nFashion Fair"));

        // A schedule opened from a list route has no stop yet, so the stop button reads Select
        // Stop and the day action only warns.
        menu(page, R.id.schedule);
        ScheduleSubActivity schedule = next(page, ScheduleSubActivity.class);
        assertEquals("Route 20", schedule.getTitle());
        assertEquals("Select Stop", text(schedule, R.id.stopBtn));
        menu(schedule, R.id.change_day_type);
        assertEquals("Please select a stop first.", ShadowToast.getTextOfLatestToast());

        pickStop(schedule, null, 1);
        // Stop row 1 is Fashion Fair, and its times match the North Bound weekday times that
        // ScheduleTest finds for it.
        assertEquals("6:29\n8:59\n", text(schedule, R.id.textViewTime));
    }

    @Test
    public void routeMapFromAScheduleReturnsToTheSameSchedule() throws InterruptedException
    {
        ScheduleSubActivity schedule = openSchedule(2);
        pickStop(schedule, null, 1);
        menu(schedule, R.id.change_bound);
        menu(schedule, R.id.change_day_type);

        // The schedule sends its stop, direction and day to the page, which passes them back
        // unchanged. The new schedule therefore matches the one left: Fashion Fair, South Bound,
        // Weekend.
        menu(schedule, R.id.get_route_map);
        DisplayRoutesHtml page = next(schedule, DisplayRoutesHtml.class);
        assertEquals("Route 20", page.getTitle());
        menu(page, R.id.schedule);
        ScheduleSubActivity back = next(page, ScheduleSubActivity.class);

        assertEquals("Route 20", back.getTitle());
        assertEquals("Fashion Fair", text(back, R.id.stopBtn));
        assertEquals("South Bound", text(back, R.id.boundTextArea));
        assertEquals("Weekend", text(back, R.id.dayTextArea));
        assertEquals("8:29\n10:49\n", text(back, R.id.textViewTime));
        assertEquals("\n5:09\n", text(back, R.id.textViewTimeEvening));
    }
}
