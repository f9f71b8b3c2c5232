/*
 * Shows a fixed terms-and-conditions text as HTML in a WebView under a toolbar titled "Terms And
 * Condition", with the Up arrow acting as Back. The text is built in code, not loaded from a
 * resource or the network.
 */
package com.drarolor.src;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

public class TermsAndConditionActivity extends AppCompatActivity {
    Toolbar toolbar;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Terms And Condition");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The HTML is passed as a format argument, not as the format string, so any '%' inside it
        // is copied as is. The result is the HTML with one space on each side.
        String text = " %s ";
        // One justified paragraph in which each term starts with a bold asterisk and ends with a
        // </br> break.
        String myData = "<p align=\"justify\"><b>*</b> All the numbers and other details provided in the application have been included only after getting appropriate consent and permission of the service providers.</br>" +
                "<b>*</b> We will not be responsible and liable in any manner, if the customers are not satisfied by the services of any of the service providers listed in the 'Smart City' Application.</br>" +
                "<b>*</b> For any Misuse/Fraud of your details (phone number, Address etc) done by any unknown object/party/person, we are not responsible for it.</br>" +
                "<b>*</b> If at any period of time customers are not able to get the exact details of the listed service providers, we are not responsible for this.</br>" +
                "<b>*</b> The performance of the 'Smart City' Application depends on the speed of the internet. The appearance of the application will also vary upon the variety of smart phones.</br>" +
                "<b>*</b> In case of any change in the address or contact number of any service provider, the concerned party has to intimate about the same to 5550100000 / 5550100001 and it shall be updated.</br>" +
                "<b>*</b> In case of failure of application at any time, the same can be downloaded again from PlayStore without any problem.</br></p>";
        WebView webView = (WebView) findViewById(R.id.webterms);
        // loadData renders the string inline as text/html with UTF-8 encoding.
        webView.loadData(String.format(text, myData), "text/html", "utf-8");
    }

    // Invoked when the activity may be temporarily destroyed, save the instance state here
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
        switch (item.getItemId()) {
            // android.R.id.home is the Up arrow enabled in onCreate, and it is handled like the
            // Back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
