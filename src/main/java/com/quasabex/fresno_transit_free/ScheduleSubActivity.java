package com.quasabex.fresno_transit_free;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;
import java.util.List;

/**
 * Schedule screen for one route: reads the route from the launching intent, lets the user pick a
 * stop, flip direction and switch weekday/weekend, and shows that stop's times split into a plain
 * morning list and a bold evening list.
 */
public class ScheduleSubActivity extends ActionBarActivity {
	
	//Initialize Variables
	
	private String routeId; 
	private String[] stopNames;
	private Bundle stopPickBundle; 
	private TextView morningTimeView;
    private TextView eveningTimeView;
    private String [] timeList;
    private Button stopButton;
    private int serviceId = 0;
    private int directionId = 1;
    private GtfsDatabaseHelper gdh;
    private String chosenStopName;
    private TextView boundTextView;
	private TextView dayTextView;
	private String [] routeIds;
    private String [] routeNumbers;
    private String routeNum;
	
	private int chosenIndex = 0;
	private int routeIndex;
    private String[] routeShortNames;
    /**
     * Set in onCreate and read by GtfsDatabaseHelper to get the route arrays, so no query may run
     * before an instance of this activity has been created.
     */
    public static Context activeContext;
	
	/**
	 * Builds the two time lists off the UI thread; onPreExecute clears the views and sets the day
	 * and bound labels before doInBackground reads the times. Each task keeps the timeList of the
	 * changeTime call that made it, so a later call cannot change the list a running task reads.
	 */
	public final class ScheduleLoadTask extends AsyncTask<String, Boolean, String> {

		private String line = "";
        private int lineLength;
        private int starCount = 0;
        private int starIndex;
        private char lastChar;
        private String eveningHeader = "";
        private StringBuilder eveningBuilder;
        private StringBuilder morningBuilder;
        private String boundLabel;
        private int numericRoute;
        private final String[] times = timeList;

        protected String computeTimes(String... params) {           
            splitTimesByPeriod();        
            return "Done";
        }

        protected void updateViews(String result) {        
            showTimes();            
        }

        protected void onTimesProgress(Boolean... values) {

        }

        @Override
        protected String doInBackground(String... messages) {
            return computeTimes(messages);
        }

        @Override
        protected void onPostExecute(String message) {
            updateViews(message);
        }

        @Override
        protected void onPreExecute() {         
            morningTimeView.setText("");
        	eveningTimeView.setText("");
        	eveningBuilder = new StringBuilder("");
            morningBuilder = new StringBuilder("");
            if (serviceId == 4) {
            	dayTextView.setText("Weekend");
            } else {
                dayTextView.setText("Weekday");
            }  
            // "58E" is the only route number here that Integer.parseInt cannot read, so it gets
            // its own label code 999, which falls to the default north/south labels; any other
            // non-numeric number would throw here.
            if(routeNum.equals("58E")) {
		         boundLabel = getBoundLabel(999, directionId); //for 58E
		         boundTextView.setText(boundLabel);
	         } else {
	            numericRoute = Integer.parseInt(routeNum);
	            boundLabel = getBoundLabel(numericRoute, directionId);
	        	 boundTextView.setText(boundLabel);
	         }
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            onTimesProgress(values);
        }

        /**
         * A time ending in '*' is evening, for example "5:40*" shows as "5:40" in the evening
         * list. "--" cells mark no stop and are dropped from both lists.
         */
        private void splitTimesByPeriod() {
            int rowNum;
            int totalRows = times.length;
            for (rowNum = 0; rowNum < totalRows; rowNum++) {
               
                // Obtain a row(time) from the string array
                line = times[rowNum].trim();
               
                // Extract the last character of the row(time)
                lineLength = line.length();
                // An empty row after trim would make charAt(-1) throw, so every entry of timeList
                // must hold at least one character.
                lastChar = line.charAt(lineLength - 1);
               
                // If last character is asterisk it is PM
                if (lastChar == '*') {
                	
                    // starCount is never reset, but each execute() uses a new task, so the header
                    // is written once per load, just before the first evening time.
                    starCount++;
                   
                    // The first instance of the asterick we append eveningHeader to the time
                    if (starCount == 1 ) {
                    	eveningBuilder.append(eveningHeader+"\n");
                    }
                   
                    // We remove the last character from the "line"
                    starIndex = lineLength - 1;
                    line = line.substring(0, starIndex);
                   
                    // Append all but the dashed times (--) to the evening time textView
                    if(!(line.contentEquals("--"))) {
                    	eveningBuilder.append(line+"\n");
                    }
                } else {
                    // Append all the non-dash line(time) to morning time textView
                   if(!(line.contentEquals("--"))) {
                	   morningBuilder.append(line+"\n");

                    }
                }
            }
        }
        
