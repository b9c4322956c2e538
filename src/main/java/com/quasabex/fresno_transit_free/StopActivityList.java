package com.quasabex.fresno_transit_free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the stops of the route, direction and day passed in the extras, and returns the tapped
 * position with that state to the caller.
 */
public class StopActivityList extends ActionBarActivity implements OnItemClickListener {
	//Initialize Variables
	ListView stopListView; 
    /**
     * Placeholder values that loadStopNames replaces before the adapter is built.
     */
    private String[] stopNames = {"One","Two","Three"};   			//Holds all stop names
    

    private Bundle extras;
    private GtfsDatabaseHelper gdh;
    private String routeId;
    private int directionId;
    private int serviceId;
	private String routeNum;
	private int routeIndex;
	private Bundle resultBundle;

	private void loadStopNames() {
        gdh.openDatabase();
        // Relies on ScheduleSubActivity.activeContext being set, which holds when this screen is
        // started from that activity.
        stopNames=gdh.queryStopNames(routeId, directionId, serviceId);
        gdh.close();
    }
	
	private void readExtras() {
		extras = getIntent().getExtras();
		if (extras != null) {
			routeId = extras.getString("routeID"); 
			directionId = extras.getInt("direction_id");
			serviceId = extras.getInt("service_id");
			routeNum = extras.getString("routeNum");
			routeIndex = extras.getInt("route_index");
		}
	}
	
		
	/** Called when the activity is first created. */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickroute);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.bus_launcher); //Action bar icon
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		//Initialize database object
		gdh = new GtfsDatabaseHelper(getApplicationContext());
		
		//Set Up List View
		stopListView = (ListView)findViewById(R.id.listView1);
		
		//Get Bundle extras***********************************
		readExtras();
			
		//Load Stop Names
		loadStopNames(); 
			
		//Fill ListViews here
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_layout,  stopNames);
		stopListView.setAdapter(adapter);
		
		//Attach filter here
		stopListView.setTextFilterEnabled(true);
		
		//Attach listener/intent here
		stopListView.setOnItemClickListener(this);
		
		//Initialize the bundle object
		resultBundle = new Bundle();
		
		setTitle("Select Stop");
	}


	@Override
	public void onItemClick(AdapterView<?> stopListView, View v, int chosenIndex, long id) {
		//A. Intent to return to the REAL PARENT (ScheduleSubActivity) Class		
		Intent intent = new Intent();
		
		//B. Send data back to the former calling Activity
		resultBundle.putStringArray("stopsArray", stopNames);
		// chosenIndex is a position in the shown rows, which the text filter may narrow, so the
		// tapped entry itself (not an equal name, which a route may list twice) is found in
		// stopNames for the caller to index stopsArray with.
		Object tappedStop = stopListView.getItemAtPosition(chosenIndex);
		for (int i = 0; i < stopNames.length; i++) {
			if (stopNames[i] == tappedStop) chosenIndex = i;
		}
		resultBundle.putInt("chosenIndex", chosenIndex);
		resultBundle.putString("routeID", routeId); 
		resultBundle.putInt("direction_id",directionId);
		resultBundle.putInt("service_id",serviceId);
		// The caller keeps the route state from this bundle, so every field sent in must be sent
		// back, not only the index.
		resultBundle.putInt("activity_id",3);
		resultBundle.putString("routeNum", routeNum);
		resultBundle.putInt("route_index",routeIndex);
		intent.putExtra("StopActivityListBundle",resultBundle);
			
		//C. Set the result to be returned
		setResult(RESULT_OK, intent);
		
		//D. End this Activity
		finish();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // handle item selection
		
		boolean handled = false;
		
	    switch (item.getItemId()) {
	    
	     case android.R.id.home:
	            Intent i = new Intent(this, DashboardActivity.class);
	            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(i);
	            finish();
	            handled = true;
	            break;
	            
	        default:
	            handled = super.onOptionsItemSelected(item);
	            break;
	            
	    }
	    return handled;
	    
	}
	
}
