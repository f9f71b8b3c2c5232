package com.drarolor.src.adi_demo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.src.IConstants;
import com.drarolor.src.MenuListService;
import com.drarolor.src.R;
import com.drarolor.src.model.MasterCatDetails;
import com.drarolor.src.model.SubMasterCatDetails;
import com.drarolor.src.model.TalukaDetails;
import com.drarolor.src.sessions.UserSessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The business-listing form. A new listing (no CONTRACT_MASTER_ID extra) is paid for first in
 * PaymentGateWayActivity and sent with the order id it answers; with CONTRACT_MASTER_ID the form
 * is filled from that listing and sent as its update, without payment.
 */
public class RegistrationActivity extends AppCompatActivity implements IConstants {

    static final int REQUEST_PICTURE = 1;
    static final int REQUEST_PAYMENT = 2;

    EditText custName, ctrctName, address, phone, pin, mobile, mobile2, fax, email, website, details, lat, longi;
    Spinner spinnerTaluka, spinnerVillage, spinnerCategory, spinnerSubCategory, spinnerPackage;
    FrameLayout frame_error;
    TextView error, result;
    ImageView picture;
    Button pickPicture, submit;
    UserSessionManager session;
    String userId, contractId;
    String pictureBase64 = "", pictureName = "";
    /** what the edited listing had where the form has no field: its order id and start date */
    String orderId = "", startDate;
    List<Choice> talukas = new ArrayList<>(), villages = new ArrayList<>(), categories = new ArrayList<>(),
            subCategories = new ArrayList<>(), packages = new ArrayList<>();
    /** the parent id the village and sub-category spinners were last filled for */
    String villagesOf, subCategoriesOf;

    /** One spinner entry: the id sent to the server, the name shown and the id of its parent. */
    static class Choice {
        final String id, name, parent;

        Choice(Object id, String name, Object parent) {
            this.id = String.valueOf(id);
            this.name = name;
            this.parent = parent == null ? null : String.valueOf(parent);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** A village of the village list, as the server sends it. */
    static class VillageDetails {
        String villageId, villageName, talukaId;
    }

    /** A package of the package list, as the server sends it. */
    static class PackageDetails {
        String packageId, packageName, packageAmount, packageDays;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("main_menu"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        session = new UserSessionManager(this);
        userId = getIntent().getStringExtra(USER_ID);
        contractId = getIntent().getStringExtra(CONTRACT_MASTER_ID);
        startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        frame_error = (FrameLayout) findViewById(R.id.frame_error);
        error = (TextView) findViewById(R.id.error);
        result = (TextView) findViewById(R.id.textView_result);
        custName = (EditText) findViewById(R.id.editText_cust_name);
        ctrctName = (EditText) findViewById(R.id.editText_ctrct_name);
        address = (EditText) findViewById(R.id.editText_address);
        phone = (EditText) findViewById(R.id.editText_phone);
        pin = (EditText) findViewById(R.id.editText_pin);
        mobile = (EditText) findViewById(R.id.editText_mobile);
        mobile2 = (EditText) findViewById(R.id.editText_mobile2);
        fax = (EditText) findViewById(R.id.editText_fax);
        email = (EditText) findViewById(R.id.editText_email);
        website = (EditText) findViewById(R.id.editText_website);
        details = (EditText) findViewById(R.id.editText_details);
        lat = (EditText) findViewById(R.id.editText_lat);
        longi = (EditText) findViewById(R.id.editText_longi);
        spinnerTaluka = (Spinner) findViewById(R.id.spinner_taluka);
        spinnerVillage = (Spinner) findViewById(R.id.spinner_village);
        spinnerCategory = (Spinner) findViewById(R.id.spinner_category);
        spinnerSubCategory = (Spinner) findViewById(R.id.spinner_sub_category);
        spinnerPackage = (Spinner) findViewById(R.id.spinner_package);
        picture = (ImageView) findViewById(R.id.imageView_picture);
        pickPicture = (Button) findViewById(R.id.button_pick_picture);
        submit = (Button) findViewById(R.id.button_submit);

        String mobileNo = getIntent().getStringExtra(MOBILE_NO);
        if (mobileNo != null)
            mobile.setText(mobileNo);
        if (contractId != null)
            submit.setText("Update");

        // the village list follows the chosen taluka, the sub-category list the chosen category
        spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String talukaId = selected(spinnerTaluka);
                if (!talukaId.equals(villagesOf))
                    showVillages(talukaId, null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String catId = selected(spinnerCategory);
                if (!catId.equals(subCategoriesOf))
                    showSubCategories(catId, null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        pickPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bounce(pickPicture);
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_PICTURE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bounce(submit);
                result.setVisibility(View.GONE);
                if (!validate())
                    return;
                if (contractId != null) {
                    new ContractAsyncTask(orderId).execute();
                } else {
                    // a new listing is sent only with the order id of a completed payment
                    Intent pay = new Intent(RegistrationActivity.this, PaymentGateWayActivity.class);
                    pay.putExtra("main_menu", "Payment");
                    startActivityForResult(pay, REQUEST_PAYMENT);
                }
            }
        });

        new ListsAsyncTask().execute();
    }

    private void bounce(View button) {
        Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.left_in);
        myAnim.setInterpolator(new MyBounceInterpolator(0.4, 0));
        button.startAnimation(myAnim);
    }

