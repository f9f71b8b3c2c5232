package com.drarolor.src;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.drarolor.src.sessions.UserSessionManager;

/**
 * Shows a pushed message: the "message" extra of the notification, else the last one stored.
 */
public class NotificationFCM extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_fcm);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setTitle("Notification");
		String message = getIntent().getStringExtra("message");
		if (message == null)
			message = new UserSessionManager(getApplicationContext()).getUserNotificationId();
		((TextView) findViewById(R.id.textView_fcm_message)).setText(message);
	}
}
