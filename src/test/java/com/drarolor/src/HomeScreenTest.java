/*
 * Drives HomeActivity under Robolectric once a logged-in session for district 521 and taluka
 * "Pune:3829" is stored and the splash has run. It checks the menu grid, the ad flipper, the
 * taluka and state/district dialogs, the handling of an error page, taps on ads and the exit ad.
 * startHome builds one Home for each test and shares it through the session, home and flipper
 * fields. Tests that need a fresh screen build it from the intent that Home itself started. swipe
 * and tapAdImage send touches to the flipper, and the tests then read the dialog, toast or
 * activity those touches produced.
 */
package com.drarolor.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drarolor.src.adi_demo.StripeAddDetails;
import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.sessions.UserSessionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's grid, ads, taluka and state/district choice, ad details, exit ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	/**
	 * JUnit wraps every test, startHome included, in this rule. Tests call it to stop the server
	 * or to make it answer with an error page.
	 */
	@Rule
	public final TestSupport support = new TestSupport();

	/**
	 * Kept so tests can read back what the dialogs saved: the taluka as one "name:id" string and
	 * the district id.
	 */
	private UserSessionManager session;
	private HomeActivity home;
	private ViewFlipper flipper;

	@Before
	public void startHome() {
		session = new UserSessionManager(RuntimeEnvironment.getApplication());
		session.createLoginSession("Asha", "asha@example.com", "9876500001", "Maharashtra", "27", "Pune", "521");
		// The taluka is stored as a single "name:id" string, and
		// choosingATalukaSavesItAndReloadsTheAds expects "Haveli:3830" back in the same form.
		session.setTalukaNameAndId("Pune:3829");
		// the splash stores the taluka list and the taluka's ads, then opens Home
		Intent homeIntent = TestSupport.runSplash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		// setup() runs create, start and resume, so the options menu and the views exist before
		// anything is clicked.
		home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		TestSupport.idle();
		flipper = (ViewFlipper) home.findViewById(R.id.viewFlipper);
	}

	/**
	 * Sends one down, move, up gesture at y=50 over 40 ms. With equal ends, as in tapAdImage's 300
	 * to 300, it is a tap. 900 to 100 advances the flipper one child, and 100 to 900 steps it
	 * back.
	 */
	private static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 50, 0));
		TestSupport.idle();
	}

	/** Taps the flipper, then the large ad's image; returns the activity that tap started. */
	private Intent tapAdImage() {
		swipe(flipper, 300, 300);
		// Tapping the flipper opens a dialog with the large ad for the child now displayed, and
		// getLatestDialog picks that dialog up.
		Dialog large = ShadowDialog.getLatestDialog();
		large.findViewById(R.id.imageView_add_image_view).performClick();
		// Null when the image click started nothing, which the last check of the swipe test
		// depends on.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeShowsServerMenuAndTalukaAdsAndRefreshRestarts() {
		GridView grid = (GridView) home.findViewById(R.id.grid_menu);
		// Titles in the order the server sends them. getView is given a null convertView, so each
		// cell is inflated on its own and can be read without laying out the grid.
		String[] titles = {"Offers", "Bus", "Train", "Register", "Notifications", "Hospitals", "Hotels", "Schools"};
		assertEquals(titles.length, grid.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(titles[i], ((TextView) cell.findViewById(R.id.grid_menu_text)).getText().toString());
		}
		// One flipper child per ad stored for screen "Home" and taluka 3829, so the expected count
		// comes from the database rather than a fixed number.
		assertEquals(DatabaseHandler.getInstance(home).getAd("Home", "3829").size(), flipper.getChildCount());
		assertTrue("customers preloaded", DatabaseHandler.getInstance(home).getCustomerCount() > 0);

		// Refresh finishes this Home and starts a new HomeActivity instead of reloading in place.
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		assertTrue(home.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutTheServerHomeShowsTheMenuItStored() {
		support.stopServer();
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		// The restarted Home is built from the intent that refresh started. With the server down,
		// its eight cells can only come from what the first Home stored.
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		TestSupport.idle();
		GridView grid = (GridView) again.findViewById(R.id.grid_menu);
		assertEquals(8, grid.getAdapter().getCount());
		// The subtitle is built from the stored taluka name, not from the network.
		assertEquals("Taluka - Pune", again.getSupportActionBar().getSubtitle());
	}

	@Test
	public void choosingATalukaSavesItAndReloadsTheAds() {
		shadowOf(home).clickMenuItem(R.id.action_taluka);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// Position 1 of the dialog's list is Haveli. performItemClick with id 1 stands for a
		// user's tap on that row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Haveli", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		list.performItemClick(row, 1, 1);

		assertEquals("Haveli:3830", session.getTalukaNameAndId());
		assertEquals("Taluka - Haveli", home.getSupportActionBar().getSubtitle());
		// no Haveli ads are stored: the six built-in pictures replace Pune's five ads
		assertEquals(6, flipper.getChildCount());
	}

	@Test
	public void changingStateAndDistrictRestartsHomeOnTheDistrictsTaluka() {
		shadowOf(home).clickMenuItem(R.id.action_state);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View change = dialog.findViewById(R.id.button_dailog_change_state);
		// Clicking Change before choosing a state must only toast.
		change.performClick();
		assertEquals("Please Select Your State", ShadowToast.getTextOfLatestToast());

		Spinner state = (Spinner) dialog.findViewById(R.id.spinner_state);
		Spinner district = (Spinner) dialog.findViewById(R.id.spinner_district);
		state.setSelection(1);
		// Each listener is called by hand after setSelection, so its effect happens before the
		// next line. Choosing state 1 fills the district spinner, where Satara sits at index 2.
		state.getOnItemSelectedListener().onItemSelected(state, null, 1, 1);
		assertEquals("Satara", district.getAdapter().getItem(2));
		district.setSelection(2);
		district.getOnItemSelectedListener().onItemSelected(district, null, 2, 2);
		change.performClick();
		TestSupport.idle();

		// Satara has district id 522, and its taluka 3840 becomes the stored taluka before Home
		// restarts.
		assertEquals("522", session.getDistrictId());
		assertEquals("Satara:3840", session.getTalukaNameAndId());
		assertTrue(home.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeWithoutAStateListOrANetworkOnlyToasts() {
		// no state list was ever stored and the server cannot be reached
		home.getSharedPreferences("UserRegistration_city_new", Context.MODE_PRIVATE).edit().remove("StateList").commit();
		support.stopServer();
		HomeActivity noStates = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.idle();
		shadowOf(noStates).clickMenuItem(R.id.action_state);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dailog_change_state).performClick();
		assertEquals("Please Select Your State", ShadowToast.getTextOfLatestToast());

		// This half uses the original home, whose state list was loaded. It cuts the network only
		// after choosing, so the click must toast, close the dialog and leave district 521 stored.
		shadowOf(home).clickMenuItem(R.id.action_state);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner state = (Spinner) dialog.findViewById(R.id.spinner_state);
		Spinner district = (Spinner) dialog.findViewById(R.id.spinner_district);
		state.setSelection(1);
		state.getOnItemSelectedListener().onItemSelected(state, null, 1, 1);
		district.setSelection(2);
		district.getOnItemSelectedListener().onItemSelected(district, null, 2, 2);
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		dialog.findViewById(R.id.button_dailog_change_state).performClick();
		assertEquals("No Intenet Connection", ShadowToast.getTextOfLatestToast());
		assertFalse("no dialog is left blocking Home", ShadowDialog.getLatestDialog().isShowing());
		assertEquals("521", session.getDistrictId());
	}

	@Test
	public void anErrorPageFromTheServerKeepsTheStoredAdsAndShowsNoMenu() throws Exception {
		support.serveErrorPage();
		Intent homeIntent = TestSupport.runSplash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		// Even with the error page, the splash forwards to Home, and the five Pune ads stored
		// during startHome are still there.
		assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		assertEquals(5, db.getAd("Home", "3829").size());

		// neither a stored menu nor stored customers: Home takes the page for both
		home.getSharedPreferences("UserRegistration_city_new", Context.MODE_PRIVATE).edit().remove("menuitem").commit();
		db.deleteAll("cust_contract_master");
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		TestSupport.idle();
		// The grid has no cells and no dialog is left showing once the error page has been
		// handled.
		assertEquals(0, ((GridView) again.findViewById(R.id.grid_menu)).getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, db.getCustomerCount());
		assertEquals("Taluka - Pune", again.getSupportActionBar().getSubtitle());
	}

	@Test
	public void swipesFlipAndTheLargeAdOpensItsAdvertiser() {
		// A right-to-left drag shows child 1, and the reverse drag returns to child 0.
		swipe(flipper, 900, 100);
		assertEquals(1, flipper.getDisplayedChild());
		swipe(flipper, 100, 900);
		assertEquals(0, flipper.getDisplayedChild());

		// ad 101 belongs to contract 5001
		Intent details = tapAdImage();
		assertEquals(StripeAddDetails.class.getName(), details.getComponent().getClassName());
		// The ID extra carries the advertiser's contract id, not the ad's id.
		assertEquals("5001", details.getStringExtra("ID"));
		StripeAddDetails page = Robolectric.buildActivity(StripeAddDetails.class, details).setup().get();
		RecyclerView cards = (RecyclerView) page.findViewById(R.id.recycler_customers);
		// The RecyclerView creates child views only after measure and layout. An exact 1080x1920
		// pass makes the single card readable through getChildAt(0).
		cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		cards.layout(0, 0, 1080, 1920);
		assertEquals(1, cards.getAdapter().getItemCount());
		assertEquals("Sahyadri Care Hospital",
				((TextView) cards.getChildAt(0).findViewById(R.id.contract_name)).getText().toString());

		// the flipper moved on to ad 102, which has no advertiser page
		assertEquals(1, flipper.getDisplayedChild());
		// No activity starts for ad 102, and a toast says why.
		assertNull(tapAdImage());
		assertEquals("Nothing to show more", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backShowsTheExitAdAndBackOnItFinishesHome() {
		// Back first opens a dialog instead of finishing. Its image is loaded by Universal Image
		// Loader from a URI naming ad_106.png.
		home.onBackPressed();
		Dialog exitAd = ShadowDialog.getLatestDialog();
		assertTrue(exitAd.isShowing());
		View image = exitAd.findViewById(R.id.image);
		assertTrue(String.valueOf(com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.getLoadingUriForView((android.widget.ImageView) image)).contains("ad_106.png"));
		assertFalse(home.isFinishing());

		// Back pressed inside that dialog is what finishes Home.
		exitAd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
