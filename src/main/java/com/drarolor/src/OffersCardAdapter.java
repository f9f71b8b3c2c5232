/*
 * Binds a list of OfferDetails to recycled cards that show a title and a picture, and opens
 * OfferDetailsActivity for the tapped card. Each holder remembers the offer last bound to it, so
 * its click listener sends the current item even after recycling. The shared context field is set
 * by every holder constructor and is used to start the activity.
 */
package com.drarolor.src;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.drarolor.src.model.OfferDetails;

import java.util.List;

public class OffersCardAdapter extends RecyclerView.Adapter<OffersCardAdapter.offerViewHolder> {
    List<OfferDetails> mItems;
    FragmentManager fragment;
    OfferDetails offers;
    ImageLoader imageLoader;
    /**
     * Overwritten by each new view holder with its item view's context; null until the first
     * holder is created.
     */
    public Context context;

    public OffersCardAdapter(List<OfferDetails> mItems) {
        this.mItems = mItems;
        this.fragment = fragment;

    }


    @Override
    public offerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offercardlayout, parent, false);

        offerViewHolder dataObjectHolder = new offerViewHolder(v);  //pass the view to View Holder


        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(offerViewHolder viewHolder, int position) {

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.temp_img)
                .showImageOnFail(R.drawable.temp_img)
                .showImageOnLoading(R.drawable.temp_img).build();

        OfferDetails offerDetails = mItems.get(position);
        // Storing the offer on the holder keeps clicks in step with recycling: the listener reads
        // this field at click time, not when the holder was created.
        viewHolder.offerDetails = offerDetails;

        imageLoader.displayImage(offerDetails.getOfferPic(), viewHolder.imgThumbnail,
                options);
        // The title is trimmed before display; a null title would throw here.
        viewHolder.offerTitle.setText(offerDetails.getOfferTitle().trim());

    }

    public class offerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;
        public TextView offerComments, offerTitle;
        public OfferDetails offerDetails;
        public int REQUEST_CODE_ASK_PERMISSIONS = 123;

        public offerViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imgThumbnail = (ImageView) itemView.findViewById(R.id.offer_photo);
            offerTitle = (TextView) itemView.findViewById(R.id.offer_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent infoIntent = new Intent(v.getContext(), OfferDetailsActivity.class);
                    // The key must match the one OfferDetailsActivity reads, and that activity
                    // casts the extra back to OfferDetails.
                    infoIntent.putExtra("cust_info", offerDetails);
                    context.startActivity(infoIntent);
                }
            });

        }
    }

    @Override
    //return the size of array list
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        int itemCount=0;
        if(mItems!=null)
            itemCount=mItems.size();
        return itemCount;
    }
}
