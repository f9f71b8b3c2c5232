/*
 * Runs the home screen: it restores cached state and district lists, refreshes them from the
 * network, schedules MyService through AlarmManager, and opens other screens from a menu grid, the
 * drawer and the action bar. An ad carousel in a ViewFlipper is filled from the local database for
 * the taluka saved in the session as "name:id", with bundled drawables as the fallback. Picking a
 * taluka rewrites that session value and reloads the ads. Picking a state and district saves them
 * to the session and fetches the taluka list in AuthenticationWebService, and goHome then chooses
 * a taluka and restarts the activity. Several listeners depend on fields set earlier: session, db
 * and dataAdapter in onCreate, searchView in onCreateOptionsMenu, and progressDialog in the
 * change-state button.
 */
package com.drarolor.src;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.drarolor.src.adi_demo.LoginRegisterActivity;
import com.drarolor.src.adi_demo.MyService;
import com.drarolor.src.adi_demo.NotificationActivity;
import com.drarolor.src.adi_demo.StripeAddDetails;
import com.drarolor.src.adi_demo.TalukaListViewAdapter;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.AdDetail;
import com.drarolor.src.model.DistrictDetails;
import com.drarolor.src.model.StateDetails;
import com.drarolor.src.model.TalukaDetails;
import com.drarolor.src.sessions.UserSessionManager;
import com.drarolor.src.util.AppNetworkUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is itself the listener for drawer items, grid taps and search queries, so those
 * callbacks are methods of this class.
 */
