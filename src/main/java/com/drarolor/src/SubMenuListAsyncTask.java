/*
 * Loads the items of one submenu into a SubMenuListViewFragment, using the session as a cache
 * keyed by the submenu name. When a cached copy exists it is shown from onPreExecute with no
 * dialog. Otherwise a blocking progress dialog appears and the fetched list is shown in
 * onPostExecute. In both cases a non-null response is saved to the session, so when a cache exists
 * the fresh data appears only on a later run.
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
import com.drarolor.src.model.ListViewItem;
import com.drarolor.src.sessions.UserSessionManager;

import java.util.ArrayList;

public class SubMenuListAsyncTask extends AsyncTask<Object, Void, String> {
	private ProgressDialog progressDialog;
	private Context mContext;
	private String subMenu;
	private static final String TAG = "ProductAsyncTask";
	/**
	 * Static, so it is shared by every instance and holds the list most recently parsed by any of
	 * them.
	 */
	public static ArrayList<ListViewItem> productList = null;
	SubMenuListViewFragment fragment;
	private ListViewMenuAdapter subMenuArrayAdapter;
	private GridView gridView;
	Activity callerActivity;
	UserSessionManager session;
	
	public SubMenuListAsyncTask(Context context, String subMenu, SubMenuListViewFragment fragment) {
		this.mContext = context;
		this.subMenu = subMenu;
		this.fragment = fragment;
		session = new UserSessionManager(mContext);
	}

	@Override
	protected void onPreExecute() {
		if (session.getSubMenuItemDetail(this.subMenu) != null) {
			productList = convertJson(session.getSubMenuItemDetail(this.subMenu));
			setSubProductList(productList);
		} else {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle("Loading...");
			progressDialog.setMessage("Loading application View, please wait...");
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			// The dialog shown is the one returned here, which is determinate and not cancelable.
			// Its non-null value is what tells onPostExecute to display the fetched list.
			progressDialog = ProgressDialog.show(mContext, "Loading...", "Loading application, please wait...", false, false);
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		Log.i(TAG, "doing in background :) ");
		// The first argument must be an Activity, or the cast throws.
		callerActivity = (Activity) params[0];
		MenuListService productService = new MenuListService();
		Log.i(TAG, "SubMenuService instantiated .....................");
		return productService.getSubMenuList(mContext, subMenu);
	}

	@Override
	protected void onPostExecute(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			productList = convertJson(result);
			setSubProductList(productList);
		}
		if (result != null) {
			session.createSubMenuList(subMenu, result);
		}
	}

	/**
	 * Null or empty input, or text that does not parse, gives an empty list.
	 */
	private ArrayList<ListViewItem> convertJson(String productJSONStr) {
		ArrayList<ListViewItem> productList = new ArrayList<ListViewItem>();
		if (productJSONStr != null && productJSONStr.length() > 0) {
			try {
				Gson gson = new Gson();
				productList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<ListViewItem>>() {}.getType());

			} catch (IllegalStateException | JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		return productList;
	}

	public void setSubProductList(ArrayList <ListViewItem> productList) {
        if (productList != null) {
        	// mContext must be a MenuListViewActivity, or this cast throws ClassCastException.
        	subMenuArrayAdapter = new ListViewMenuAdapter((MenuListViewActivity) mContext, productList);
        	fragment.setListAdapter(subMenuArrayAdapter);
        	// Items are appended to fragment.mItems, and entries already in it are kept.
        	for (ListViewItem product : productList) {
        		fragment.mItems.add(product);
			}
		}
	}
}
