/*
 * Lets the user pick a keyboard language from a fixed list shown in a ListView through
 * LangAdapter, and also carries the app's toolbar menu and a banner ad. onCreate styles the
 * toolbar and seeds the shared Utils.langueges list with the three English layouts when it is
 * empty. It then fills langs, hands it to the adapter and requests the ad. Back and the toolbar Up
 * arrow both return to StartActivity with the activities above it cleared.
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melratix.myphotokeyboard.adapter.LangAdapter;

import java.util.ArrayList;

public class LangActivity extends AppCompatActivity {
ListView langlist;
    private AdView mBannerAd;
    ArrayList<String> langs=new ArrayList<String>();
    /**
     * Appends every name in a fixed order, so each call adds the whole list again; onCreate calls
     * it once per activity instance.
     */
    public void addLanguages(){
        langs.add("English");
        langs.add("English(AZERTY)");
        langs.add("English(QWERTZ)");
        langs.add("Arabic");
        langs.add("Bulgarian");
        langs.add("Catalan");
        langs.add("Croatian");
        langs.add("Czech");
        langs.add("Danish");
        langs.add("Dutch");
        langs.add("Dutch(België)");
        langs.add("French");
        langs.add("Finnish");
        langs.add("Georgian");

        langs.add("German");
        langs.add("Greek");
        langs.add("Hebrew");
        langs.add("Hindi");
        langs.add("Hungarian");
        langs.add("Indonesian");
        langs.add("Italian");
        langs.add("Japanese");
        langs.add("Korean");
        langs.add("Korean(한국어)");
        langs.add("Lithuanian");
        langs.add("Malay");
        langs.add("Norwegian");
        langs.add("Persian");

        langs.add("Polish");
        langs.add("Portuguese");
        langs.add("Romanian");
        langs.add("Russian");
        langs.add("Serbian");
        langs.add("Spanish");
        langs.add("Slovak");
        langs.add("Swedish");
        langs.add("Tagalog");
        langs.add("Thai");
        langs.add("Turkish");
        langs.add("Turkish(F key)");
        langs.add("Ukrainian");
        langs.add("Urdu");
        langs.add("Vietnamese");

        langs.add("倉頡");
        langs.add("注音");
        langs.add("速頡");
    }
    private void bindView() {

        langlist= (ListView) findViewById(R.id.lvLangForActivityLang);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Change Language");
        toolbarTitle.setTypeface(Helper.txtface);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden so that only the custom toolbar_title text set above shows.
        supportActionBar.setDisplayShowTitleEnabled(false);

        bindView();
        // Defaults are seeded only into an empty list, so entries already there are kept. The
        // "Name.index" form pairs a name with its position in langs: "English(AZERTY).1" is the
        // second item added by addLanguages. Utils.setLangAdapter runs only after this seeding.
        if(Utils.langueges.size()<=0){
            Utils.langueges.add("English.0");
            Utils.langueges.add("English(AZERTY).1");
            Utils.langueges.add("English(QWERTZ).2");
            Utils.setLangAdapter(this);
        }
        // langs must be filled before the adapter is built, because it is passed in as the
        // adapter's data.
        addLanguages();
        langlist.setAdapter(new LangAdapter(this, langs));

        mBannerAd = (AdView) findViewById(R.id.banner_AdView);
        AdRequest req = new AdRequest.Builder()
                .build();
        mBannerAd.loadAd(req);
        // The banner is made visible only when onAdLoaded fires; on failure it keeps whatever
        // visibility the layout gives it.
        mBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mBannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

    }
    /**
     * Returns true only when an active network exists and reports connected or connecting;
     * getActiveNetworkInfo returns null when there is no network, and the first check covers that.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting());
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
    public void onBackPressed() {

        // With FLAG_ACTIVITY_CLEAR_TOP, an existing StartActivity in the task is brought forward
        // and the activities above it are removed; this one then finishes instead of calling
        // super.
        Intent i1 = new Intent(getApplicationContext(), StartActivity.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i1);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        // Handle toolbar item clicks here.
        int id = item.getItemId();

        // The Up arrow enabled in onCreate arrives as android.R.id.home and takes the same path as
        // Back.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        if (id == R.id.shareapp) { //for sharing app url

            // The shared text is Helper.share_string followed directly by Helper.package_name,
            // sent as plain text through ACTION_SEND.
            String strAppLink = Helper.share_string+Helper.package_name;
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, strAppLink);
            startActivity(i);

        }else if(id==R.id.moreapp){ //for account

            Uri uri = Uri.parse(Helper.account_string);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // If no app handles the URI, startActivity throws ActivityNotFoundException, and the
            // toast reports this instead of letting the activity crash.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }else if(id==R.id.rateus){ //for rating app

            // Here Helper.package_name itself is parsed as the URI to open.
            Uri uri = Uri.parse(Helper.package_name);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }


        }



        // The share, more-apps and rate items fall through to the superclass result; only home
        // returns true directly.
        return super.onOptionsItemSelected(item);
    }


}