        private void showTimes() {
        	//print out to the correct textView
        	morningTimeView.setText(morningBuilder.toString());
        	eveningTimeView.setText(eveningBuilder.toString());
        }
	}

   
	/**
	 * Requeries the stop names first because getListItem reads the list that queryStopNames fills;
	 * stopIndex must fall within that list or the lookup throws.
	 */
	private void changeTime(int stopIndex) {
		
		//Variables
		String [] itemList;
		
		System.out.println("changeTime called | getIndex: "+ stopIndex);
        // Get the selected the stop name and the respective route
        gdh.openDatabase();
        itemList = gdh.queryStopNames(routeId, directionId, serviceId);
        chosenStopName = gdh.getListItem(stopIndex); //get name of the selected stop


        // Time Query Function Call
        timeList = gdh.queryTimes(chosenStopName, routeId, directionId, serviceId, stopIndex);
        gdh.close();
        
        // A new task each time, since an AsyncTask may be executed only once.
        new ScheduleLoadTask().execute("This is a Dummy Message.");
		
	}

	/**
	 * Position of the chosen stop in the stop list of the current direction and day, which may list
	 * the stops in another order or leave some out; its first stop when that list lacks it.
	 */
	private int indexOfChosenStop() {
		gdh.openDatabase();
		List<String> names = Arrays.asList(gdh.queryStopNames(routeId, directionId, serviceId));
		gdh.close();
		if (chosenIndex < names.size() && names.get(chosenIndex).equals(chosenStopName)) {
			return chosenIndex;
		}
		return Math.max(names.indexOf(chosenStopName), 0);
	}

	/** Shows the chosen stop's times for the current direction and day, and names it on the button. */
	private void reloadChosenStop() {
		chosenIndex = indexOfChosenStop();
		changeTime(chosenIndex);
		stopButton.setText(chosenStopName);
	}
    
    
	/**
	 * Sets routeIndex, routeId and routeNum from whichever screen started this one. Code 1 passes
	 * a position in the route arrays, code 2 passes a route id, and code 8 from the favorites
	 * bundle overrides both.
	 */
	private void readRouteExtras () {
	Resources r = ScheduleSubActivity.this.getResources();
		
		routeIds = r.getStringArray(R.array.routes_id);
		routeShortNames = r.getStringArray(R.array.routes_short_name);
		routeNumbers = r.getStringArray(R.array.routes_number); 
		
		Intent intent = getIntent();
		Bundle coming_bundle = intent.getBundleExtra("ScheduleActivityBundle");
		int pass_code = 0;		
		
		// Any failure, including a missing ScheduleActivityBundle, is swallowed and leaves the
		// route fields as they were.
		try {
			pass_code =  coming_bundle.getInt("activity_id");  //retrieve activity_id to determine where we are coming from
		
			if (pass_code == 1){
				//if the extra is coming from the Schedule Activity
				routeIndex = coming_bundle.getInt("position");
				routeId = routeIds[routeIndex];
				routeNum = routeNumbers[routeIndex];
			} else if (pass_code == 2) { 
				//the route id comes as a separate extra
				  routeId = getIntent().getStringExtra("rt_id");
				  // Scans all routes and keeps the last match; if none match, routeIndex stays at
				  // its old value.
				  for (int i = 0; i < routeNumbers.length; i++) {
					  if (routeIds[i].contentEquals(routeId)) {
						  routeIndex=i;
					  }	  
				}
				routeNum = routeNumbers[routeIndex];
			}		
			
		} catch (Exception e) {
		}
		
		//if the route number is coming from Favored list;
		Bundle favorite_bundle = getIntent().getBundleExtra("FavoritesActivityBundle");
		
		if(favorite_bundle != null && favorite_bundle.getInt("activity_id") == 8) {
			routeIndex = favorite_bundle.getInt("route_index");
			routeId = routeIds[routeIndex];
			routeNum = routeNumbers[routeIndex];
		}
		}

