package com.drarolor.src;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The sub-menus of the grid item named in "main_menu", fetched by SubMenuListAsyncTask into
 * SubMenuListViewFragment.
 */
public class MenuListViewActivity extends AppCompatActivity implements IConstants {
	SubMenuListViewFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_list_view);
		String mainMenu = getIntent().getStringExtra(MAIN_MENU);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setTitle(mainMenu);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		fragment = new SubMenuListViewFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.menu_list_container, fragment).commit();
		new SubMenuListAsyncTask(this, mainMenu, fragment).execute(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
