package com.drarolor.src;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

public class AboutUsActivity extends AppCompatActivity {
	Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		toolbar=(Toolbar)findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("About Us");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		String htmlText = " %s ";
		String myData = "<p align=\"justify\">* We at smart City are committed to provide you fast and reliable service by connecting the service providers to their potential customers.Smart City intends to provide an online platform to thousands of SME’s (Small and medium-sized enterprises) to get them discovered and transacted.<br>* The company is the pioneer online search engine for Parbhani District.<br>* This service is aimed at making several day-to-day tasks conveniently actionable and accessible to the users.<br>* Feel free to convey your feedback and suggestions to make it more lean.<br>5550100000/support@smartcity.example</p>";
		WebView webView = (WebView)findViewById(R.id.webabout);
		webView.loadData(String.format(htmlText, myData), "text/html; charset=utf-8", "utf-8");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
