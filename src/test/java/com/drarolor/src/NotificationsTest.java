/*
 * Checks the broadcast notifications in three places: the NotificationActivity list, the MyService
 * fetch that HomeActivity schedules, and Firebase push messages handled by
 * MyAndroidFirebaseMsgService and opened in NotificationFCM. Each test starts from a session for
 * state 27 and district 521, and the rule lets a test switch the server to an error page. rows
 * reads the list after forcing a layout. push builds a RemoteMessage from a body and finds the
 * notification it posted. shown opens NotificationFCM from an intent and returns the message it
 * displays.
 */
package com.drarolor.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.src.adi_demo.MyService;
import com.drarolor.src.adi_demo.NotificationActivity;
import com.drarolor.src.sessions.UserSessionManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The notifications screen, the broadcast service and push messages, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	@Rule
	public final TestSupport support = new TestSupport();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void session() {
		// Name, email and phone are null, since these screens need only the state and district.
		new UserSessionManager(app).createLoginSession(null, null, null, "Maharashtra", "27", "Pune", "521");
	}

	private static List<String> rows(NotificationActivity screen) {
		ListView list = screen.findViewById(R.id.listView_notification);
		// measure(0, 0) leaves both sides unspecified. layout then gives the list a full screen,
		// so it creates a child for each visible row that getChildAt can read.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText() + " | "
					+ ((TextView) list.getChildAt(i).findViewById(android.R.id.text2)).getText());
		return rows;
	}

	@Test
	public void notificationScreenListsTheBroadcastsRunningTodayInTheDistrictAndReloads() {
		// The main_menu extra becomes the action bar title, which is checked below.
		Intent fromHome = new Intent(app, NotificationActivity.class).putExtra("main_menu", "Notifications");
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, fromHome).setup().get();
		TestSupport.idle();
		// Pune's two of today, the state-wide one, and yesterday's that runs 3 days (newest first);
		// not tomorrow's, last week's, the withdrawn one, nor Satara's or Belagavi's
		List<String> expected = Arrays.asList(
				"Water supply notice | No water supply in Kothrud and Aundh on Thursday due to pipeline work.",
				"Vaccination camp | Free polio vaccination at all municipal dispensaries, 9 am to 5 pm.",
				"Heat wave advisory | Stay indoors between 12 noon and 4 pm; drink plenty of water.",
				"Traffic diversion | Karve Road closed for metro work; use Paud Road.");
		assertEquals(expected, rows(screen));
		assertEquals("Notifications", screen.getSupportActionBar().getTitle());

		// Reload finishes the screen and starts it again. The new instance, built from the started
		// intent, must keep the title and the same four rows.
		shadowOf(screen).clickMenuItem(R.id.menu_load);
		assertTrue(screen.isFinishing());
		Intent again = shadowOf(screen).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), again.getComponent().getClassName());
		NotificationActivity reloaded = Robolectric.buildActivity(NotificationActivity.class, again).setup().get();
		TestSupport.idle();
		assertEquals("Notifications", reloaded.getSupportActionBar().getTitle());
		assertEquals(expected, rows(reloaded));
	}

	@Test
	public void serviceStartFetchesTodaysBroadcastsAsHeaderContentPairsAndNothingOffline() {
		// startCommand(0, 1) calls onStartCommand with flags 0 and start id 1. The result is read
		// from the private noti_content list by reflection, where headers and contents alternate.
		MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();
		TestSupport.idle();
		// only those published today (broadcastMsgToday): yesterday's running one is left out
		assertEquals(Arrays.asList(
				"Water supply notice", "No water supply in Kothrud and Aundh on Thursday due to pipeline work.",
				"Vaccination camp", "Free polio vaccination at all municipal dispensaries, 9 am to 5 pm.",
				"Heat wave advisory", "Stay indoors between 12 noon and 4 pm; drink plenty of water."),
				ReflectionHelpers.getField(service, "noti_content"));

		ServiceController<MyService> offline = Robolectric.buildService(MyService.class).create();
		// With every network marked disconnected, this second service fetches nothing, so its
		// noti_content stays empty.
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		offline.startCommand(0, 2);
		TestSupport.idle();
		assertEquals(new ArrayList<String>(), ReflectionHelpers.getField(offline.get(), "noti_content"));
	}

	@Test
	public void homeStartsTheBroadcastServiceEveryMinuteAndAtEightItPosts() {
		new UserSessionManager(app).setTalukaNameAndId("Pune:3829");
		Robolectric.buildActivity(HomeActivity.class).setup();
		TestSupport.idle();
		List<ShadowAlarmManager.ScheduledAlarm> alarms =
				shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		// Home registers exactly one repeating alarm, 60 000 ms apart, and its PendingIntent
		// starts MyService.
		assertEquals(60 * 1000, alarms.get(0).getIntervalMs());
		Intent start = shadowOf(alarms.get(0).operation).getSavedIntent();
		assertEquals(MyService.class.getName(), start.getComponent().getClassName());

		// today at 08:00:01 here: a zone whose clock shows that now
		TimeZone machine = TimeZone.getDefault();
		Calendar now = Calendar.getInstance();
		int sinceMidnight = ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60
				+ now.get(Calendar.SECOND)) * 1000 + now.get(Calendar.MILLISECOND);
		// sinceMidnight is the local time of day in ms. The new offset is the old offset minus
		// sinceMidnight plus 28 801 000. At 14:30:00 in UTC+5:30, for example, that is 19 800 000
		// - 52 200 000 + 28 801 000 = -3 599 000 ms, and a UTC time of 09:00:00 then reads as
		// 08:00:01.
		TimeZone.setDefault(new SimpleTimeZone(machine.getOffset(now.getTimeInMillis()) - sinceMidnight
				+ (8 * 3600 + 1) * 1000, "eight"));
		try {
			Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
			TestSupport.idle();
		} finally {
			// Restored in finally, so a failing start cannot leave later tests running in the
			// shifted zone.
			TimeZone.setDefault(machine);
		}
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, posted.size());
		// Exactly one notification is posted. Its title is the first header, then "___", then a
		// time beginning 08:00:.
		assertTrue(shadowOf(posted.get(0)).getContentTitle().toString().startsWith("Water supply notice___08:00:"));
	}

	private static Notification push(String body) {
		Bundle data = new Bundle();
		data.putString("from", "1234");
		// With the gcm.n.e and gcm.n.body keys, the RemoteMessage carries a notification part with
		// this body, as well as the sender in "from".
		data.putString("gcm.n.e", "1");
		data.putString("gcm.n.body", body);
		Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get()
				.onMessageReceived(new RemoteMessage(data));
		// The notification is matched by its content text, because earlier push calls in the same
		// test have already posted others.
		for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			if (body.equals(shadowOf(n).getContentText().toString()))
				return n;
		throw new AssertionError("no notification of " + body);
	}

	private static String shown(Intent opened) {
		assertEquals(NotificationFCM.class.getName(), opened.getComponent().getClassName());
		NotificationFCM fcm = Robolectric.buildActivity(NotificationFCM.class, opened).setup().get();
		return ((TextView) fcm.findViewById(R.id.textView_fcm_message)).getText().toString();
	}

	@Test
	public void pushMessagesAreStoredAndEachNotificationOpensNotificationFcmShowingItsBody() {
		Notification first = push("Road closed near the station today");
		Notification second = push("Water cut in Kothrud tomorrow");
		UserSessionManager session = new UserSessionManager(app);
		// The stored message is overwritten by each push, so it holds the latest body.
		assertEquals("Water cut in Kothrud tomorrow", session.getUserNotificationId());
		// Each notification's own intent carries its own body, so the first one still shows the
		// first message after the second has arrived.
		assertEquals("Water cut in Kothrud tomorrow", shown(shadowOf(second.contentIntent).getSavedIntent()));
		assertEquals("Road closed near the station today", shown(shadowOf(first.contentIntent).getSavedIntent()));

		// the session's check opens it without the extra: it shows the stored message
		session.checkNotificationMessage();
		assertEquals("Water cut in Kothrud tomorrow", shown(shadowOf(app).getNextStartedActivity()));

		// a data-only message has nothing to show
		Bundle dataOnly = new Bundle();
		dataOnly.putString("from", "1234");
		dataOnly.putString("body", "Sync now");
		Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get()
				.onMessageReceived(new RemoteMessage(dataOnly));
		// The bundle without gcm.n keys has no notification part. The count stays at two, and the
		// stored message is unchanged.
		assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size());
		assertEquals("Water cut in Kothrud tomorrow", session.getUserNotificationId());
	}

	@Test
	public void anErrorPageLeavesTheNotificationScreenAndTheServiceWithoutBroadcasts() throws Exception {
		support.serveErrorPage();
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
				new Intent(app, NotificationActivity.class).putExtra("main_menu", "Notifications")).setup().get();
		TestSupport.idle();
		// With the error page, the list shows no rows and the service collects no header/content
		// pairs.
		assertEquals(new ArrayList<String>(), rows(screen));

		MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();
		TestSupport.idle();
		assertEquals(new ArrayList<String>(), ReflectionHelpers.getField(service, "noti_content"));
	}
}
