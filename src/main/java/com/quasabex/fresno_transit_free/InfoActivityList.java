package com.quasabex.fresno_transit_free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the info headlines. Tapping a row opens InfoDataActivity for that headline.
 */
public class InfoActivityList extends ActionBarActivity {

    private String[] headlines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        headlines = getResources().getStringArray(R.array.info_headlines);

        
        ListView infoListView = (ListView) findViewById(R.id.listView1);
        infoListView.setTextFilterEnabled(true);

        // The text filter may narrow the rows, so the click handler reads the tapped row's
        // headline rather than indexing headlines.
        infoListView.setAdapter(new ArrayAdapter<>(this, R.layout.list_layout, headlines));


        // Prepare to check item at position click...
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent goInfoData = new Intent(InfoActivityList.this, InfoDataActivity.class);

                // The headline text is also used as the asset file name in InfoDataActivity, so
                // each headline must match an HTML file.
                goInfoData.putExtra("headline", (String) parent.getItemAtPosition(position));
                startActivity(goInfoData);

            }// End onClick
        }); // End setOnItemClickListener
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

            default: return super.onOptionsItemSelected(mItem);
        }
    }

}
