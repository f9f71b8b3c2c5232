/*
 * Background service that, each time it is started, fetches today's broadcast messages when some
 * network is connected and may post one notification from them. onStartCommand formats the date
 * and runs JSONTask1, whose worker thread asks MenuListService for the messages and whose
 * onPostExecute passes the raw JSON back on the main thread to loadSpinnerPackage. That method
 * parses the reply through convertJson, flattens headers and contents into noti_content and calls
 * MakeNotify, which builds a notification that opens NotificationActivity. noti_content and
 * broadcastList are fields reused across starts.
 */
package com.drarolor.src.adi_demo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.IConstants;
import com.drarolor.src.MenuListService;
import com.drarolor.src.R;
import com.drarolor.src.model.BroadCastingDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyService extends Service implements IConstants {

    @Nullable
    ArrayList<String> noti_content = new ArrayList<>();
    StringBuilder sb;
    Context mContext;
    static int i = 0;

    String Notification_URL = "http://203.0.113.10:8079/Demo_Notification/Notification";

    /**
     * Last successfully parsed reply; convertJson returns it when a new reply is empty or cannot
     * be parsed.
     */
    ArrayList<BroadCastingDetails> broadcastList = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Calendar c = Calendar.getInstance();
        // Gives dates such as 05-Mar-2024 in the default locale, the form passed to the message
        // query.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String order_Date = df.format(c.getTime());


        String s = "Select BRD_HDR,BRD_CONTENT from BROADCASTING where BRD_DISP_DATE='" + order_Date + "'and BRD_STATUS='A'";

        // Without a connected network no task runs, and the service simply stays started.
        if (isWorkingInternetPersent()) {
            new JSONTask1().execute(order_Date);
        }
        // START_STICKY asks the system to recreate the service if it is killed, which calls this
        // method again and repeats the fetch.
        return START_STICKY;
    }


    public class JSONTask1 extends AsyncTask<String, String, String> {
        String pakageList;

        @Override
        protected String doInBackground(String... params) {

            MenuListService productService = new MenuListService();
            // The reply is kept in the field because doInBackground returns null, and
            // onPostExecute reads the field instead of its argument.
            pakageList = productService.getTodaysBroadcastMsgList(getApplicationContext(), params[0]);
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            loadSpinnerPackage(pakageList);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Toast.makeText(this, "Service Destroyed", Toast.LENGTH_LONG).show();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadSpinnerPackage(String pakageList) {

        List<BroadCastingDetails> list = convertJson(pakageList);
        noti_content.clear();

        // The null check on the raw reply keeps a stale broadcastList from being shown when the
        // fetch returned nothing; an unparseable non-empty reply still reuses the previous list.
        if (pakageList != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                noti_content.add(list.get(i).getHeader());
                noti_content.add(list.get(i).getContent());
            }
        }
        // Because entries are added in pairs, a non-empty list has at least two items, which
        // MakeNotify reads as title and text.
        if (!noti_content.isEmpty()) {
            MakeNotify();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void MakeNotify() {

        if (!noti_content.isEmpty()) {
            //Creating bitmap
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_search);

            Calendar c = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat minuteFormat = new SimpleDateFormat("HH:mm");
            String time = timeFormat.format(c.getTime());
            String minute = minuteFormat.format(c.getTime());


            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("main_menu", "Notifications");
            intent.putStringArrayListExtra("IntegerArray", noti_content);

            //PendingIntent set
            PendingIntent pIntent = PendingIntent.getActivity(MyService.this, (int) System.currentTimeMillis(),
                    intent, 0);


            Notification noti = new Notification.Builder(this)
                    .setContentTitle(noti_content.get(0) + "___" + time)
                    .setContentText(noti_content.get(1) + "___" + time).setSmallIcon(R.drawable.ic_action_search)
                    .setContentIntent(pIntent).build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // hide the notification after its selected
            noti.flags |= Notification.FLAG_AUTO_CANCEL;


            // The notification is posted only if this runs during the minute 08:00 or 18:59; id 0
            // means a newer post replaces the previous one.
            if (minute.equals("08:00") || minute.equals("18:59")) {
                notificationManager.notify(0, noti);
            }
        }
    }

    /**
     * On a reply that does not parse, or on null or empty input, the previously stored
     * broadcastList is returned, which is null if nothing was parsed before.
     */
    public ArrayList<BroadCastingDetails> convertJson(String productJSONStr) {

        if (productJSONStr != null && productJSONStr.length() > 0) {
            try {
                Gson gson = new Gson();
                broadcastList = gson.fromJson(productJSONStr, new TypeToken<ArrayList<BroadCastingDetails>>() {
                }.getType());
            } catch (IllegalStateException | JsonSyntaxException n_e) {
                n_e.printStackTrace();
            }
        }
        return broadcastList;

    }

    /**
     * Returns true as soon as any network, of any type, reports CONNECTED, and false when the
     * ConnectivityManager or its list is unavailable.
     */
    public boolean isWorkingInternetPersent() {

        ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (null != netInfo) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
            }
        }
        return false;
    }

}
