/*
 * Shows a list of offers fetched for the taluka stored in the user session, and filters that list
 * by title as the user types in the toolbar search. onCreate sets up the toolbar and starts the
 * LoadOffersAndDeal task only when some network reports connected. That task shows the progress
 * bar, fetches and parses JSON off the main thread into offerAndDealList, and then binds the list
 * to the RecyclerView. The search view, wired in onCreateOptionsMenu, reads the same field and
 * swaps in a fresh adapter over the matching subset on every text change. Refresh restarts the
 * activity with its own intent so the load runs again.
 */
package com.drarolor.src;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.OfferDetails;
import com.drarolor.src.sessions.UserSessionManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IConstants lets keys such as MAIN_MENU be used unqualified, and the two SearchView
 * listener interfaces route query and close events back to this activity.
 */
public class DealsAndOfferActivity extends AppCompatActivity implements IConstants, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    ProgressBar progressBar;
    /**
     * Null until the background task parses a reply, and still null when the fetch returns null or
     * the JSON fails to parse; both the result binding and the search filter check for that.
     */
    ArrayList<OfferDetails> offerAndDealList;
    UserSessionManager session;
    /**
     * Holds the result of the last getTalukaNameId call, overwritten on each call.
     */
    String sessionTaluka[];
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    private Toolbar toolbar;
    /**
     * Set in setupSearchView from the search menu item's action view.
     */
    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_and_offer);
        session = new UserSessionManager(getApplicationContext());
        Intent menuDetails = getIntent();
        // The extra stored under MAIN_MENU becomes the toolbar title; a missing extra gives a null
        // title.
        String subMenu = menuDetails.getStringExtra(MAIN_MENU);
        progressBar=(ProgressBar) findViewById(R.id.progrsBar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(subMenu);
        // The load starts only when a network is connected; otherwise nothing is fetched and the
        // list stays unbound until the user refreshes.
        if (isWorkingInternetPersent()) {
            new LoadOffersAndDeal(DealsAndOfferActivity.this).execute();
        }else {
            Toast.makeText(DealsAndOfferActivity.this, "Requires Internet Access To View Offers and Deals", Toast.LENGTH_SHORT).show();
        }
    }

   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_activity_actions, menu);
        // The shared menu resource is reused, so items this screen does not handle are hidden here
        // instead of being removed from the resource.
        MenuItem setting= menu.findItem(R.id.action_settings);//remove  stetting item
        setting.setVisible(false);
       MenuItem help= menu.findItem(R.id.action_help);//remove help item
        help.setVisible(false);
        MenuItem talika= menu.findItem(R.id.action_taluka);//remove taluka item
        talika.setVisible(false);
        setupSearchView(menu);
        return true;
    }
    /**
     * Splits on ':' and keeps the parts in sessionTaluka; for example "abc:7" yields ["abc","7"],
     * and the task sends element 1, "7", to the service.
     */
    public String[] getTalukaNameId(String strTalId) {
        sessionTaluka = strTalId.split(":");
        return sessionTaluka;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
    }
    //Check working internet persent or not
    public boolean isWorkingInternetPersent() {
        // Returns true as soon as any network entry is CONNECTED, so a connection of any type
        // counts; returns false when the manager or its list is null or nothing is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfoAll = connectivityManager.getAllNetworkInfo();
            if (netInfoAll != null)
                for (int ii = 0; ii < netInfoAll.length; ii++)
                    if (netInfoAll[ii].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean out=true;
        int id = item.getItemId();
        // Returning true marks the item as handled; ids not listed here fall through to the
        // superclass.
        switch (id) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed(); //This will perfom the call on the previous activity
                out=true;
                break;
            case R.id.nav_home:
                onBackPressed(); //This will perfom the call on the previous activity
                out=true;
                break;
            case R.id.action_refresh:
                // Restarts this screen with the intent that opened it, so the same MAIN_MENU title
                // is kept and onCreate loads the offers again; the no-animation flag hides the
                // swap.
                Intent intent=getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
            default:
                out=super.onOptionsItemSelected(item);
                break;
        }
        return out;

    }
    /*****
     * Search operation start
     ******/
    private void setupSearchView(Menu menu) {
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);

        if (searchManager != null) {
            MenuItem searchItem = menu.findItem(R.id.action_search);
            mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            // Links the view to the searchable configuration the system search service holds for
            // this component.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        // Starts collapsed to an icon, and points the text and close listeners back at this
        // activity.
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // A new list is built for each keystroke, so results never carry over between queries.
        List<OfferDetails> searchList = new ArrayList<OfferDetails>();
        Log.d("Test","@@@@TEST TEXTCHANGE"+newText);
        // the list is still null when the offers could not be loaded
        if (offerAndDealList != null) {
            for (OfferDetails searchItem : offerAndDealList) {
                // Case-insensitive substring match on the title. An empty query matches every item
                // because every string contains "", so clearing the box restores the full list.
                // For example, "Sale" matches "Big sale" and "SALES" but not "Offer".
                if (searchItem.getOfferTitle().toLowerCase().contains(newText.toLowerCase())) {
                    searchList.add(searchItem);
                }
            }
        }
         // Also runs when offerAndDealList is null, in which case an empty list is shown.
         setSearchResult(searchList);
        // False leaves the SearchView free to apply its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.d("Test","@@@@TESt Submit"+query);

        // False lets the SearchView carry out its default submit action; filtering already happens
        // in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onClose() {
        Log.d("Test","@@@@TEST close");
        // False lets the view clear and collapse as usual.
        return false;
    }
    /**
     * Builds a new adapter over searchList and a new layout manager on every call instead of
     * updating the existing adapter.
     */
    public void setSearchResult(List<OfferDetails> searchList){
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_offer_view);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mAdapter = new OffersCardAdapter(searchList);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    //AsyncTask Loading Offers And deals
    class LoadOffersAndDeal extends AsyncTask<String, String, String> {
        /**
         * Context from the activity, used for the database handle, the service call and the layout
         * manager.
         */
        Context mContext;
        DatabaseHandler db;

        public LoadOffersAndDeal(Context context) {
            mContext = context;
            db = DatabaseHandler.getInstance(mContext);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner is visible before the
            // fetch starts.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... arg0) {
            MenuListService productService = new MenuListService();
            // Runs off the main thread. It splits the session value on ':' and passes element 1 to
            // the service. It writes offerAndDealList directly, so onPostExecute reads the field
            // rather than a returned value.
            String result = productService.getDealsAndOfferList(mContext,getTalukaNameId(session.getTalukaNameAndId())[1]);
            if (result != null) {
                offerAndDealList = convertDealsJson(result);
            }
            // onPostExecute ignores this value and reads the field instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // Back on the UI thread, the spinner hides whether or not parsing succeeded.
            progressBar.setVisibility(View.INVISIBLE);
            // Null means nothing was parsed, so the view is left unbound.
            if(offerAndDealList!=null) {
                mRecyclerView = (RecyclerView) findViewById(R.id.recycler_offer_view);
                mRecyclerView.setHasFixedSize(true);

                // use a linear layout manager
                mAdapter = new OffersCardAdapter(offerAndDealList);
                mLayoutManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(mLayoutManager);
                // specify an adapter
                mRecyclerView.setAdapter(mAdapter);
            }
        }
        /**
         * Null or empty input gives an empty list. Malformed JSON is caught and gives null, which
         * onPostExecute treats as nothing to show.
         */
        private ArrayList<OfferDetails> convertDealsJson(String productJSONStr) {
            ArrayList<OfferDetails> offerList = new ArrayList<OfferDetails>();
            if (productJSONStr != null && productJSONStr.length() > 0) {
                try {
                    Gson gon = new Gson();
                    // The anonymous TypeToken subclass keeps the generic ArrayList<OfferDetails>
                    // type that erasure would otherwise lose, so Gson builds OfferDetails items
                    // rather than generic maps.
                    Type listType = new TypeToken<ArrayList<OfferDetails>>() {
                    }.getType();
                    offerList = gon.fromJson(productJSONStr, listType);
                } catch (IllegalStateException | JsonSyntaxException ex) {
                    ex.printStackTrace();
                    offerList = null;
                }
            }
            return offerList;
        }
    }
}
