/*
 * Runs the startup screen: it loops a loading animation and fetches a splash image in one
 * AsyncTask. When a network is connected, another task refreshes the taluka list and the ad
 * records before opening HomeActivity; without a network HomeActivity opens after a very short
 * wait. The session manager is the shared store: the taluka list is written to it, and its stored
 * taluka string supplies the id used to fetch and replace ads. Back is ignored, so the screen only
 * leaves by starting HomeActivity.
 */
package com.drarolor.src;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.AdDetail;
import com.drarolor.src.model.TalukaDetails;
import com.drarolor.src.sessions.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements Animation.AnimationListener {

    ImageView iv, imgloading;
    Animation animMove;
    Context mContext;
    UserSessionManager session;
    AlarmManager alarmManager;
    PendingIntent pendingIntent = null;
    static String value;
    String[] sessionTaluka;
    ArrayList<TalukaDetails> talukaListArrayList = new ArrayList<TalukaDetails>();
    /**
     * Holds the list last parsed by convertJson; it starts empty.
     */
    ArrayList<TalukaDetails> tqListArrayList = new ArrayList<TalukaDetails>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        mContext = this;
        session = new UserSessionManager(getApplicationContext());

        session.getDistrict();
        session.getDistrictId();
        session.getState();
        session.getStateId();
        iv = (ImageView) findViewById(R.id.imageView);
        imgloading = (ImageView) findViewById(R.id.imageView_loading);
        animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        animMove.setAnimationListener(this);
        imgloading.startAnimation(animMove);
        // This task runs alongside the data load below; leaving for HomeActivity does not wait for
        // it.
        new SplashScreenAsyncTask().execute("One;", "Select IMG_NAME From SPLASH_IMAGE");


        // With any connected network the data is refreshed first and HomeActivity opens from
        // onPostExecute; otherwise the refresh is skipped.
        if (isWorkingInternetPersent()) {
            new LoadBackgroudData(this).execute();
        } else {
            showBasicSplash();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Restart the loading animation so it keeps looping
        if (animation == animMove) {
            imgloading.startAnimation(animMove);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    private void showBasicSplash() {
        Thread thread = new Thread() {

            @Override
            public void run() {
                // Synchronizing on the Thread object itself makes the wait call legal, since wait
                // requires holding that object's monitor.
                synchronized (this) {
                    try {
                        // wait(3) pauses at most 3 milliseconds, so the offline path moves on
                        // almost at once.
                        wait(3);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Because this is in finally, the switch to HomeActivity happens even if
                        // the wait is interrupted or throws.
                        Intent t = new Intent(getBaseContext(), HomeActivity.class);
                        startActivity(t);
                        finish();
                    }
                }
            }
        };
        thread.start();
    }

    /* This method returns true if there is an active Internet connection from the device */
    public boolean isWorkingInternetPersent() {
        ConnectivityManager conman = (ConnectivityManager) getBaseContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conman != null) {
            // All available networks
            NetworkInfo[] InfoAvailableNetworks = conman.getAllNetworkInfo();
            if (InfoAvailableNetworks != null) {
                // Loop all available networks
                for (int i = 0; i < InfoAvailableNetworks.length; i++) {

                    // Check if network is connected
                    if (InfoAvailableNetworks[i].getState() == NetworkInfo.State.CONNECTED) {
                        // Returns at the first network whose state is CONNECTED; a null manager or
                        // a null network array gives false.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /* Task to load online data from server/cloud. */
    class LoadBackgroudData extends AsyncTask<String, String, String> {
        Context mContext;
        DatabaseHandler db;


        public LoadBackgroudData(Context context) {
            mContext = context;
            this.db = DatabaseHandler.getInstance(mContext);
        }

        @Override
        protected String doInBackground(String... arg0) {

            MenuListService productService = new MenuListService();
            // A null response leaves the stored taluka list as it was, so the last good copy stays
            // in the session.
            String productListStr = productService.getTalukaList(mContext);
            if (productListStr != null) {
                session.setTalukaList(productListStr);
            } else {
                if (session.getTalukaList() == null) {
                }
            }
            // The stored taluka string must contain a ':' with text after it, or indexing [1]
            // throws ArrayIndexOutOfBoundsException. The second colon-separated part is used as
            // the taluka id.
            String adString = productService.getAdList(mContext, getTalukaNameId(session.getTalukaNameAndId())[1]);
            List<AdDetail> adlist = convertCustomerJson(adString);
            // Stored ads are replaced only when parsing succeeded and at least five ads came back.
            // With, say, four ads or a parse failure, the old Home and Exit ads stay in the
            // database.
            if (adlist != null && adlist.size() >= 5 ) {
                // Replace the stored ads with the fresh ones
                db.deleteAd("Home",getTalukaNameId(session.getTalukaNameAndId())[1]);
                db.deleteAd("Exit",getTalukaNameId(session.getTalukaNameAndId())[1]);
                for (AdDetail con : adlist) {
                    db.addAd(con);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // HomeActivity opens whatever the fetch returned, so a failed refresh still leaves the
            // splash.
            Intent t = new Intent(getBaseContext(), HomeActivity.class);
            startActivity(t);
            finish();
        }

        /**
         * Returns an empty list for null or empty input, and null if the text does not parse. The
         * caller checks both.
         */
        private ArrayList<AdDetail> convertCustomerJson(String productJSONStr) {
            ArrayList<AdDetail> productList = new ArrayList<AdDetail>();
            if (productJSONStr != null && productJSONStr.length() > 0) {
                try {
                    Gson gson = new Gson();
                    productList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<AdDetail>>() {
                    }.getType());

                } catch (IllegalStateException | JsonSyntaxException e) {
                    e.printStackTrace();
                    productList = null;
                }
            }
            return productList;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);

    }

    public String[] getTalukaNameId(String strTalId) {

        // Splits at every colon and keeps the parts in sessionTaluka; for "Alpha:12" it returns
        // ["Alpha", "12"], and callers read index 1 as the id.
        sessionTaluka = strTalId.split(":");
        return sessionTaluka;
    }

    public class SplashScreenAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs on the
         * UI thread after doInBackground finishes.
         */
        String result;

        @Override
        protected String doInBackground(String... params) {
            MenuListService productService = new MenuListService();
            result = productService.getSplashImage(mContext);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i("Spalsh Check", "onPostExecute: ");
            Picasso.with(getBaseContext())
                    .load(result)
                    .placeholder(R.drawable.smartcity_background)
                    .into(iv);
        }
    }

    public ArrayList<TalukaDetails> convertJson(String productJSONStr) {
        if (productJSONStr != null && productJSONStr.length() > 0) {
            try {
                Gson gson = new Gson();
                // On success the field is replaced by the parsed list. On null or empty input or a
                // parse error it keeps its previous contents, so a caller may get an older list
                // rather than an empty one.
                tqListArrayList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<TalukaDetails>>() {
                }.getType());

            } catch (IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return tqListArrayList;
    }
}
