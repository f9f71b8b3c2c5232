/*
 * Shows a screen with a navigation drawer, a justified HTML notice in a WebView, and two buttons
 * that each open FirsrRegistrationActivity, one for login and one for registration. onCreate reads
 * the "main_menu" extra as the toolbar title, connects the drawer toggle, makes this class the
 * drawer's item listener, then loads the notice and attaches the button listeners. The options
 * menu comes from a shared menu resource with four of its items hidden, and its refresh item
 * restarts the activity with its own intent. Drawer selections go back or open the terms, help or
 * about screens, and the drawer is closed after each one.
 */
package com.drarolor.src.adi_demo;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.drarolor.src.AboutUsActivity;
import com.drarolor.src.HelpActivity;
import com.drarolor.src.IConstants;
import com.drarolor.src.R;
import com.drarolor.src.TermsAndConditionActivity;

/**
 * Acts as its own listener for drawer items, so onNavigationItemSelected receives every tap in the
 * NavigationView.
 */
public class LoginRegisterActivity extends AppCompatActivity implements IConstants, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as fields so the click listeners and didTapButton can animate the same button they were
     * attached to.
     */
    Button login, regi;
    String subMenu;
    ProgressDialog progressDialog;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);

        // The keyboard is drawn over the layout without resizing or panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Null when the launching intent has no "main_menu" extra; it becomes the toolbar title.
        subMenu = getIntent().getStringExtra("main_menu");
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ac = getSupportActionBar();
        ac.setTitle(subMenu);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the DrawerLayout, and the two strings are
        // its accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the listener is set so the icon shows the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Template whose %s is replaced by the notice, so the HTML handed to the WebView is padded
        // with one space on each side.
        String htmlText = " %s ";

        final String myData = "<p align=\"justify\">* We at smart City are committed to provide you fast and reliable service by connecting the service providers to their potential customers.Smart City intends to provide an online platform to thousands of SME’s (Small and medium-sized enterprises) to get them discovered and transacted.<br>* The company is the pioneer online search engine for Parbhani District.<br>* This service is aimed at making several day-to-day tasks conveniently actionable and accessible to the users.<br>* Feel free to convey your feedback and suggestions to make it more lean.<br>5550100000/support@smartcity.example</p>";
        WebView webView = (WebView) findViewById(R.id.webview_loginregi);
        // The charset in the MIME type lets non-ASCII characters in the notice, such as the curly
        // apostrophe, display correctly.
        webView.loadData(String.format(htmlText, myData), "text/html; charset=utf-8", "utf-8");


        login = (Button) findViewById(R.id.button_login);


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.left_in);

                // The custom interpolator is built with the arguments 0.4 and 0 and replaces the
                // animation's default timing.
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.4, 0);
                myAnim.setInterpolator(interpolator);

                login.startAnimation(myAnim);
                // The "main_menu" extra is the same key this activity reads for its own title;
                // both extras carry "Login" here.
                Intent in = new Intent(getBaseContext(), FirsrRegistrationActivity.class);
                in.putExtra("main_menu", "Login");
                in.putExtra("Implement Funtion", "Login");
                startActivity(in);
                // Finishing removes this screen from the back stack, so going back from the next
                // screen does not return here.
                finish();


            }
        });

        regi = (Button) findViewById(R.id.button_register);
        regi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.left_in);

                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.4, 0);
                myAnim.setInterpolator(interpolator);

                regi.startAnimation(myAnim);
                Intent in = new Intent(getBaseContext(), FirsrRegistrationActivity.class);
                // Same launch as the login button, except both extras carry "Registration".
                in.putExtra("main_menu", "Registration");
                in.putExtra("Implement Funtion", "Registration");
                startActivity(in);
                finish();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // The menu resource is shared, so the search, taluka, settings and help items are hidden
        // below while the rest of the menu stays visible.
        getMenuInflater().inflate(R.menu.home_activity_actions, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem item_taluka = menu.findItem(R.id.action_taluka);
        MenuItem item_setting = menu.findItem(R.id.action_settings);
        MenuItem item_help = menu.findItem(R.id.action_help);
        item_setting.setVisible(false);
        item_help.setVisible(false);
        item.setVisible(false);
        item_taluka.setVisible(false);

        return true;
    }


    /**
     * Plays the left_out animation on the login button, whichever view is passed in, and shows a
     * short "tap" toast.
     */
    public void didTapButton(View view) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.left_out);

        login.startAnimation(myAnim);
        Toast.makeText(this, "tap", Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_refresh) {

            // Reusing the launching intent keeps its "main_menu" extra, so the restarted screen
            // gets the same title; NO_ANIMATION suppresses the transition.
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        }
        // Every item, including refresh, is still passed on to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The home id falls back to normal back handling, which finishes this activity.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.nav_home) {
            super.onBackPressed();
        } else if (id == R.id.nav_taluka) {

        } else if (id == R.id.nav_terms) {
            Intent in = new Intent(LoginRegisterActivity.this, TermsAndConditionActivity.class);
            startActivity(in);

        } else if (id == R.id.nav_help) {
            Intent in = new Intent(LoginRegisterActivity.this, HelpActivity.class);
            startActivity(in);

        } else if (id == R.id.nav_about) {
            Intent in = new Intent(LoginRegisterActivity.this, AboutUsActivity.class);
            startActivity(in);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }


}
