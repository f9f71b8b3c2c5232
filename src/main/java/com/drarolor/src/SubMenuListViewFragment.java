package com.drarolor.src;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.drarolor.src.model.ListViewItem;

import java.util.ArrayList;

/**
 * The list of sub-menus; SubMenuListAsyncTask sets its adapter and adds the rows to mItems. A tap
 * opens the customers of that sub-menu.
 */
public class SubMenuListViewFragment extends ListFragment implements IConstants {
	ArrayList<ListViewItem> mItems = new ArrayList<>();

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ListViewItem item = mItems.get(position);
		Intent intent = new Intent(getActivity(), CustomerListActivity.class);
		intent.putExtra(SUB_MAIN_MENU_ID, item.getId());
		intent.putExtra(SUB_MAIN_MENU_NAME, item.getTitle());
		startActivity(intent);
	}
}
