/*
 * Shows a bus timetable search screen that reads routes from a local database and fills that
 * database from a web service. On creation it starts a background download only when a connection
 * exists and no "bus" rows are stored yet. The refresh menu action starts the same task with both
 * flags set to "Y", which wipes the route table before inserting. The search button queries stored
 * rows by the two text fields and rebuilds a striped table of results. The activity and the task
 * each obtain the database handler through getInstance.
 */
package com.drarolor.src;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.BusDetails;
import com.drarolor.src.model.SearchObject;
import com.drarolor.src.sessions.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

public class BusTimeTableActivity extends AppCompatActivity implements IConstants {

	CustomAutoCompleteView toAutoComplete;
	CustomAutoCompleteView fromAutoComplete;

	LoadBusTimeTable task;

	ArrayAdapter<String> toAdapter;
	ArrayAdapter<String> fromAdapter;
	DatabaseHandler db;
	UserSessionManager session;
	MenuItem menuItem;
	TableLayout t1;
	/**
	 * Placeholder array that both suggestion adapters are built from in onCreate.
	 */
	String[] item = new String[] { "Please search..." };
	// Toolbar
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_time_table);
		db = DatabaseHandler.getInstance(this);
		// Initialize session class
		session = new UserSessionManager(getApplicationContext());
		// get main menu value
		String mainMenu = getIntent().getStringExtra("main_menu");

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toAutoComplete = (CustomAutoCompleteView) findViewById(R.id.toautoCompleteTextView);
		fromAutoComplete = (CustomAutoCompleteView) findViewById(R.id.fromautoCompleteTextView2);
		ImageView switchBtn = (ImageView) findViewById(R.id.imageView3);
		final TextView txt = (TextView) findViewById(R.id.textView1);
		ImageView findResult = (ImageView) findViewById(R.id.imageView4);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(mainMenu);
		// The download runs only when online and the "bus" count is zero, so stored rows are
		// reused on later openings. The empty source and target send the task down its per-pair
		// delete branch rather than the full wipe.
		if (isWorkingInternetPersent()) {
			// load BUS Time table webService
			if (db.getTimeTableCount("bus") == 0) {
				new LoadBusTimeTable(BusTimeTableActivity.this, "", "")
						.execute();
			}
		} else {
			// nothing stored locally yet and no connection to load it
			if (db.getTimeTableCount("bus") == 0) {
				Toast.makeText(
						BusTimeTableActivity.this,
						"Requires Internet Access To View/Load Time Table",
						Toast.LENGTH_SHORT).show();
			}

		}
		try {
			toAutoComplete
					.addTextChangedListener(new CustomAutoCompleteTextChangedListener(
							this, "to", "bus"));
			fromAutoComplete
					.addTextChangedListener(new CustomAutoCompleteTextChangedListener(
							this, "From", "bus"));
			// Both adapters wrap the same one-entry placeholder array.
			toAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, item);
			fromAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, item);
			toAutoComplete.setAdapter(toAdapter);
			fromAutoComplete.setAdapter(fromAdapter);
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		switchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the two fields through temporaries, so pressing twice restores the
				// original order.
				String tmp1 = toAutoComplete.getText().toString();
				String tmp2 = fromAutoComplete.getText().toString();
				fromAutoComplete.setText(tmp1);
				toAutoComplete.setText(tmp2);

			}
		});
		findResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<BusDetails> busDetails = new ArrayList<BusDetails>();
				// Each search reads the current field text straight from the database, with no
				// network call; the to text goes first and the from text second.
				busDetails = db.getBusTimeTable(
						toAutoComplete.getText().toString(),
						fromAutoComplete.getText().toString());
				TableLayout table_layout = (TableLayout) findViewById(R.id.main_table);
				// Clears earlier results, header included, so repeated searches don't stack rows.
				table_layout.removeAllViews();
				fromAutoComplete.clearFocus();
				toAutoComplete.clearFocus();
				// Only a non-null empty list shows the not-found text; any other result builds the
				// header and rows.
				if (busDetails != null && busDetails.size() == 0) {
					txt.setVisibility(View.VISIBLE);
					txt.setText("Records not found ...!");
				} else {
					txt.setVisibility(View.GONE);
					txt.setText("");

					// Header row of four dark grey columns in 22sp white text, in the same order
					// as the cells added for each record below.
					TableRow tr_head = new TableRow(
							getApplicationContext());
					tr_head.setBackgroundColor(Color.DKGRAY);
					tr_head.setLayoutParams(new TableLayout.LayoutParams(
							TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT));

					TextView label_type = new TextView(
							getApplicationContext());
					label_type.setText("Type");
					label_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
					label_type.setTextColor(Color.WHITE);
					label_type.setPadding(8, 8, 8, 8);
					tr_head.addView(label_type);

					TextView label_departs = new TextView(
							getApplicationContext());
					label_departs.setText("Departs");
					label_departs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
					label_departs.setTextColor(Color.WHITE);
					label_departs.setPadding(8, 8, 8, 8);
					tr_head.addView(label_departs);

					TextView label_arrives = new TextView(
							getApplicationContext());
					label_arrives.setText("Arrives");
					label_arrives.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
					label_arrives.setTextColor(Color.WHITE);

					label_arrives.setPadding(8, 8, 8, 8);
					tr_head.addView(label_arrives);

					TextView label_distance = new TextView(
							getApplicationContext());
					label_distance.setText("Distance");
					label_distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
					label_distance.setTextColor(Color.WHITE);
					label_distance.setPadding(8, 8, 8, 8);
					tr_head.addView(label_distance);

					table_layout.addView(tr_head, new TableLayout.LayoutParams(
							TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT));

					// i counts data rows and drives the striping. Odd rows get a grey background
					// and white text, and even rows keep the default background with black text.
					// With three results, rows 0 and 2 are black on default and row 1 is white on
					// grey.
					int i = 0;
					TableRow tr;
					TextView labelType, labelDeparts, labelArrives, labelDistance;
					for (BusDetails bd : busDetails) {
						Log.d("SQL", "IN FOR LOOP");
						tr = new TableRow(getApplicationContext());
						if (i % 2 != 0) {
							tr.setBackgroundColor(Color.GRAY);
						}
						tr.setLayoutParams(new TableRow.LayoutParams(
								TableRow.LayoutParams.MATCH_PARENT,
								TableRow.LayoutParams.WRAP_CONTENT));
						labelType = new TextView(getApplicationContext());
						// Each cell's id is 200 plus the row index, so for the second row (i = 1)
						// all four cells get id 201.
						labelType.setId(200 + i);
						labelType.setText(bd.getBusType());
						labelType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						labelType.setPadding(5, 5, 5, 5);
						if (i % 2 != 0) {
							labelType.setTextColor(Color.WHITE);
						} else {
							labelType.setTextColor(Color.BLACK);
						}
						tr.addView(labelType);

						labelDeparts = new TextView(getApplicationContext());
						labelDeparts.setId(200 + i);
						labelDeparts.setText(bd.getBusTime());
						labelDeparts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						labelDeparts.setPadding(5, 5, 5, 5);
						if (i % 2 != 0) {
							labelDeparts.setTextColor(Color.WHITE);
						} else {
							labelDeparts.setTextColor(Color.BLACK);
						}
						tr.addView(labelDeparts);

						labelArrives = new TextView(getApplicationContext());
						labelArrives.setId(200 + i);
						labelArrives.setText(bd.getBusRtime());
						labelArrives
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						labelArrives.setPadding(5, 5, 5, 5);
						if (i % 2 != 0) {
							labelArrives.setTextColor(Color.WHITE);
						} else {
							labelArrives.setTextColor(Color.BLACK);
						}
						tr.addView(labelArrives);

						labelDistance = new TextView(getApplicationContext());
						labelDistance.setId(200 + i);
						// Appends a unit suffix, so a distance of 12 shows as "12 KM".
						labelDistance.setText(bd.getDistance() + " KM");
						labelDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP,
								18);
						labelDistance.setPadding(5, 5, 5, 5);
						if (i % 2 != 0) {
							labelDistance.setTextColor(Color.WHITE);
						} else {
							labelDistance.setTextColor(Color.BLACK);
						}
						tr.addView(labelDistance);

						table_layout.addView(tr,
								new TableLayout.LayoutParams(
										TableLayout.LayoutParams.MATCH_PARENT,
										TableLayout.LayoutParams.WRAP_CONTENT));

						i = i + 1;
					}
				}
			}
		});

	}

	/**
	 * Turns matching search records into their objectName strings in the order the database
	 * returns them. x walks the array in step with the list, so an empty result yields a
	 * zero-length array.
	 */
	public String[] getItemsFromDb(String searchTerm, String source,
			String columnName) {

		// add items on the array dynamically
		List<SearchObject> products = db.read(searchTerm, source, columnName);
		int rowCount = products.size();
		String[] item = new String[rowCount];
		int x = 0;
		for (SearchObject record : products) {
			item[x] = record.objectName;
			x++;
		}
		return item;
	}

	// internet connection check
	public boolean isWorkingInternetPersent() {
		// Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or
		// a null network array gives false.
		ConnectivityManager conMgr = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_activity_actions, menu);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		MenuItem menu_taluka = menu.findItem(R.id.action_taluka);
		MenuItem settingItem = menu.findItem(R.id.action_settings);
		MenuItem helpItem = menu.findItem(R.id.action_help);

		// hide some Main menu item
		settingItem.setVisible(false);
		helpItem.setVisible(false);
		searchItem.setVisible(false);
		menu_taluka.setVisible(false);
		return true;
	}

	// actions for menu item as per selected

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation goes back, refresh reloads everything when online, and other items fall
		// through to the superclass; handled items return true.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.action_refresh) {
			// delete all old data and upload new
			if(isWorkingInternetPersent()){
				// Both flags "Y" make the task delete every row of BUS_ROUTE_MASTER before
				// inserting the download.
				new LoadBusTimeTable(BusTimeTableActivity.this, "Y",
						"Y").execute();
			}
			else{
				Toast.makeText(
						BusTimeTableActivity.this,
						"Requires Internet Access To Update Time Table",
						Toast.LENGTH_SHORT).show();
			}
			
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
	}
	
	/**
	 * Downloads the timetable off the main thread, replaces stored rows and shows a blocking
	 * dialog meanwhile. source and target are the flags the delete step reads: both "Y" (ignoring
	 * case) clears the whole route table, and anything else deletes only by that pair.
	 */
	class LoadBusTimeTable extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;
		Context mContext;
		DatabaseHandler db;
		String source;
		String target;

		public LoadBusTimeTable(Context mContext, String source, String target) {
			this.mContext = mContext;
			db = DatabaseHandler.getInstance(mContext);
			this.source = source;
			this.target = target;

		}

		@Override
		protected void onPreExecute() {
			// NOTE: You can call UI Element here.

			// Start Progress Dialog (Message)
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle("Loading...");
			progressDialog.setMessage("Loading application View, please wait...");
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			// The dialog actually shown, and later dismissed in onPostExecute, is the one returned
			// here. It is not cancelable, so the screen stays blocked until the task finishes.
			progressDialog = ProgressDialog.show(mContext, "Loading...",
					"Updating Time Table, please wait...", false, false);

		}

		// Call after onPreExecute method
		@Override
		protected String doInBackground(String... params) {

			MenuListService productService = new MenuListService();

			// Call to webservice
			String adStr = productService.getBusTimeTable(mContext);

			List<BusDetails> adlist = new ArrayList<BusDetails>();

			adlist = convertCustomerJson(adStr);

			// Deleting happens only after a non-empty parse, so a failed download, unparseable
			// text or an empty list leaves the stored rows untouched.
			if (adlist != null && adlist.size() > 0) {

				if (source.equalsIgnoreCase("Y")
						&& target.equalsIgnoreCase("Y")) {
					// delete all records from DB

					db.deleteAll("BUS_ROUTE_MASTER");
				} else {
					// delete source and target records
					db.deleteBusDetails(source, target);
				}

				// Rows are inserted one by one in the order the service returned them.
				for (BusDetails busDetails : adlist) {
					db.addBusDetails(busDetails);
				}

			}

			// The result is unused; onPostExecute only closes the dialog.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
		}

		/**
		 * Gives an empty list for null or empty input and null when the text does not parse, so
		 * callers must check for both.
		 */
		private ArrayList<BusDetails> convertCustomerJson(String productJSONStr) {
			ArrayList<BusDetails> busList = new ArrayList<BusDetails>();

			try {
				if (productJSONStr != null && productJSONStr.length() > 0) {
					Gson gson = new Gson();

					busList = gson.fromJson(productJSONStr,
							new TypeToken<ArrayList<BusDetails>>() {
							}.getType());
				}
			} catch (IllegalStateException | JsonSyntaxException e) {
				e.printStackTrace();
				busList = null;
			}
			return busList;
		}

	}

}
