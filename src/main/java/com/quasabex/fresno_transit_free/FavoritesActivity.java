/*
 * Shows the user's favorite routes as an expandable list, keeps one flag per route in a favorites
 * database, and lets each row open the route map or schedule, or drop the route. Every change goes
 * through updateFavorites, which starts a FavoritesLoader. The loader opens the database, loads,
 * sets or clears a flag, closes it and rebuilds favoriteNames from routeSelected and routeNames in
 * the background, then installs a new adapter on the UI thread. Add and remove flip the in-memory
 * flag before starting the task, so the rebuilt list already reflects the change.
 */
package com.quasabex.fresno_transit_free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

public class FavoritesActivity extends ActionBarActivity
{

  /**
   * Database named "Favorites_DB"; each loader task opens it and closes it around a single
   * operation.
   */
  private GtfsDatabaseHelper favoritesDb;
  private String[] routeNames;
  /**
   * One flag per route, parallel to routeNames; null until the first load task has finished.
   */
  private boolean[] routeSelected;
  /**
   * Names of the routes whose flags are set, in routeNames order; the list adapter is built from
   * this array.
   */
  private String[] favoriteNames;
  private String selectedRoute;
  private ArrayList<String> favoriteList = new ArrayList<>();
  private ActionSlideExpandableListView routeListView;

  private class FavoritesLoader extends AsyncTask<Integer, Void, Void> // Param, Progress, Result
  {

    protected Void runDatabaseTask(Integer... taskNum)
    {

      favoritesDb.openDatabase();

      // Code 0 loads all flags, 1 sets the flag at taskNum[1], and any other value clears it;
      // taskNum[1] is unused when loading.
      if (taskNum[0] == 0)
      { // Load Database

        routeSelected = favoritesDb.getFavoriteFlags();

      } else if (taskNum[0] == 1)
      { // Add to Database

        favoritesDb.setFavorite(taskNum[1]);
      } else
      { // Remove from Database

        favoritesDb.clearFavorite(taskNum[1]);
      }

      favoritesDb.close();

      // Runs for every task code, so the shown names follow routeSelected, which add and remove
      // have already changed before the task started.
      refreshFavoriteNames(); // Modifies favoriteNames array
      return null;
    }

    protected void showFavorites(Void Result)
    {

      // A new adapter is needed because refreshFavoriteNames builds a new array each time, leaving
      // the old adapter on stale data.
      routeListView.setAdapter(new ArrayAdapter<>(FavoritesActivity.this, R.layout.expandable_list_item, R.id.text, favoriteNames));
    }

