/*
 * Shows one route's page from the app's HTML assets and builds the bundle that its Schedule action
 * hands to ScheduleSubActivity. onCreate takes the first bundle it finds under the three sender
 * keys and picks the page file and title from route_index. For every route except the Transit Mall
 * it also prepares scheduleBundle. onCreateOptionsMenu then offers the Schedule action only for
 * those routes, and onOptionsItemSelected either sends the bundle or returns to the dashboard.
 */
package com.quasabex.fresno_transit_free;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.IOException;

/**
 * Shows the HTML page of the route that PickRouteActivity (activity_id 9), FavoritesActivity (8)
 * or ScheduleSubActivity (10) sent. Its Schedule action opens the route's schedule with the state
 * it was sent, as DisplayRoutesHtmlBundle (activity_id 5).
 */
public class DisplayRoutesHtml extends ActionBarActivity
{
  /** route_index of the Transit Mall, which has a page but no schedule. */
  static final int TRANSIT_MALL = 999;

  private int routeIndex;
  /**
   * Null for the Transit Mall. onCreate sets it for every other route, and only the Schedule
   * action reads it.
   */
  private Bundle scheduleBundle;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info_data);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setIcon(R.drawable.bus_launcher);
    actionBar.setDisplayHomeAsUpEnabled(true);

    // The keys are tried in this order, so if an intent carries more than one bundle, the one
    // under ScheduleSubActivityBundle is used.
    Bundle sent = getIntent().getBundleExtra("ScheduleSubActivityBundle");
    if (sent == null)
      sent = getIntent().getBundleExtra("PickRouteActivityBundle");
    if (sent == null)
      sent = getIntent().getBundleExtra("FavoritesActivityBundle");
    routeIndex = sent.getInt("route_index");

    String page;
    if (routeIndex == TRANSIT_MALL)
    {
      page = "transit_mall";
      setTitle("Transit Mall");
    } else
    {
      Resources r = getResources();
      // routes_number, routes_short_name and routes_id are read at the same index, so they must
      // list the routes in the same order; the route number also names the page file.
      page = r.getStringArray(R.array.routes_number)[routeIndex];
      setTitle(r.getStringArray(R.array.routes_short_name)[routeIndex]);

      // A copy, so the defaults and the activity_id put below do not change the sender's bundle.
      scheduleBundle = new Bundle(sent);
      // A route picked from a list comes without schedule state: weekday, direction 0, no stop.
      if (sent.getInt("activity_id") != 10)
      {
        scheduleBundle.putString("routeID", r.getStringArray(R.array.routes_id)[routeIndex]);
        scheduleBundle.putString("routeNum", page);
        scheduleBundle.putInt("service_id", 1);
        scheduleBundle.putInt("direction_id", 0);
      }
      // Put last, so ScheduleSubActivity gets 5 even when the sender's bundle carried 10.
      scheduleBundle.putInt("activity_id", 5); // Send 5 if from DisplayRoutesHtml
    }

    TextView pageView = (TextView) findViewById(R.id.infoDataTxt);
    try
    {
      // Reads the asset at webpages/routes/ plus the page name plus .html, for example
      // transit_mall.html, and Html.fromHtml turns it into styled text.
      pageView.setText(Html.fromHtml(InfoDataActivity.readStream(getAssets().open("webpages/routes/" + page + ".html"))));
    } catch (IOException e)
    {
      // If the page can't be opened or read, the error is only printed and the text view keeps
      // whatever text the layout gave it.
      e.printStackTrace();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // The Transit Mall gets no menu, so its Schedule action, which needs scheduleBundle, can't be
    // picked.
    if (routeIndex != TRANSIT_MALL)
      getMenuInflater().inflate(R.menu.route_actionbar, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem mItem)
  {
    switch (mItem.getItemId())
    {
      case android.R.id.home:
        Intent goSplash = new Intent(this, DashboardActivity.class);
        // CLEAR_TOP brings back the dashboard already in the stack and closes the screens above
        // it, instead of adding another dashboard on top.
        goSplash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goSplash);
        finish();
        return true;

      case R.id.schedule:
        Intent scheduleIntent = new Intent(this, ScheduleSubActivity.class);
        scheduleIntent.putExtra("DisplayRoutesHtmlBundle", scheduleBundle);
        startActivity(scheduleIntent);
        return true;

      default:
        return super.onOptionsItemSelected(mItem);
    }
  }
}
