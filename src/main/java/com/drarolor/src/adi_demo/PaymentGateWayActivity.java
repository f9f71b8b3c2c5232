/*
 * Shows a payment screen where four buttons switch among four panels and keep exactly one of them
 * visible, under a toolbar titled from the launching intent's "main_menu" extra. onCreate finds
 * the views, shows the credit panel and attaches one click listener per button. Leaving through
 * the back key or the toolbar up arrow finishes the activity with RESULT_OK and a "Result" extra
 * of "Failed". A refresh action restarts the activity from its own intent. Drawer selections open
 * the terms, help or about screens, answer the home entries with a toast, and always close the
 * drawer afterwards.
 */
package com.drarolor.src.adi_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.drarolor.src.AboutUsActivity;
import com.drarolor.src.HelpActivity;
import com.drarolor.src.IConstants;
import com.drarolor.src.R;
import com.drarolor.src.TermsAndConditionActivity;

public class PaymentGateWayActivity extends AppCompatActivity implements IConstants, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tab-like buttons; each one's listener shows its matching panel and hides the other three.
     */
    Button buttonCredit, buttonDebit, buttonNetBanking, buttonWallets;
    /**
     * Holds the button row; only the credit and wallet listeners move it.
     */
    HorizontalScrollView scrollView;
    /**
     * Content panels: onCreate and every listener leave exactly one VISIBLE and the other three
     * GONE, so they never overlap.
     */
    FrameLayout frameLayoutCredit, frameLayoutDebit, frameLayoutNetBanking, frameLayoutWallets;
    private Toolbar toolbar;
    /**
     * Toolbar title taken from the "main_menu" extra; it is null when the launching intent has no
     * such extra.
     */
    String subMenu;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gate_way);
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens,
        // so the panels stay where they are.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        subMenu = getIntent().getStringExtra("main_menu");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(subMenu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps are routed to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        buttonCredit = (Button) findViewById(R.id.button_credit);
        buttonDebit = (Button) findViewById(R.id.button_debit);
        buttonNetBanking = (Button) findViewById(R.id.button_netbanking);
        buttonWallets = (Button) findViewById(R.id.button_wallet);

        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView_horizontal);

        frameLayoutCredit = (FrameLayout) findViewById(R.id.frameLayout_credit);
        frameLayoutDebit = (FrameLayout) findViewById(R.id.frameLayout_debit);
        frameLayoutNetBanking = (FrameLayout) findViewById(R.id.frameLayout_netbanking);
        frameLayoutWallets = (FrameLayout) findViewById(R.id.frameLayout_wallet);

        // Initial state: the credit panel is shown first, the same state the credit button
        // restores.
        frameLayoutCredit.setVisibility(View.VISIBLE);
        frameLayoutDebit.setVisibility(View.GONE);
        frameLayoutNetBanking.setVisibility(View.GONE);
        frameLayoutWallets.setVisibility(View.GONE);

        buttonCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls the button row back to its start so the first button is in view.
                scrollView.scrollTo(0,0);
                frameLayoutCredit.setVisibility(View.VISIBLE);
                frameLayoutDebit.setVisibility(View.GONE);
                frameLayoutNetBanking.setVisibility(View.GONE);
                frameLayoutWallets.setVisibility(View.GONE);
            }
        });

        buttonDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                frameLayoutCredit.setVisibility(View.GONE);
                frameLayoutDebit.setVisibility(View.VISIBLE);
                frameLayoutNetBanking.setVisibility(View.GONE);
                frameLayoutWallets.setVisibility(View.GONE);
            }
        });

        buttonNetBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                frameLayoutCredit.setVisibility(View.GONE);
                frameLayoutDebit.setVisibility(View.GONE);
                frameLayoutNetBanking.setVisibility(View.VISIBLE);
                frameLayoutWallets.setVisibility(View.GONE);
            }
        });

        buttonWallets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the scroll view's right edge as the target offset; HorizontalScrollView
                // clamps it to its largest scroll, which brings the last (wallet) button into
                // view.
                scrollView.scrollTo(scrollView.getRight(), scrollView.getRight());
                frameLayoutCredit.setVisibility(View.GONE);
                frameLayoutDebit.setVisibility(View.GONE);
                frameLayoutNetBanking.setVisibility(View.GONE);
                frameLayoutWallets.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_activity_actions, menu);
        android.app.SearchManager searchManager = (android.app.SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem menuTaluka = menu.findItem(R.id.action_taluka);
        MenuItem settingItem =  menu.findItem(R.id.action_settings);
        MenuItem helpItem =  menu.findItem(R.id.action_help);
        // Hides the settings, help, search and taluka items on this screen and leaves the rest of
        // the inflated menu as it is.
        settingItem.setVisible(false);
        helpItem.setVisible(false);
        searchItem.setVisible(false);
        menuTaluka.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            // Refresh reuses the current intent, so extras such as "main_menu" and the toolbar
            // title come back after the restart; the no-animation flag hides the close and reopen.
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        }

        // The up arrow is handled like onBackPressed: the caller receives RESULT_OK with "Result"
        // set to "Failed".
        if(id==android.R.id.home){
            Intent in = new Intent();
            in.putExtra("Result", "Failed");
            setResult(RESULT_OK, in);
            finish();
        }

        // Every id still reaches the superclass, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Super is not called, so the default back handling never runs; the result is set before
        // finish so the caller receives it.
        Intent in = new Intent();
        in.putExtra("Result", "Failed");
        setResult(RESULT_OK, in);
        finish();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both home ids only show a toast and stay on this screen.
        if (id==android.R.id.home) {
            Toast.makeText(PaymentGateWayActivity.this, "You cannot go home from this page", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_home) {
            Toast.makeText(PaymentGateWayActivity.this, "You cannot go home from this page", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_taluka) {

        } else if (id == R.id.nav_terms) {
            Intent intent = new Intent(PaymentGateWayActivity.this, TermsAndConditionActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_help) {
            Intent intent = new Intent(PaymentGateWayActivity.this, HelpActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(PaymentGateWayActivity.this, AboutUsActivity.class);
            startActivity(intent);

        }

        // Runs for every drawer item, including the toasts and the taluka entry that does nothing.
        // Returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
