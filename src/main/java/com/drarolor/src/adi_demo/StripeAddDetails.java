/*
 * Shows the customers that DatabaseHandler.getAddContactsSearch returns for the session's taluka
 * and the intent's "ID" extra as cards, with the "main_menu" extra as the bar title.
 */
package com.drarolor.src.adi_demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.drarolor.src.CardAdapter;
import com.drarolor.src.R;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.sessions.UserSessionManager;

/**
 * The details page of an ad: the advertiser's customers for the ad's contract id ("ID") in the
 * session's taluka, as cards.
 */
public class StripeAddDetails extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_list);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		// This needs the toolbar set just above, or getSupportActionBar has no bar to return.
		getSupportActionBar().setTitle(getIntent().getStringExtra("main_menu"));
		// The session holds "name:id", so index 1 is the id; for example "Pune:3829" gives "3829".
		// A value with no colon throws here.
		String talukaId = new UserSessionManager(getApplicationContext()).getTalukaNameAndId().split(":")[1];
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_customers);
		// The RecyclerView lays out no cards until it has a layout manager.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(new CardAdapter(DatabaseHandler.getInstance(this)
				.getAddContactsSearch(talukaId, getIntent().getStringExtra("ID"), 0)));
	}
}
