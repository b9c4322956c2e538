package com.quasabex.fresno_transit_free;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScheduleTest extends AppTestBase
{
    @Test
    public void routeListShowsTheSixteenRoutes()
    {
        dashboard.findViewById(R.id.schedulesBtn).performClick();
        ListView list = next(dashboard, ScheduleActivity.class).findViewById(R.id.listView1);
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("Route 646", list.getAdapter().getItem(15));
    }

    @Test
    public void scheduleShowsTheFirstStopsTimes()
    {
        ScheduleSubActivity schedule = openSchedule(2);
        assertEquals("Route 20", schedule.getTitle());
        assertEquals("River Park", text(schedule, R.id.stopBtn));
        assertEquals("6:17\n8:47\n11:22\n", text(schedule, R.id.textViewTime));
        assertEquals("\n2:37\n5:42\n", text(schedule, R.id.textViewTimeEvening));
        assertEquals("North Bound", text(schedule, R.id.boundTextArea));
        assertEquals("Weekday", text(schedule, R.id.dayTextArea));
    }

    @Test
    public void pickedStopShowsItsTimesWithoutSkippedTrips()
    {
        ScheduleSubActivity schedule = openSchedule(2);
        ListView list = pickStop(schedule, 1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Ventura & Maple", list.getAdapter().getItem(2));

        assertEquals("Fashion Fair", text(schedule, R.id.stopBtn));
        assertEquals("6:29\n8:59\n", text(schedule, R.id.textViewTime));
        assertEquals("\n2:49\n5:54\n", text(schedule, R.id.textViewTimeEvening));
    }

    @Test
    public void directionAndDayChangeTheTimes()
    {
        ScheduleSubActivity schedule = openSchedule(2);
        menu(schedule, R.id.change_bound);
        assertEquals("South Bound", text(schedule, R.id.boundTextArea));
        assertEquals("6:22\n8:52\n11:27\n", text(schedule, R.id.textViewTime));

        menu(schedule, R.id.change_day_type);
        assertEquals("Weekend", text(schedule, R.id.dayTextArea));
        assertEquals("8:17\n10:37\n", text(schedule, R.id.textViewTime));
        assertEquals("\n1:22\n4:57\n", text(schedule, R.id.textViewTimeEvening));
    }

    @Test
    public void weekdayOnlyRouteWarnsAndShowsNoWeekendTimes()
    {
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
        ScheduleSubActivity schedule = openSchedule(14);
        assertEquals("Route 58E", schedule.getTitle());
        assertEquals("North Bound", text(schedule, R.id.boundTextArea));
        assertEquals("East Bound", schedule.getBoundLabel(4, 0));
        assertEquals("West Bound", schedule.getBoundLabel(41, 1));
        assertEquals("North Bound", schedule.getBoundLabel(38, 0));
        assertEquals("South Bound", schedule.getBoundLabel(22, 1));
        assertEquals("South/East Bound", schedule.getBoundLabel(26, 0));
        assertEquals("West/North Bound", schedule.getBoundLabel(26, 1));
        assertEquals("South Bound", schedule.getBoundLabel(646, 1));
    }
}
