/*
 * Displays one information page chosen by the "headline" intent extra. The headline becomes the
 * title and names an HTML asset under webpages/information/, whose text is read, rendered with
 * Html.fromHtml and put in a TextView. An ad banner is loaded below it, and Up returns to the
 * dashboard.
 */
package com.quasabex.fresno_transit_free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InfoDataActivity extends ActionBarActivity
{

  private TextView bodyView;
  private String currentHeadline;

  public static String readStream(InputStream is) throws IOException
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(is));
    StringBuilder sb = new StringBuilder();
    String line;

    // readLine strips line terminators and nothing is put back, so lines are joined directly; a
    // word ending one line and one starting the next run together unless the HTML has a space
    // there. The reader uses the platform default charset.
    while ((line = in.readLine()) != null)
    {
      sb.append(line);
    }// End While()

    // The stream is closed here, so callers must not use it after this returns.
    is.close();

    return sb.toString();
  }

  public void loadInfoPage(String infoSelect)
  {

    InputStream inStream;

    try
    {

      // A null headline turns into the path "webpages/information/null.html"; a missing asset
      // throws IOException, caught below.
      inStream = getResources().getAssets().open("webpages/information/" + infoSelect + ".html");
      bodyView.setText(Html.fromHtml(readStream(inStream)));

    } catch (IOException e)
    {

      // On failure the body keeps whatever text the layout gave it.
      e.printStackTrace();
    }//End catchIOExecption

  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info_data);

    currentHeadline = getIntent().getStringExtra("headline");

    ActionBar actionBar = getSupportActionBar();
    actionBar.setIcon(R.drawable.bus_launcher);
    actionBar.setDisplayHomeAsUpEnabled(true);

    // Has to be assigned before loadInfoPage, which writes the page into it.
    bodyView = (TextView) findViewById(R.id.infoDataTxt);
    setTitle(currentHeadline);
    loadInfoPage(currentHeadline);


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
  public boolean onOptionsItemSelected(MenuItem mItem)
  {

    switch (mItem.getItemId())
    {
      case android.R.id.home:
        // CLEAR_TOP closes activities above an existing dashboard so Up returns to it; this screen
        // then finishes.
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
