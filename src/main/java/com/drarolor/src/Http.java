package com.drarolor.src;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class Http {
	
	/**
	 * Reads the given URL with an HTTP GET request
	 * 
	 * @param url the URL to read
	 * @return the response body, or null if the status is not 200
	 * @throws IOException when the URL cannot be reached or its reply cannot be read
	 */

	public String read(String url) throws IOException{
		String result = null;
		int statusCode = 0;
		String reason = "";
		StringBuilder sb = new StringBuilder();
		Log.d("reading Http url", url);

		try {
			new URL(url);

			HttpParams params = new BasicHttpParams();

			DefaultHttpClient client = new DefaultHttpClient(params);

			HttpGet get = new HttpGet(url);

			HttpResponse response = client.execute(get);

			statusCode = response.getStatusLine().getStatusCode();
			reason = response.getStatusLine().getReasonPhrase();

			if (statusCode == 200){

				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();

				BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);

				String line = null;
				while ((line = bReader.readLine()) != null) {
					sb.append(line);
				}
				bReader.close();
			}
			else {
				sb.append(reason);
			}
			result = sb.toString();
			client.getConnectionManager().shutdown();

		} catch (IOException e) {
			Log.d("reading Http url", e.toString());
			throw e;
		} catch (Exception e) {
			Log.d("reading Http url", e.toString());
		}


		if(statusCode != 200)
			result = null;

		return result;
	}
}
