package com.drarolor.src;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.drarolor.src.model.CustomerDetail;

/**
 * Shows the customer's place: hands its coordinates and name to the device's maps app through a
 * geo: intent and closes. No map is drawn here.
 */
public class GooglePlacesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomerDetail customer = (CustomerDetail) getIntent().getSerializableExtra("cust_map_info");
		if (customer != null) {
			String position = customer.getLt() + "," + customer.getLd();
			Uri place = Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(customer.getCustomerName()) + ")");
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, place));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "No maps application found", Toast.LENGTH_SHORT).show();
			}
		}
		finish();
	}
}
