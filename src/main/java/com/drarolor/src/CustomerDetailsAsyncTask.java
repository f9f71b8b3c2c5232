/*
 * Fetches customer records for a category and the session's taluka in the background, shows them
 * through CardAdapter and refreshes the local customer table. onPreExecute shows a blocking
 * progress dialog only when that table is empty. doInBackground gets a JSON string from
 * MenuListService, and onPostExecute parses it with Gson, sets the adapter and replaces the stored
 * rows. execute must be given the calling Activity as its first argument.
 */
package com.drarolor.src;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.CustomerDetail;
import com.drarolor.src.sessions.UserSessionManager;
import com.drarolor.src.util.AppNetworkUtility;

import java.util.ArrayList;

public class CustomerDetailsAsyncTask  extends AsyncTask<Object, Void, String> {

    private static final String TAG = "ProductAsyncTask";
    private ProgressDialog progressDialog;
    private int catId;
    private Context mContext;
    DatabaseHandler db;
    RecyclerView.Adapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Static, so the last parsed list is shared by every instance and outlives the task; each
     * onPostExecute overwrites it.
     */
    public static ArrayList<CustomerDetail> productList = null;
    private GridView gridView;
    Activity callerActivity;
    SubCategoryFirstTabFragmnt fragment;
    UserSessionManager session;
    AppNetworkUtility androidNetworkUtility = new AppNetworkUtility();

    CustomerDetailsAsyncTask(Context context, int catId,
                             RecyclerView mRecyclerView) {
        this.mContext = context;
        this.catId = catId;
        this.mRecyclerView = mRecyclerView;
        this.session = new UserSessionManager(mContext);
    }

    @Override
    protected void onPreExecute() {

        db = DatabaseHandler.getInstance(mContext);
        db.getReadableDatabase();
        // With an empty table, such as on a first launch, a non-cancelable dialog is shown; with
        // cached rows the task runs without one.
        int recCount = db.getCustomerCount();
        if(recCount==0){
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("Loading...");
            progressDialog.setMessage("Loading application View, please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog = ProgressDialog.show(mContext, "Loading...","Loading Data..! Please wait...", false, false);
        }
    }

    @Override
    protected String doInBackground(Object... params) {

        Log.i(TAG, "doing in background :) ");

        // params[0] must be an Activity or the cast throws.
        callerActivity = (Activity) params[0];
        MenuListService productService = new MenuListService();
        Log.i(TAG, "SubMenuService instantiated .....................");

        // The session value is split on ':' and its second part is used as the taluka id; for
        // example "Name:12" passes "12". A value with no colon throws
        // ArrayIndexOutOfBoundsException.
        return productService.getCustomerDetailsList(mContext,session.getTalukaNameAndId().split(":")[1],catId);
    }

    /**
     * invoked on the UI thread after the background computation finishes.
     * The result of the background computation is passed to this step as a
     * parameter.
     */

    @Override
    protected void onPostExecute(String productString) {
        // Null when the table already had rows and no dialog was created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        productList = convertJson(productString);

        // Rows are replaced only when customers arrived and the device is online. Old rows for this
        // taluka id and catId are deleted first, then the parsed list is inserted.
        setSubProductList(productList);
        if (productList != null && !productList.isEmpty()) {
            if(androidNetworkUtility.isConnected(mContext)) {
                db.deleteContact(session.getTalukaNameAndId().split(":")[1],catId);
                addCustomerDetails(productList);
            }
        }
    }
    private ArrayList<CustomerDetail> convertJson(String productJSONStr) {

        // Starts as an empty list, so null or empty input, or JSON that Gson rejects, leads to an
        // empty list rather than an exception.
        ArrayList<CustomerDetail> productList = new ArrayList<>();
        if (productJSONStr != null && productJSONStr.length() > 0) {
            try {
                Gson gson = new Gson();
               productList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<CustomerDetail>>(){}.getType());
            } catch (IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return productList;
    }

    public void setSubProductList(ArrayList<CustomerDetail> productList) {
        // A null or empty list leaves the current adapter in place, so the rows already on screen
        // stay.
        if (productList != null && !productList.isEmpty())
            mRecyclerView.setAdapter(new CardAdapter(productList));

    }

    public void addCustomerDetails(ArrayList<CustomerDetail> customerDetails){
        // Inserting Contacts in Db
        for (CustomerDetail cust : customerDetails) {
            // One insert per customer, in list order.
            db.addContact(cust);
        }
        Log.i("In Frahment","Customer."+db.getCustomerCount());
    }
}
