/*
 * Checks the launch path from start to finish: a session with a chosen taluka is seeded, the
 * launcher screen opens SplashActivity after its pause, TestSupport.runSplash lets the splash load
 * and store that taluka's data, and Home then shows the taluka. The test passes intents from one
 * screen to the next by hand, since Robolectric does not start the screens itself.
 */
package com.drarolor.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drarolor.src.adi_demo.SplashNewActivity;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.sessions.UserSessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final TestSupport support = new TestSupport();

	@Test
	public void launcherOpensSplashThenHomeOnTheSessionsTaluka() throws Exception {
		UserSessionManager session = new UserSessionManager(RuntimeEnvironment.getApplication());
		// Only the state and district ids and names are used by the later screens, and the
		// remaining fields are filled so the session counts as logged in.
		session.createLoginSession("Asha", "asha@example.com", "9876500001", "Maharashtra", "27", "Pune", "521");
		// The value is "name:id", so 3830 is the id used for the ad lookup and Haveli is the name
		// shown in the subtitle.
		session.setTalukaNameAndId("Haveli:3830");

		SplashNewActivity launcher = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
		Intent splashIntent = null;
		// Waits in real time, up to 8000 ms in 100 ms steps (80 checks), because Thread.sleep does
		// not advance the looper clock.
		for (int waited = 0; splashIntent == null && waited < 8000; waited += 100) {
			Thread.sleep(100);
			splashIntent = shadowOf(launcher).getNextStartedActivity();
		}
		assertNotNull("the launcher opens the splash after its pause", splashIntent);
		assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

		Intent homeIntent = TestSupport.runSplash(splashIntent);
		assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		// The splash stores five Home ads for taluka 3830 in the local database, which is the
		// singleton reset by the rule.
		assertEquals("the taluka's Home ads are stored", 5,
				DatabaseHandler.getInstance(launcher).getAd("Home", "3830").size());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		// Home's subtitle is only set after the work Home posted to the main thread has run.
		TestSupport.idle();
		assertEquals("Taluka - Haveli", home.getSupportActionBar().getSubtitle());
	}
}
