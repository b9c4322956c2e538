package com.quasabex.fresno_transit_free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PickRouteActivity extends ActionBarActivity
	implements AdapterView.OnItemClickListener
{
    /**
     * Header titles inserted into the list. Each header takes up one row position, which shifts
     * the route rows.
     */
    private final static String[] sectionTitles = { "Routes", "Other" };
	private String[] routeNames;
    private ListView routeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickroute);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        routeListView = (ListView) findViewById(R.id.listView1);
        routeListView.setTextFilterEnabled(true);
        
        routeNames = getResources().getStringArray(R.array.routes_short_name);

        // The list of items to be displayed in the ListView
        List<RouteListItem> items = new ArrayList<>();

        // Add header before Routes - Separate it from the rest of the items
        items.add(new SectionHeaderItem(sectionTitles[0]));
        // Route rows begin at list position 1, right after the first header.
        for (int i = 0; i < routeNames.length; i++)
        {
            items.add(new RouteItem(routeNames[i]));
        } // End For()

        // Add header before other items
        items.add(new SectionHeaderItem(sectionTitles[1]));
        // Add "Transit Mall" Row
        items.add(new RouteItem("Transit Mall"));

        try
        {
          RouteListAdapter adapter = new RouteListAdapter(this, items);
          routeListView.setAdapter(adapter);
        }
        catch (Throwable fail)
        {
          fail.printStackTrace();
          Log.e("AdapterFail", "setAdapter failed", fail);
        }

        // Prepare to check item at clicked position...
        routeListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // 0 and 17 are the two header rows. These fixed numbers assume routes_short_name has
        // exactly 16 entries: header at 0, routes at 1 to 16, header at 17, Transit Mall at 18.
        if (position == 0 || position == 17)
          return;

        Bundle pickRouteBundle = new Bundle();
        Intent displayRoutesIntent = new Intent(PickRouteActivity.this, DisplayRoutesHtml.class);
        int routeIndex;

        // The Transit Mall row is not in routeNames.
        if (position == 18)
          routeIndex = DisplayRoutesHtml.TRANSIT_MALL;
        else
          routeIndex = position - 1;

        pickRouteBundle.putInt("route_index", routeIndex);
        // activity_id tells DisplayRoutesHtml which screen sent the bundle and which bundle key to
        // read.
        pickRouteBundle.putInt("activity_id", 9);   // Send 9 if from PickRouteActivity

        displayRoutesIntent.putExtra("PickRouteActivityBundle", pickRouteBundle);
        startActivity(displayRoutesIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mItem) {

        switch (mItem.getItemId())
        {
          case android.R.id.home:
              Intent goSplash = new Intent(this, DashboardActivity.class);
              /*Clear the top (all the other activities in stack) and bring this activity to the top
                    Clear the stack and try to allow this activity to be at top of stack
            		  */
              goSplash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
              startActivity(goSplash);
              finish();
              return true;

          default:
              return super.onOptionsItemSelected(mItem);
        }
    }
}
