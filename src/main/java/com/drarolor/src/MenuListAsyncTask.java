/*
 * Loads the menu grid and customer list for the calling activity. onPreExecute shows the menu
 * cached in the user session straight away, or opens a blocking progress dialog when there is no
 * cached menu or it does not parse. doInBackground fetches customer and menu JSON from the service
 * and, when the local database has no customers, stores the parsed customers. onPostExecute fills
 * the grid only on the dialog path, then caches any non-null menu reply in the session for the
 * next run. Whether progressDialog is set is what tells onPostExecute which path onPreExecute
 * took.
 */
package com.drarolor.src;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.CustomGridMenuItem;
import com.drarolor.src.model.CustomerDetail;
import com.drarolor.src.sessions.UserSessionManager;

import java.util.ArrayList;

public class MenuListAsyncTask extends AsyncTask<Object, Void, String> {

	private Context mContext;
	private ProgressDialog progressDialog;
	private GridView gridView;
	private CustomGridMenu menuArrayAdapter;
	private static final String TAG = "ProductAsyncTask";
	/**
	 * Static, so it is shared by every instance and overwritten by whichever task last parses a
	 * menu.
	 */
	public static ArrayList<CustomGridMenuItem> productList = null;
	UserSessionManager session;
	ArrayList<CustomerDetail> cust;
	Activity callerActivity;
	DatabaseHandler db;
	String customerDetailsList;

	MenuListAsyncTask(Context context) {
		mContext = context;
		session = new UserSessionManager(mContext);
	}

	@Override
	protected void onPreExecute() {
		String menus = session.menuItemDetail();
		productList = convertJson(menus);
		db = DatabaseHandler.getInstance(mContext);
		db.getReadableDatabase();

		// An empty cached string is not null and parses to an empty list, so it takes the cached
		// path and shows an empty grid.
		if (menus == null || productList == null) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("Loading...");
			progressDialog.setMessage("Loading application View, please wait...");
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			// The dialog configured above is replaced by the one show() creates and displays, and
			// only this one is dismissed in onPostExecute.
			progressDialog = ProgressDialog.show(mContext, "Loading...", "Loading application, please wait...", false,
					false);
		} else
		{
			// Show the cached menu right away; no loading dialog is needed
			gridView = (GridView) ((Activity) mContext).findViewById(R.id.grid_menu);
			menuArrayAdapter = new CustomGridMenu(mContext, R.layout.grid_menu_list);
			for (CustomGridMenuItem product : productList) {
				menuArrayAdapter.add(product);
			}

			gridView.setAdapter(menuArrayAdapter);
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		Log.i(TAG, "doing in background :) ");
		// execute() must be given the Activity as its first argument, since onPostExecute finds
		// the grid through it.
		callerActivity = (Activity) params[0];
		MenuListService productService = new MenuListService();
		Log.i(TAG, "ProductService instantiated .....................");
		customerDetailsList=productService.getCustomerDetailsList(mContext,"0",0);
		String productJSONStr = productService.getMenuList(mContext);
		Log.d(TAG, "Response: " + productJSONStr);
		// Customers are stored only while the table is empty, so later runs fetch the list but do
		// not write it.
		if (db.getCustomerCount() == 0) {
			cust = convertCustomerJson(customerDetailsList);
			if (cust != null) {
				addCustomerDetails(cust);
			Log.d(TAG, "Response cust: " + customerDetailsList+cust);
			}
		}
		Log.d(TAG, "Response: customerDetailsList "+customerDetailsList);
		return productJSONStr;
	}

	@Override
	protected void onPostExecute(String productJSONStr) {
		// Set only when onPreExecute found no usable cache; otherwise the cached grid stays on
		// screen and the new reply is only saved below.
		if (progressDialog != null) {
			productList = convertJson(productJSONStr);
			gridView = (GridView) callerActivity.findViewById(R.id.grid_menu);
			menuArrayAdapter = new CustomGridMenu(mContext, R.layout.grid_menu_list);
			// a reply that does not parse, or the JSON null, gives an empty grid
			if (productList != null) {
				for (CustomGridMenuItem product : productList) {
					menuArrayAdapter.add(product);
				}
			}

			gridView.setAdapter(menuArrayAdapter);
			progressDialog.dismiss();
		}
		// The raw reply is saved even if it did not parse, so only a null reply leaves the cache
		// unchanged.
		if (productJSONStr != null) {
			session.createMenuList(productJSONStr);
		}

	}

	/**
	 * Returns an empty list for null or empty input and null when the text does not parse, so
	 * callers must handle both.
	 */
	private ArrayList<CustomGridMenuItem> convertJson(String productJSONStr) {

		ArrayList<CustomGridMenuItem> productList = new ArrayList<CustomGridMenuItem>();
		if (productJSONStr != null && productJSONStr.length() > 0) {
			Gson gson;
			try {
				gson = new Gson();

				productList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<CustomGridMenuItem>>() {

				}.getType());
			} catch (IllegalStateException | JsonSyntaxException e) {
				e.printStackTrace();
				productList = null;
			}
		}
		return productList;
	}
	/**
	 * Same contract as convertJson: an empty list for null or empty text, null when parsing fails.
	 */
	private ArrayList<CustomerDetail> convertCustomerJson(String productJSONStr) {

		ArrayList<CustomerDetail> productList = new ArrayList<CustomerDetail>();
		if (productJSONStr != null && productJSONStr.length() > 0) {
			Gson gson;
			try {
				gson = new Gson();
				productList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<CustomerDetail>>() {

				}.getType());
			} catch (IllegalStateException | JsonSyntaxException e) {
				e.printStackTrace();
				productList = null;
			}
		}
		return productList;
	}

	/**
	 * Inserts the customers one at a time, then logs the resulting row count.
	 */
	public void addCustomerDetails(ArrayList<CustomerDetail> customerList) {
		for (CustomerDetail customerDetail : customerList)
			db.addContact(customerDetail);
		Log.i(TAG, "Customer_added" + db.getCustomerCount());

	}

}