    /** Marks every empty required field as FirsrRegistrationActivity does; true when none is. */
    private boolean validate() {
        frame_error.setVisibility(View.GONE);
        error.setText("");
        boolean ok = required(custName, "Enter Customer Name.");
        ok &= required(ctrctName, "Enter Business Name.");
        ok &= required(address, "Enter Address.");
        if (!required(mobile, "Enter Mobile No.")) {
            ok = false;
        } else if (text(mobile).length() != 10) {
            error.append("\nEnter 10 Digit Number.");
            mobile.setError("Enter 10 Digit Number.");
            ok = false;
        }
        ok &= chosen(spinnerTaluka, "Select Taluka.");
        ok &= chosen(spinnerCategory, "Select Category.");
        ok &= chosen(spinnerSubCategory, "Select Sub Category.");
        ok &= chosen(spinnerPackage, "Select Package.");
        if (!ok)
            frame_error.setVisibility(View.VISIBLE);
        return ok;
    }

    private boolean required(EditText field, String message) {
        if (field.getText().toString().trim().length() > 0)
            return true;
        error.append("\n" + message);
        field.setError(message);
        return false;
    }

    private boolean chosen(Spinner spinner, String message) {
        if (selected(spinner).length() > 0)
            return true;
        error.append("\n" + message);
        return false;
    }

    private void showError(String message) {
        error.setText("\n" + message);
        frame_error.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            setPicture(data.getData());
        } else if (requestCode == REQUEST_PAYMENT) {
            String paid = data == null ? null : data.getStringExtra("Result");
            if (paid == null || paid.trim().length() == 0 || paid.equals("Failed"))
                showError("Payment failed. Your listing was not sent.");
            else
                new ContractAsyncTask(paid).execute();
        }
    }

