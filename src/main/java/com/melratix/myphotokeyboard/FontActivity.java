/*
 * Shows a list of font names through FontsAdapter and offers share, more-apps and rate actions in
 * the menu. onCreate sets up the toolbar, then bindView reads the fontflg extra and finds the list
 * view, addFontItems fills fontitems and addListner attaches the adapter, so fontitems must be
 * filled before the adapter is created. When fontflg was true, pressing back or the home arrow
 * also starts StartActivity in a new task before the normal back handling.
 */
package com.melratix.myphotokeyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melratix.myphotokeyboard.adapter.FontsAdapter;

import java.util.ArrayList;

public class FontActivity extends AppCompatActivity {

    ListView fontlist;
    /**
     * Null until addFontItems runs in onCreate.
     */
    ArrayList<String> fontitems = null;
    /**
     * Set from the fontflg extra; when true, back navigation reopens StartActivity.
     */
    boolean flg = false;

    /**
     * Display names in this fixed order; the adapter receives them as listed, with Default first.
     */
    private void addFontItems() {
        fontitems = new ArrayList<String>();
        fontitems.add("Default");
        fontitems.add("Serif-Regular");
        fontitems.add("Serif-Bold");
        fontitems.add("Serif-Italic");
        fontitems.add("Serif-Bolditalic");
        fontitems.add("Pinyon Font");
        fontitems.add("Riesling Font");
        fontitems.add("Charming Font");
        fontitems.add("Gentle Touch Font");
        fontitems.add("Typewritter Font");
        fontitems.add("AYearWithoutRain Font");
        fontitems.add("AA TypeWritter Font");
        fontitems.add("Abricos Font");
        fontitems.add("Caesar Font");
        fontitems.add("King Richard Font");
        fontitems.add("Alienoid Flux Font");
        fontitems.add("Concrete Shoes Font");
        fontitems.add("Maiden Orange Font");
        fontitems.add("Marketing Script Font");
        fontitems.add("Rechtman Script Font");
        fontitems.add("Podkova Font");
        fontitems.add("Play Font");
        fontitems.add("KG Only Font");
        fontitems.add("Monitorica-Rg Font");
        fontitems.add("Johanna Italic Font");
        fontitems.add("London Font");
        fontitems.add("Calligraphia Font");
        fontitems.add("SloppyJoes Font");
        fontitems.add("MyHandwriting Font");
        fontitems.add("rousseau Font");
        fontitems.add("Twilight Font");
        fontitems.add("Kenny Font");
        fontitems.add("Redressed Font");
    }

    @Override
    public void onBackPressed() {
        // StartActivity is launched first, then super.onBackPressed() still runs for this
        // activity; a failed launch is only logged.
        if (flg) {
            try {
                Intent i = new Intent(getApplicationContext(), StartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.onBackPressed();
    }

    private void bindView() {
        // The launching intent must carry extras, or getExtras() returns null.
        flg = getIntent().getExtras().getBoolean("fontflg");
        fontlist = (ListView) findViewById(R.id.lvFontForActivityFont);
    }

    private void addListner() {
        fontlist.setAdapter(new FontsAdapter(this, fontitems));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Font Style");
        mTitle.setTypeface(Helper.txtface);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        bindView();
        addFontItems();
        addListner();
    }

    /**
     * True only while an active network exists and is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.shareapp) {
            String sharebody = Helper.share_string + Helper.package_name;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
            startActivity(sharingIntent);
        } else if (id == R.id.moreapp) {
            // Opens the developer page; a toast reports it when no activity can handle the URI.
            Uri uri = Uri.parse(Helper.account_string);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();

            }

        } else if (id == R.id.rateus) {
            // Rate reuses Helper.package_name, the same store link that the share text ends with.
            Uri uri = Uri.parse(Helper.package_name);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Share, more-apps, rate and any other item all go on to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

}
