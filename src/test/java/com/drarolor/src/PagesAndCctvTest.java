/*
 * Tests the CCTV login, the drawer's About, Help and Terms pages and the temples video screen
 * under Robolectric, against the local HTTPS test server that the TestSupport rule starts for each
 * test. Each login attempt builds a fresh CCTVLogin, fills in its two fields, clicks, and then
 * drains the main looper, so the reply from the inline AsyncTask has been shown before the
 * assertions run. The page helper follows one drawer item from the menu action to the started
 * intent, builds that page, reads its web view text and checks that Up finishes it. The login
 * tests read the shared preferences file to confirm that a session is stored only after a
 * successful login.
 */
package com.drarolor.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarolor.src.adi_demo.LoginRegisterActivity;
import com.drarolor.src.adi_demo.PaymentGateWayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The CCTV login, the About, Help and Terms pages and TemplesVideoView, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PagesAndCctvTest {
	/**
	 * Each test gets a server started from fresh seed data, a cleared database singleton and
	 * AsyncTasks that run inside execute(), so state from one test never reaches another.
	 */
	@Rule
	public final TestSupport support = new TestSupport();

	/**
	 * Builds a new screen for every attempt, so an earlier attempt's field errors and started
	 * intents never carry over.
	 */
	private static CCTVLogin logIn(String mobile, String pin) {
		CCTVLogin screen = Robolectric.buildActivity(CCTVLogin.class).setup().get();
		((EditText) screen.findViewById(R.id.txtcctvMobile)).setText(mobile);
		((EditText) screen.findViewById(R.id.txtUserPin)).setText(pin);
		screen.findViewById(R.id.button_cctv_login).performClick();
		// The login's reply reaches the screen through the main thread, so the toast, the stored
		// session and the started Home intent only exist after this idle.
		TestSupport.idle();
		return screen;
	}

	/**
	 * The tests read the saved mobile and pin from this preferences file, so a login that wrote to
	 * any other file would fail the success test.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserRegistration_city_new", Context.MODE_PRIVATE);
	}

	@Test
	public void cctvLoginWithTheRightMobileAndPinStoresTheSessionAndOpensHome() {
		CCTVLogin screen = logIn("9876500010", "4321");
		assertEquals("Logged IN", ShadowToast.getTextOfLatestToast());
		// Both values are stored exactly as they were typed.
		assertEquals("9876500010", prefs().getString("cctvuname", null));
		assertEquals("4321", prefs().getString("cctvupin", null));
		assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The login closes itself after opening Home, so Back does not lead to it again.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cctvLoginRejectsAShortMobileUnsentAndAWrongPinByTheServer() {
		// A nine-digit mobile is rejected on the screen itself, with the error set on the field.
		CCTVLogin shortMobile = logIn("987650001", "4321");
		assertEquals("Invalid Mobile Number ...!",
				((EditText) shortMobile.findViewById(R.id.txtcctvMobile)).getError().toString());
		// A null latest toast shows that no request was made, since any reply from the server
		// would have been toasted.
		assertNull("nothing sent, so no reply toasted", ShadowToast.getLatestToast());

		CCTVLogin wrongPin = logIn("9876500010", "1111");
		assertEquals("Login failed try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wrongPin).getNextStartedActivity());
		// A failed login writes nothing to the session file.
		assertNull(prefs().getString("cctvuname", null));

		// right mobile and pin, but the user is not confirmed yet
		CCTVLogin unconfirmed = logIn("9876500011", "1111");
		// A third outcome, separate from success and failure: this seeded user's pin matches but
		// the user is unconfirmed, so the screen only shows a message.
		assertEquals("Redirecting...Confirmation", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(unconfirmed).getNextStartedActivity());
		assertNull(prefs().getString("cctvuname", null));
	}

	@Test
	public void cctvLoginAgainstAnErrorPageFails() throws Exception {
		// An HTML page with status 200 is a reply that cannot be read as a login result, and the
		// screen has to report that as an ordinary failure.
		support.serveErrorPage();
		CCTVLogin screen = logIn("9876500010", "4321");
		assertEquals("Login failed try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Even on this path the progress bar is hidden again once the reply has been handled.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
	}

	/**
	 * Returns the HTML that the page loaded into the web view with the given id, after checking
	 * that the drawer item opened the expected class and that the page's Up button finishes it.
	 */
	private static String page(Activity drawerScreen, int navItem, Class<? extends Activity> expected, int webViewId) {
		NavigationView nav = drawerScreen.findViewById(R.id.nav_view);
		// Runs the drawer's item listener as a tap would, without opening the drawer.
		nav.getMenu().performIdentifierAction(navItem, 0);
		Intent opened = shadowOf(drawerScreen).getNextStartedActivity();
		assertEquals(expected.getName(), opened.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(expected, opened).setup().get();
		// getLastLoadData holds the string passed to loadData, so the tests compare raw HTML text
		// and nothing is rendered.
		String data = shadowOf((WebView) page.findViewById(webViewId)).getLastLoadData().data;
		// android.R.id.home is the id the action bar's Up button sends to the menu handler.
		shadowOf(page).clickMenuItem(android.R.id.home);
		assertTrue("Up acts as Back", page.isFinishing());
		return data;
	}

	@Test
	public void drawerOpensAboutHelpAndTermsWithTheirTexts() {
		// The main_menu extra selects which screen variant sets up its drawer.
		LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class,
				new Intent().putExtra("main_menu", "Register")).setup().get();
		String loginRegisterAbout = shadowOf((WebView) screen.findViewById(R.id.webview_loginregi)).getLastLoadData().data;

		String about = page(screen, R.id.nav_about, AboutUsActivity.class, R.id.webabout);
		// The About page shows exactly the same HTML as the web view on the login/register screen.
		assertEquals(loginRegisterAbout, about);
		assertTrue(about.contains("We at smart City are committed"));
		assertTrue(page(screen, R.id.nav_help, HelpActivity.class, R.id.webhelp).contains("How to change Taluka ?"));
		assertTrue(page(screen, R.id.nav_terms, TermsAndConditionActivity.class, R.id.webterms)
				.contains("All the numbers and other details provided in the application"));
	}

	@Test
	public void paymentScreenDrawerOpensAbout() {
		PaymentGateWayActivity payment = Robolectric.buildActivity(PaymentGateWayActivity.class,
				new Intent().putExtra("main_menu", "Payment")).setup().get();
		assertTrue(page(payment, R.id.nav_about, AboutUsActivity.class, R.id.webabout).contains("We at smart City are committed"));
	}

	@Test
	public void templesVideoViewOpens() {
		TemplesVideoView screen = Robolectric.buildActivity(TemplesVideoView.class).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		// The title is the first child of the layout's root view, so this cast depends on the
		// layout order.
		TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("Temples", title.getText().toString());
		assertFalse(screen.isFinishing());
	}
}