    private void setPicture(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                bytes.write(buffer, 0, n);
            in.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            if (bitmap == null) {
                Toast.makeText(this, "Choose a picture", Toast.LENGTH_SHORT).show();
                return;
            }
            picture.setImageBitmap(bitmap);
            pictureBase64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            pictureName = uri.getLastPathSegment();
            Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getString(0) != null)
                    pictureName = cursor.getString(0);
                cursor.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
        }
    }

    private static String selected(Spinner spinner) {
        Choice choice = (Choice) spinner.getSelectedItem();
        return choice == null ? "" : choice.id;
    }

    /** Fills the spinner with a "--- Select ---" entry and the choices of that parent (all when null). */
    private void show(Spinner spinner, List<Choice> all, String parent, String select) {
        List<Choice> shown = new ArrayList<>();
        shown.add(new Choice("", "--- Select ---", null));
        for (Choice choice : all)
            if (parent == null || parent.equals(choice.parent))
                shown.add(choice);
        ArrayAdapter<Choice> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shown);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        for (int i = 0; i < shown.size(); i++)
            if (shown.get(i).id.equals(select))
                spinner.setSelection(i);
    }

    private void showVillages(String talukaId, String select) {
        villagesOf = talukaId;
        show(spinnerVillage, villages, talukaId, select);
    }

    private void showSubCategories(String catId, String select) {
        subCategoriesOf = catId;
        show(spinnerSubCategory, subCategories, catId, select);
    }

    private static <T> List<T> parse(String json, Type type) {
        List<T> list = null;
        try {
            if (json != null)
                list = new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<T>() : list;
    }

    /** Fills the spinners from the lists kept in the session. */
    private void showLists() {
        talukas.clear();
        for (TalukaDetails t : RegistrationActivity.<TalukaDetails>parse(session.getTalukaList(),
                new TypeToken<ArrayList<TalukaDetails>>() {}.getType()))
            talukas.add(new Choice(t.getTalukaId(), t.getTalukaName(), null));
        villages.clear();
        for (VillageDetails v : RegistrationActivity.<VillageDetails>parse(session.getVillageList(),
                new TypeToken<ArrayList<VillageDetails>>() {}.getType()))
            villages.add(new Choice(v.villageId, v.villageName, v.talukaId));
        categories.clear();
        for (MasterCatDetails c : RegistrationActivity.<MasterCatDetails>parse(session.getmasterCatList(),
                new TypeToken<ArrayList<MasterCatDetails>>() {}.getType()))
            categories.add(new Choice(c.getMasterCatId(), c.getMasterCatName(), null));
        subCategories.clear();
        for (SubMasterCatDetails s : RegistrationActivity.<SubMasterCatDetails>parse(session.getSubmasterCatList(),
                new TypeToken<ArrayList<SubMasterCatDetails>>() {}.getType()))
            subCategories.add(new Choice(s.getSubMasterCatId(), s.getSubMasterCatName(), s.getMasterCatId()));
        packages.clear();
        for (PackageDetails p : RegistrationActivity.<PackageDetails>parse(session.getPackageList(),
                new TypeToken<ArrayList<PackageDetails>>() {}.getType()))
            packages.add(new Choice(p.packageId, p.packageName + " - Rs. " + p.packageAmount + " / "
                    + p.packageDays + " days", null));

        // a new listing starts in the taluka the app is set to ("name:id")
        String[] current = session.getTalukaNameAndId().split(":");
        String talukaId = current[current.length - 1];
        show(spinnerTaluka, talukas, null, talukaId);
        showVillages(selected(spinnerTaluka), null);
        show(spinnerCategory, categories, null, null);
        showSubCategories("", null);
        show(spinnerPackage, packages, null, null);
    }

    /** Fills the form from the listing being edited (keys as registerContract takes them). */
    private void showListing(Map<String, String> listing) {
        custName.setText(listing.get("cust_name"));
        ctrctName.setText(listing.get("ctrct_name"));
        address.setText(listing.get("address"));
        phone.setText(listing.get("phone_no"));
        pin.setText(listing.get("pin"));
        mobile.setText(listing.get("mobile_no"));
        mobile2.setText(listing.get("mob_no2"));
        fax.setText(listing.get("fax"));
        email.setText(listing.get("email_ids"));
        website.setText(listing.get("website"));
        details.setText(listing.get("detail"));
        lat.setText(listing.get("lat"));
        longi.setText(listing.get("longi"));
        orderId = value(listing.get("order_id"));
        pictureBase64 = value(listing.get("image"));
        pictureName = value(listing.get("pic_name")).length() > 0 ? listing.get("pic_name") : value(listing.get("img_namesd"));
        if (value(listing.get("strt_date")).length() > 0)
            startDate = listing.get("strt_date");

        String talukaId = value(listing.get("taluka_id"));
        show(spinnerTaluka, talukas, null, talukaId);
        showVillages(talukaId, value(listing.get("village_id")));
        String subCatId = value(listing.get("sub_cat_id"));
        String catId = "";
        for (Choice s : subCategories)
            if (s.id.equals(subCatId))
                catId = s.parent;
        show(spinnerCategory, categories, null, catId);
        showSubCategories(catId, subCatId);
        show(spinnerPackage, packages, null, value(listing.get("pack_id")));
        spinnerPackage.setEnabled(false);
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private String text(EditText field) {
        return field.getText().toString().trim();
    }

    private void showAnswer(String answer) {
        if (answer == null || answer.trim().length() == 0 || answer.trim().equals("0")) {
            showError(contractId == null ? "Registration failed. Please Try Again" : "Update failed. Please Try Again");
            return;
        }
        frame_error.setVisibility(View.GONE);
        result.setText(answer);
        result.setVisibility(View.VISIBLE);
        Toast.makeText(this, answer, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Fetches the lists into the session (and the listing being edited), then fills the form. */
    public class ListsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            MenuListService service = new MenuListService();
            String json;
            // a failed fetch keeps the list from the last successful one
            if ((json = service.getVillageList(RegistrationActivity.this)) != null)
                session.setVillageList(json);
            if ((json = service.getMasterCatList(RegistrationActivity.this)) != null)
                session.setMasterCatList(json);
            if ((json = service.getSubMasterList(RegistrationActivity.this)) != null)
                session.setSubMasterCatList(json);
            if ((json = service.getPackageList(RegistrationActivity.this)) != null)
                session.setPackageList(json);
            if (contractId == null)
                return null;
            return service.getRegistrationDetailsForUpdate(RegistrationActivity.this, userId, contractId);
        }

        @Override
        protected void onPostExecute(String listing) {
            showLists();
            if (contractId == null)
                return;
            List<Map<String, String>> rows = parse(listing, new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType());
            if (rows.isEmpty())
                showError("Could not load the listing. Please Try Again");
            else
                showListing(rows.get(0));
        }
    }

    /** Sends the form: a new listing with the payment's order id, or the update of contractId. */
    public class ContractAsyncTask extends AsyncTask<String, String, String> {
        final String order;
        String[] f;

        ContractAsyncTask(String order) {
            this.order = order;
        }

        @Override
        protected void onPreExecute() {
            f = new String[]{text(custName), text(ctrctName), text(address), selected(spinnerTaluka),
                    selected(spinnerVillage), text(phone), text(pin), text(mobile), text(mobile2), text(fax),
                    text(email), text(website), selected(spinnerSubCategory), selected(spinnerPackage), startDate,
                    text(details), text(lat), text(longi), session.getDistrictId(), session.getStateId()};
        }

        @Override
        protected String doInBackground(String... params) {
            MenuListService service = new MenuListService();
            if (contractId == null)
                return service.userContractRegistration(pictureBase64, pictureName, order, f[0], f[1], f[2], f[3],
                        f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14], f[15], f[16], f[17],
                        "true", pictureName, f[18], f[19]);
            return service.userContractUpdateRegistration(pictureBase64, pictureName, order, f[0], f[1], f[2], f[3],
                    f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14], f[15], f[16], f[17],
                    "true", pictureName, f[18], f[19], contractId);
        }

        @Override
        protected void onPostExecute(String answer) {
            showAnswer(answer);
        }
    }
}