    @Override
    protected Void doInBackground(Integer... params)
    {

      return runDatabaseTask(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {

      showFavorites(result);
    }
  } // End Inner Class

  public void updateFavorites(Integer taskNumber, Integer itemPos)
  {

    // Each call starts a fresh task; itemPos is only read when taskNumber is not 0.
    new FavoritesLoader().execute(taskNumber, itemPos);
  }

  public void refreshFavoriteNames()
  { // Refreshes array of favorite names and modifies global array favoriteNames

    favoriteList.clear();

    // Flag i pairs with routeNames[i], so routeSelected must not be longer than routeNames.
    // Example: flags {false, true, true} with names {A, B, C} give favoriteNames {B, C}.
    for (int i = 0; i <= routeSelected.length - 1; i++)
    {
      if (routeSelected[i])
      {
        favoriteList.add(routeNames[i]);
      }
    }// End For()

    favoriteNames = new String[favoriteList.size()];
    favoriteList.toArray(favoriteNames);
  }

  @Override
  public void onBackPressed()
  {

    // Drops any queued Crouton alerts so none appear after this screen closes.
    Crouton.cancelAllCroutons();
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.single_expandable_list);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    favoritesDb = new GtfsDatabaseHelper(getApplicationContext(), "Favorites_DB");
    routeNames = getResources().getStringArray(R.array.routes_short_name);
    // The load starts before routeListView is assigned below; this works because onPostExecute is
    // posted to the UI thread and cannot run until onCreate returns.
    updateFavorites(0, 0); // Loads database into routeSelected, refreshes favoriteNames and generates list from it

    routeListView = (ActionSlideExpandableListView) findViewById(R.id.list);

    routeListView.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener()
    {
      @Override
      public void onClick(View itemView, View clickedView, int position)
      {

        // position indexes the shown rows, the filtered list, not routeNames. It has to be mapped
        // back below. The row is read from the list, as a running task may already have replaced
        // favoriteNames.
        selectedRoute = (String) routeListView.getItemAtPosition(position);
        // Stays 0 when no route name matches the tapped row.
        int selectedRouteIndex = 0;
        Bundle FavoritesActivityBundle = new Bundle();
        Intent mainIntent;


        for (int i = 0; i <= routeNames.length - 1; i++) // Find the index of selected route
        {
          if (routeNames[i] == selectedRoute)
          {
            selectedRouteIndex = i;
          }
        }// End For()

        FavoritesActivityBundle.putInt("route_index", selectedRouteIndex);
        FavoritesActivityBundle.putInt("activity_id", 8);  // Send 8 if from FavoritesActivity

        switch (clickedView.getId())
        {
          case R.id.enclosed_btn_route:

            mainIntent = new Intent(FavoritesActivity.this, DisplayRoutesHtml.class);
            mainIntent.putExtra("FavoritesActivityBundle", FavoritesActivityBundle);
            FavoritesActivity.this.startActivity(mainIntent);
            break;

          case R.id.enclosed_btn_schedule:

            mainIntent = new Intent(FavoritesActivity.this, ScheduleSubActivity.class);
            mainIntent.putExtra("FavoritesActivityBundle", FavoritesActivityBundle);
            FavoritesActivity.this.startActivity(mainIntent);
            break;

          case R.id.enclosed_btn_remove:

            // Update routeSelected to remove item; the loader then refreshes favoriteNames:
            routeSelected[selectedRouteIndex] = false;
            updateFavorites(2, selectedRouteIndex);  // Remove from database

            break;

          default:
            break;
        }
      }
    }, R.id.enclosed_btn_route, R.id.enclosed_btn_schedule, R.id.enclosed_btn_remove);

    AdView mAdView;
    mAdView = (AdView) findViewById(R.id.adView);
    AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("8622F45814EE2F9FAD3566718F091AE9")
        .addTestDevice("3EFFC87CDCA654980DFEF1CFAC5C6AD2")
        .addTestDevice("16E498471C6F7307F21D7F3D247C9652");


    AdRequest adRequest = adRequestBuilder.build();
    mAdView.loadAd(adRequest);

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {

    getMenuInflater().inflate(R.menu.favorites_actionbar, menu);
    return true;
  }

  @Override
  protected void onDestroy()
  {

    super.onDestroy();
    Crouton.cancelAllCroutons();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem mItem)
  {
    switch (mItem.getItemId())
    {
      case android.R.id.home:
        Intent goHome = new Intent(this, DashboardActivity.class);
        // CLEAR_TOP closes activities above an existing dashboard so Up returns to it instead of
        // stacking a new copy; this screen then finishes.
        goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goHome);
        finish();
        return true;

      case R.id.add:

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        //set title

        alertDialogBuilder.setTitle("Select your Favorite Route");

        // which is an index into routes_short_name, the same array loaded into routeNames, so it
        // indexes routeSelected directly.
        alertDialogBuilder.setItems(R.array.routes_short_name, new DialogInterface.OnClickListener()
        {

          public void onClick(DialogInterface dialog, int which)
          {
            // Call method to update boolean array and database etc:

            if (routeSelected == null)
            { // The favorites have not loaded yet, so the pick is not taken
              return;
            }
            // A route already flagged only shows an alert; no task is started and nothing changes.
            if (routeSelected[which])
            {
              Crouton.makeText(FavoritesActivity.this, routeNames[which] + " has already been selected.", Style.ALERT).show();

            } else
            {
              routeSelected[which] = true;
              updateFavorites(1, which);
            }
          }

        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        return true;

      default:
        return super.onOptionsItemSelected(mItem);
    }

  }

}
