/*
 * Binds a list of customer records to card rows in a RecyclerView. Each row's photo is loaded
 * through the shared image loader, and its text fields are filled from the record. Each ViewHolder
 * wires three click targets when it is created: the phone icon opens the dialer, the whole card
 * opens CustomerInfoActivity with the record, and the map icon opens GooglePlacesActivity when
 * Google Play services is present. The listeners read the holder's customerDetail at click time,
 * so onBindViewHolder must set it on every bind. The outer context field is filled by each holder
 * constructor, and the listeners and the Play services check start activities from it.
 */
package com.drarolor.src;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.drarolor.src.model.CustomerDetail;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    /**
     * Shared by all holders and overwritten with the item view's context each time a ViewHolder is
     * constructed.
     */
    public Context context;
    FragmentManager fragment;
    List<CustomerDetail> mItems;
    CustomerDetail customerDetail;
    ImageLoader imageLoader;
    public CardAdapter(List<CustomerDetail> items) {
        // The list is kept by reference, so later changes the caller makes to it show up in
        // getItemCount and in binding.
        this.mItems = items;
        fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        imageLoader = ImageLoader.getInstance();
		// Options are rebuilt on every bind; temp_img is shown while loading, on failure and when
		// the image path is empty.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.temp_img)
				.showImageOnFail(R.drawable.temp_img)
				.showImageOnLoading(R.drawable.temp_img).build();
        CustomerDetail customerDetail = mItems.get(position);
        // Stored on the holder because a recycled holder is rebound to other positions; the click
        // listeners read this field, so they act on the record the row currently shows.
        viewHolder.customerDetail=customerDetail;
        imageLoader.displayImage(customerDetail.getImgPath(), viewHolder.imgThumbnail, options);
        // Each getter here must return non-null, since trim is called directly on its result.
        viewHolder.contractName.setText(customerDetail.getCustomerContrctName().trim());
        viewHolder.custName.setText(customerDetail.getCustomerName().trim());
        viewHolder.custAddrss.setText(customerDetail.getCustomerAdd().trim());
        viewHolder.custMobile.setText(customerDetail.getCustomermobile1().trim());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView imgThumbnail;
        public TextView contractName, custName, exploreText, custAddrss, custMobile, custLandLine, custEmail, custCustWeb;
        public CustomerDetail customerDetail;
        public ImageView phoneCall,info,mapMarker;
        public int REQUEST_CODE_ASK_PERMISSIONS = 123;
          public  ViewHolder(View itemView) {
            super(itemView);
            // Sets the outer adapter's context field, which the listeners below and
            // isGooglePlayServicesAvailable rely on.
            context = itemView.getContext();
            imgThumbnail = (ImageView)itemView.findViewById(R.id.cust_photo);
            contractName = (TextView)itemView.findViewById(R.id.contract_name);
            custName = (TextView) itemView.findViewById(R.id.cust_name);
            custAddrss=(TextView)itemView.findViewById(R.id.cust_address);
            custMobile=(TextView)itemView.findViewById(R.id.cust_mobile);
            phoneCall = (ImageView)itemView.findViewById(R.id.cellphone);
              info=(ImageView)itemView.findViewById(R.id.info);
              mapMarker=(ImageView)itemView.findViewById(R.id.mapimg);
            phoneCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If CALL_PHONE is not granted, a request is raised on the host, which
                        // must be an Activity or the cast throws. requestPermissions returns
                        // without waiting for the user, so the dial intent below is started either
                        // way.
                        int permissionCheck = ContextCompat.checkSelfPermission(v.getContext(),
                                Manifest.permission.CALL_PHONE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity)context, new String[]{
                                    Manifest.permission.CALL_PHONE,
                            }, 1);
                        }
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in; for example a
                        // stored " 12345 " becomes "tel:12345" after trimming.
                        callIntent.setData(Uri.parse("tel:" + customerDetail.getCustomermobile1().trim()));

                        context.startActivity(callIntent);

                    } catch (ActivityNotFoundException activityException) {
                        // Reached only when no app can handle the dial intent; the error is logged
                        // and the tap has no other effect.
                        Log.d("Calling a Phone Number", "Call failed" + activityException);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), CustomerInfoActivity.class);
                    // The record is put into the Intent as an extra under "cust_info", the key
                    // CustomerInfoActivity reads it back from.
                    intent.putExtra("cust_info",customerDetail);
                    context.startActivity(intent);
                }
            });
              mapMarker.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (isGooglePlayServicesAvailable()) {

                          Intent callIntent = new Intent(v.getContext(),GooglePlacesActivity.class);
                          callIntent.putExtra("cust_map_info",customerDetail);
                          context.startActivity(callIntent);
                      }else{
                          // Shown instead of opening the map screen whenever the services check
                          // fails.
                          Toast.makeText(v.getContext(),"Google Play services is missing. Please Install It..!",Toast.LENGTH_SHORT).show();
                      }

                  }
              });
        }
    }
    /**
     * Reads the shared context, so it needs some ViewHolder to have been constructed; here it is
     * called only from a holder's click listener. Only ConnectionResult.SUCCESS counts as
     * available, and every other status returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Only swaps the list reference that getItemCount and onBindViewHolder read; no change
     * notification is sent here.
     */
    public void setCustomerList(List<CustomerDetail> customers) {
        this.mItems = customers;
    }
}
