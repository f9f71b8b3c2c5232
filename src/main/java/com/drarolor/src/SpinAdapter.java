package com.drarolor.src;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarolor.src.model.TalukaDetails;

import java.util.List;

/**
 * Taluka adapter over a TextView row layout; each row shows the taluka name.
 */
public class SpinAdapter extends ArrayAdapter<TalukaDetails> {

	public SpinAdapter(Context context, int textViewResourceId, List<TalukaDetails> values) {
		super(context, textViewResourceId, values);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label = (TextView) super.getView(position, convertView, parent);
		label.setText(getItem(position).getTalukaName());
		return label;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView label = (TextView) super.getDropDownView(position, convertView, parent);
		label.setText(getItem(position).getTalukaName());
		return label;
	}
}
