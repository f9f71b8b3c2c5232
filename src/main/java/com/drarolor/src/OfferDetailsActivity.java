/*
 * Displays one offer handed over in the launching intent under the key "cust_info". Its title goes
 * into both the toolbar and a text view, and its detail text goes into another view. Its picture
 * is loaded asynchronously through the shared ImageLoader. The toolbar's Up arrow takes the same
 * path as the Back key.
 */
package com.drarolor.src;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.drarolor.src.model.OfferDetails;

public class OfferDetailsActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and scaled exactly to the target view. The same
        // temp_img drawable stands in while loading, for an empty URI and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.temp_img)
                .showImageOnFail(R.drawable.temp_img)
                .showImageOnLoading(R.drawable.temp_img).build();
        // The extra must be present and hold an OfferDetails; if it is missing the cast yields
        // null and the next line throws.
        OfferDetails offerdetail = (OfferDetails) getIntent().getSerializableExtra("cust_info");
        getSupportActionBar().setTitle(offerdetail.getOfferTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView imgThumbnail;
        TextView dealInfo, dealTitle;
        imgThumbnail = (ImageView) findViewById(R.id.deal_photo);
        dealInfo = (TextView) findViewById(R.id.deal_info);
        dealTitle = (TextView) findViewById(R.id.offertitle);
        imageLoader.displayImage(offerdetail.getOfferPic(), imgThumbnail, options);
        dealInfo.setText(offerdetail.getOfferDetail());
        dealTitle.setText(offerdetail.getOfferTitle());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the Up arrow enabled above, so pressing it behaves exactly like
            // Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true only when the text equals "Not Available", ignoring case; a null argument
     * throws.
     */
    public boolean isAvailable(String availability) {
        return (availability.equalsIgnoreCase("Not Available"));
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
}
