/*
 * Robolectric tests that walk from a logged-in HomeActivity through the category grid, sub-menu
 * list, customer cards, customer details, dialling and maps, and through search, against the
 * server that the TestSupport rule controls. Each test starts with a session whose taluka is
 * "Pune:3829" and a fully set-up home screen. It then opens each next screen from the intent the
 * previous one started, so the tests check the screens' wiring as well as their contents. The
 * DatabaseHandler singleton is read or changed directly to check what was stored.
 */
package com.drarolor.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.CustomerDetail;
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

import java.util.ArrayList;
import java.util.List;

/** Category browsing (sub-menus, customer cards, details, dial, map) and search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndSearchTest {
	/**
	 * JUnit needs a rule to be a public field; tests use it to stop the server or make it answer
	 * an error page.
	 */
	@Rule
	public final TestSupport support = new TestSupport();

	private HomeActivity home;

	/**
	 * This runs before each test, so every test gets a fresh session and home screen.
	 */
	@Before
	public void startHome() {
		UserSessionManager session = new UserSessionManager(RuntimeEnvironment.getApplication());
		session.createLoginSession("Asha", "asha@example.com", "9876500001", "Maharashtra", "27", "Pune", "521");
		// 3829 is the taluka id that later getAllContacts calls and the card lists are checked
		// against.
		session.setTalukaNameAndId("Pune:3829");
		// Home's menu task preloads the district's customers (talukas 3829, 3830, 3831) into the DB
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Pending work is drained after setup, so tests see the home screen after its preload.
		TestSupport.idle();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// A wrong started activity fails here, naming both classes, instead of failing later in a
		// cast. A null intent from a missed tap fails here too.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		TestSupport.idle();
		return activity;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Each row is built with no convertView and no parent and cast itself to TextView, so this
	 * works only for adapters whose rows are bare TextViews.
	 */
	private static List<String> titles(ListAdapter adapter) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(((TextView) adapter.getView(i, null, null)).getText().toString());
		return out;
	}

	/** Lays the list out and gives its cards' contract names. */
	private static List<String> cards(RecyclerView list) {
		// A RecyclerView makes no child views until it is measured and laid out; at 1080×1920,
		// only cards that fit on that screen become children.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(text(list.getChildAt(i), R.id.contract_name));
		return out;
	}

	private Intent tapCategory(String title) {
		GridView grid = (GridView) home.findViewById(R.id.grid_menu);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			// Every cell whose text matches is clicked, with the position passed as both position
			// and id; if none matches, the next started activity is null.
			if (title.equals(text(cell, R.id.grid_menu_text)))
				home.onItemClick(grid, cell, i, i);
		}
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void categoryListsSubMenusThenTheTalukasCustomersAsCards() {
		// Dialogs from earlier steps stay in ShadowDialog's list, so the count is taken relative
		// to this baseline.
		int dialogs = ShadowDialog.getShownDialogs().size();
		MenuListViewActivity menu = open(MenuListViewActivity.class, tapCategory("Hospitals"));
		// ++dialogs expects exactly one new dialog and also moves the baseline, so the later check
		// against dialogs asserts that none was added.
		assertEquals("a loading dialog while the stand-in answers", ++dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals("Hospitals", menu.getSupportActionBar().getTitle());
		ListFragment subMenus = (ListFragment) menu.getSupportFragmentManager().findFragmentById(R.id.menu_list_container);
		assertEquals(3, subMenus.getListAdapter().getCount());
		assertEquals("[General Hospitals, Eye Clinics, Dental Clinics]", titles(subMenus.getListAdapter()).toString());

		// next time the session's copy shows at once, with no loading dialog and no doubled rows
		MenuListViewActivity again = open(MenuListViewActivity.class, tapCategory("Hospitals"));
		// The cast to SubMenuListViewFragment gives access to its mItems list.
		SubMenuListViewFragment cached = (SubMenuListViewFragment) again.getSupportFragmentManager()
				.findFragmentById(R.id.menu_list_container);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(3, cached.mItems.size());
		assertEquals("[General Hospitals, Eye Clinics, Dental Clinics]", titles(cached.getListAdapter()).toString());

		// A click on row 0, General Hospitals, should send sub-menu id 101; the -1 default catches
		// a missing extra.
		cached.getListView().performItemClick(null, 0, 0);
		Intent tapped = shadowOf(again).getNextStartedActivity();
		assertEquals(101, tapped.getIntExtra(IConstants.SUB_MAIN_MENU_ID, -1));
		CustomerListActivity customers = open(CustomerListActivity.class, tapped);
		assertEquals("General Hospitals", customers.getSupportActionBar().getTitle());
		SubCategoryFirstTabFragmnt tab = (SubCategoryFirstTabFragmnt) customers.getSupportFragmentManager()
				.findFragmentById(R.id.customer_list_container);
		RecyclerView list = (RecyclerView) customers.findViewById(R.id.recycler_view);
		// taluka 3829's two general hospitals, first from the DB, then as fetched; Haveli's (3830) is in the DB but not listed
		assertEquals(2, tab.mItems.size());
		// Different instances show that the fragment's first adapter was replaced on the list
		// after the fetch.
		assertNotSame(tab.mAdapter, list.getAdapter());
		assertEquals("[Sahyadri Care Hospital, City Care Hospital]", cards(list).toString());
	}

	@Test
	public void storedCustomersStayWhenTheServerCannotBeReachedOrAnswersAnErrorPage() throws Exception {
		// The customer list is opened directly with sub-menu 101, bypassing the home grid and the
		// menu.
		Intent sub = new Intent(home, CustomerListActivity.class)
				.putExtra(IConstants.SUB_MAIN_MENU_ID, 101).putExtra(IConstants.SUB_MAIN_MENU_NAME, "General Hospitals");
		// The first open, while the server is up, stores the customers; only after that is the
		// server stopped.
		open(CustomerListActivity.class, sub);
		support.stopServer();
		CustomerListActivity offline = open(CustomerListActivity.class, sub);
		assertEquals("[Sahyadri Care Hospital, City Care Hospital]",
				cards((RecyclerView) offline.findViewById(R.id.recycler_view)).toString());
		// The failed fetch left the stored rows as they were, still two for taluka 3829.
		assertEquals(2, DatabaseHandler.getInstance(home).getAllContacts(101, "3829").size());

		// The server now answers an error page instead of data; the cards and stored rows must
		// still be the same two.
		support.serveErrorPage();
		CustomerListActivity errorPage = open(CustomerListActivity.class, sub);
		assertEquals("[Sahyadri Care Hospital, City Care Hospital]",
				cards((RecyclerView) errorPage.findViewById(R.id.recycler_view)).toString());
		assertEquals(2, DatabaseHandler.getInstance(home).getAllContacts(101, "3829").size());
		// the category's sub-menus, never fetched before, are an empty list
		MenuListViewActivity menu = open(MenuListViewActivity.class, tapCategory("Schools"));
		ListFragment subMenus = (ListFragment) menu.getSupportFragmentManager().findFragmentById(R.id.menu_list_container);
		// An empty adapter with zero rows is expected, rather than a null adapter.
		assertEquals(0, subMenus.getListAdapter().getCount());
	}

	@Test
	public void customersFetchedIntoAnEmptyTableAreStoredAndShown() {
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		// With the table cleared first, the two rows counted below can only have come from this
		// fetch, each stored once.
		db.deleteAll("cust_contract_master");
		CustomerListActivity customers = open(CustomerListActivity.class, new Intent(home, CustomerListActivity.class)
				.putExtra(IConstants.SUB_MAIN_MENU_ID, 101).putExtra(IConstants.SUB_MAIN_MENU_NAME, "General Hospitals"));
		assertEquals("[Sahyadri Care Hospital, City Care Hospital]",
				cards((RecyclerView) customers.findViewById(R.id.recycler_view)).toString());
		assertEquals(2, db.getAllContacts(101, "3829").size());
	}

	@Test
	public void aStoredCustomerIsUpdatedByItsMasterId() {
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		// Row 0 is Sahyadri Care Hospital, in the same order as the cards.
		CustomerDetail first = db.getAllContacts(101, "3829").get(0);
		first.setCustomerAdd("14 Karve Road, Kothrud, Pune");
		// 1 is the count of rows changed, so exactly one row matched its master id.
		assertEquals(1, db.updateContact(first));
		List<CustomerDetail> stored = db.getAllContacts(101, "3829");
		assertEquals("14 Karve Road, Kothrud, Pune", stored.get(0).getCustomerAdd());
		// The other row is untouched and the order is kept after the update.
		assertEquals("City Care Hospital", stored.get(1).getCustomerContrctName());
	}

	@Test
	public void cardOpensDetailsDialsAndMapsOrToastsWithoutPlayServices() {
		Intent sub = new Intent(home, CustomerListActivity.class)
				.putExtra(IConstants.SUB_MAIN_MENU_ID, 101).putExtra(IConstants.SUB_MAIN_MENU_NAME, "General Hospitals");
		CustomerListActivity customers = open(CustomerListActivity.class, sub);
		RecyclerView list = (RecyclerView) customers.findViewById(R.id.recycler_view);
		cards(list);
		// After layout, child 0 is the customer with every field filled and child 1 the one with
		// only a mobile number.
		View full = list.getChildAt(0), sparse = list.getChildAt(1);

		full.performClick();
		CustomerInfoActivity info = open(CustomerInfoActivity.class, shadowOf(customers).getNextStartedActivity());
		assertEquals("Dr. Anil Deshmukh", text(info, R.id.cust_name));
		assertEquals("12 Karve Road, Kothrud, Pune", text(info, R.id.cust_address));
		assertEquals("9822000001 / 9822000101", text(info, R.id.cust_mobile));
		assertEquals(View.VISIBLE, info.findViewById(R.id.landlinelbl).getVisibility());
		assertEquals("020-25430011", text(info, R.id.cust_landline));

		sparse.performClick();
		info = open(CustomerInfoActivity.class, shadowOf(customers).getNextStartedActivity());
		assertEquals("9822000007", text(info, R.id.cust_mobile));
		for (int id : new int[] {R.id.landlinelbl, R.id.emaillbl, R.id.weblbl, R.id.commentlbl})
			assertEquals(View.GONE, info.findViewById(id).getVisibility());
		// Concatenating the three texts gives "" only if each of them is empty.
		assertEquals("", text(info, R.id.cust_landline) + text(info, R.id.emailid) + text(info, R.id.website));

		// The permission is granted first, so the phone icon opens the dialler with the card's
		// single mobile number.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		sparse.findViewById(R.id.cellphone).performClick();
		Intent dial = shadowOf(customers).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:9822000007", dial.getDataString());

		// Robolectric has no Play services: the map icon only toasts
		full.findViewById(R.id.mapimg).performClick();
		// Null means no activity was started.
		assertNull(shadowOf(customers).getNextStartedActivity());
		assertEquals("Google Play services is missing. Please Install It..!", ShadowToast.getTextOfLatestToast());

		// with them, the card hands the customer to GooglePlacesActivity, which opens the maps app
		CustomerDetail customer = DatabaseHandler.getInstance(home).getAllContacts(101, "3829").get(0);
		GooglePlacesActivity places = Robolectric.buildActivity(GooglePlacesActivity.class,
				new Intent(home, GooglePlacesActivity.class).putExtra("cust_map_info", customer)).setup().get();
		Intent geo = shadowOf(places).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// The actual URI is the failure message; the coordinates appear both as the geo point and
		// in the query before the label.
		assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:18.5074,73.8077?q=18.5074,73.8077("));
		// The activity finishes itself once it has handed off to the maps app.
		assertTrue(places.isFinishing());
	}

	@Test
	public void searchListsMatchingCustomersOfTheTalukaOnly() {
		// the search view's ACTION_SEARCH, handed on by HomeActivity.startActivity (which adds "subcat" 0)
		home.startActivity(new Intent(Intent.ACTION_SEARCH).setClass(home, CustomerListActivity.class)
				.putExtra(SearchManager.QUERY, "Hotel"));
		// The intent actually started, with the extras home added; a -1 default tells a missing
		// "subcat" apart from 0.
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(0, search.getIntExtra("subcat", -1));
		CustomerListActivity found = open(CustomerListActivity.class, search);
		// "Hotel" names Hotel Shivneri, and Green Leaf Lodge's category (Hotels); Haveli's Hotel Wadewale is left out
		assertEquals("[Hotel Shivneri, Green Leaf Lodge]",
				cards((RecyclerView) found.findViewById(R.id.recycler_customers)).toString());

		// putExtra replaces the query on the same intent, so the second search differs from the
		// first only in its text.
		search.putExtra(SearchManager.QUERY, "Zebra");
		found = open(CustomerListActivity.class, search);
		// An item count is checked instead of cards(), since an empty list has no children to
		// read.
		assertEquals(0, ((RecyclerView) found.findViewById(R.id.recycler_customers)).getAdapter().getItemCount());
	}
}
