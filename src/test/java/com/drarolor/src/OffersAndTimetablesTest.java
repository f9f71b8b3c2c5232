/*
 * Exercises the offers list, the bus timetable and the train timetable, each opened with the
 * main_menu extra, after a session for district 521 and taluka 3829 is stored. The helpers read
 * what a user would see: suggestions held by an AutoCompleteTextView's adapter, table rows with
 * cells joined by "|", and offer titles after a full layout. find fills the two shared stop fields
 * and clicks the search image, and tests then read the result table or the not-found text. The
 * last tests cover the error page, a TrainDetailsActivity destroyed while its fetch is still
 * pending, and search by train number.
 */
package com.drarolor.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.sessions.UserSessionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Offers, bus timetable and train timetable, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OffersAndTimetablesTest {
	@Rule
	public final TestSupport support = new TestSupport();

	@Before
	public void session() {
		UserSessionManager session = new UserSessionManager(RuntimeEnvironment.getApplication());
		session.createLoginSession(null, null, null, "Maharashtra", "27", "Pune", "521");
		session.setTalukaNameAndId("Pune:3829");
	}

	/** Starts a screen the way HomeActivity.onItemClick does for its grid item. */
	private static <T extends Activity> T open(Class<T> screen, String menu) {
		// The Intent names no component, and buildActivity fills in the class.
		T a = Robolectric.buildActivity(screen, new Intent().putExtra("main_menu", menu)).setup().get();
		TestSupport.idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, 1920);
	}

	/** The suggestions the field's adapter holds after typing. */
	private static List<String> type(Activity a, int field, String typed) {
		AutoCompleteTextView view = (AutoCompleteTextView) a.findViewById(field);
		view.setText(typed);
		// Items come straight from the adapter, so no drop-down has to be shown to read them.
		ListAdapter adapter = view.getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add((String) adapter.getItem(i));
		return out;
	}

	private static void find(Activity a, String first, String second) {
		((TextView) a.findViewById(R.id.toautoCompleteTextView)).setText(first);
		((TextView) a.findViewById(R.id.fromautoCompleteTextView2)).setText(second);
		// The first text goes into toautoCompleteTextView and the second into
		// fromautoCompleteTextView2. imageView4 runs the search, and idle lets any fetch finish
		// before rows are read.
		a.findViewById(R.id.imageView4).performClick();
		TestSupport.idle();
	}

	/** The texts of the table's data rows (the header row left out), cells joined by "|". */
	private static List<String> rows(Activity a, int table) {
		TableLayout t = (TableLayout) a.findViewById(table);
		List<String> out = new ArrayList<>();
		// Child 0 is the header, so data rows start at 1. A table with no children gives an empty
		// list.
		for (int r = 1; r < t.getChildCount(); r++) {
			TableRow row = (TableRow) t.getChildAt(r);
			StringBuilder s = new StringBuilder();
			for (int c = 0; c < row.getChildCount(); c++)
				s.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
			out.add(s.toString());
		}
		return out;
	}

	private static List<String> offerTitles(RecyclerView list) {
		// A RecyclerView has no children to read until it is measured and laid out.
		layout(list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.offer_title)).getText().toString());
		return out;
	}

	@Test
	public void offersOfTheTalukaFilterByTitleAndOpenTheTappedOne() {
		DealsAndOfferActivity offers = open(DealsAndOfferActivity.class, "Offers");
		RecyclerView list = (RecyclerView) offers.findViewById(R.id.recycler_offer_view);
		assertEquals(Arrays.asList("Monsoon sale at Hotel Shivneri", "Free eye check-up camp",
				"Dental cleaning offer"), offerTitles(list));

		// Advancing the main looper runs that frame. Without it, the toolbar menu would hold no
		// search item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame builds the menu
		Toolbar toolbar = (Toolbar) offers.findViewById(R.id.tool_bar);
		SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
		// Matching ignores case: "OFFER" keeps only the title containing "offer".
		search.setQuery("OFFER", false);
		// Looked up again, then laid out again by offerTitles, so the filtered children are read.
		list = (RecyclerView) offers.findViewById(R.id.recycler_offer_view);
		assertEquals(Arrays.asList("Dental cleaning offer"), offerTitles(list));

		// Tapping the single remaining card opens OfferDetailsActivity for that offer.
		list.getChildAt(0).performClick();
		Intent next = shadowOf(offers).getNextStartedActivity();
		assertEquals(OfferDetailsActivity.class.getName(), next.getComponent().getClassName());
		OfferDetailsActivity details = Robolectric.buildActivity(OfferDetailsActivity.class, next).setup().get();
		assertEquals("Dental cleaning offer", details.getSupportActionBar().getTitle());
		assertEquals("Dental cleaning offer", text(details, R.id.offertitle));
		assertEquals("Smile Dental Studio: cleaning and polishing at half price.", text(details, R.id.deal_info));
	}

	@Test
	public void busTimetableIsStoredThenStopsAreSuggestedAndFound() {
		BusTimeTableActivity bus = open(BusTimeTableActivity.class, "Bus");
		// Opening the screen stores nine bus rows.
		assertEquals(9, DatabaseHandler.getInstance(bus).getTimeTableCount("bus"));
		// the first field suggests starting stops, the second destinations
		assertEquals(Arrays.asList("Satara"), type(bus, R.id.toautoCompleteTextView, "ra"));
		assertEquals(Arrays.asList("Satara", "Karad"), type(bus, R.id.fromautoCompleteTextView2, "ra"));

		find(bus, "Swargate", "Shivajinagar");
		// Two runs go from Swargate to Shivajinagar, and the not-found text is hidden.
		assertEquals(Arrays.asList("City|07:00|07:35|6 KM", "City|09:30|10:05|6 KM"), rows(bus, R.id.main_table));
		assertEquals(View.GONE, bus.findViewById(R.id.textView1).getVisibility());
	}

	@Test
	public void busUnknownPairSwapReopenAndRefresh() {
		BusTimeTableActivity bus = open(BusTimeTableActivity.class, "Bus");
		find(bus, "Karad", "Satara");   // only Satara -> Karad runs
		assertEquals("Records not found ...!", text(bus, R.id.textView1));
		assertEquals(View.VISIBLE, bus.findViewById(R.id.textView1).getVisibility());
		// With no match the table has no children at all, not even the header row.
		assertEquals(0, ((ViewGroup) bus.findViewById(R.id.main_table)).getChildCount());

		// imageView3 swaps the two stop fields.
		bus.findViewById(R.id.imageView3).performClick();
		assertEquals("Satara", text(bus, R.id.toautoCompleteTextView));
		assertEquals("Karad", text(bus, R.id.fromautoCompleteTextView2));
		bus.findViewById(R.id.imageView4).performClick();
		// The rows appear without idling, so this search reads the stored timetable on the spot.
		assertEquals(Arrays.asList("Ordinary|11:00|12:15|52 KM"), rows(bus, R.id.main_table));
		assertEquals(View.GONE, bus.findViewById(R.id.textView1).getVisibility());

		// a second open keeps the stored timetable; refresh replaces it instead of adding to it
		BusTimeTableActivity again = open(BusTimeTableActivity.class, "Bus");
		assertEquals(9, DatabaseHandler.getInstance(again).getTimeTableCount("bus"));
		shadowOf(again).clickMenuItem(R.id.action_refresh);
		TestSupport.idle();
		assertEquals(9, DatabaseHandler.getInstance(again).getTimeTableCount("bus"));
	}

	@Test
	public void trainRouteSearchThenTappedTrainShowsAllItsStops() {
		TrainTimeTableActivity train = open(TrainTimeTableActivity.class, "Train");
		assertEquals(Arrays.asList("Pune Jn", "Solapur"), type(train, R.id.toautoCompleteTextView, "pu"));
		assertEquals(Arrays.asList("Karad", "Satara"), type(train, R.id.fromautoCompleteTextView2, "ar"));

		find(train, "Pune Jn", "Satara");
		// "--" marks a missing time, such as a train's arrival at the stop where it starts.
		assertEquals(Arrays.asList("17415|Malaprabha Link Express|--|06:10",
				"11029|Koyna Valley Express|12:35|12:50"), rows(train, R.id.main_table));

		((TableLayout) train.findViewById(R.id.main_table)).getChildAt(2).performClick();
		// Table child 2 is the second data row, because child 0 is the header, so the tap opens
		// details for Koyna Valley Express.
		Intent next = shadowOf(train).getNextStartedActivity();
		assertEquals(TrainDetailsActivity.class.getName(), next.getComponent().getClassName());
		TrainDetailsActivity details = Robolectric.buildActivity(TrainDetailsActivity.class, next).setup().get();
		TestSupport.idle();
		assertEquals("Koyna Valley Express", details.getSupportActionBar().getTitle());
		// The title shows the searched route, while the table lists every stop of the train with
		// its running distance.
		assertEquals("Pune Jn - Satara", text(details, R.id.traintitle));
		assertEquals(Arrays.asList("1|Mumbai CSMT|--|08:40|0 KM", "2|Lonavala|11:05|11:08|128 KM",
				"3|Pune Jn|12:35|12:50|192 KM", "4|Satara|15:40|15:42|310 KM", "5|Karad|16:35|16:37|366 KM",
				"6|Miraj Jn|18:30|--|442 KM"), rows(details, R.id.train_table));
	}

	@Test
	public void anErrorPageShowsNoOffersNorTrainsAndKeepsTheStoredBuses() throws Exception {
		BusTimeTableActivity bus = open(BusTimeTableActivity.class, "Bus");
		support.serveErrorPage();
		// Refresh against the error page keeps the nine stored bus rows and closes its dialog.
		shadowOf(bus).clickMenuItem(R.id.action_refresh);
		TestSupport.idle();
		assertEquals(9, DatabaseHandler.getInstance(bus).getTimeTableCount("bus"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		DealsAndOfferActivity offers = open(DealsAndOfferActivity.class, "Offers");
		assertEquals(new ArrayList<String>(), offerTitles((RecyclerView) offers.findViewById(R.id.recycler_offer_view)));
		// The offers list stays empty and its progress bar ends up invisible rather than left
		// running.
		assertEquals(View.INVISIBLE, offers.findViewById(R.id.progrsBar).getVisibility());

		TrainTimeTableActivity train = open(TrainTimeTableActivity.class, "Train");
		find(train, "Pune Jn", "Satara");
		assertEquals("Records not found ...!", text(train, R.id.textView1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		TrainDetailsActivity details = Robolectric.buildActivity(TrainDetailsActivity.class,
				new Intent().putExtra("tarinDetails", "11029")).setup().get();
		TestSupport.idle();
		assertEquals(new ArrayList<String>(), rows(details, R.id.train_table));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void leavingTrainDetailsWhileTheyLoadClosesTheDialog() {
		List<Runnable> unanswered = new ArrayList<>();
		// Tasks handed to the AsyncTask executor are collected here instead of run, so the fetch
		// of train stops stays pending.
		ShadowPausedAsyncTask.overrideExecutor(unanswered::add);
		ActivityController<TrainDetailsActivity> details = Robolectric.buildActivity(TrainDetailsActivity.class,
				new Intent().putExtra("tarinDetails", "11029")).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		details.pause().stop().destroy();   // the screen rotates, say
		// Destroying the screen must dismiss the loading dialog it showed.
		assertFalse(loading.isShowing());
		unanswered.get(0).run();   // the stops come for the old screen
		// The test passes as long as the late result, delivered to a destroyed screen, throws
		// nothing.
		TestSupport.idle();
	}

	@Test
	public void trainNumberModeAndARouteWithoutTrain() {
		TrainTimeTableActivity train = open(TrainTimeTableActivity.class, "Train");
		// No train runs from Satara to Solapur, so the table stays empty and the not-found text
		// shows.
		find(train, "Satara", "Solapur");
		assertEquals("Records not found ...!", text(train, R.id.textView1));
		assertEquals(0, ((ViewGroup) train.findViewById(R.id.main_table)).getChildCount());

		train.findViewById(R.id.radio_train_nos).performClick();
		// Train-number mode hides the second field and the not-found text, and empties the first
		// field.
		assertEquals(View.GONE, train.findViewById(R.id.fromautoCompleteTextView2).getVisibility());
		assertEquals(View.GONE, train.findViewById(R.id.textView1).getVisibility());
		assertEquals("", text(train, R.id.toautoCompleteTextView));
		assertEquals(Arrays.asList("12169"), type(train, R.id.toautoCompleteTextView, "121"));

		// The second text is empty, since number mode searches only by the first field.
		find(train, "12169", "");
		// In number mode the first cell holds "From-" and "To-" with the stops, split by a
		// newline, followed by the train's name and two times.
		assertEquals(Arrays.asList("From-Pune Jn\nTo-  Solapur|Siddheshwar Intercity|22:40|18:00"),
				rows(train, R.id.main_table));
	}
}
