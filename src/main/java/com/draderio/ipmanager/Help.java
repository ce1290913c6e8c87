/*
 * Activity that shows a fixed help layout, with an options menu whose go-back item closes the
 * screen.
 */
package com.draderio.ipmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Help screen started from the main menu. It shows the help text of R.layout.help.
 */
public class Help extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// The base class's return value decides whether the menu is shown; the help items are
		// added after it.
		boolean result = super.onCreateOptionsMenu(menu);
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.help_menu, menu);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Returning true tells Android the selection was consumed here.
		boolean result = true;
		switch (item.getItemId()){
			case R.string.help_menu_go_back:
				finish();
				break;
			default:
				// Any other item falls through to the default handling.
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);
	}
}
