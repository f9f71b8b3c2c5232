package com.drarolor.src;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.sessions.UserSessionManager;

/**
 * Lists customers as cards: the search results for ACTION_SEARCH's query within the "subcat"
 * extra, else the sub-category "mainmenuid" through SubCategoryFirstTabFragmnt.
 */
public class CustomerListActivity extends AppCompatActivity implements IConstants {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_list);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_customers);
		Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			getSupportActionBar().setTitle(query);
			String talukaId = new UserSessionManager(getApplicationContext()).getTalukaNameAndId().split(":")[1];
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			recyclerView.setAdapter(new CardAdapter(DatabaseHandler.getInstance(this)
					.getAllContactsSearch(talukaId, query, intent.getIntExtra("subcat", 0))));
		} else {
			getSupportActionBar().setTitle(intent.getStringExtra(SUB_MAIN_MENU_NAME));
			recyclerView.setVisibility(View.GONE);
			if (savedInstanceState == null)
				getSupportFragmentManager().beginTransaction()
						.add(R.id.customer_list_container, new SubCategoryFirstTabFragmnt()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
