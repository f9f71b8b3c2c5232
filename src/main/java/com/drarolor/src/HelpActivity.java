/*
 * Shows a fixed help page: the toolbar gets the title "Help" and an up arrow, and a WebView
 * renders an inline HTML string. The up arrow returns to the previous screen, and every other menu
 * item goes to the superclass.
 */
package com.drarolor.src;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

public class HelpActivity extends AppCompatActivity {
	Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		toolbar=(Toolbar)findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Help");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Template with one %s slot; String.format places the HTML between two spaces, and only
		// the template is parsed for format specifiers, not the inserted text.
		String htmlText = " %s ";
		String myData = "<p align=\"justify\"><b>If you are not able to see proper data in 'Smart City'</b></br><b>*</b> Go to Home screen page and check whether you have selected right taluka or not.</br>If you have selected Jintur taluka you will not be able to see information in Parbhani taluka.</br></br><b>How to change Taluka ?</b></br><b>*</b> After opening the Smart City app go to top right corner.</br><b>*</b> You will find a : sign, click on it, Click on Taluka and select the required taluka</br><br><b>How to search ?</b></br><b>*</b> Once you start exploring your app, you can use search facility.</br><b>*</b> The search entry point is on the top right corner having that search symbol.</br><b>*</b> Enter the text you need to search where 'Type and Search' is written.</br></p>";
		WebView webView = (WebView)findViewById(R.id.webhelp);
		// loadData takes the markup directly along with its MIME type and encoding, so no file or
		// network fetch is involved.
		webView.loadData(String.format(htmlText, myData), "text/html", "utf-8");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True is set only for the up arrow; every other item takes the superclass's answer.
		boolean out=true;
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				onBackPressed(); //This will perform the call on the previous activity
				out=true;
				break;

			default:
				out=super.onOptionsItemSelected(item);
				break;
		}
		return out;
	}
}
