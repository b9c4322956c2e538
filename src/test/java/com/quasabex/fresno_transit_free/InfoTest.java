/*
 * Checks the info screens: a headline picked from the filtered list opens its page, and a headline
 * with no page opens with an empty body instead of closing.
 */
package com.quasabex.fresno_transit_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoTest extends AppTestBase
{
    @Test
    public void headlineShowsItsPage() throws InterruptedException
    {
        dashboard.findViewById(R.id.infoBtn).performClick();
        InfoActivityList headlines = next(dashboard, InfoActivityList.class);
        ListView list = headlines.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 is the Holiday headline only after the filter has narrowed the list, which
        // typeFilter waits for.
        typeFilter(list, "Holiday");
        list.performItemClick(null, 0, 0);

        InfoDataActivity page = next(headlines, InfoDataActivity.class);
        assertEquals("Holiday Service", page.getTitle());
        assertTrue(text(page, R.id.infoDataTxt).startsWith("Holiday Service\n\nOn New Year's Day"));
    }

    @Test
    public void headlineWithNoPageLeavesTheBodyEmpty()
    {
        // Built by hand, so the page screen gets only the headline extra.
        Intent intent = new Intent().putExtra("headline", "Bike Racks");
        InfoDataActivity page = Robolectric.buildActivity(InfoDataActivity.class, intent).setup().get();
        assertEquals("", text(page, R.id.infoDataTxt));
        assertFalse(page.isFinishing());
    }
}
