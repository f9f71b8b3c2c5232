/*
 * Shows a train timetable screen where the user searches either by a pair of stations or by a
 * train number, chosen with a radio group. The search button starts a LoadTrainTimeTable task,
 * which fetches JSON through MenuListService off the main thread. convertCustomerJson parses that
 * JSON into TrainDetails, and the task then rebuilds table_layout with one clickable row per
 * train. The boolean flag is shared between the radio listener, the swap button and the task, and
 * it decides which search field is visible and what the first table column shows.
 */
package com.drarolor.src;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.database.DBHelper;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.SearchObject;
import com.drarolor.src.model.TrainDetails;
import com.drarolor.src.sessions.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Because LoadTrainTimeTable is an inner class, it reads and writes this activity's fields
 * directly: flag, trainList, txt, table_layout and both auto-complete views.
 */
public class TrainTimeTableActivity extends AppCompatActivity implements IConstants{
	
	private RadioGroup radioGroup;
	CustomAutoCompleteView toAutoComplete;
	CustomAutoCompleteView fromAutoComplete;
	ArrayAdapter<String> toAdapter;
	ArrayAdapter<String> fromAdapter;
	TextView txt;
	/**
	 * Placeholder content for both auto-complete adapters until the text-changed listeners supply
	 * real suggestions; both adapters are built on this same array.
	 */
	String[] item = new String[] {"Please search..."};
	/**
	 * True in station-pair mode, where both fields are shown; false in train-number mode, where
	 * only toAutoComplete is visible.
	 */
	boolean flag = true;
	Context appContext;
	TableLayout t1,table_layout;
	private Toolbar toolbar;
	DBHelper dbHelper;
	/**
	 * Written by the task's onPostExecute from the parsed JSON and then iterated to build the
	 * rows; it is null when the response text did not parse.
	 */
	List<TrainDetails> trainList;
	MenuItem menuItem;
	LoadTrainTimeTable task;
	UserSessionManager session;
	DatabaseHandler db;

	
	/**
	 * Wires the views, action bar and listeners; no timetable is loaded here, and loading only
	 * starts from the imageView4 click.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_time_table);
		db = DatabaseHandler.getInstance(this);

		// Session class instance
		session = new UserSessionManager(getApplicationContext());
		
		radioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
		dbHelper = new DBHelper(this);
		
		String subMenu = getIntent().getStringExtra("main_menu");
		
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toAutoComplete = (CustomAutoCompleteView) findViewById(R.id.toautoCompleteTextView);
		fromAutoComplete = (CustomAutoCompleteView) findViewById(R.id.fromautoCompleteTextView2);
		final ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
		final ImageView imageView4 = (ImageView) findViewById(R.id.imageView4);
		txt = (TextView) findViewById(R.id.textView1);
		
		// The toolbar must be installed before getSupportActionBar is called, or the calls after
		// it would get null.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		table_layout = (TableLayout) findViewById(R.id.main_table);
		ActionBar actionBar = getSupportActionBar();
		// The title comes from the "main_menu" intent extra, so a launch without that extra leaves
		// the title null.
		actionBar.setTitle(subMenu);
		
		appContext = this;

		if(isWorkingInternetPersent()){
		if(db.getTimeTableCount("train") == 0){
		}
		}else{
			// Offline with no stored "train" rows means nothing can be shown yet, so the user is
			// told that network access is needed.
			if(db.getTimeTableCount("train") == 0){
				Toast.makeText(this, "Requires Internet Access To View/Load Time Table", Toast.LENGTH_SHORT).show();
			}
		}
		
		try {
			
		    /* Defining the Adapter */
			toAutoComplete.addTextChangedListener(new CustomAutoCompleteTextChangedListener(this,"to","train"));
			fromAutoComplete.addTextChangedListener(new CustomAutoCompleteTextChangedListener(this,"From","train"));
		    // Both adapters start from the single placeholder array.
		    toAdapter = new ArrayAdapter<String>
		        (this, android.R.layout.simple_list_item_1, item);
		    fromAdapter = new ArrayAdapter<String>
	        (this, android.R.layout.simple_list_item_1, item);
		    toAutoComplete.setAdapter(toAdapter);
		    fromAutoComplete.setAdapter(fromAdapter);
		}
		catch (NullPointerException e) {
		    e.printStackTrace();
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
		
		
		// Switching modes clears both fields, the message text and any table already built, so
		// results from one mode are never shown under the other mode's layout.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				RadioButton rb = (RadioButton)group.findViewById(checkedId);
					// checkedId is -1 when the group has no selection, and findViewById would then
					// return null, so both guards skip that case.
					if(rb != null && checkedId > -1){

				// The mode is picked by matching the button's visible label, so renaming the
				// "Train Nos." button would leave the screen stuck in station mode.
				if(rb.getText().toString().equalsIgnoreCase("Train Nos.")){
					flag = false;
					fromAutoComplete.setVisibility(View.GONE);
					imageView3.setVisibility(View.GONE);
					toAutoComplete.setText("");
					fromAutoComplete.setText("");
					txt.setVisibility(View.GONE);
					txt.setText("");
					toAutoComplete.setHint("Please Enter Tarin Number...");
					table_layout.removeAllViews();
					
				}else{
					flag = true;
					fromAutoComplete.setVisibility(View.VISIBLE);
					imageView3.setVisibility(View.VISIBLE);
					toAutoComplete.setText("");
					fromAutoComplete.setText("");
					txt.setVisibility(View.GONE);
					txt.setText("");
					toAutoComplete.setHint("From");
					table_layout.removeAllViews();
					
				}
				}
			}
		});
		
		// In station mode, swaps the texts of the two fields to reverse the route; in train-number
		// mode the click does nothing.
		imageView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (flag) {
					String from = toAutoComplete.getText().toString();
					String to = fromAutoComplete.getText().toString();

					fromAutoComplete.setText(from);
					toAutoComplete.setText(to);
				}
			}
		});
		
        imageView4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Nothing happens when both fields are empty.
				if(!(toAutoComplete.getText().toString().equalsIgnoreCase("") && fromAutoComplete.getText().toString().equalsIgnoreCase("")))
				{
					// Example: toAutoComplete "12345" with fromAutoComplete "" gives
					// LoadTrainTimeTable(ctx, "", "", "12345"), a number lookup. Any other
					// non-empty combination runs a route lookup with toAutoComplete as source and
					// fromAutoComplete as target.
					if (!(toAutoComplete.getText().toString().equalsIgnoreCase("")) && (fromAutoComplete.getText().toString().equalsIgnoreCase(""))) {
						try {
							  new LoadTrainTimeTable(appContext,"","",toAutoComplete.getText().toString()).execute();
						} catch (Exception e) {

						}
						} else {
							try {
								new LoadTrainTimeTable(appContext,
										toAutoComplete.getText().toString(),
										fromAutoComplete.getText().toString(), "").execute();
							} catch (Exception e) {

							}
					}
				}
			}
		});    
	}
		
	/**
	 * Returns suggestion names for an auto-complete field, one entry per matching SearchObject and
	 * in the same order; no matches give a zero-length array.
	 */
	@SuppressWarnings("deprecation")
	public String[] getItemsFromDb(String searchTerm,String type,String searchIn){
	
		List<SearchObject> products;
		// Only the type "bus" reads through DatabaseHandler; every other type, including "train",
		// reads stations through DBHelper.
		if(type.equalsIgnoreCase("bus")){
		  products = db.read(searchTerm,type,searchIn);
		}
		else{
		     products = dbHelper.readTrainStation(searchTerm,type,searchIn); 
		}
		
		int rowCount = products.size();
	            
	        // The array is sized from the list first so that index x stays in range while each
	        // objectName is copied.
	        String[] item = new String[rowCount];
	        int x = 0;
	 
	        for (SearchObject record : products) {
	             
	        	item[x] = record.objectName;
	        	
	            x++;
	        }
	     
	        Log.d("Train No", item.toString());
		
		return item;
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the manager or
	 * the network array is null, or when none of the networks is connected.
	 */
	public boolean isWorkingInternetPersent() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext()
				.getSystemService(
						Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] info;
		if (connectivityManager != null) {
			info = connectivityManager.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}
	
	/**
	 * Reuses the shared action menu but hides its search, taluka, settings and help items, so only
	 * the remaining items, such as refresh, stay visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_activity_actions, menu);
		
		SearchManager searchManager =
	           (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		 MenuItem searchItem = menu.findItem(R.id.action_search);
         MenuItem trailDownItem = menu.findItem(R.id.action_taluka);
         MenuItem settingItem = menu.findItem(R.id.action_settings);
         MenuItem helpItem = menu.findItem(R.id.action_help);
         
         settingItem.setVisible(false);
         helpItem.setVisible(false);

         searchItem.setVisible(false);
	     trailDownItem.setVisible(false);
	     
	    return true;
	}
	
	/**
	 * Parses the server response into TrainDetails objects; callers must handle both the
	 * empty-list and null results described below.
	 */
	private ArrayList<TrainDetails> convertCustomerJson(String productJSONStr){

        ArrayList<TrainDetails> trainList = new ArrayList<>();
        
        // Null or empty input returns an empty list, not null. Text that does not parse yields
        // null.
        if(productJSONStr != null && productJSONStr.length() > 0){
            try {
            	Gson gson = new Gson();
            	// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            	// TrainDetails objects rather than generic maps.
            	trainList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<TrainDetails>>() {}.getType());
            } catch (IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
                trainList = null;
            }
        }

        return trainList;
	}
	
	/**
	 * Runs one timetable lookup: it shows a blocking dialog, fetches JSON in the background, and
	 * then renders the table on the main thread.
	 */
	class LoadTrainTimeTable extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;
		Context mContext;
		String source;
		String target;
		String trainNo;
		String adStr;
		DatabaseHandler db;

		/**
		 * Either trainNo is non-empty for a number lookup, or it is "" and source and target name
		 * the route.
		 */
		public LoadTrainTimeTable(Context context,String sourcestop,String targetstop,String trainNo) {
			this.mContext = context;
			db= DatabaseHandler.getInstance(mContext);
			this.source = sourcestop;
			this.target = targetstop;
			this.trainNo = trainNo;
		}

		/**
		 * Runs on the main thread before doInBackground. The dialog finally stored in
		 * progressDialog is non-cancelable and stays up until onPostExecute dismisses it.
		 */
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(mContext);
			// Set progress dialog style horizontal
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle("Loading...");
			progressDialog.setMessage("Loading Time Table, please wait...");
			// Set the progress dialog cancelable false
			progressDialog.setCancelable(false);
			// Set the progress dialog indeterminate false
			progressDialog.setIndeterminate(false);
			// Set the progress dialog maximum value 100
			progressDialog.setMax(100);
			// Set the current progress to zero
			progressDialog.setProgress(0);
			// Display the progress dialog
			progressDialog = ProgressDialog.show(mContext, "Loading...","Loading Train Details, please wait...", false, false);
		}

		/**
		 * Runs off the main thread, so it only fetches text and must not touch views.
		 */
		protected String doInBackground(String... params) {

			MenuListService productService = new MenuListService();
			
				// An empty train number selects the route lookup, matching how the click handler
				// builds the task.
				if(trainNo.equals("")){
				adStr = productService.getTrainTimeTableByToAndFrom(mContext,
						source, target);
				}else{
				adStr = productService.getTrainTimeTableByNumber(mContext, trainNo);
				}
				return adStr;
		}

		/**
		 * Parses adStr, which holds the same string that doInBackground returned as result.
		 */
		protected void onPostExecute(final String result) {
			
			trainList = convertCustomerJson(adStr);
			fromAutoComplete.clearFocus();
			toAutoComplete.clearFocus();
		
		 // Old rows are removed before the empty check, so a search with no results leaves an
		 // empty table under the message.
		 table_layout.removeAllViews();
			
		// Both checks are needed. The parser returns an empty list for null or empty text and null
		// when the text does not parse.
		if(trainList == null || trainList.size() == 0){
			txt.setVisibility(View.VISIBLE);
			txt.setText("Records not found ...!");
		} else{
		    txt.setVisibility(View.GONE);
		    txt.setText("");
		// Builds a dark header row with four columns whose order matches the data cells added to
		// each row below.
		TableRow tr_head = new TableRow(getApplicationContext());
            tr_head.setBackgroundColor(Color.DKGRAY);
            tr_head.setLayoutParams(new TableLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            TextView label_type = new TextView(getApplicationContext());
          
            // flag is read now, when results arrive, so the header and the first column follow
            // whichever mode is selected at that moment.
            if(flag){
            label_type.setText("Train no");
            label_type.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            label_type.setTextColor(Color.WHITE);
            label_type.setPadding(8, 8, 8, 8);
            tr_head.addView(label_type);
            }else{
            label_type.setText("Station");
            label_type.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            label_type.setTextColor(Color.WHITE);
            label_type.setPadding(8, 8, 8, 8);
            tr_head.addView(label_type);
            }
            TextView label_train_name = new TextView(getApplicationContext());
            label_train_name.setText("Train Name");
            label_train_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            label_train_name.setTextColor(Color.WHITE);
            label_train_name.setPadding(8, 8, 8, 8);
            tr_head.addView(label_train_name);
            TextView label_arrive = new TextView(getApplicationContext());
            label_arrive.setText("Arrive");
            label_arrive.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            label_arrive.setTextColor(Color.WHITE);
            label_arrive.setPadding(8, 8, 8, 8);
            tr_head.addView(label_arrive);
            TextView label_departs = new TextView(getApplicationContext());
            label_departs.setText("Departs");
            label_departs.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            label_departs.setTextColor(Color.WHITE);
            label_departs.setPadding(8, 8, 8, 8);
            tr_head.addView(label_departs);
            
            table_layout.addView(tr_head, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
            
        int count = 0;
            
            Log.d("trainList", "IN FOR LOOP"+trainList);

            // Each row is built for one TrainDetails, and count is used for the alternating
            // colours and the view ids.
            for(final TrainDetails tarinDetails : trainList){
            	
            	Log.d("SQL", "IN FOR LOOP");

            	TableRow tr = new TableRow(getApplicationContext());
            	// Tapping a row opens TrainDetailsActivity with the train number, the text "source
            	// - target" and the train name as extras.
            	tr.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent trainDetail = new Intent(getApplicationContext(),TrainDetailsActivity.class);
						trainDetail.putExtra("tarinDetails", tarinDetails.getTrainNo());
						trainDetail.putExtra("TOFROM", tarinDetails.getSourceStop()+" - "+tarinDetails.getTargetStop());
						trainDetail.putExtra("TRAINNAME", tarinDetails.getTrainName());
						startActivity(trainDetail);
						Log.d("SQL", "IN FOR LOOP"+tarinDetails.getSourceStop());
					}
				});
                // Odd rows get a grey background with white text, and even rows keep the default
                // background with black text. For example, count 0 is black text and count 1 is
                // grey with white text.
                if (count % 2 != 0){
                    tr.setBackgroundColor(Color.GRAY);
                }
                tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
              
                TextView labelType = new TextView(getApplicationContext());
                // Station mode shows the train number; number mode shows the row's source and
                // target stops on two lines.
                if(flag){
                labelType.setId(count + 200);
                labelType.setText(tarinDetails.getTrainNo());
                labelType.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                labelType.setPadding(5, 5, 5, 5);
                 }else{
                 labelType.setId(count + 200);
                 labelType.setText("From-"+tarinDetails.getSourceStop() + "\nTo-  "+tarinDetails.getTargetStop());
                 labelType.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                 labelType.setPadding(5, 5, 5, 5);
                 }
                if (count % 2 != 0){
                	labelType.setTextColor(Color.WHITE);
                }else{
                	labelType.setTextColor(Color.BLACK);
                }
                tr.addView(labelType);

                TextView labelTrainName = new TextView(getApplicationContext());
                labelTrainName.setId(count + 200);
                labelTrainName.setText(tarinDetails.getTrainName());
                labelTrainName.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                labelTrainName.setPadding(5, 5, 5, 5);
                if (count % 2 != 0){
                	labelTrainName.setTextColor(Color.WHITE);
                 }else{
                	labelTrainName.setTextColor(Color.BLACK);
                 }
                tr.addView(labelTrainName);
                TextView labelArrive = new TextView(getApplicationContext());
                labelArrive.setId(count + 200);
                labelArrive.setText(tarinDetails.getArrivalTime());
                labelArrive.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                labelArrive.setPadding(5, 5, 5, 5);
                if (count % 2 != 0){
                	labelArrive.setTextColor(Color.WHITE);
                 }else{
                	labelArrive.setTextColor(Color.BLACK);
                 }
                tr.addView(labelArrive);
                TextView labelDeparts = new TextView(getApplicationContext());
                labelDeparts.setId(count + 200);
                labelDeparts.setText(tarinDetails.getDeptTime());
                labelDeparts.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                labelDeparts.setPadding(5, 5, 5, 5);
                if (count % 2 != 0){
                	labelDeparts.setTextColor(Color.WHITE);
                }else{
                	labelDeparts.setTextColor(Color.BLACK);
                }
                tr.addView(labelDeparts);                
                table_layout.addView(tr, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                count++;
            }
		}
            // Reached on both the empty and the populated branch, so the dialog opened in
            // onPreExecute is always closed here.
            progressDialog.dismiss();
		}
	}
	
	 /**
	  * Home and refresh are consumed here by returning true; any other item goes to the
	  * superclass.
	  */
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	        
	        case android.R.id.home:
	            onBackPressed();
	            break;
	        // Refresh only checks connectivity and warns when offline; it starts no reload itself.
	        case R.id.action_refresh:
				if(!isWorkingInternetPersent()){
					Toast.makeText(this,"Requires Internet Access To Update Time Table", Toast.LENGTH_SHORT).show();
				}
				break;
	        default:
	           return super.onOptionsItemSelected(item);
	        }

	        return true;
	    }

		/**
		 * Only the framework's default view-state saving and restoring happens; flag, trainList
		 * and the built table rows are not stored in the bundle.
		 */
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		protected void onRestoreInstanceState(Bundle savedState) {
			super.onRestoreInstanceState(savedState);
		}
		
}
