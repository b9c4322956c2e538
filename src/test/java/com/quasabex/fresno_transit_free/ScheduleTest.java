/*
 * Checks the schedule screens: the route list and its filter, the times for the first stop and for
 * a picked stop, and what changing direction and day does. It also checks the warning for a
 * weekday-only route and the bound labels. Each schedule's times are split over two text views,
 * and the second view's text begins with a newline.
 */
package com.quasabex.fresno_transit_free;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScheduleTest extends AppTestBase
{
    @Test
    public void routeListShowsTheSixteenRoutes() throws InterruptedException
    {
        dashboard.findViewById(R.id.schedulesBtn).performClick();
        ScheduleActivity routes = next(dashboard, ScheduleActivity.class);
        ListView list = routes.findViewById(R.id.listView1);
        // Row 15, the last row, is Route 646; the filter "646" leaves it as the only row, at 0.
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("Route 646", list.getAdapter().getItem(15));

        typeFilter(list, "646");
        list.performItemClick(null, 0, 0);
        assertEquals("Route 646", next(routes, ScheduleSubActivity.class).getTitle());
    }

    @Test
    public void scheduleShowsTheFirstStopsTimes()
    {
        // Row 2 of the schedule route list is Route 20; with no stop picked, the schedule shows
        // its first stop, River Park.
        ScheduleSubActivity schedule = openSchedule(2);
        assertEquals("Route 20", schedule.getTitle());
        assertEquals("River Park", text(schedule, R.id.stopBtn));
        assertEquals("6:17\n8:47\n11:22\n", text(schedule, R.id.textViewTime));
        assertEquals("\n2:37\n5:42\n", text(schedule, R.id.textViewTimeEvening));
        assertEquals("North Bound", text(schedule, R.id.boundTextArea));
        assertEquals("Weekday", text(schedule, R.id.dayTextArea));
    }

    @Test
    public void pickedStopShowsItsTimesWithoutSkippedTrips() throws InterruptedException
    {
        ScheduleSubActivity schedule = openSchedule(2);
        // Fashion Fair times are River Park's plus 12 minutes, for example 6:17 becomes 6:29. The
        // 11:22 trip has no Fashion Fair time, so the first column holds two times instead of
        // three.
        ListView list = pickStop(schedule, null, 1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Ventura & Maple", list.getAdapter().getItem(2));

        assertEquals("Fashion Fair", text(schedule, R.id.stopBtn));
        assertEquals("6:29\n8:59\n", text(schedule, R.id.textViewTime));
        assertEquals("\n2:49\n5:54\n", text(schedule, R.id.textViewTimeEvening));

        // Ventura & Maple comes 24 minutes after River Park on all three first-column trips, for
        // example 6:17 becomes 6:41, so the 11:22 trip does stop there.
        pickStop(schedule, "Ventura", 0);
        assertEquals("Ventura & Maple", text(schedule, R.id.stopBtn));
        assertEquals("6:41\n9:11\n11:46\n", text(schedule, R.id.textViewTime));
    }

    @Test
    public void directionAndDayChangeTheTimes()
    {
        // South Bound lists the stops the other way round, and on weekends leaves one out.
        ScheduleSubActivity schedule = openSchedule(2);
        // Changing direction keeps River Park as the stop and shows that direction's times for it.
        menu(schedule, R.id.change_bound);
        assertEquals("South Bound", text(schedule, R.id.boundTextArea));
        assertEquals("River Park", text(schedule, R.id.stopBtn));
        assertEquals("6:46\n9:16\n11:51\n", text(schedule, R.id.textViewTime));

        // Changing the day keeps the stop and changes only the times shown.
        menu(schedule, R.id.change_day_type);
        assertEquals("Weekend", text(schedule, R.id.dayTextArea));
        assertEquals("River Park", text(schedule, R.id.stopBtn));
        assertEquals("8:41\n11:01\n", text(schedule, R.id.textViewTime));
        assertEquals("\n1:46\n5:21\n", text(schedule, R.id.textViewTimeEvening));
    }

    @Test
    public void weekdayOnlyRouteWarnsAndShowsNoWeekendTimes()
    {
        // Row 15 is Route 646, which has no weekend times. The day label still switches to
        // Weekend, a toast says why, and both time views are left empty.
        ScheduleSubActivity schedule = openSchedule(15);
        menu(schedule, R.id.change_day_type);
        assertEquals("The route does not run on weekends.", ShadowToast.getTextOfLatestToast());
        assertEquals("Weekend", text(schedule, R.id.dayTextArea));
        assertEquals("", text(schedule, R.id.textViewTime));
        assertEquals("", text(schedule, R.id.textViewTimeEvening));
    }

    @Test
    public void boundLabelsFollowTheRouteNumber()
    {
        // Row 14 is Route 58E, which opens labeled North Bound.
        ScheduleSubActivity schedule = openSchedule(14);
        assertEquals("Route 58E", schedule.getTitle());
        assertEquals("North Bound", text(schedule, R.id.boundTextArea));
        // getBoundLabel takes a route number and a direction id. Route 26 gives South/East for 0
        // and West/North for 1, while other routes give a single direction, such as East for route
        // 4 with 0.
        assertEquals("East Bound", schedule.getBoundLabel(4, 0));
        assertEquals("West Bound", schedule.getBoundLabel(41, 1));
        assertEquals("North Bound", schedule.getBoundLabel(38, 0));
        assertEquals("South Bound", schedule.getBoundLabel(22, 1));
        assertEquals("South/East Bound", schedule.getBoundLabel(26, 0));
        assertEquals("West/North Bound", schedule.getBoundLabel(26, 1));
        assertEquals("South Bound", schedule.getBoundLabel(646, 1));
    }
}
