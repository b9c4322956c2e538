package com.quasabex.fresno_transit_free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;

import java.io.IOException;

/**
 * Home screen: puts the timetable and favorites databases in place on first start and opens the
 * other screens.
 */
public class DashboardActivity extends ActionBarActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Both databases are in place before any button can open a screen that reads them.
        installDatabase(new GtfsDatabaseHelper(getApplicationContext()));
        installDatabase(new GtfsDatabaseHelper(getApplicationContext(), "Favorites_DB"));
    }

    /** Copies the database from the assets only when it is not there yet, so saved favorites stay. */
    private void installDatabase(GtfsDatabaseHelper helper)
    {
        if (!helper.databaseExists())
        {
            try
            {
                // A failed copy is only logged, so the dashboard still opens.
                helper.copyDatabase();
            } catch (IOException e)
            {
                Log.e("Dashboard", "Database copy failed", e);
            }
        }
    }

    /** Called by each dashboard button (android:onClick). */
    public void openScreen(View button)
    {
        Class<?> screen;
        switch (button.getId())
        {
            case R.id.routesBtn:
                screen = PickRouteActivity.class;
                break;
            case R.id.schedulesBtn:
                screen = ScheduleActivity.class;
                break;
            case R.id.favoritesBtn:
                screen = FavoritesActivity.class;
                break;
            // The info button, and any other view that calls this method, lands here.
            default:
                screen = InfoActivityList.class;
                break;
        }
        startActivity(new Intent(this, screen));
    }
}