	/**
	 * Maps a route number and GTFS direction_id to a bound label. The east/west routes treat
	 * direction 0 as east, the north/south routes treat direction 1 as south, and unlisted numbers
	 * use north/south.
	 */
	protected String getBoundLabel(int numericRoute, int directionIndex) {
		
		  String boundLabel;
		  

		  //Android versions starting with "2" get the shorter labels
		  String androidVersionStr = Build.VERSION.RELEASE;

		  switch(numericRoute) {
		  //route = bus route number - directionIndex = GTFS direction_id 
		        case 4 :
		        case 9 :
		        case 33 :
		        case 35 :
		        case 39 :
		        case 41 :
		        case 45 :
		        	case 58:
		                  if(directionIndex == 0)
		                                 boundLabel="East Bound";
		                  else boundLabel="West Bound";
		                  break;
		                  	
		            case 20 : 
		            case 22 :
		            case 28 :
		            case 30 :
		            case 32 :
		            case 34:
		            case 38:
		                  if(directionIndex == 1)
		                        boundLabel="South Bound";
		                  else boundLabel="North Bound";
		                  break;
		            case 26 :
		                  // Releases whose version string starts with "2" get the shorter route 26
		                  // labels.
		                  if (androidVersionStr.startsWith("2")) {
		                        if(directionIndex == 0)
		                             boundLabel="S/E Bound";
		                        else boundLabel="W/N Bound";
		                  } else {
		                        if(directionIndex == 0)
		                             boundLabel="South/East Bound";
		                        else boundLabel="West/North Bound";
		                  }
		                  break;                
		            default : if(directionIndex == 1)
		                                 boundLabel = "South Bound";
		                 else boundLabel = "North Bound";
		      }
		        
		  return boundLabel; 
	  }


    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the stop picker launched from stopPickClick; its bundle replaces the
		// whole route, direction and day state before the times reload.
		if(requestCode == 1) {
			if(resultCode == RESULT_OK) {
				System.out.println("RESULT_OK - StopActivityList has finished and data has been returned");
		
				Bundle resultBundle = data.getBundleExtra("StopActivityListBundle"); /*activity_id 3*/ 
				data.removeExtra("StopActivityListBundle");
    		
				//Re-initialize data
				routeId = resultBundle.getString("routeID");
				directionId = resultBundle.getInt("direction_id");
				serviceId = resultBundle.getInt("service_id");
				stopNames = resultBundle.getStringArray("stopsArray");
				chosenIndex = resultBundle.getInt("chosenIndex");
				routeNum = resultBundle.getString("routeNum");
				routeIndex = resultBundle.getInt("route_index");
			
    			// chosenIndex is a position in stopsArray, the same list changeTime queries again,
    			// so the button text and the times refer to the same stop.
    			String stopName = stopNames[chosenIndex];  //get the name of selected stop
    			stopButton.setText(stopName);  //change the text to the new stop name
    	    	System.out.println("Stop Name: " + stopName + " Chosen Index: " + chosenIndex);
    		    
    			changeTime(chosenIndex);
			}
			if(resultCode == RESULT_CANCELED) {
				System.out.println("RESULT_CANCELED - Back button pressed");
			}
		}
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedsub);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.bus_launcher); //Action bar icon
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		//get references of variables
        gdh = new GtfsDatabaseHelper(getApplicationContext());
		activeContext = getApplicationContext();
		
		//Read Extras
		readRouteExtras();
	
		//Set service_id and direction_id default
		directionId = 0;
		serviceId = 1;
		
		//References to the time views
		morningTimeView = (TextView) findViewById(R.id.textViewTime);
		eveningTimeView = (TextView) findViewById(R.id.textViewTimeEvening);
        eveningTimeView.setTextColor(Color.BLACK);
        eveningTimeView.setTypeface(null, Typeface.BOLD);
		morningTimeView.setTextColor(Color.parseColor("#909290"));

		// Route 665 is skipped because its number would not parse as an integer; for other routes
		// a non-numeric routeNum throws here.
		if(routeIds[routeIndex].contentEquals("665")) {
			//nothing to check for route 665
		} else if (routeNum != null) {
			int checkRouteNum = Integer.parseInt(routeNum);
		}	
		

        //Button
        stopButton = (Button)findViewById(R.id.stopBtn);
		
		//Get reference for the textViews
		boundTextView = (TextView) findViewById(R.id.boundTextArea);
		dayTextView = (TextView) findViewById(R.id.dayTextArea);

        setTitle(routeShortNames[routeIndex]);   

        //Check if there is a new intent used to launch this activity
        if(getIntent().getBundleExtra ("ScheduleActivityBundle") != null || getIntent().getBundleExtra ("FavoritesActivityBundle") != null) {
            if(stopButton.getText().toString().contentEquals("Select Stop")) {
            	//change the stop to the default/first stop.
                changeTime(0);
                stopButton.setText(chosenStopName);  //change the text to the new stop name
            }
        	
        	changeTime(0);
        	stopButton.setText(chosenStopName);  //change the text to the new stop name
        }
         
        //Display ADMOB AD ********************************
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("86A83810F2D4E1C730F8B4AAE76AFD78")
				.addTestDevice("3EBC6AF4920C0B83A9703141A3767917")
				.addTestDevice("1653465E20FB2E21AC673318923664D8")
        .build();
        mAdView.loadAd(adRequest);
		
	} //end onCreate()
	
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.schedule_actionbar, menu);
			return true;
		}
	 
	   @Override
	    protected void onRestart() {
	        super.onRestart();
	    }
	 
	   @Override
	    protected void onDestroy() {
	        super.onDestroy();
	    }

	   @Override
	    protected void onResume() {
	        super.onResume();

	        // A bundle with activity_id 5 from the route map screen restores the full state. The
	        // extra is removed so that later resumes do not apply it again.
	        System.out.println("onResume is called");
	        //Variables
	        Bundle incomingBundle;
	        
	       /*Retrieve the bundle passed from Display_Routes Activity*/
	       try {
	           incomingBundle = getIntent().getBundleExtra("DisplayRoutesHtmlBundle");
	           getIntent().removeExtra("DisplayRoutesHtmlBundle");
	            
	           if (incomingBundle != null && incomingBundle.getInt("activity_id") == 5) {
	        	   System.out.println("obtained Extra from Display_Routes_HTML_ACTIVITY");
                   	        	   
	               //read all values from the bundle
	        	   routeIndex = incomingBundle.getInt("route_index");
	               serviceId = incomingBundle.getInt("service_id");
	               directionId = incomingBundle.getInt("direction_id");
	               routeId = incomingBundle.getString("routeID");
	               routeNum = incomingBundle.getString("routeNum");
	               chosenStopName = incomingBundle.getString("chosenStopName");  
	               
	            	Resources r = ScheduleSubActivity.this.getResources();
	        		routeShortNames = r.getStringArray(R.array.routes_short_name);
	               setTitle(routeShortNames[routeIndex]);
                   
	               
                   if (chosenStopName != null){
                	   stopButton.setText(chosenStopName);
                	   chosenIndex = incomingBundle.getInt("chosenIndex");
                	   changeTime(chosenIndex);
                	   // Integer.parseInt throws for "58E"; the catch below logs that and stops
                	   // the remaining label updates.
                	   int passRouteNum = Integer.parseInt(routeNum);
                	   boundTextView.setText(getBoundLabel(passRouteNum, directionId));
	               
	                if(serviceId ==1){
	                     dayTextView.setText("Weekday");
	                } else {
	                	 dayTextView.setText("Weekend");  
	                }
	               	}
                   
	           }
	       } catch (Exception e) {
	            Log.i("ERROR", e.toString());
	       }
	        
	    }
	   
	  /*-----------The stopPickClick method opens the StopActivityList Class----------*/
	@SuppressWarnings("unused")
	public void stopPickClick(View v){
		stopPickBundle = new Bundle();		
		Intent pickRouteIntent = new Intent(this, StopActivityList.class);  	//1. create an Intent
		// getIndex is not read in StopActivityList; the list returns route, direction and day with
		// the chosen index.
		stopPickBundle.putInt("getIndex", 55);
		stopPickBundle.putString("routeID", routeId); 
		stopPickBundle.putInt("direction_id",directionId);
		stopPickBundle.putInt("service_id",serviceId);
		stopPickBundle.putString("routeNum", routeNum);
		stopPickBundle.putInt("route_index",routeIndex);
		pickRouteIntent.putExtras(stopPickBundle);  //put the bundle into the intent
		startActivityForResult(pickRouteIntent, 1); //3. fire it off and wait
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
        
	    case R.id.change_bound:
	    	
	    	boundBlock:
	  	    {
				//variable
	  	    	int boundRouteNumeric = 0;
	  	    	
			    	// Direction changes only once a stop is chosen; the same stop is then looked up in
			    	// the other direction's list.
			    	if(!(stopButton.getText().toString().contains("Select Stop"))){

							  	    	
			    		if (directionId == 0) {   						
			    			morningTimeView.setText("");
			    			directionId = 1;
			    			
			    			if (routeIds[routeIndex].contentEquals("665")) {
			    				//route 665 keeps 0
			    			} else if (routeNum != null) { 
			    				boundRouteNumeric = Integer.parseInt(routeNum);
			    			} else {
			    				// Route 665 keeps 0, which takes the default north/south label.
			    				boundRouteNumeric = directionId;
			    			}

			    			boundTextView.setText(getBoundLabel(boundRouteNumeric, directionId));
			    			reloadChosenStop();
			    			break boundBlock;
			    		}   
			    		else {
			    			morningTimeView.setText("");
			    			directionId = 0;
			    			reloadChosenStop();
			    			if (routeIds[routeIndex].contentEquals("665")) {
			    				//route 665 keeps 0
			    			} else if (routeNum != null) { 
			    				boundRouteNumeric = Integer.parseInt(routeNum);
			    			} else {
			    				boundRouteNumeric = directionId;
			    			}

			    			boundTextView.setText(getBoundLabel(boundRouteNumeric, directionId));
		    			break boundBlock;
			    		}   					    			

					}
			    	}
	  	    handled = true;
	  	    break;
	 
	    case R.id.change_day_type:
	    	
	    	dayBlock:
	  	    {	
	  	    	//variable
	  	    	int dayRouteNumeric = 0;
	  	    	
			    	//get numeric route to check if there is service on the current day
			    	 if (routeIds[routeIndex].contentEquals("665")) {
		    			dayRouteNumeric = 0;
		    	  	} else if (routeNum != null) { 
		    	  		dayRouteNumeric = Integer.parseInt(routeNum);
		    	  	} else {
		    	  		dayRouteNumeric = directionId;
		    	  	}
			    	 
			    	// Route 646 gets a warning here, but the day still switches below.
			    	if (dayRouteNumeric == 646) {
						Toast.makeText(this, "The route does not run on weekends.", Toast.LENGTH_SHORT).show();
						morningTimeView.setText("");
			    	}
			    	 
			    	if(!(stopButton.getText().toString().contains("Select Stop"))){
			              if(serviceId == 1){
			            	  
			    			  morningTimeView.setText("");
			                  // Service id 4 is weekend and 1 is weekday; any other value queries
			                  // the weekend table.
			                  serviceId = 4;
			                  dayTextView.setText("Weekend");
			                  reloadChosenStop();
			                  break dayBlock;
			              }
			              else {
			                                   
			                  if (dayRouteNumeric == 646) {
			            		Toast.makeText(this, "The route does not run on weekends.", Toast.LENGTH_SHORT).show();
			            		morningTimeView.setText("");
			                  }
			                  
			                  morningTimeView.setText("");
			                  serviceId = 1;
			                  reloadChosenStop();
			                  dayTextView.setText("Weekday");
			            }
			              
			              break dayBlock;
			        }
			   		else {
			   			Toast.makeText(this, "Please select a stop first.", Toast.LENGTH_LONG).show();
			   			break dayBlock;
			   		}
			    	
	  	    	}            
	           handled = true;
	           break;
	          
	        case R.id.get_route_map:
	
	        	Bundle htmlBundle = new Bundle();

					//Start activity to view the route map intent
							Intent gtfsHTMLIntent = new Intent(this, DisplayRoutesHtml.class);   
							htmlBundle.putInt("route_index",routeIndex);
							htmlBundle.putInt("service_id",serviceId);
					        htmlBundle.putInt("direction_id",directionId);
					        htmlBundle.putString("routeID",routeId);
					        htmlBundle.putString("routeNum",routeNum);  
					        htmlBundle.putString("chosenStopName",chosenStopName);
					        htmlBundle.putInt("chosenIndex",chosenIndex);
					        // activity_id 10 marks this screen as the sender; the map screen sends
					        // a bundle with activity_id 5 that onResume reads back.
					        htmlBundle.putInt("activity_id", 10); /*Schedule Main Class*/
					        
					        gtfsHTMLIntent.putExtra("ScheduleSubActivityBundle", htmlBundle);
					        
					    startActivity(gtfsHTMLIntent);
					      //3. Fire off the Intent   
			    handled = true;
	            break;
	            
	        default:
	            handled = super.onOptionsItemSelected(item);
	            break;
	            
	    }
	    return handled;
	    
	}
	   
}
