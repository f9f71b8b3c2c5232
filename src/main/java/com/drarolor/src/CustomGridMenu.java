/*
 * Adapts grid menu items into rows that show a title and an icon loaded by URI through the shared
 * image loader. add() records each item in a private list as well as in the base ArrayAdapter, and
 * getCount and getItem read only that private list. getView reuses recycled rows by keeping a view
 * holder in the row's tag.
 */
package com.drarolor.src;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.drarolor.src.model.CustomGridMenuItem;

import java.util.ArrayList;
import java.util.List;

public class CustomGridMenu extends ArrayAdapter<CustomGridMenuItem>{
	private static final String TAG = "ProductArrayAdapter";

	/**
	 * Filled only by the overridden add. ArrayAdapter mutators such as addAll, insert, remove or
	 * clear change the base list but not this one, so they do not change what the grid shows.
	 */
	private List<CustomGridMenuItem> productList = new ArrayList<CustomGridMenuItem>();
	public CustomGridMenu(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public void add(CustomGridMenuItem object) {
		productList.add(object);
		super.add(object);
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public CustomGridMenuItem getItem(int index) {
		return productList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.temp_img)
				.showImageOnFail(R.drawable.temp_img)
				.showImageOnLoading(R.drawable.temp_img).build();
		MenuItemViewHolder viewHolder;
		// A row is inflated and its holder created only when no recycled view is passed in; a
		// recycled row carries its holder in the tag, which avoids repeating the findViewById
		// lookups.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.grid_menu_list, parent, false);
			viewHolder = new MenuItemViewHolder();
			viewHolder.menuText = (TextView) row.findViewById(R.id.grid_menu_text);
			viewHolder.imageView = (ImageView) row.findViewById(R.id.grid_menu_image);
			row.setTag(viewHolder);
		} else {
			viewHolder = (MenuItemViewHolder) row.getTag();
		}
		CustomGridMenuItem product = getItem(position);
		// Kept on the holder so the row's tag tells which menu item the row currently shows.
		viewHolder.menuID = product.getMenuID();
		viewHolder.menuText.setText(product.getMenuTitle());
		imageLoader.displayImage(product.getMenuIcon(), viewHolder.imageView,options);
		return row;
	}
	public Bitmap decodeToBitmap(byte[] decodedByte) {
		// Decodes the whole array from offset 0 for its full length. BitmapFactory returns null
		// when the bytes are not an image it can decode, and a null array throws.
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	static class MenuItemViewHolder {
		int menuID;
		TextView menuText;
		ImageView imageView;
	}
}
