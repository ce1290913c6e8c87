/*
 * Shows a dimmed picker that lists the saved IP profiles from IPManagerDbAdapter. Picking a row
 * writes that profile's static address, gateway, netmask and DNS values into the system Wi-Fi
 * settings and marks it as the only active profile; if Wi-Fi is off and the preference allows, it
 * also turns Wi-Fi on. Tapping the separate text view switches the system back to dynamic IP and
 * clears the active mark on every profile. Both paths then broadcast UPDATE_ACTION to
 * IPManagerWidget and finish. The database adapter is opened in onCreate and closed in onDestroy,
 * and prefs is loaded in onStart, before any click can arrive.
 */
package com.draderio.ipmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class WidgetActivity extends Activity {

	/**
	 * Shared by both click listeners; onDestroy closes it, so it must have been opened in onCreate
	 * first.
	 */
	private IPManagerDbAdapter mDbAdapter;
	/**
	 * Assigned in onStart rather than onCreate; the Wi-Fi branch of the row listener reads it, and
	 * clicks only arrive once the activity has started.
	 */
	private SharedPreferences prefs;
	
	@Override
	protected void onStart() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		super.onStart();
	}
	
	public void End() {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is closed only when the activity is destroyed, so both listeners can use it
		// until End() finishes the activity.
		mDbAdapter.close();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		Window thisWindow = this.getWindow();

        setTitle("Select Profile");
 
        WindowManager.LayoutParams lp = thisWindow.getAttributes();
               
		thisWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The dim level runs from 0 (no dimming) to 1 (black), so 0.5 darkens whatever is behind
        // by half. It only takes effect because FLAG_DIM_BEHIND is set.
        lp.dimAmount = .5f;
        thisWindow.setAttributes(lp);
        // Must come before the findViewById calls, which return null until a layout is set.
        setContentView(R.layout.widgetpopup);
		
        TextView cb = (TextView) this.findViewById(R.id.widgetaudioipcheckbox);
        
        ListView lv = (ListView) findViewById(R.id.widgetpopuplist);
		mDbAdapter = new IPManagerDbAdapter(this);
		mDbAdapter.open();
		Cursor c = mDbAdapter.getAllIPConfigs();
		// The activity then deactivates, requeries and closes this cursor along with its own
		// lifecycle.
		startManagingCursor(c);
		
		// The column "Name" feeds the row text view at the same array index. SimpleCursorAdapter
		// also needs an _id column, and that value becomes the id passed to onItemClick.
		String[] from = new String[] { "Name" };
		
		int[] to = new int[] { R.id.widgetpopuprowConfigName };
		
		SimpleCursorAdapter config = new SimpleCursorAdapter(this,
				R.layout.widgetpopupconfigrow, 
				c,
				from,
				to);
		
		lv.setAdapter(config);
		
		cb.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// Writing "0" turns static IP off; the stored static address values are left as
				// they are.
				Settings.System.putString(getContentResolver(), "wifi_use_static_ip", "0");
				
				Toast.makeText(getApplicationContext(),"Using dynamic IP", Toast.LENGTH_LONG).show();
				
				// deactive all the profiles
				mDbAdapter.setAllProfilesToDeactive();
				
				// update the widget
				Intent i = new Intent(getApplicationContext(), IPManagerWidget.class);
				// IPManagerWidget redraws every widget when it receives this action.
				i.setAction(IPManagerWidget.UPDATE_ACTION);
				sendBroadcast(i);
				// and we're done!
				End();
				
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            	
	            	if ( mDbAdapter != null ) {
	            		
	            		// id is the row's _id value, not its position in the list, and it is cast
	            		// to int for the lookup.
	            		IPConfig selectedConf = mDbAdapter.getIPConfig((int) id);
	            		
	            		Settings.System.putString(getContentResolver(), "wifi_use_static_ip", "1");
	            		
	            		// Each value is read from the profile under the same key that the Settings
	            		// entry uses.
	            		Settings.System.putString(getContentResolver(), "wifi_static_dns1", selectedConf.getString("wifi_static_dns1"));
	            		Settings.System.putString(getContentResolver(), "wifi_static_dns2", selectedConf.getString("wifi_static_dns2"));
	            		Settings.System.putString(getContentResolver(), "wifi_static_gateway", selectedConf.getString("wifi_static_gateway"));
	            		Settings.System.putString(getContentResolver(), "wifi_static_ip", selectedConf.getString("wifi_static_ip"));
	            		Settings.System.putString(getContentResolver(), "wifi_static_netmask", selectedConf.getString("wifi_static_netmask"));
	            		
	            		
	            		// After this, the row's Active value is set, every profile is cleared, and
	            		// only then is this row written back. Clearing after the write would
	            		// deactivate the selected profile too.
	            		Toast.makeText(getApplicationContext(),selectedConf.getString("Name")+" profile activated", Toast.LENGTH_LONG).show();
	            		
	            		// activate this one
	            		selectedConf.putString("Active", String.valueOf(android.R.drawable.presence_online));
	        			// deactive all the rest
	        			mDbAdapter.setAllProfilesToDeactive();
	        			// update the selected profile
	            		mDbAdapter.updateIPConfig(selectedConf, (int) id);
	            		
	            		// turn wifi on if it is off and the preference allows it
	            		WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	            		
	    	    		if(!manager.isWifiEnabled()) {
	    	    			// Defaults to true when the preference was never saved.
	    	    			Boolean auto_turn_on = prefs.getBoolean(getText(R.string.pref_auto_wifi_key).toString(), true);
	    	    			if (auto_turn_on) {
	    	    				Toast.makeText(getApplicationContext(),"Turning WIFI on ...", Toast.LENGTH_LONG).show();
	    	    				if ( manager.setWifiEnabled(true) ) { 
	    	    					Toast.makeText(getApplicationContext(),"WIFI on", Toast.LENGTH_LONG).show();
	    	    				} else {
	    	    					Toast.makeText(getApplicationContext(),"WIFI was not able to be turned on", Toast.LENGTH_LONG).show();
	    	    				}
	    	    			}

	    	    		}
	    	    		
	            		
	            	} else {
	            		// The error path still falls through to the broadcast and finish below.
	            		Toast.makeText(getApplicationContext(),"Error activating profile", Toast.LENGTH_LONG).show();
	            	}

	            	// update the widget
					Intent i = new Intent(getApplicationContext(), IPManagerWidget.class);
					i.setAction(IPManagerWidget.UPDATE_ACTION);
					sendBroadcast(i);
					// and we're done!
					End();
            }
		});
		
        // super.onCreate runs last here, after the views and listeners are set up; the framework
        // only checks that it was called before onCreate returns.
        super.onCreate(savedInstanceState);
    }
}
