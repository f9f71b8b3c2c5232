/*
 * Lists broadcast messages for the current date in a ListView, under a toolbar with a navigation
 * drawer. onCreate sets the title from the "main_menu" extra, connects the drawer, then starts
 * JSONTask1, which fetches the messages from MenuListService off the main thread and passes the
 * raw reply to loadSpinnerPackage. There convertJson parses the reply with Gson into
 * broadcastList, and the result is wrapped in a NotificationListViewAdapter and shown. The refresh
 * menu item restarts the activity to fetch again, and drawer items go back or open the terms, help
 * and about screens.
 */
package com.drarolor.src.adi_demo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.AboutUsActivity;
import com.drarolor.src.HelpActivity;
import com.drarolor.src.IConstants;
import com.drarolor.src.MenuListService;
import com.drarolor.src.R;
import com.drarolor.src.TermsAndConditionActivity;
import com.drarolor.src.adapters.NotificationListViewAdapter;
import com.drarolor.src.model.BroadCastingDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class NotificationActivity extends AppCompatActivity implements IConstants, NavigationView.OnNavigationItemSelectedListener {

    ListView listView;

    private Toolbar toolbar;

    String subMenu = "";

    Context context;

    Context mContext;


    ArrayList<String> noti_content;

    NotificationListViewAdapter adapter;

    StringBuilder sb;

    /**
     * Last parsed reply; it survives only as long as this activity instance, and a refresh creates
     * a new instance.
     */
    ArrayList<BroadCastingDetails> broadcastList = null;

    /**
     * Closes this screen directly; the drawer's home id routes here as well.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // MyService launches this screen with "Notifications" under this key.
        subMenu = getIntent().getStringExtra("main_menu");
        toolbar = findViewById(R.id.tool_bar);
        listView = (ListView) findViewById(R.id.listView_notification);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ac = getSupportActionBar();
        ac.setTitle(subMenu);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Created before the task starts so loadSpinnerPackage can clear them when the reply
        // arrives.
        noti_content = new ArrayList<>();
        sb = new StringBuilder();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        // Same dd-MMM-yyyy form MyService uses, so both ask for the same day's messages.
        String order_Date = df.format(c.getTime());


        new JSONTask1().execute(order_Date);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadSpinnerPackage(String pakageList) {
        // May be null when nothing has parsed yet, in which case the adapter is built around a
        // null list.
        final ArrayList<BroadCastingDetails> list = convertJson(pakageList);
        adapter = new NotificationListViewAdapter(this, list);
        noti_content.clear();

        // The adapter is attached only when the service returned a reply, so the list stays empty
        // after a failed fetch.
        if (pakageList != null) {
            listView.setAdapter(adapter);
        }
    }


    /**
     * On a reply that does not parse, or on null or empty input, this returns the previously
     * stored broadcastList, which starts as null.
     */
    public ArrayList<BroadCastingDetails> convertJson(String productJSONStr) {

        if (productJSONStr != null && productJSONStr.length() > 0) {
            try {
                Gson gson = new Gson();
                broadcastList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<BroadCastingDetails>>() {
                }.getType());
            } catch (IllegalStateException | JsonSyntaxException n_e) {
                n_e.printStackTrace();
            }
        }
        return broadcastList;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.notification_refresh, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_load) {

            // The relaunch keeps the original extras, so the title stays the same and onCreate
            // fetches the list again.
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        }

        // The refresh item is still passed to the default handling after the restart is started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.nav_home) {
            // Calling the superclass method skips the onBackPressed override in this class and
            // uses the framework's default back handling.
            super.onBackPressed();
        } else if (id == R.id.nav_taluka) {

        } else if (id == R.id.nav_terms) {
            Intent in = new Intent(NotificationActivity.this, TermsAndConditionActivity.class);
            startActivity(in);

        } else if (id == R.id.nav_help) {
            Intent in = new Intent(NotificationActivity.this, HelpActivity.class);
            startActivity(in);

        } else if (id == R.id.nav_about) {
            Intent in = new Intent(NotificationActivity.this, AboutUsActivity.class);
            startActivity(in);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    public class JSONTask1 extends AsyncTask<String, String, String> {
        String pakageList;

        @Override
        protected String doInBackground(String... params) {

            MenuListService productService = new MenuListService();
            // This calls getBroadcastMsgList, not the getTodaysBroadcastMsgList call MyService
            // makes, with the date as its argument; the reply is kept in the field for
            // onPostExecute.
            pakageList = productService.getBroadcastMsgList(getApplicationContext(), params[0]);
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread, so loadSpinnerPackage can safely touch the ListView.
            loadSpinnerPackage(pakageList);

        }
    }


}
