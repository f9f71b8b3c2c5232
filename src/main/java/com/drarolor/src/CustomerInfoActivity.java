/*
 * Shows the full details of one customer, received in the launching Intent as a Serializable
 * CustomerDetail under "cust_info". Photo, contract name, name and address are set
 * unconditionally, and the mobile line joins two numbers when both are real. The landline, email,
 * website and comment rows are filled, with their labels shown, only when the value is not the
 * "Not Available" placeholder. The toolbar's up arrow acts as the back button.
 */
package com.drarolor.src;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.drarolor.src.model.CustomerDetail;

public class CustomerInfoActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.temp_img)
                .showImageOnFail(R.drawable.temp_img)
                .showImageOnLoading(R.drawable.temp_img).build();
       // The extra must be present; without it this is null and the next line throws.
       CustomerDetail intentcustomerDetail = (CustomerDetail) getIntent().getSerializableExtra("cust_info");
        getSupportActionBar().setTitle(intentcustomerDetail.getCustomerContrctName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView imgThumbnail = (ImageView) findViewById(R.id.cust_photo);
        TextView contractName = (TextView) findViewById(R.id.contract_name);
        TextView custName = (TextView) findViewById(R.id.cust_name);
        TextView custAddrss = (TextView) findViewById(R.id.cust_address);
        TextView custMobile = (TextView) findViewById(R.id.cust_mobile);
        TextView custLandLineLbl=(TextView) findViewById(R.id.landlinelbl);
        TextView custLandLine = (TextView) findViewById(R.id.cust_landline);
        TextView custEmail = (TextView) findViewById(R.id.emailid);
        TextView custEmailLbl=(TextView) findViewById(R.id.emaillbl);
        TextView custCustWebLbl=(TextView) findViewById(R.id.weblbl);
        TextView custCustWeb = (TextView) findViewById(R.id.website);
        TextView custCustotherLbl=(TextView) findViewById(R.id.commentlbl);
        TextView custCustother = (TextView) findViewById(R.id.otherdetails);

        imageLoader.displayImage(intentcustomerDetail.getImgPath(), imgThumbnail, options);
        contractName.setText(intentcustomerDetail.getCustomerContrctName());
        custName.setText(intentcustomerDetail.getCustomerName());
        custAddrss.setText(intentcustomerDetail.getCustomerAdd());
        // isAvailable is true for the placeholder, so !isAvailable means a real value. When both
        // numbers are real the line reads, for example, "111 / 222"; otherwise only mobile1 is
        // shown, even if it is the placeholder.
        if(!isAvailable(intentcustomerDetail.getCustomermobile1()) && !isAvailable(intentcustomerDetail.getCustomerMobile2())){
            custMobile.setText(intentcustomerDetail.getCustomermobile1()+" / "+intentcustomerDetail.getCustomerMobile2());
        }else{
            custMobile.setText(intentcustomerDetail.getCustomermobile1());
        }
        if (!isAvailable(intentcustomerDetail.getCustomerContact())) {
            // The label is made visible and the value set only for a real value; with the
            // placeholder the field's text is left untouched.
            custLandLineLbl.setVisibility(View.VISIBLE);
            custLandLine.setText(intentcustomerDetail.getCustomerContact());
        }
        if (!isAvailable( intentcustomerDetail.getCustomerEmail())) {
            custEmailLbl.setVisibility(View.VISIBLE);
            custEmail.setText(intentcustomerDetail.getCustomerEmail());
        }
        if (!isAvailable(intentcustomerDetail.getCustomerWebSite())) {
            custCustWebLbl.setVisibility(View.VISIBLE);
            custCustWeb.setText(intentcustomerDetail.getCustomerWebSite());
        }
        if (!isAvailable(intentcustomerDetail.getCustomerWebSite())) {
            custCustWebLbl.setVisibility(View.VISIBLE);
            custCustWeb.setText(intentcustomerDetail.getCustomerWebSite());
        }
        if (!isAvailable(intentcustomerDetail.getCustComment())) {
            custCustotherLbl.setVisibility(View.VISIBLE);
            custCustother.setText(intentcustomerDetail.getCustComment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isReturn;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation is handled as a back press, returning to the previous screen
                // rather than starting a parent activity.
                this.onBackPressed();
                isReturn=true;
                break;
            default:
                // Other menu items fall back to the default handling and its result.
                isReturn=super.onOptionsItemSelected(item);
                break;
        }
        return isReturn;
    }
    // true when the value is the "Not Available" placeholder
    public boolean isAvailable(String val){
        // val must be non-null, and the comparison ignores case, so "not available" also matches.
        boolean datanotFound=false;
        if(val.equalsIgnoreCase("Not Available")){
            datanotFound=true;
        }
        return datanotFound;
    }
    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        // Only delegates, because the screen is rebuilt from the Intent in onCreate.
        super.onSaveInstanceState(savedState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
    }
}
