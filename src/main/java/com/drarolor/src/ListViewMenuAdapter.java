package com.drarolor.src;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarolor.src.model.ListViewItem;

import java.util.ArrayList;

/**
 * Rows of sub-menu titles.
 */
public class ListViewMenuAdapter extends ArrayAdapter<ListViewItem> {

	public ListViewMenuAdapter(MenuListViewActivity activity, ArrayList<ListViewItem> items) {
		super(activity, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}
