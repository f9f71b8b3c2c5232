package com.drarolor.src;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drarolor.src.sessions.UserSessionManager;

import java.util.Random;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {

	private static final String TAG = "MyAndroidFCMService";
	UserSessionManager session;
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		//Displaying data in log
        //It is optional
			Log.d(TAG, "From: " + remoteMessage.getFrom());
		// a data-only message has no notification part and nothing to show
		if (remoteMessage.getNotification() == null)
			return;
		    Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
		    session = new UserSessionManager(getApplicationContext());
		    session.createNotificationSession(remoteMessage.getNotification().getBody());
		    createNotification(remoteMessage.getNotification().getBody());
	}

	//This method is only generating push notification
	private void createNotification(String messageBody){
		
    	 Intent intent = new Intent(this, NotificationFCM.class);
        intent.putExtra("message", messageBody);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent resultIntent =
                PendingIntent.getActivity(this,new Random().nextInt(), intent,PendingIntent.FLAG_ONE_SHOT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mNotificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Smart Nanded")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(sound)
                        .setVibrate(new long[] { 500, 1000 })
                        .setContentIntent(resultIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Build the notification and issues it with notification manager.
        int m = new Random().nextInt(8999) + 1000;
		/*
		 * A random notification id is generated each time so that new
		 * notifications do not override previous ones.
		 */
        mNotificationManager.notify(m, mNotificationBuilder.build());
        
    }


}
