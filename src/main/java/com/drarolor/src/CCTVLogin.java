/*
 * Signs a user in to a camera service by mobile number and pin. camAuthentication checks
 * connectivity and the inputs, stores them in fields and prepares the HomeActivity intent. It then
 * starts a background task that reads those fields, calls the web service and parses its JSON
 * reply. A matching record creates a login session and opens the home screen; other outcomes show
 * a toast.
 */
package com.drarolor.src;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.model.CCTVUserAuthDetails;
import com.drarolor.src.sessions.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

public class CCTVLogin extends AppCompatActivity {
	EditText txtMobile, txtUserPin;
	/**
	 * Set in camAuthentication and read by the task on its worker thread and in onPostExecute, so
	 * they must be filled before execute.
	 */
	String mobile, userPin;
	AlertDialogManager alert = new AlertDialogManager();
	// Session Manager Class
	UserSessionManager session;
	Intent userIntent;
	ProgressBar progressBar;
	String email;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cctvlogin);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Session Manager
		session = new UserSessionManager(getApplicationContext());
		txtMobile = (EditText) findViewById(R.id.txtcctvMobile);
		txtUserPin = (EditText) findViewById(R.id.txtUserPin);

		
	}

	/**
	 * Mobile must be exactly 10 characters after trimming, but the untrimmed text is sent. An empty
	 * pin puts the error on the pin field.
	 */
	public void camAuthentication(View v) {
		if (isWorkingInternetPersent()) {
			userPin = txtUserPin.getText().toString();
			mobile = txtMobile.getText().toString();
			userIntent = new Intent(CCTVLogin.this,
					HomeActivity.class);

			if (userPin.trim().length() > 0) {

				if (mobile.trim().length() == 10) {
					new CCTVAuthenticationWebService(CCTVLogin.this).execute();
				}
				else {
					txtMobile
							.setError(Html
									.fromHtml("<font color='red'>Invalid Mobile Number ...!</font>"));
				}
			} else {
				txtUserPin
						.setError(Html
								.fromHtml("<font color='red'>Invalid Pin ...!</font>"));
			}
		} else {
			Toast.makeText(CCTVLogin.this,
					"Requires Internet Access For Registration ",
					Toast.LENGTH_SHORT).show();
		}
	}

	// internet connection check
	public boolean isWorkingInternetPersent() {
		// True on the first network in CONNECTED state; false when none is, or when the manager or
		// the array is null.
		ConnectivityManager conMgr = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// go to the home screen
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		setIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		setIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(setIntent);
		finish();
	}
	
	class CCTVAuthenticationWebService extends AsyncTask<Void, Void, String> {
		Context mContext;
		public CCTVAuthenticationWebService(Context c) {
			mContext = c;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The bar stays visible until onPostExecute hides it, whatever the result.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {
			
			MenuListService productService = new MenuListService();

			// Runs off the main thread; the raw reply string is handed to onPostExecute unparsed.
			String userAuth = productService.cctvUserAutentication(mobile,
					userPin, mContext);
			return userAuth;
		}

		@Override
		protected void onPostExecute(String result) {
			List<CCTVUserAuthDetails> camAuth = convertJson(result);

			if (camAuth != null && !camAuth.isEmpty()) {

				// Every record in the reply is checked in turn and gets its own toast.
				for (CCTVUserAuthDetails authObj : camAuth) {
					// A record with a nonzero maker ID and status "Yes" counts as logged in. The
					// session keeps mobile and pin, and finishAffinity removes this screen and those
					// below it.
					if (authObj.getMakerID() != 0
							&& "Yes".equals(authObj.getStatus())) {
						
						Toast.makeText(getApplicationContext(),
								"Logged IN", Toast.LENGTH_SHORT).show();
						session.createCCTVLoginSession(mobile, userPin);
						startActivity(userIntent);
						ActivityCompat.finishAffinity((Activity) mContext);
					} else if (authObj.getMakerID() != 0
							&& "No".equals(authObj.getStatus())) {
						
						// A nonzero maker ID with status "No" only shows a message; no session is
						// created and the screen stays open.
						Toast.makeText(getApplicationContext(),
								"Redirecting...Confirmation", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(),
								"Login failed try again", Toast.LENGTH_SHORT)
								.show();
					}

				}

			} else {
				Toast.makeText(getApplicationContext(),
						"Login failed try again", Toast.LENGTH_SHORT).show();
			}
			// Runs for every result, hiding the bar even after a failure toast.
			progressBar.setVisibility(View.INVISIBLE);

		}

		/**
		 * Null or empty input, or a reply that does not parse, gives an empty list; the caller then
		 * shows the failure message.
		 */
		private ArrayList<CCTVUserAuthDetails> convertJson(String productJSONStr) {
			ArrayList<CCTVUserAuthDetails> productList = new ArrayList<CCTVUserAuthDetails>();
			try {
				if (productJSONStr != null && productJSONStr.length() > 0) {
					Gson gson = new Gson();

					productList = gson.fromJson(productJSONStr,
							new TypeToken<ArrayList<CCTVUserAuthDetails>>() {
							}.getType());
				}
			} catch (IllegalStateException | JsonSyntaxException e) {
				e.printStackTrace();
			}
			return productList;
		}

	}
}
