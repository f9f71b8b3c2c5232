/*
 * Tests sign-up, login, the business-listing form and the payment screen under Robolectric,
 * against the local HTTPS server that the TestSupport rule starts for each test. Each test starts
 * from a session seeded with a chosen state, district and taluka, drives a screen through typed
 * text, clicks and spinner choices, and drains the main looper so the server's reply has reached
 * the screen. The outcome is checked on the screen and again through MenuListService calls made
 * straight to the server, so a test only passes when the listing was stored there as the screen
 * claims. Helpers build the screens, fill in the forms and read back what the server now holds.
 */
package com.drarolor.src.adi_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarolor.src.IConstants;
import com.drarolor.src.MenuListService;
import com.drarolor.src.R;
import com.drarolor.src.TestSupport;
import com.drarolor.src.sessions.UserSessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Sign-up, login, the business-listing form and the payment screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndListingTest {
    /**
     * Starts the server from fresh seed data before each test, so users 1001 and 1002 and listing
     * 5003 are always in their seed state.
     */
    @Rule
    public TestSupport stub = new TestSupport();

    /**
     * Queries the server directly, without any screen, to read back users and listings.
     */
    private final MenuListService service = new MenuListService();

    @Before
    public void session() {
        // the app's session as after choosing Maharashtra / Pune, taluka Pune
        UserSessionManager session = new UserSessionManager(RuntimeEnvironment.getApplication());
        // Only the location parts of the session are set: state id 27 and district id 521 are the
        // values a new listing is later expected to carry.
        session.createLoginSession(null, null, null, "Maharashtra", "27", "Pune", "521");
        // The taluka list comes from the server, so this already makes a request during setup.
        session.setTalukaList(service.getTalukaList(RuntimeEnvironment.getApplication()));
        // Written as "name:id", so taluka 3829 is the one the new-listing form preselects.
        session.setTalukaNameAndId("Pune:3829");
    }

    /**
     * The main_menu extra ("Registration" or "Login") chooses which of the form's two field sets
     * the test uses.
     */
    private static FirsrRegistrationActivity form(String mode) {
        return Robolectric.buildActivity(FirsrRegistrationActivity.class,
                new Intent().putExtra("main_menu", mode)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills all four sign-up fields, submits and drains the looper, so any started intent or error
     * text is already in place.
     */
    private static FirsrRegistrationActivity signUp(String name, String mobile, String pass, String confirm) {
        FirsrRegistrationActivity a = form("Registration");
        type(a, R.id.editText_regi_username, name);
        type(a, R.id.editText_regi_mob, mobile);
        type(a, R.id.editText_regi_password, pass);
        type(a, R.id.editText_regi_cmfrm_pass, confirm);
        a.findViewById(R.id.button_register).performClick();
        TestSupport.idle();
        return a;
    }

    private static FirsrRegistrationActivity login(String mobile, String pass) {
        FirsrRegistrationActivity a = form("Login");
        type(a, R.id.editText_login_username, mobile);
        type(a, R.id.editText_login_password, pass);
        a.findViewById(R.id.button_Login).performClick();
        TestSupport.idle();
        return a;
    }

    @Test
    public void signUpWithBadFieldsShowsErrorsAndSendsNothing() {
        // With all four fields empty, every message appears at once in the shared error text, and
        // the first field also gets its own error.
        FirsrRegistrationActivity a = signUp("", "", "", "");
        String error = text(a, R.id.error);
        assertTrue(error, error.contains("Enter Username.") && error.contains("Enter Mobile No.")
                && error.contains("Enter Password.") && error.contains("Enter Confirm Password."));
        assertNotNull(((EditText) a.findViewById(R.id.editText_regi_username)).getError());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Nine digits fail the ten-digit check even though everything else is valid.
        a = signUp("Meera Joshi", "987650005", "meera@123", "meera@123");
        assertTrue(text(a, R.id.error).contains("Enter 10 Digit Number."));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Five letters are rejected; the nine characters of "meera@123" are accepted in the later
        // tests.
        a = signUp("Meera Joshi", "9876500050", "meera", "meera");
        assertTrue(text(a, R.id.error).contains("Password MustBe Greater Than 6 Letters."));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The two passwords differ only in their last character.
        a = signUp("Meera Joshi", "9876500050", "meera@123", "meera@124");
        assertTrue(text(a, R.id.error).contains("Password Are Not Same."));
        assertNull(shadowOf(a).getNextStartedActivity());

        // the stand-in knows no user of that mobile
        assertEquals("0_0", service.getLoginAuthentication(null, "9876500050", "meera"));
        assertEquals("0_0", service.getLoginAuthentication(null, "9876500050", "meera@123"));
    }

    @Test
    public void validSignUpOpensListingFormWithNewUserId() {
        FirsrRegistrationActivity a = signUp("Meera Joshi", "9876500050", "meera@123", "meera@123");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The login reply is "id_..." and the part before the first underscore is the new user's
        // id, which the form must pass on to the listing form.
        String userId = service.getLoginAuthentication(null, "9876500050", "meera@123").split("_")[0];
        assertEquals(userId, next.getStringExtra(IConstants.USER_ID));
        assertEquals("9876500050", next.getStringExtra(IConstants.MOBILE_NO));

        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        // The listing form fills in the mobile from the intent extra.
        assertEquals("9876500050", text(form, R.id.editText_mobile));
    }

    @Test
    public void sameMobileAgainIsAlreadyRegistered() {
        // This mobile belongs to a seeded user, so the server refuses the sign-up and the form
        // shows its message.
        FirsrRegistrationActivity a = signUp("Asha", "9876500001", "asha@123", "asha@123");
        assertTrue(text(a, R.id.error).contains("Mobile number is already Registered"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void leavingTheLoginWhileItIsCheckedClosesItsDialog() {
        List<Runnable> unanswered = new ArrayList<>();
        // Replaces the rule's inline executor for this test: tasks are only collected, so the
        // login request stays pending until it is run by hand.
        ShadowPausedAsyncTask.overrideExecutor(unanswered::add);
        ActivityController<FirsrRegistrationActivity> screen = Robolectric.buildActivity(FirsrRegistrationActivity.class,
                new Intent().putExtra("main_menu", "Login")).setup();
        type(screen.get(), R.id.editText_login_username, "9876500001");
        type(screen.get(), R.id.editText_login_password, "asha@123");
        screen.get().findViewById(R.id.button_Login).performClick();
        // The login shows a progress dialog while the request is pending.
        Dialog validating = ShadowDialog.getLatestDialog();
        assertTrue(validating.isShowing());

        // Destroying the screen has to dismiss the dialog, or the dialog would outlive its window.
        screen.pause().stop().destroy();   // the screen rotates, say
        assertFalse(validating.isShowing());
        // Running the queued task after destroy delivers the reply to the destroyed screen; the
        // screen must still handle it without failing and still start the listing list.
        unanswered.get(0).run();   // the reply comes for the old screen
        TestSupport.idle();
        assertEquals(LoginUserActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordSaysEnterValidDetails() {
        FirsrRegistrationActivity a = login("9876500001", "wrong-pass");
        // A known mobile with the wrong password gets an error and does not move on to another
        // screen.
        assertTrue(text(a, R.id.error).contains("Enter valid Details"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginListsListingAndEditingStoresTheChange() {
        Intent next = shadowOf(login("9876500001", "asha@123")).getNextStartedActivity();
        assertEquals(LoginUserActivity.class.getName(), next.getComponent().getClassName());

        LoginUserActivity list = Robolectric.buildActivity(LoginUserActivity.class, next).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listView_contracts);
        // User 1001 has exactly one seeded listing, and the adapter's items are the listing names.
        assertEquals(1, listView.getCount());
        assertEquals("Smile Dental Studio", listView.getItemAtPosition(0));
        // Clicking the row opens the listing for editing, with its contract id passed in the
        // intent.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("5003", edit.getStringExtra(IConstants.CONTRACT_MASTER_ID));

        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, edit).setup().get();
        assertEquals("Smile Dental Studio", text(form, R.id.editText_ctrct_name));
        // The form loads the stored listing, including its sub-category choice.
        assertEquals("103", selected(form, R.id.spinner_sub_category));
        assertFalse("an edit keeps the paid package", form.findViewById(R.id.spinner_package).isEnabled());
        type(form, R.id.editText_details, "Open on Sundays");
        form.findViewById(R.id.button_submit).performClick();
        TestSupport.idle();
        // Submitting an edit updates the listing directly and opens no payment screen.
        assertNull(shadowOf(form).getNextStartedActivity());   // no payment for an update
        assertEquals("Update successful", text(form, R.id.textView_result));
        // The read-back shows that only the details changed, while the sub-category, the package
        // (2) and the stored image keep their seed values.
        Map<String, String> stored = stored("1001", "5003");
        assertEquals("Open on Sundays", stored.get("detail"));
        assertEquals("103", stored.get("sub_cat_id"));
        assertEquals("2", stored.get("pack_id"));
        assertEquals("iVBORw0KGgo=", stored.get("image"));
    }

    /**
     * The server answers with a JSON array of objects; each one is read as a map from string to
     * string.
     */
    private static List<Map<String, String>> list(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    /** The listing as the stand-in has it now. */
    private Map<String, String> stored(String userId, String contractId) {
        List<Map<String, String>> rows = list(service.getRegistrationDetailsForUpdate(
                RuntimeEnvironment.getApplication(), userId, contractId));
        // A contract id names exactly one listing of its user.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * Returns the chosen item's id, or "" when the spinner is empty or has no selection.
     */
    private static String selected(Activity a, int spinner) {
        Object item = ((Spinner) a.findViewById(spinner)).getSelectedItem();
        return item == null ? "" : ((RegistrationActivity.Choice) item).id;
    }

    /**
     * Finds the choice by id, not by position, so the test does not depend on list order. It fails
     * when the id is absent, for example when the spinner's list has not loaded yet.
     */
    private static void choose(Activity a, int spinner, String id) {
        Spinner s = (Spinner) a.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++)
            if (((RegistrationActivity.Choice) s.getItemAtPosition(i)).id.equals(id)) {
                s.setSelection(i);
                // Runs what the selection posted to the main thread before the next spinner is
                // searched.
                TestSupport.idle();
                return;
            }
        fail("no choice " + id);
    }

    /** Ravi (1002, no listing yet) fills in a new listing and submits it: the payment screen opens. */
    private static ShadowActivity.IntentForResult newListing(RegistrationActivity form) {
        type(form, R.id.editText_cust_name, "Ravi Kulkarni");
        type(form, R.id.editText_ctrct_name, "Ravi Tiffin House");
        type(form, R.id.editText_address, "4 FC Road, Pune");
        // The taluka comes from the session, so it is checked rather than chosen.
        assertEquals("3829", selected(form, R.id.spinner_taluka));
        choose(form, R.id.spinner_village, "2");
        choose(form, R.id.spinner_category, "2");
        choose(form, R.id.spinner_sub_category, "201");
        choose(form, R.id.spinner_package, "1");
        form.findViewById(R.id.button_submit).performClick();
        TestSupport.idle();
        // A new listing opens payment with startActivityForResult, and the listing is only stored
        // once that result comes back.
        ShadowActivity.IntentForResult pay = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PaymentGateWayActivity.class.getName(), pay.intent.getComponent().getClassName());
        return pay;
    }

    private static RegistrationActivity newListingForm() {
        // User 1002 has no listing yet, so any stored listing found afterwards must come from this
        // test.
        Intent in = new Intent().putExtra("main_menu", "Registration").putExtra(IConstants.USER_ID, "1002")
                .putExtra(IConstants.MOBILE_NO, "9876500002");
        return Robolectric.buildActivity(RegistrationActivity.class, in).setup().get();
    }

    @Test
    public void newListingWithFailedPaymentSendsNothing() {
        RegistrationActivity form = newListingForm();
        // Submitting the empty form stops at the first check, with no payment screen opened.
        form.findViewById(R.id.button_submit).performClick();
        assertTrue(text(form, R.id.error).contains("Enter Business Name."));
        assertNull(shadowOf(form).getNextStartedActivityForResult());

        ShadowActivity.IntentForResult pay = newListing(form);
        PaymentGateWayActivity payment = Robolectric.buildActivity(PaymentGateWayActivity.class, pay.intent).setup().get();
        // Back on the payment screen gives RESULT_OK with Result "Failed", as the last test
        // checks, so the form cannot rely on the result code alone.
        payment.onBackPressed();
        // Robolectric does not pass results between screens, so the payment screen's result is
        // handed to the form here.
        shadowOf(form).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        TestSupport.idle();
        assertTrue(text(form, R.id.error).contains("Payment failed"));
        assertEquals(View.GONE, form.findViewById(R.id.textView_result).getVisibility());
        // After a failed payment the user still has no listing on the server.
        assertTrue(list(service.getContractIdsList(form, "1002")).isEmpty());
    }

    @Test
    public void newListingWithPaidResultIsStored() {
        RegistrationActivity form = newListingForm();
        // a picture from the gallery
        form.findViewById(R.id.button_pick_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG gives real image bytes whose Base64 form the stored listing must match.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/42");
        // The content resolver now returns these bytes for the photo's URI, which the form reads
        // after the pick result.
        shadowOf(form.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        ShadowActivity.IntentForResult pay = newListing(form);
        // A paid result carries its order id in the Result extra, and the form stores it with the
        // listing.
        shadowOf(form).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("Result", "ORD-TEST-1"));
        TestSupport.idle();
        assertEquals("Registration successful", text(form, R.id.textView_result));

        List<Map<String, String>> ids = list(service.getContractIdsList(form, "1002"));
        assertEquals(1, ids.size());
        assertEquals("Ravi Tiffin House", ids.get(0).get("contractName"));
        Map<String, String> stored = stored("1002", ids.get(0).get("contractId"));
        // Key/value pairs: img_namesd is the last path segment of the picked URI ("42"), and image
        // is the picked bytes in Base64 without line breaks, so the picture was sent byte for
        // byte.
        String[] expected = {"order_id", "ORD-TEST-1", "cust_name", "Ravi Kulkarni", "taluka_id", "3829",
                "village_id", "2", "sub_cat_id", "201", "pack_id", "1", "mobile_no", "9876500002",
                "district", "521", "state", "27", "img_namesd", "42",
                "image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)};
        // Steps by two; the key is also the assertion message, so a failure names the field.
        for (int i = 0; i < expected.length; i += 2)
            assertEquals(expected[i], expected[i + 1], stored.get(expected[i]));
    }

    @Test
    public void paymentScreenShowsOneFramePerTabAndFailsOnBack() {
        PaymentGateWayActivity a = Robolectric.buildActivity(PaymentGateWayActivity.class,
                new Intent().putExtra("main_menu", "Payment")).setup().get();
        // buttons[b] should show exactly frames[b], so the two arrays must stay in the same order.
        int[] buttons = {R.id.button_credit, R.id.button_debit, R.id.button_netbanking, R.id.button_wallet};
        int[] frames = {R.id.frameLayout_credit, R.id.frameLayout_debit, R.id.frameLayout_netbanking,
                R.id.frameLayout_wallet};
        for (int b = 0; b < buttons.length; b++) {
            a.findViewById(buttons[b]).performClick();
            // After each click, only the matching frame is visible and the other three are GONE.
            for (int f = 0; f < frames.length; f++)
                assertEquals(f == b ? View.VISIBLE : View.GONE, a.findViewById(frames[f]).getVisibility());
        }
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Backing out returns RESULT_OK, and only the "Failed" extra marks the payment as not
        // made.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Failed", shadowOf(a).getResultIntent().getStringExtra("Result"));
    }
}
