/*
 * Settings screen built from the preferences XML resource; it stores values in the default shared
 * preferences that the main activity and the widget read. Its options menu comes from help_menu,
 * the go-back item closes the screen, and other items go to the superclass.
 */
package com.draderio.ipmanager;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class Preferences extends PreferenceActivity {
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		boolean result = super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = new MenuInflater(this);
    	inflater.inflate(R.menu.help_menu, menu);
    	return result;
	}
  	@Override
  	public boolean onOptionsItemSelected(MenuItem item){
    	boolean result = true;
	    switch (item.getItemId()){
	    
	    	// Item ids are compared with R.string values, so the menu XML has to use the same ids.
	    	case R.string.help_menu_go_back:
	    		finish();
	    		break;
	    	default:
	    		result = super.onOptionsItemSelected(item);
	    }

    	return result;
  	}	

  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.xml.preferences);
  }
}
