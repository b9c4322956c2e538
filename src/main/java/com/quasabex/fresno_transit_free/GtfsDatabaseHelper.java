package com.quasabex.fresno_transit_free;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

	/**Manage Database Operation for Fresno GTFS data*/
@SuppressLint("SdCardPath")
	class GtfsDatabaseHelper extends SQLiteOpenHelper {
		
	public SQLiteDatabase database;  
	public final Context context;
	private ArrayList<String> items = new ArrayList<String>();
	private String dbName;

	
	 public String getListItem(int position) {
		    return items.get(position);
	 }
	 
	 public GtfsDatabaseHelper(Context context) {
	  // Version 1 with empty onCreate and onUpgrade: the schema is never created here, and
	  // openDatabase reads the copied file by path.
	  super(context, "MAIN_GTFS", null, 1);
	  this.context = context;
	  dbName = "MAIN_GTFS";
	 }
	 
	 public GtfsDatabaseHelper(Context context, String _dbName) {
		  super(context, _dbName, null, 1);
		  this.context = context;
		  dbName = _dbName;
		 }
	 
	 @Override
	  public void onCreate(SQLiteDatabase db) {}
	  
	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, 
	                       int newVersion) {}

	 @Override
	 public synchronized void close() {
	  if(database != null) database.close();
	  super.close();
	 }
	    
	 public void openDatabase() {
	  try {
	   // Same path that copyDatabase writes and databaseExists checks; the three must match.
	   String myPath = "/data/data/" + "com.quasabex.fresno_transit_free" + "/"+ dbName;

	   database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	  } catch (SQLiteException sqle) {
	   // An open failure becomes an Error, which the callers' catch (Exception) blocks do not
	   // catch.
	   throw new Error("Error when opening database.");
	  }
	 }
	  
	 @SuppressLint("Recycle")
	 public String[] queryStopNames (String route_id, int dir_id, int serv_id) {
	  //initialize variables
	  Cursor c = null;
	  items.clear();
	  ArrayList<String> arrayStopNames = new ArrayList<String>();
	  // Falls back to route 0 when route_id matches none of the ids.
	  int rt_num = 0;
	  String serv_name;
	  
	  Resources r = ScheduleSubActivity.activeContext.getResources();
	  String [] routeIds = r.getStringArray(R.array.routes_id);
	  String[] routeNumbers = r.getStringArray(R.array.routes_number);
	  
	  for (int i = 0; i < routeIds.length; i++) {
		  if (routeIds[i].contentEquals(route_id)) {
			  rt_num=i;
		  }  
	}
	  
	  //serv_id == 1 service runs on weekdays only
	  if (serv_id == 1) {
		  // Each route and day has its own table, for example route number 20 on weekdays reads
		  // RT_20_WD.
		  serv_name = "RT_"+ routeNumbers[rt_num] +"_WD";
	  }
	  else {
		   serv_name ="RT_"+ routeNumbers[rt_num]+"_WE"; 
	  }

	  String sql = "SELECT * FROM "+serv_name;
	  c = database.rawQuery(sql, null);
	  
	  /*Get the number of columns*/
	  int numberOfColumns = c.getColumnCount();
	    
	    /** Move cursor to the first row */
        c.moveToFirst();
        
        /*Direction 0 reads every other column from column 1, the other direction from column 2*/
        int column;
        // Stop names sit in the first row, in alternating columns: direction 0 uses columns 1, 3,
        // 5 and the other direction uses columns 2, 4, 6. Cells holding "--" are left out.
        if (dir_id==0){
        	column = 1;
        }
        else {
        	column = 2;
        }

        try {
        	for(; column < numberOfColumns; column=column+2) {
        		/*Skip the cells marked with "--"*/
        		if (!(c.getString(column).contains("--"))) { 
        			arrayStopNames.add(c.getString(column));
        		}
        	}
        }
        catch (Exception e) {
        	Log.d("info",e.toString());
        	ArrayList<String> errorList = new ArrayList<String>();
        	errorList.add("One");
        	errorList.add("two");
        	errorList.add(e.toString());
        }
        finally {
        	if(c != null && !c.isClosed()) {    	  
        		c.close();
        	}
        }
	  
        // getListItem indexes this list, so a position from the returned array maps to the same
        // stop.
        items=arrayStopNames;
        
        String[] array = new String[arrayStopNames.size()];
        arrayStopNames.toArray(array);	
        
	  return array;
	}
	 
	 		@SuppressLint("Recycle")
			public String[] queryTimes (String stopName, String routeName, int dir_id, int serv_id, int nameArrayIndexPosition) {
	 		  Cursor c = null;
	 		  String serv_name;
	 		  int bus_stop_time=0;
	 		  
	 		  Resources r = ScheduleSubActivity.activeContext.getResources();
	 		  String [] routeIds = r.getStringArray(R.array.routes_id);

	 		  int rt_num=0;
	 		  String[] routeNumbers = r.getStringArray(R.array.routes_number);
	 		  for (int i = 0; i < routeIds.length; i++) {
	 			  if (routeIds[i].contentEquals(routeName)) {
	 				  rt_num=i;
	 			  }  
	 		}
	 		  
	 		  //serv_id == 1 service run weekdays only
	 		  if (serv_id == 1) {
	 			  serv_name = "RT_"+ routeNumbers[rt_num] +"_WD";
	 		  }
	 		  else {
	 			   serv_name = "RT_"+ routeNumbers[rt_num]+"_WE"; 
	 		  }
	 		  
	 		  ArrayList<String> arrayTimes = new ArrayList<String>();

	 		  if (dir_id==0){
	 			  // Stop k of direction 0 is column 2k+1 and stop k of direction 1 is column 2k+2,
	 			  // so k=2 reads columns 5 and 6. This matches the filtered name list only if no
	 			  // skipped "--" name comes before the stop.
	 			  bus_stop_time = (nameArrayIndexPosition+1)+nameArrayIndexPosition;
	 		  } else {
	 			  bus_stop_time = (nameArrayIndexPosition+1)+nameArrayIndexPosition+1; // one column further than for direction_id == 0
	 		  } 

	 			String sql = "SELECT * FROM "+serv_name;
	 		
	 		try {
	 		  c = database.rawQuery(sql, null);
	  
	 		  /*Get the number of rows*/
	 		  int numberOfRows = c.getCount();
	 		   
	 		  /* Move cursor to the first row */
	 		  c.moveToFirst();
	 		  
	 		  /*Move cursor three more rows before reading the times*/
	 		  c.moveToNext();
	 		  c.moveToNext();
	 		  c.moveToNext();
	  
	 		  /*Get the bus_time_cell*/
	 		  for(int row=0; row < numberOfRows; row++) {
	 		   arrayTimes.add(c.getString(bus_stop_time)); 
	 		   c.moveToNext();
	 		  }
	 		} catch (Exception e) {
	 			Log.d("info",e.toString());
	 			ArrayList<String> errorList = new ArrayList<String>();
	 			errorList.add("One");
	 			errorList.add("two");
	 			errorList.add(e.toString());
	 		}
	 		finally {
	 			if(c != null && !c.isClosed()) {
	 				c.close();
	 			}
	 		}

	 		  
	 		String[] array = new String[arrayTimes.size()];
	 		arrayTimes.toArray(array);    
	 		   
	 		  return array;
	 		}

			 /* ----------------------- Favorite Manipulation Methods ------------------------*/ 
			 
				public void setFavorite (int routeIndex) {
					ContentValues cv = new ContentValues(); 
					cv.put("value", 1); //switches the value of the route to fave.
					// _id is one-based while routeIndex is zero-based, so route 0 updates row 1.
					database.update("Favorite_Routes", cv, "_id =?", new String[] {Integer.toString(routeIndex+1)});
				}
				
				public void clearFavorite (int routeIndex) {
					ContentValues cv = new ContentValues(); 
					cv.put("value", 0); //switches the value of the route to not fave.
					database.update("Favorite_Routes", cv, "_id =?", new String[] {Integer.toString(routeIndex+1)});
				}
				 
				public boolean[] getFavoriteFlags() {
					// Variables
					Cursor c = null;
					ArrayList<Integer> favList = new ArrayList<Integer>();
					// Fixed at 16 routes; the value column is read at index 2, and any rows short
					// of 16 are left false.
					boolean[] favFlags = new boolean[16];

					try {
						String favQuery = "SELECT * FROM " + "Favorite_Routes";
						c = database.rawQuery(favQuery, null);

						/* Move cursor to the first row */
						c.moveToFirst();

						/*Read the value column of each route*/
						for (int i = 0; i <= 15; i++) {
							favList.add(c.getInt(2));
							c.moveToNext();
						}
					} catch (Exception e) {
						System.out.println("Exception occurred");
						Log.d("info",e.toString());
					} finally {
						if (c != null && !c.isClosed()) {
							c.close();
						}
					}

					/*Initialize boolean array for favorite flags*/
					for (int j = 0; j <= (favList.size()-1); j++) {
						if (favList.get(j) == 1) {
							favFlags[j] = true;
						}
						else {
							favFlags[j] = false;
						}
					}
					return favFlags;
				}

		   
		  /*-------------------------------------------------------------------------- */

				  /** Copies the database from the assets over the file in the app's data folder **/
				  public void copyDatabase() throws IOException {

					  	String mOutput = null;

					   // Open your local db as the input stream  
					   InputStream myInput = context.getAssets().open(dbName);  

					   // Path to the just created empty db  
					   mOutput = "/data/data/" + "com.quasabex.fresno_transit_free" + "/"+ dbName;

					   // Open the empty db as the output stream  
					   OutputStream myOutput = new FileOutputStream(mOutput);  

					   // Transfer bytes from the inputfile to the outputfile  
					   byte[] buffer = new byte[1024];  
					   int length;  
					   
					   // read returns -1 at the end of the stream and 0 only for an empty buffer,
					   // so "> 0" ends the copy.
					   while ((length = myInput.read(buffer))>0){
					           myOutput.write(buffer, 0, length);
					           }  

					   //Close the streams  
					   myOutput.flush();  
					   myOutput.close();  
					   myInput.close();  

					}
		   
		  /** Check if the database already exist to avoid re-copying the file each time you open the application **/
		  public boolean databaseExists() {
			  
			  SQLiteDatabase db = null;
		   try{
		      String myPath = "/data/data/" + "com.quasabex.fresno_transit_free" + "/"+ dbName;
		          db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		      
		   } catch(SQLiteException sqle){
		      // Database does not exist yet.
		   }
		   if(db != null) {
		      db.close();
		   }
		   // Only tells whether the file opens read-only; it does not check that the copy is
		   // complete or current.
		   return db != null;
		  }
	}
