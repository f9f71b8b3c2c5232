/*
 * Turns a list of TalukaDetails into rows of the platform's one-line text item, each row showing
 * one taluka's name, for a ListView or dialog to display.
 */
package com.drarolor.src.adi_demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarolor.src.model.TalukaDetails;

import java.util.List;

/**
 * Rows of taluka names for the taluka dialog.
 */
public class TalukaListViewAdapter extends BaseAdapter {
	private final Context context;
	private final List<TalukaDetails> talukaList;

	public TalukaListViewAdapter(Context context, List<TalukaDetails> talukaList) {
		this.context = context;
		this.talukaList = talukaList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing; getItem is
		// then never asked for a row.
		return talukaList == null ? 0 : talukaList.size();
	}

	@Override
	public TalukaDetails getItem(int position) {
		return talukaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no id of their own, so the position serves as one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is replaced; attachToRoot is false because
		// the list adds the row itself.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTalukaName());
		return convertView;
	}
}
