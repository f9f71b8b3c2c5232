/*
 * Shows one train's timetable as a table of stops. onCreate reads the train number, title and
 * route text from the launching intent, sets up the toolbar with an Up button, and starts the
 * inner AsyncTask. The task shows a blocking progress dialog and fetches the timetable JSON off
 * the main thread through MenuListService. Back on the main thread it parses the JSON with Gson
 * into TrainDetails objects and fills train_table with a header row plus one striped row per stop.
 * The dialog is dismissed once the rows are built, or when the activity is destroyed.
 */
package com.drarolor.src;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.database.DBHelper;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.TrainDetails;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailsActivity extends AppCompatActivity
		implements IConstants {

	Toolbar toolbar;

	TableLayout table_layout;
	boolean flag = true;

	TableLayout t1;
	/**
	 * Train number passed in the intent; it is handed to the loader task as the key for the
	 * timetable request.
	 */
	String trainnum;
	/**
	 * Set only in onPostExecute, from the parsed JSON, so it is null before the task finishes and
	 * also after a parse failure.
	 */
	List<TrainDetails> trainList;

	DBHelper dbHelper;
	LoadTrainTimeTableDetails loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_train_details);

		toolbar = (Toolbar) findViewById(R.id.tool_bar);

		// The extra key is read exactly as spelled here, so the sender must use the same key.
		trainnum = getIntent().getStringExtra("tarinDetails");
		// Starting the task before table_layout is looked up still works, because onPostExecute is
		// posted to the main thread and cannot run until onCreate has returned.
		loadTask = new LoadTrainTimeTableDetails(this, trainnum);
		loadTask.execute();

		table_layout = (TableLayout) findViewById(R.id.train_table);

		// Set up the toolbar
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(getIntent().getStringExtra("TRAINNAME"));

		// Enable the Up button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		dbHelper = new DBHelper(this);

		TextView txtV=(TextView) findViewById(R.id.traintitle);
    	txtV.setText(getIntent().getStringExtra("TOFROM"));

	}

	/**
	 * Parses the timetable JSON into a list. Null or empty input gives an empty list, text that
	 * does not parse gives null, and callers must handle both.
	 */
	private ArrayList<TrainDetails> convertCustomerJson(String productJSONStr) {
		ArrayList<TrainDetails> trainList = new  ArrayList<TrainDetails>();
		if (productJSONStr != null && productJSONStr.length() > 0) {
			try {
				Gson gson = new Gson();

				// The anonymous TypeToken subclass keeps the generic element type at runtime, so
				// Gson builds TrainDetails objects rather than untyped maps.
				java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<ArrayList<TrainDetails>>() {
				}.getType();

				trainList = gson.fromJson(productJSONStr, type);
			} catch (java.lang.IllegalStateException | com.google.gson.JsonSyntaxException e1) {
				e1.printStackTrace();
				trainList = null;
			}
		}
		return trainList;
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the loading dialog goes with this screen, also when the timetable has not arrived yet
		loadTask.progressDialog.dismiss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		// Handle action bar item clicks here.
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up in the toolbar behaves the same as the system Back key. Returning true marks the
			// click as handled.
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}


	/** Loads the train's time table and shows it in the table */
	class LoadTrainTimeTableDetails extends AsyncTask<String, String, String> {

		/**
		 * Holds the dialog returned by ProgressDialog.show in onPreExecute; both onPostExecute and
		 * the activity's onDestroy dismiss it.
		 */
		private ProgressDialog progressDialog;
		Context mContext;
		DatabaseHandler db;
		String source, target,trainNo;
		String adStr;
		

		public LoadTrainTimeTableDetails(Context context, String trainno) {
			this.mContext = context;
			this.db = DatabaseHandler.getInstance(context);
			this.trainNo=trainno;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle("Loading...");
			progressDialog.setMessage("Loading Time Table, please wait...");
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			// show creates and displays a new non-cancelable dialog. The field is reassigned to
			// it, so that shown dialog is the one later dismissed.
			progressDialog = ProgressDialog.show(mContext, "Loading...",
					"Loading Train Details, please wait...", false, false);

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on a worker thread. The fetched string is stored in adStr as well as returned,
			// and onPostExecute reads it from adStr.
			final MenuListService productService = new MenuListService();
			adStr = productService.getTrainTimeTableDetails(mContext,
					trainNo);
			return adStr;
		}

		protected void onPostExecute(final String result) {
			// A null or empty response yields an empty list, and malformed JSON yields null. In
			// both cases only the header row is drawn below.
			trainList = convertCustomerJson(adStr);

			// The header uses five columns in fixed order: Stop, Station, Arrive, Departs,
			// Distance. Its text is 21sp white on dark gray, and each data row below must add its
			// cells in the same order.
			TableRow tr_head = new TableRow(getApplicationContext());
			tr_head.setBackgroundColor(Color.DKGRAY);
			tr_head.setLayoutParams(new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

			TextView label_stop = new TextView(getApplicationContext());
			label_stop.setText("Stop");
			label_stop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			label_stop.setTextColor(Color.WHITE);
			label_stop.setPadding(8, 8, 8, 8);
			label_stop.setGravity(Gravity.CENTER);
			tr_head.addView(label_stop);// add the column to the table row here

			TextView label_station = new TextView(getApplicationContext());
			label_station.setText("Station");
			label_station.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			label_station.setTextColor(Color.WHITE);
			label_station.setPadding(8, 8, 8, 8);
			label_station.setGravity(Gravity.CENTER);
			tr_head.addView(label_station);// add the column to the table row here

			TextView label_arrive = new TextView(getApplicationContext());
			label_arrive.setText("Arrive");
			label_arrive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			label_arrive.setTextColor(Color.WHITE);
			label_arrive.setPadding(8, 8, 8, 8);
			label_arrive.setGravity(Gravity.CENTER);
			tr_head.addView(label_arrive);

			TextView label_depart = new TextView(getApplicationContext());
			label_depart.setText("Departs");
			label_depart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			label_depart.setTextColor(Color.WHITE);
			label_depart.setPadding(8, 8, 8, 8);
			label_depart.setGravity(Gravity.CENTER);
			tr_head.addView(label_depart);// add the column to the table row here

			TextView label_distance = new TextView(getApplicationContext());
			label_distance.setText("Distance");
			label_distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			label_distance.setTextColor(Color.WHITE);
			label_distance.setPadding(8, 8, 8, 8);
			label_distance.setGravity(Gravity.CENTER);
			tr_head.addView(label_distance);// add the column to the table row here

			table_layout
					.addView(tr_head, new TableLayout.LayoutParams(
							TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT));

			// Row index used both for striping and for view ids.
			int count = 0;

			if (trainList != null) {
			for (TrainDetails tarinDetails : trainList) {
				Log.d("SQL", "IN FOR LOOP");
				TableRow tr = new TableRow(getApplicationContext());
				// Odd rows get a gray background with white text, and even rows keep the default
				// background with black text. For example, the first stop (count 0) is black text
				// and the second (count 1) is gray.
				if (count % 2 != 0)
					tr.setBackgroundColor(Color.GRAY);
				tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT));

				TextView labelStop = new TextView(getApplicationContext());
				// Every cell in a row gets the same id, count + 200, so all five cells of the
				// fourth row (count 3) have id 203.
				labelStop.setId(count + 200);
				labelStop.setText(tarinDetails.getStopNo());
				labelStop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				labelStop.setPadding(5, 5, 5, 5);
				labelStop.setGravity(Gravity.CENTER);
				if (count % 2 != 0)
					labelStop.setTextColor(Color.WHITE);
				else
					labelStop.setTextColor(Color.BLACK);
				tr.addView(labelStop);// add the column to the table row here

				TextView labelStation = new TextView(getApplicationContext());
				labelStation.setId(count + 200);
				labelStation.setText(tarinDetails.getStationName());
				labelStation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				labelStation.setPadding(5, 5, 5, 5);
				labelStation.setGravity(Gravity.CENTER);
				if (count % 2 != 0)
					labelStation.setTextColor(Color.WHITE);
				else
					labelStation.setTextColor(Color.BLACK);
				tr.addView(labelStation);

				TextView labelArrive = new TextView(getApplicationContext());
				labelArrive.setId(count + 200);
				labelArrive.setText(tarinDetails.getArrivalTime());
				labelArrive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				labelArrive.setPadding(5, 5, 5, 5);
				labelArrive.setGravity(Gravity.CENTER);
				if (count % 2 != 0)
					labelArrive.setTextColor(Color.WHITE);
				else
					labelArrive.setTextColor(Color.BLACK);
				tr.addView(labelArrive);// add the column to the table row here

				TextView labelDeparts = new TextView(getApplicationContext());
				labelDeparts.setId(count + 200);
				labelDeparts.setText(tarinDetails.getDeptTime());
				labelDeparts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				labelDeparts.setPadding(5, 5, 5, 5);
				labelDeparts.setGravity(Gravity.CENTER);
				if (count % 2 != 0)
					labelDeparts.setTextColor(Color.WHITE);
				else
					labelDeparts.setTextColor(Color.BLACK);
				tr.addView(labelDeparts);

				TextView labelDistance = new TextView(getApplicationContext());
				labelDistance.setId(count + 200);
				// The distance is shown with " KM" appended, so a distance of 42 displays as "42
				// KM".
				labelDistance.setText(tarinDetails.getDistance()+" KM");
				labelDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				labelDistance.setPadding(5, 5, 5, 5);
				labelDistance.setGravity(Gravity.CENTER);
				if (count % 2 != 0)
					labelDistance.setTextColor(Color.WHITE);
				else
					labelDistance.setTextColor(Color.BLACK);
				tr.addView(labelDistance);

				// finally add the row to the table
				table_layout.addView(tr, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));
				count++;
			}
			}
			// Runs after the rows are built, whether the list was full, empty or null, so the
			// dialog closes in every case that reaches this point.
			progressDialog.dismiss();
		}

	}
}