public class HomeActivity extends AppCompatActivity implements IConstants,
	NavigationView.OnNavigationItemSelectedListener,AdapterView.OnItemClickListener,SearchView.OnQueryTextListener {

	static final String TAG = "HomeActivity";
	/**
	 * A new MenuListAsyncTask is built before each execute, because an AsyncTask instance can run
	 * only once.
	 */
	MenuListAsyncTask task,task1,task2;
	GridView grid;
	AppNetworkUtility androidNetworkUtility;
	MenuItem menuItem;
	SearchView searchView;
	/**
	 * Both read and write the same session storage through UserSessionManager. session is built on
	 * the application context and cacheData on the activity, and cacheData is used for the cached
	 * state and district JSON.
	 */
	UserSessionManager session,cacheData;
	SpinAdapter dataAdapter;
	ProgressDialog progressDialog;
	ArrayAdapter stateArrayAdapter,districtArrayAdapter; 

	private Toolbar toolbar;

	Context mContext;

	/**
	 * Holds the latest successful convertJson result, so a failed parse returns the previous list
	 * instead of null.
	 */
	ArrayList<TalukaDetails> talukaList = null;

	private Spinner spinner;
	List<TalukaDetails> list;

	AlarmManager alarmManager;
	PendingIntent pendingIntent = null;

	/**
	 * Keeps the most recent split made by getTalukaNameId: index 0 is the name and index 1 is the
	 * id.
	 */
	String[] sessionTaluka;
	DisplayImageOptions options;	
	List<AdDetail> adList;

	/**
	 * Fallback ad images used by setAdToHome when the database has no "Home" ads, which gives the
	 * flipper six children in that case.
	 */
	int[] resources = {R.drawable.mauli_add,R.drawable.mauli_add,R.drawable.mauli_add,R.drawable.mauli_add,R.drawable.mauli_add,R.drawable.mauli_add};
	ImageLoader imageLoader;
	private ViewFlipper mViewFlipper;
	private GestureDetector mGestureDetector;

	/**
	 * Schedules MyService with a repeating RTC_WAKEUP alarm that starts now and repeats every
	 * 60*1000 = 60000 ms. It uses request code 0 and the same intent as onCreate, so an earlier
	 * alarm for an equal PendingIntent is replaced, not added to.
	 */
	public void startService() {
		Toast.makeText(this, "Service", Toast.LENGTH_SHORT).show();

		Intent myIntent = new Intent(HomeActivity.this ,MyService.class);

		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

		pendingIntent = PendingIntent.getService(HomeActivity.this, 0, myIntent, 0);

		Calendar calendar = Calendar.getInstance();

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 60*1000, pendingIntent);
	}

	/**
	 * Walks every running service that ActivityManager reports and compares class names, returning
	 * true on the first match. onCreate uses it so that alarms are scheduled only when MyService
	 * isn't already running.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {		 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mContext = this;

		// Cached JSON is applied first, so the state list is ready without a network. When
		// StateDistrictAsyncTask finishes, LoadSpinner overwrites both the lists and the cache
		// with the fresh data.
		cacheData = new UserSessionManager(HomeActivity.this);
		String stateJson = cacheData.getStateList();
		String districtJson = cacheData.getDistrictList();
		if(stateJson != null && districtJson != null){
			LoadSpinner(stateJson, districtJson);
		}
		// Runs only when at least one network reports CONNECTED.
		if(isWorkingInternetPersent()){
			new StateDistrictAsyncTask().execute();
		}

		if (!isMyServiceRunning(MyService.class)) {
			Intent myIntent = new Intent(HomeActivity.this ,MyService.class);

			alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

			pendingIntent = PendingIntent.getService(HomeActivity.this, 0, myIntent, 0);
			Calendar calendar = Calendar.getInstance();

			// Sets today at 07:47:00 local time. If that moment has already passed, AlarmManager
			// delivers the first alarm right away and then repeats.
			calendar.set(Calendar.HOUR_OF_DAY,7);
			calendar.set(Calendar.MINUTE,47);
			calendar.set(Calendar.SECOND,0);


			Calendar calendarg = Calendar.getInstance();
			calendarg.set(Calendar.HOUR_OF_DAY,19);
			calendarg.set(Calendar.MINUTE,30);
			calendarg.set(Calendar.SECOND,0);

			// Run the service hourly, starting from the morning slot
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000*60*60*1, pendingIntent);
			startService(); // replaces the hourly alarm (same PendingIntent) with a run every minute

		}
		// Must be set before the subtitle, setAdToHome and the dialogs, because all of them read
		// the "name:id" taluka value from it.
		session = new UserSessionManager(getApplicationContext());
		db=DatabaseHandler.getInstance(this);
		imageLoader = ImageLoader.getInstance();
		// Ad images are cached in memory and on disk and scaled exactly, and temp_img stands in
		// while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.temp_img).showImageOnFail(R.drawable.temp_img).showImageOnLoading(R.drawable.temp_img).build();

		session.getUserDetails();

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		grid = (GridView) findViewById(R.id.grid_menu);
		// Only the name part is shown. For example, "Haveli:12" gives the subtitle "Taluka -
		// Haveli".
		getSupportActionBar().setSubtitle("Taluka - "+getTalukaNameId(session.getTalukaNameAndId())[0]);

		androidNetworkUtility = new AppNetworkUtility();

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this,drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		grid.setOnItemClickListener(this);

		task = new MenuListAsyncTask(this);

		// Both branches execute the task, so the menu grid is loaded whether or not the device is
		// connected. Only the log message differs.
		if (androidNetworkUtility.isConnected(this)) {			
			Log.i(TAG, "Connected.");			
			task.execute(this);
		}else {

			task.execute(this);
			Log.v(TAG, "Network not Available!");
		}

		// dataAdapter is built only when the saved taluka JSON parses to a list. NewSingleChoice
		// reads items from it by position, and it is built from the same list that the dialog
		// displays.
		String strTaluka = session.getTalukaList();
		list = convertJson(strTaluka);

		if (list != null) {
			dataAdapter = new SpinAdapter(this, R.layout.spinner_item, list); 
			dataAdapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}

		mViewFlipper = (ViewFlipper) this.findViewById(R.id.viewFlipper);
		mViewFlipper.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The displayed child index also indexes adList, so the flipper children must be
				// in the same order as adList. setAdToHome adds them that way.
				// Auto flipping stops while the enlarged ad is open. Each way of closing the
				// dialog restarts it and moves to the next child, wrapping to 0 after child 4.
				mViewFlipper.stopFlipping();
				if(adList != null && adList.size() >= mViewFlipper.getDisplayedChild()){
					final Dialog dialog = new Dialog(HomeActivity.this);
					dialog.setContentView(R.layout.ad_image_large_view);
					// Not cancelable, so the back key reaches only the key listener below. That
					// listener returns true for every key, which swallows all key presses while
					// the enlarged ad is open.
					dialog.setCancelable(false);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								mViewFlipper.startFlipping();
								if (mViewFlipper.getDisplayedChild() < 4) {
									mViewFlipper.setDisplayedChild(mViewFlipper
											.getDisplayedChild() + 1);
								} else if (mViewFlipper.getDisplayedChild() == 4) {
									mViewFlipper.setDisplayedChild(0);
								}

								dialog.dismiss();

							}

							return true;
						}
					});
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.FILL_PARENT;
					// The height is fixed at 500 pixels. The attributes are applied after show(),
					// once the window exists.
					lp.height = 500;
					dialog.show();
					dialog.getWindow().setAttributes(lp);

					ImageView addImage = (ImageView) dialog.findViewById(R.id.imageView_add_image_view);
					addImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens StripeAddDetails with the contract id of the displayed ad. A
							// null id or "0" only shows a toast and leaves the dialog open.
							if(!adList.isEmpty()){
								Intent userIntent = new Intent(HomeActivity.this, StripeAddDetails.class);
								userIntent.putExtra("main_menu", "Stripe Demo");
								userIntent.putExtra("ID", adList.get(mViewFlipper.getDisplayedChild()).getContractId());
								if(adList.get(mViewFlipper.getDisplayedChild()).getContractId() != null)
									if(!adList.get(mViewFlipper.getDisplayedChild()).getContractId().equals("0")){
										startActivity(userIntent);
										mViewFlipper.startFlipping();
										if (mViewFlipper.getDisplayedChild() < 4) {
											mViewFlipper.setDisplayedChild(mViewFlipper
													.getDisplayedChild() + 1);
										} else if (mViewFlipper.getDisplayedChild() == 4) {
											mViewFlipper.setDisplayedChild(0);
										}
										dialog.dismiss();
									}else{
										Toast.makeText(HomeActivity.this, "Nothing to show more", Toast.LENGTH_SHORT).show();
									}
							}else{
								Toast.makeText(HomeActivity.this, "Nothing to show more", Toast.LENGTH_SHORT).show();
							}
						}
					});
					Button close = (Button) dialog
							.findViewById(R.id.button_img_cancel);
					close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mViewFlipper.startFlipping();
							if (mViewFlipper.getDisplayedChild() < 4) {
								mViewFlipper.setDisplayedChild(mViewFlipper
										.getDisplayedChild() + 1);
							} else if (mViewFlipper.getDisplayedChild() == 4) {
								mViewFlipper.setDisplayedChild(0);
							}
							dialog.dismiss();
						}
					});


					// The large image is loaded with Picasso, sized to the view by fit(), and
					// shows temp_img until it arrives.
					if(!adList.isEmpty())
						Picasso.with(HomeActivity.this).load(adList.get(mViewFlipper.getDisplayedChild()).getAdpic()).placeholder(R.drawable.temp_img).fit().into(addImage);

					dialog.show();
				}		
			}
		});


		// The flipper is filled before the animations and the auto start are set. Auto flipping
		// advances every 4000 ms.
		setAdToHome();

		mViewFlipper.setInAnimation(this, android.R.anim.slide_in_left);
		mViewFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
		mViewFlipper.setAutoStart(true);
		mViewFlipper.setFlipInterval(4000);

		CustomGestureDetector customGestureDetector = new CustomGestureDetector(mViewFlipper);
		mGestureDetector = new GestureDetector(this, customGestureDetector);
		// Every touch on the flipper goes to the gesture detector, and its return value decides
		// whether the touch is consumed.
		mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	DatabaseHandler db;

	/**
	 * Fetches the state, district and taluka strings off the UI thread. onPostExecute then loads
	 * state and district into the lists on the UI thread.
	 */
	public class StateDistrictAsyncTask extends AsyncTask<String, String, String>{

		String stateString, districtString, talukaList;

		@Override
		protected String doInBackground(String... params) {
			MenuListService productService = new MenuListService(); 
			stateString = productService.getStateList(mContext);
			districtString = productService.getDistrictList(mContext);
			talukaList = productService.getTalukaList(getApplicationContext());
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			LoadSpinner(stateString, districtString);
		}
	}

	/**
	 * Returns true as soon as any network from getAllNetworkInfo is CONNECTED. It returns false
	 * when the manager or the array is null, or when nothing is connected.
	 */
	public boolean isWorkingInternetPersent() {

		ConnectivityManager connectivity = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) 
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) 
				for (int i = 0; i < info.length; i++) 
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}

		}
		return false;
	}


	/**
	 * Settings and help stay hidden. searchView is assigned here, and onPrepareOptionsMenu and
	 * startActivity rely on it being set.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_activity_actions, menu);

		// Get the SearchView and set the searchable configuration
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		menuItem = menu.findItem(R.id.action_search);

		MenuItem settingItem = menu.findItem(R.id.action_settings);
		MenuItem helpItem = menu.findItem(R.id.action_help);
		settingItem.setVisible(false);
		helpItem.setVisible(false);
		searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
		// Assumes current activity is the searchable activity
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(true);
		searchView.setOnQueryTextListener(this);

		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Starts a fresh menu load and then restarts this activity from its own intent with no
		// animation, so the screen is rebuilt from session data.
		if (id == R.id.action_refresh) {
			task1 = new MenuListAsyncTask(this);

			if (androidNetworkUtility.isConnected(this)) {
				Log.i(TAG, "Connected.");
				task1.execute(this);
			}else {

				task1.execute(this);
				Log.v(TAG, "Network not Available!");
			}
			Intent intent = getIntent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}

		if (id == R.id.action_taluka) {
			NewSingleChoice();
		}
		// Changing state needs the network because confirming it starts AuthenticationWebService.
		if (id == R.id.action_state) {
			if(isWorkingInternetPersent())
				StateAndDistrictChoice();
			else
				Toast.makeText(this, "Internet Connection Required", Toast.LENGTH_SHORT).show();
		}


		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Home restarts the activity the same way the refresh action does.
		if (id == R.id.nav_home) {
			Intent intent = getIntent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		} else if (id == R.id.nav_taluka) {
			NewSingleChoice();
		} else if (id == R.id.nav_terms) {

			Intent intent = new Intent(this, TermsAndConditionActivity.class);
			startActivity(intent);

		} else if (id == R.id.nav_help) {

			Intent intent = new Intent(this, HelpActivity.class);
			startActivity(intent);

		} else if (id == R.id.nav_about) {

			Intent intent = new Intent(this, AboutUsActivity.class);
			startActivity(intent);

		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);
		return true;
	}


	/**
	 * The target screen is chosen by the visible label of the tapped cell, compared without regard
	 * to case. Any other label opens MenuListViewActivity with that label as "main_menu".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {       

		TextView textName = (TextView) view.findViewById(R.id.grid_menu_text);
		String menutext = textName.getText().toString();

		if(menutext.equalsIgnoreCase("offers")){
			Intent offers = new Intent(this, DealsAndOfferActivity.class);
			offers.putExtra("main_menu", menutext);
			startActivity(offers);

		}else if(menutext.equalsIgnoreCase("Bus")){
			Intent offers = new Intent(this, BusTimeTableActivity.class);
			offers.putExtra("main_menu", menutext);
			startActivity(offers);
		}
		else if(menutext.equalsIgnoreCase("Train")){
			Intent offers = new Intent(this, TrainTimeTableActivity.class);
			offers.putExtra("main_menu", menutext);
			startActivity(offers);
		}
		else if(menutext.equalsIgnoreCase("Register")){
			Intent registration = new Intent(this, LoginRegisterActivity.class);
			registration.putExtra("main_menu", menutext);
			startActivity(registration);
		}else if(menutext.equalsIgnoreCase("Notifications")){
			Intent registration = new Intent(this, NotificationActivity.class);
			registration.putExtra("main_menu", menutext);
			startActivity(registration);
		}
		else{
			Intent userIntent = new Intent(this, MenuListViewActivity.class);
			userIntent.putExtra("main_menu", menutext);
			startActivity(userIntent);
		}
	}

	/**
	 * These hold the choices from the state and district spinners until the change button and
	 * goHome read them. They are static, so all instances share them.
	 */
	static String state_name, state_id, district_name, district_id;

	/**
	 * The adapters wrap stateArrayList and districtArrayList themselves, so clearing or adding to
	 * those lists changes what the spinners show. Each call appends one more district placeholder.
	 */
	private void StateAndDistrictChoice(){
		final Dialog dialog = new Dialog(this);
		stateArrayAdapter = new ArrayAdapter<String>(HomeActivity.this, R.layout.spinner_item, stateArrayList);
		districtArrayAdapter = new ArrayAdapter<String>(HomeActivity.this, R.layout.spinner_item, districtArrayList);
		districtArrayList.add("--Select Your District--");
		dialog.setContentView(R.layout.state_district_dialog);

		final Spinner stateSpinner = (Spinner) dialog.findViewById(R.id.spinner_state);
		stateSpinner.setAdapter(stateArrayAdapter);
		final Spinner districtSpinner = (Spinner) dialog.findViewById(R.id.spinner_district);
		districtSpinner.setAdapter(districtArrayAdapter);

		stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Position 0 is the placeholder that LoadSpinner adds, so spinner position p maps
				// to StateDetailsArrayList index p-1. For example, position 2 reads index 1.
				if(position != 0){
					String stateIdArray = StateDetailsArrayList.get(position-1).getStateId();
					// The names and ids are rebuilt together, each with a placeholder at 0, so a
					// district at spinner position n has its id at districtIdArrayList index n.
					// The district listener depends on this.
					districtArrayList.clear();
					districtArrayList.add("--Select Your District--");
					districtIdArrayList.clear();
					districtIdArrayList.add("--Select Your District--");
					for(int i=0;i<DistrictDetailsArrayList.size();i++){
						if(DistrictDetailsArrayList.get(i).getStateId().equals(stateIdArray)){
							districtArrayList.add(DistrictDetailsArrayList.get(i).getDistrictName());
							districtIdArrayList.add(DistrictDetailsArrayList.get(i).getDistricId());
						}							
					}	
					// Setting the adapter again makes the spinner show the rebuilt district list.
					districtSpinner.setAdapter(districtArrayAdapter);
					state_name = stateSpinner.getSelectedItem().toString();
					state_id = StateDetailsArrayList.get(position-1).getStateId();
				}    
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}});

		districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(position != 0){
					district_name = districtSpinner.getSelectedItem().toString();;
					district_id = districtIdArrayList.get(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}});

		Button cancelButton = (Button) dialog.findViewById(R.id.button_dialog_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button changeButton = (Button) dialog.findViewById(R.id.button_dailog_change_state);
		changeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A real state and a real district must both be selected. The session keeps the
				// existing name, email and mobile and takes the new state and district.
				// progressDialog is dismissed later in goHome.
				if(stateSpinner.getSelectedItem() != null && !stateSpinner.getSelectedItem().toString().equals("--Select Your State--"))
					if(!districtSpinner.getSelectedItem().toString().equals("--Select Your District--")){

						progressDialog = new ProgressDialog(HomeActivity.this);
						progressDialog.setMessage("Fetching data, please wait...");
						progressDialog.show();
						progressDialog.setCancelable(false);

						task = new MenuListAsyncTask(HomeActivity.this);
						if (androidNetworkUtility.isConnected(HomeActivity.this)) {
							Log.i(TAG, "Connected.");
							session.createLoginSession(session.getName(), session.getEmail(), session.getMobile(), state_name, state_id, district_name, district_id); 
							AuthenticationWebService authenticationWebService = new AuthenticationWebService(HomeActivity.this);
							authenticationWebService.execute();
						}else {	
							progressDialog.dismiss();
							Toast.makeText(HomeActivity.this, "No Intenet Connection", Toast.LENGTH_SHORT).show();
							Log.v(TAG, "Network not Available!");
						}
					}else{
						Toast.makeText(HomeActivity.this, "Please Select Your District", Toast.LENGTH_SHORT).show();
					}
				else{
					Toast.makeText(HomeActivity.this, "Please Select Your State", Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.show();
	}

	/**
	 * A null argument leaves that part of the lists and cache as it was. The state names are
	 * rebuilt with the placeholder at index 0, which the state spinner listener offsets by one.
	 * District JSON is parsed into DistrictDetailsArrayList only, and the district names are built
	 * later per state.
	 */
	private void LoadSpinner(String stateJson, String districtJson){
		if(stateJson != null){
			cacheData.setStateList(stateJson);
			StateDetailsArrayList = convertJsonState(stateJson);
			stateArrayList.clear();
			stateArrayList.add("--Select Your State--");
			if(!StateDetailsArrayList.isEmpty()){
				for(int i=0;i<StateDetailsArrayList.size();i++){
					stateArrayList.add(StateDetailsArrayList.get(i).getStateName());
				}
			}
		}
		if(districtJson != null){
			cacheData.setDistrictList(districtJson);
			DistrictDetailsArrayList = convertJsonDistrict(districtJson);
			if(!DistrictDetailsArrayList.isEmpty()){
				for(int i=0;i<DistrictDetailsArrayList.size();i++){
				}
			}
		}
	}

	/**
	 * The dialog shows list through TalukaListViewAdapter, while a tap reads dataAdapter at the
	 * same position. Both come from the same list, so the positions match.
	 */
	private void NewSingleChoice(){
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.taluka_dialog);
		final ListView listView = (ListView) dialog.findViewById(R.id.listView);
		TalukaListViewAdapter adapter = new TalukaListViewAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stores the chosen taluka as "name:id", then refreshes the subtitle and the ads
				// for it.
				session.setTalukaNameAndId(dataAdapter.getItem(position).getTalukaName() +":"+ dataAdapter.getItem(position).getTalukaId());
				getSupportActionBar().setSubtitle("Taluka - "+getTalukaNameId(session.getTalukaNameAndId())[0]);
				setAdToHome();

				dialog.dismiss();
			}
		});
		Button cancel = (Button) dialog.findViewById(R.id.button_dialog_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * An AlertDialog variant of the taluka picker, with the same save, subtitle and reload steps.
	 */
	private void SingleChoice() {

		final AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this);
		builder1.setTitle("Select Taluka")
		.setIcon(R.drawable.cx)
		.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				session.setTalukaNameAndId(dataAdapter.getItem(which).getTalukaName() +":"+ dataAdapter.getItem(which).getTalukaId());
				getSupportActionBar().setSubtitle("Taluka - "+getTalukaNameId(session.getTalukaNameAndId())[0]);
				setAdToHome();

				dialog.dismiss();
			}
		})
		.setNegativeButton("cancel", new DialogInterface.OnClickListener() {               
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder1.create();
		alert.show();
	} 

	/**
	 * A null or empty string, or one that does not parse, returns the previously parsed
	 * talukaList unchanged, null before the first parse.
	 */
	public ArrayList<TalukaDetails> convertJson(String productJSONStr) {

		if (productJSONStr != null) {
			if (productJSONStr.length() > 0) {
				try {
					Gson gson = new Gson();
					talukaList = gson.fromJson(productJSONStr,
							new TypeToken<ArrayList<TalukaDetails>>() {
					}.getType());

				} catch (IllegalStateException | JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}

		return talukaList;
	}

	ArrayList<StateDetails> stateDetailsArrayList = new ArrayList<>();
	/**
	 * Follows the same rule as convertJson: null, empty or unparseable input returns the last
	 * parsed list, which starts out empty.
	 */
	public ArrayList<StateDetails> convertJsonState(String productJSONStr) {

		if (productJSONStr != null) {
			if (productJSONStr.length() > 0) {
				try {
					Gson gson = new Gson();
					stateDetailsArrayList = gson.fromJson(productJSONStr,
							new TypeToken<ArrayList<StateDetails>>() {
					}.getType());

				} catch (IllegalStateException | JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}

		return stateDetailsArrayList;
	}

	ArrayList<StateDetails> StateDetailsArrayList = new ArrayList<>();
	ArrayList<DistrictDetails> districtDetailsArrayList = new ArrayList<>();
	ArrayList<DistrictDetails> DistrictDetailsArrayList = new ArrayList<>();
	ArrayList<String> stateArrayList = new ArrayList<>();
	ArrayList<String> districtArrayList = new ArrayList<>();
	ArrayList<String> districtIdArrayList = new ArrayList<>();
	ArrayList<TalukaDetails> talukaListArrayList = new ArrayList<>();
	ArrayList<TalukaDetails> tqListArrayList = new ArrayList<>();
	/**
	 * Uses the same fallback rule for districts. The result starts out as an empty list.
	 */
	public ArrayList<DistrictDetails> convertJsonDistrict(String productJSONStr) {

		if (productJSONStr != null) {
			if (productJSONStr.length() > 0) {
				try {
					Gson gson = new Gson();
					districtDetailsArrayList = gson.fromJson(productJSONStr,
							new TypeToken<ArrayList<DistrictDetails>>() {
					}.getType());

				} catch (IllegalStateException | JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}

		return districtDetailsArrayList;
	}

	/**
	 * Splits on ":". For example, "Haveli:12" gives {"Haveli", "12"}. A value with no ":" gives a
	 * one-element array, so callers that read index 1 would throw ArrayIndexOutOfBoundsException.
	 */
	public String[] getTalukaNameId(String strTalId){

		sessionTaluka = strTalId.split(":");

		return sessionTaluka;
	}

	/**
	 * Every startActivity call in this class passes through here, including the restarts. Only
	 * search intents are changed: they get "subcat" 0, and the search view goes back to its
	 * iconified default.
	 */
	@Override
	public void startActivity(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			intent.putExtra("subcat", 0);
			searchView.setIconifiedByDefault(true);
		}
		super.startActivity(intent);
	}


	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning true marks each text change as handled, so SearchView does nothing further.
		Log.d("newText", newText);
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets SearchView run its default submit, which sends a search intent
		// through startActivity above.
		searchView.clearFocus();
		MenuItemCompat.collapseActionView(menuItem);
		Log.d("Test", "@@@@TESt Submit" + query);
		return false;
	}

	/**
	 * Clears the flipper and loads the "Home" ads for the taluka id in the session. Each ad adds
	 * one child in list order, with its picture loaded asynchronously. When the list is null or
	 * empty, the six bundled images are shown instead.
	 */
	public void setAdToHome(){
		mViewFlipper.removeAllViews();
		if(adList != null)
			adList.clear();
		adList  = db.getAd("Home", getTalukaNameId(session.getTalukaNameAndId())[1]);
		if(adList != null){
			if(adList.size() > 0){
				for(AdDetail ad : adList){
					ImageView imageView=new ImageView(this);
					imageLoader.displayImage(ad.getAdpic(), imageView, options);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					mViewFlipper.addView(imageView);
				}
			}
			else{
				for(int i=0;i<resources.length;i++){
					ImageView imageView=new ImageView(this);
					imageView.setImageResource(resources[i]);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					mViewFlipper.addView(imageView);
				}
			}
		}
		else{
			for(int i=0;i<resources.length;i++){
				ImageView imageView=new ImageView(this);
				imageView.setImageResource(resources[i]);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				mViewFlipper.addView(imageView);
			}
		}
	}

	/**
	 * Set by the first back press and cleared 2000 ms later by the posted runnable.
	 */
	boolean doubleBackToExitPressedOnce = false;
	@Override
	public void onBackPressed() {
		ImageButton imageButton = new ImageButton(HomeActivity.this);
		imageButton.setImageResource(R.drawable.mauli_add);
		imageButton.setBackgroundColor(Color.WHITE);
		imageButton.setMaxWidth(250);
		imageButton.setMaxHeight(250);
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
		builder.setCancelable(true);
		builder.setMessage("Are you sure you want to exit?").setCancelable(
				true).setView(imageButton).setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});
		// create alert dialog
		builder.create();

		// Each press opens the full-screen exit ad. Only a second press within 2000 ms reaches
		// super.onBackPressed. For example, presses at 0 s and 1.5 s exit, while a press at 2.5 s
		// counts as a first press again.
		MakeDialog();
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			MakeDialog();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);

	}	  
	/**
	 * Shows a full-screen dialog with the bundled image, then requests each "Exit" ad for the
	 * current taluka into the same ImageView, so the last request is the image it keeps. The back
	 * key dismisses it and finishes the activity, and the listener swallows all other keys.
	 */
	private void MakeDialog() {
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customlayout);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);

		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(R.drawable.mauli_add);

		List<AdDetail> exitadList  = db.getAd("Exit",getTalukaNameId(session.getTalukaNameAndId())[1]);
		if(exitadList != null){
			for(AdDetail ad : exitadList){
				imageLoader.displayImage(ad.getAdpic(), image, options);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		dialog.show();
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				}
				return true;
			}});
	}

	@Override
	protected void onResume() {
		// Invalidating the menu makes onPrepareOptionsMenu run again, which collapses a search
		// view left open.
		invalidateOptionsMenu();
		super.onResume();

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// searchView is assigned in onCreateOptionsMenu, which runs before any prepare call.
		searchView.clearFocus();
		MenuItemCompat.collapseActionView(menuItem);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Fetches and saves the taluka list off the UI thread and preselects its first entry. goHome
	 * then runs on the UI thread to refine that choice.
	 */
	class AuthenticationWebService extends AsyncTask<Void, Void, String> {
		Context mContext;

		public AuthenticationWebService(Context context) {
			this.mContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			MenuListService productService= new MenuListService();
			String strTaluka = productService.getTalukaList(mContext);
			if(strTaluka != null)
				session.setTalukaList(strTaluka);

			// convertJson also updates talukaList. When the fetch returns null,
			// talukaListArrayList keeps its previous contents, which start out empty.
			if(strTaluka != null)
				talukaListArrayList = convertJson(strTaluka);
			if(talukaListArrayList.size() > 0)
				session.setTalukaNameAndId(talukaListArrayList.get(0).getTalukaName() + ":" + talukaListArrayList.get(0).getTalukaId());
			return strTaluka;
		}

		@Override
		protected void onPostExecute(String result) {
			goHome();
		}
	}

	/**
	 * Picks the taluka whose name equals the chosen district name, and the last match wins. For
	 * example, with district "Pune" and list [Haveli, Pune], num is 1 and "Pune:id" is saved. With
	 * no match the first taluka is saved, and an empty list leaves the session value unchanged.
	 * The activity then restarts to show the new region.
	 */
	private void goHome(){
		if(!talukaListArrayList.isEmpty()){
			boolean result = false;
			int num = 0;
			for(int i=0;i<talukaListArrayList.size();i++){
				if(talukaListArrayList.get(i).getTalukaName().equals(district_name)){
					result = true;
					num = i;
				}
			}
			if(result)
				session.setTalukaNameAndId(talukaListArrayList.get(num).getTalukaName() + ":" + talukaListArrayList.get(num).getTalukaId());
			else{
				if(talukaListArrayList.size() > 0)
					session.setTalukaNameAndId(talukaListArrayList.get(0).getTalukaName() + ":" + talukaListArrayList.get(0).getTalukaId());
				else session.setTalukaNameAndId("Null" + ":" +"0000");
			}		
		}
		progressDialog.dismiss();
		progressDialog.cancel();
		Intent intent = getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}
}
