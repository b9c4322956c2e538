package com.quasabex.fresno_transit_free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

public class ScheduleActivity extends ActionBarActivity {
    private String[] routeNames;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickroute);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        routeNames = getResources().getStringArray(R.array.routes_short_name);
        
        ListView routeListView = (ListView) findViewById(R.id.listView1);

        // There are no header rows here, but the text filter may narrow the rows, so the tapped
        // row's name is looked up in routeNames.
        routeListView.setAdapter(new ArrayAdapter<>(this, R.layout.list_layout, routeNames));
        routeListView.setTextFilterEnabled(true);

        // Prepare to check item at clicked position...
        routeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {

                Bundle scheduleBundle = new Bundle();
                Intent subSchedIntent = new Intent(ScheduleActivity.this, ScheduleSubActivity.class);

                // The route index is sent under the key "position", not "route_index".
                scheduleBundle.putInt("position", Arrays.asList(routeNames).indexOf(parent.getItemAtPosition(position)));
                // activity_id tells ScheduleSubActivity to read ScheduleActivityBundle.
                scheduleBundle.putInt("activity_id", 1);   // Send 1 if from ScheduleActivity

                subSchedIntent.putExtra("ScheduleActivityBundle",scheduleBundle);
                
                startActivity(subSchedIntent);

            }// End onClick
        }); // End setOnItemClickListener
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mItem)
    {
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
