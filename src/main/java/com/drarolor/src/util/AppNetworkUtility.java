/*
 * Funnels every request through one private execute method, built on the Apache HttpClient; each
 * public method only forwards to it, differing in name, parameter order and whether it takes a GET
 * or a POST. registerUser and registerUserNotificationId drop the body. isConnected is a separate
 * check of the device's active network. The only field is the log tag, and each request builds its
 * own client, so calls share no state.
 */
package com.drarolor.src.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the requests MenuListService builds against the app's server. Every response method
 * returns the body of a 200 reply, or null when the request fails; the Context is not needed.
 */
public class AppNetworkUtility {
	private static final String TAG = "AppNetworkUtility";

	/**
	 * This returns false when there is no ConnectivityManager or no active network. True means
	 * only that the device reports a connection, not that the server can be reached.
	 */
	public boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private String execute(HttpUriRequest request) {
		try {
			// A fresh client for each request means nothing, connections included, is reused
			// between calls.
			HttpResponse response = new DefaultHttpClient().execute(request);
			// Any other status, such as a 404 or 500 error page, yields null, just as a network
			// failure does, so callers cannot tell the two apart.
			if (response.getStatusLine().getStatusCode() != 200) {
				Log.w(TAG, request.getURI() + " answered " + response.getStatusLine());
				return null;
			}
			// The body is decoded as UTF-8 whatever charset the reply declares. A 200 with no
			// entity throws here and ends in the catch below as null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			// Lines are rejoined with a single '\n' between them and none at the end, so
			// "a\r\nb\n" comes back as "a\nb".
			while ((line = reader.readLine()) != null) {
				if (body.length() > 0)
					body.append('\n');
				body.append(line);
			}
			reader.close();
			return body.toString();
		} catch (Exception e) {
			// Every exception, whether I/O, protocol or a missing entity, is logged with the URI
			// and becomes null.
			Log.w(TAG, request.getURI() + " failed: " + e);
			return null;
		}
	}

	public String getHttpResponse(HttpGet httpGet, Context context) { return execute(httpGet); }

	public String LoginAuthentication(HttpPost httpPost, Context context) { return execute(httpPost); }

	public String getCCTVHttpResponse(HttpPost httpPost, Context context) { return execute(httpPost); }

	public String getSplashImageResponse(HttpGet httpGet, Context context) { return execute(httpGet); }

	public String getRegistrationDetailsFOrUpdtResponse(Context context, HttpGet httpGet) { return execute(httpGet); }

	public String getBradcastingMsgResponse(HttpPost httpPost, Context context) { return execute(httpPost); }

	public String getStateHttpResponse(HttpGet httpGet, Context context) { return execute(httpGet); }

	public String getDistrictHttpResponse(HttpGet httpGet, Context context) { return execute(httpGet); }

	public String getTalukaHttpResponse(HttpPost httpPost, Context context) { return execute(httpPost); }

	public String getMasterCatHttpResponse(Context context, HttpGet httpGet) { return execute(httpGet); }

	public String getSubMasterHttpResponse(Context context, HttpGet httpGet) { return execute(httpGet); }

	public String getPackageHttpResponse(Context context, HttpGet httpGet) { return execute(httpGet); }

	public String getContractIdsHttpResponse(Context context, HttpGet httpGet) { return execute(httpGet); }

	public String getRegistrationContract(HttpPost httpPost) { return execute(httpPost); }

	public String getRegistrationResponse(HttpGet httpGet, Context context) { return execute(httpGet); }

	public String getADHttpResponse(HttpGet httpGet, Context context) { return execute(httpGet); }

	public String getTrainHttpResponse(HttpGet httpGet, Context context) { return execute(httpGet); }

	public String getCustomerHttpResponse(HttpGet httpGet, Context context) { return execute(httpGet); }

	/**
	 * Whether registration worked is not reported; a failure shows only in the log.
	 */
	public void registerUser(HttpPost httpPost) { execute(httpPost); }

	public void registerUserNotificationId(HttpPost httpPost) { execute(httpPost); }
}
