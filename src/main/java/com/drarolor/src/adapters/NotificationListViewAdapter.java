package com.drarolor.src.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarolor.src.adi_demo.NotificationActivity;
import com.drarolor.src.model.BroadCastingDetails;

import java.util.ArrayList;

/**
 * One row per broadcast: its header over its content. A null list (nothing fetched) has no rows.
 */
public class NotificationListViewAdapter extends BaseAdapter {
	private final NotificationActivity activity;
	private final ArrayList<BroadCastingDetails> broadcasts;

	public NotificationListViewAdapter(NotificationActivity activity, ArrayList<BroadCastingDetails> broadcasts) {
		this.activity = activity;
		this.broadcasts = broadcasts;
	}

	@Override
	public int getCount() {
		return broadcasts == null ? 0 : broadcasts.size();
	}

	@Override
	public BroadCastingDetails getItem(int position) {
		return broadcasts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getHeader());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).getContent());
		return convertView;
	}
}
