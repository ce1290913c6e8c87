/*
 * Shows the stored static-IP Wi-Fi profiles from IPManagerDbAdapter as a list and lets the user
 * activate, edit, delete, import or create them. A row click or the context menu's activate entry
 * stores the row id and the loaded IPConfig in selectedID and selectedConf, then opens a
 * confirmation dialog. Its Yes handler writes the profile into the system Wi-Fi static settings,
 * marks the row active, may switch Wi-Fi on, tells IPManagerWidget to redraw and closes the
 * activity. Delete confirmations act on selectedID and reload the list. The adapter is opened in
 * onCreate and closed in onDestroy, so every database call falls between those two.
 */
package com.draderio.ipmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class IPManager extends ListActivity {
	
	/**
	 * Request code sent with the edit screen launch in showEditLayout.
	 */
	private static final int ACTIVITY_EDIT=1;
	
	
	
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog; the framework caches each
	 * created dialog by id, which is why IP_DIALOG is removed before every show.
	 */
	public static final int IP_DIALOG = 1;
	public static final int ERROR_DIALOG = 2;
	public static final int SUCCESS_DIALOG = 3;
	public static final int INFO_DIALOG = 4;
	public static final int CONFIRM_DELETE = 5;


	
	/**
	 * Row id of the profile last picked by a click or a long press, narrowed from the cursor's
	 * long id; the activate and delete handlers both read it, and on a fresh start it is 0.
	 */
	private int selectedID;
	
	private IPManagerDbAdapter mDbAdapter;
	
    /**
     * Profile waiting for activation; onCreateDialog builds IP_DIALOG only when this is set and
     * returns null for that id otherwise.
     */
    private IPConfig selectedConf;
    
    
    /**
     * Default shared preferences, filled in onStart, so they are ready before any dialog button
     * can be pressed; the activation handler reads the auto-Wi-Fi option from them.
     */
    SharedPreferences prefs;
    
    @Override
    protected void onStart() {
    	super.onStart();
    	
    	prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    }

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        //Setup database
        mDbAdapter = new IPManagerDbAdapter(this);
        // The adapter must be open before populateMainList and every later query, and it stays
        // open until onDestroy.
        mDbAdapter.open();
        registerForContextMenu(getListView());
        if(savedInstanceState != null)
        	selectedID = savedInstanceState.getInt("selectedID");
        
        //Setup MainList       
        int numberOfRecords = populateMainList();
        
        // An empty table shows the first-run help dialog; if any profile is stored, no dialog
        // opens.
        if(numberOfRecords==0)
        	showDialog(INFO_DIALOG);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// A dialog restored after the screen is recreated still acts on the chosen row.
    	outState.putInt("selectedID", selectedID);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releases the database helper opened in onCreate.
    	mDbAdapter.close();
    }
    
    /**
     * Queries every profile, binds four columns to the row layout and returns the row count so
     * that onCreate can spot an empty table. startManagingCursor ties the cursor to the activity
     * lifecycle.
     */
    private int populateMainList(){
        Cursor c = mDbAdapter.getAllIPConfigs();
        startManagingCursor(c);

        // Each column name pairs with the view id at the same index in to, for example Name to
        // ConfigName. The numeric Image and Active values go to ImageViews, where
        // SimpleCursorAdapter treats a number as a drawable resource id; Active holds
        // presence_online for the active profile and 0 for the others.
        String[] from = new String[] { "Name","wifi_static_ip","Image","Active" };
        int[] to = new int[] { R.id.ConfigName, R.id.ConfigIP,R.id.image,R.id.statusimage };

        // Now create a cursor adapter and set it to display using our row
        SimpleCursorAdapter config =
            new SimpleCursorAdapter(this, R.layout.config_row, c, from, to);
        setListAdapter(config);
        
        return c.getCount();
    }
    
    /**
     * Menu items are matched against R.string ids in onMenuItemSelected, so the menu XML has to
     * use those values as item ids.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	boolean result = super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = new MenuInflater(this);
    	inflater.inflate(R.menu.main_menu, menu);
    	return result;
    }
    
    /**
     * Shown on a long press of a row, because the list view was registered in onCreate; choices go
     * to onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	MenuInflater inflater = new MenuInflater(this);
    	inflater.inflate(R.menu.main_context_menu, menu);
    	menu.setHeaderTitle("Pick a task");
    	menu.setHeaderIcon(android.R.drawable.ic_menu_manage);
    }	
    
    

    
   
    
	/**
	 * Tapping a row selects that profile and asks whether to activate it.
	 */
	protected void onListItemClick(ListView l,View v,int position,long id){
    	super.onListItemClick(l,v,position,id);
    	
    	selectedID = (int)id;
    	
    	selectedConf = mDbAdapter.getIPConfig((int)id);
    	// The dialog's message names the profile, so it is built again for each choice.
    	removeDialog(IP_DIALOG);
    	showDialog(IP_DIALOG);
    }
    

	/**
	 * Opens the Preferences screen, whose values this activity and the widget read.
	 */
	private void showPreferenceLayout(){
		Intent settingsActivity = new Intent(getBaseContext(),
                Preferences.class);
		startActivity(settingsActivity);
	}
	
	private void showHelp(){
	
		Intent i = new Intent(this, Help.class);
		startActivity(i);
		
	}
	
	/**
	 * Starts EditIPConfig with the row id under the _id extra key and returns true; if building or
	 * starting the intent throws, it logs the message and returns false.
	 */
	private boolean showEditLayout(long id){
        try{
			Intent i = new Intent(this,EditIPConfig.class);
			i.putExtra(IPManagerDbAdapter.DATABASE_CONSTANTS.ID_ROW_NAME,id);
		    
			startActivityForResult(i,ACTIVITY_EDIT);
			return true;
		}
        catch(Exception e){
        	Log.e("Error",e.getMessage());
        }
    
        return false;
        
		
	}
	 /**
	  * Reads the row id from the menu info and stores it in selectedID before routing, so both the
	  * activate path and the delete dialog act on the long-pressed row. Activate takes the same
	  * confirmation path as a plain click.
	  */
	 @Override
	 public boolean onContextItemSelected(MenuItem item) {
	     
		 boolean result = true;
		 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		 selectedID = (int)(info.id);
	     switch (item.getItemId()) {
	     case R.string.activate_ip:
	    	 //Confirm first
	    	 selectedConf = mDbAdapter.getIPConfig((int)(info.id));
	    	 removeDialog(IP_DIALOG);
	    	 showDialog(IP_DIALOG);
	    	 break;
	     case R.string.edit:
	  		result = showEditLayout(info.id);
	        break;
	     case R.string.delete:
	    	 showDialog(CONFIRM_DELETE);
	        break;
	     default:
	        result = super.onContextItemSelected(item);
	     }
	     return result;
	 }
    /**
     * Create and import insert a row and then open the editor on the new id, returning true, or
     * return false when SQLiteDatabase.insert returns -1. Every other handled item breaks out and
     * still reaches the superclass call at the end.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item){
    
    
	    switch (item.getItemId()){
	    	case R.string.create_new:
	    		// A default IPConfig is inserted first, so the editor always opens on a row that
	    		// exists.
	    		long idToCreate = mDbAdapter.createIPConfig(new IPConfig());
	    		if(idToCreate!=-1){
		    		showEditLayout(idToCreate);
		    		return true;
	    		}
	    		else
	    			return false;
	    	case R.string.pref_menu_name:
	    		showPreferenceLayout();
	    		break;
	    	case R.string.pref_menu_auto_ip:
	    		// Clearing the system static flag switches back to DHCP; the widget reads the same
	    		// flag and shows the dynamic image when it is 0.
	    		Settings.System.putString(getContentResolver(),"wifi_use_static_ip","0");
	    		Toast.makeText(getApplicationContext(), "Using dynamic IP", Toast.LENGTH_LONG).show();
	    		mDbAdapter.setAllProfilesToDeactive();
	    		//Updating our widget image
	    		
	    		Intent i = new Intent(getApplicationContext(), IPManagerWidget.class);
	    		i.setAction(IPManagerWidget.UPDATE_ACTION);
	    		sendBroadcast(i);
	    		
	    		End();
	    		break;
	    	case R.string.exit_app:
	    		finish();
	    		break;
	    	case R.string.main_menu_import_settings:
	    		//Import current settings into database
	    		String wifi_static_dns1 = Settings.System.getString(getContentResolver(),
	    														   "wifi_static_dns1");
	    		String wifi_static_dns2 = Settings.System.getString(getContentResolver(),
																   "wifi_static_dns2");
	    		String wifi_static_gateway = Settings.System.getString(getContentResolver(),
		    													   	   "wifi_static_gateway");
	    		String wifi_static_ip = Settings.System.getString(getContentResolver(),
		   	   												  "wifi_static_ip");
	    		String wifi_static_netmask = Settings.System.getString(getContentResolver(),
      												   	   "wifi_static_netmask");

	    		// Current system values become a new profile named New Config, with Image and
	    		// Active set to 0, which then opens for editing like a created one.
	    		IPConfig toAdd = new IPConfig(wifi_static_dns1,wifi_static_dns2,wifi_static_gateway,wifi_static_ip,wifi_static_netmask,"New Config",0,0);

	    		long idToCreateImported = mDbAdapter.createIPConfig(toAdd);
	    		if(idToCreateImported!=-1){
		    		showEditLayout(idToCreateImported);
		    		return true;
	    		}
	    		else
	    			return false;
	    		
	    	case R.string.main_menu_wifi_off:
	    		
	    		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);	    
	    		// setWifiEnabled reports whether the request was accepted; the activity closes
	    		// only in that case.
	    		if(wifiManager.setWifiEnabled(false)){
	    			Toast.makeText(getApplicationContext(),"WIFI turned off", Toast.LENGTH_LONG).show();
	    			End();
	    		}
	    		else
	    			Toast.makeText(getApplicationContext(),"WIFI could not be turned off", Toast.LENGTH_LONG).show();
	    		
	    		break;
	    	case R.string.main_menu_help:
	    		showHelp();
	    		break;
	    }

    	return super.onMenuItemSelected(featureId, item);
    }
    
    
    /**
     * Finishes the activity; called after activation, after switching to dynamic IP and after
     * Wi-Fi is turned off.
     */
    private void End(){
    	finish();
    }
    
   
    /**
     * Built once per id on the first showDialog and reused afterwards, which is why only
     * IP_DIALOG, whose text carries the profile name, is removed and rebuilt by its callers.
     * Unknown ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id){
    	Dialog dialog = null;
    	
    	switch(id){
    	case IP_DIALOG:
			if(selectedConf!=null){
				dialog = new AlertDialog.Builder(IPManager.this)
				.setTitle("Activate Profile")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("Do you wish to activate the " + selectedConf.getString("Name") + " profile?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichbutton){
						// The five system settings and the static flag are written before the
						// database, so an exception in any write skips the database and widget
						// updates and shows ERROR_DIALOG instead.
						try{
							//API Specific
							Settings.System.putString(getContentResolver(),"wifi_use_static_ip","1");
							Settings.System.putString(getContentResolver(),"wifi_static_dns1",selectedConf.getString("wifi_static_dns1"));
							Settings.System.putString(getContentResolver(),"wifi_static_dns2",selectedConf.getString("wifi_static_dns2"));
							Settings.System.putString(getContentResolver(),"wifi_static_gateway",selectedConf.getString("wifi_static_gateway"));
							Settings.System.putString(getContentResolver(),"wifi_static_ip",selectedConf.getString("wifi_static_ip"));
							Settings.System.putString(getContentResolver(),"wifi_static_netmask",selectedConf.getString("wifi_static_netmask"));
							Toast.makeText(getApplicationContext(), selectedConf.getString("Name") + " profile has been activated", Toast.LENGTH_LONG).show();
							
							
							// Clearing every row before the update leaves only this row active,
							// which both the list's status image and getActiveConfigImage rely on.
							selectedConf.putString("Active", String.valueOf(android.R.drawable.presence_online));
							mDbAdapter.setAllProfilesToDeactive();
							mDbAdapter.updateIPConfig(selectedConf, selectedID);
							
							WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);							
							// Wi-Fi is switched on only when it is off and the auto-Wi-Fi
							// preference allows it; an unset preference counts as true.
							if(!wifiManager.isWifiEnabled() && prefs.getBoolean(getText(R.string.pref_auto_wifi_key).toString(), true)){
								//Turn on Wifi
								Toast.makeText(getApplicationContext(), "Turning WIFI on ...", Toast.LENGTH_LONG).show();
								if(wifiManager.setWifiEnabled(true))
									Toast.makeText(getApplicationContext(),"WIFI on", Toast.LENGTH_LONG).show();
								else
									Toast.makeText(getApplicationContext(), "WIFI was not able to be turned on", Toast.LENGTH_LONG).show();
				    			
							}
							
							//Updating our widget image
				    		
				    		Intent i = new Intent(getApplicationContext(), IPManagerWidget.class);
				    		// Redraws the widget after the database and settings have changed, so
				    		// it picks up the new active image.
				    		i.setAction(IPManagerWidget.UPDATE_ACTION);
				    		sendBroadcast(i);
				    		
							End();
							
						}
						catch(Exception ex){
							Log.e("Error Setting Config",ex.getMessage());
							showDialog(ERROR_DIALOG);
						}
						
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichbutton){
					}
					
				})
				.create();
 
		}
		break;
    	case CONFIRM_DELETE:
    		dialog = new AlertDialog.Builder(IPManager.this)
    		.setTitle("Confirm Delete")
    		.setMessage("Are you sure you want to delete this profile")
    		.setIcon(android.R.drawable.ic_dialog_alert)
    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichbutton){
    				// Because this dialog is cached, it deletes whatever row selectedID holds when
    				// Yes is pressed, which the context menu sets just before showing it; the list
    				// is then queried again.
    				mDbAdapter.deleteIPConfig(selectedID);
    				populateMainList();
    			}
    		})
    		.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichbutton){
				}
				
			})
    		.create();
    		break;
    	case ERROR_DIALOG:
    		// Shown from the catch block of the activation handler.
    		dialog = new AlertDialog.Builder(IPManager.this)
    		.setTitle("Error")
    		.setMessage("Profile could not be activated")
    		.setIcon(android.R.drawable.ic_dialog_alert)
    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichbutton){
				}
			})
    		.create();
    		break;    	
    	case INFO_DIALOG:
    		// Shown by onCreate when the profile table is empty.
    		dialog = new AlertDialog.Builder(IPManager.this)
    		.setTitle("No profiles created")
    		.setIcon(android.R.drawable.ic_dialog_info)
    		.setMessage("You have not created any WIFI profiles. To create a WIFI profile hit menu and go to Add Profile. Once you have added atleast one profile you can select is by clicking on it. Long click on it to delete or edit it")
    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichbutton){
				}
			})
    		.create();
    		break;
    	case SUCCESS_DIALOG:
    		dialog = new AlertDialog.Builder(IPManager.this)
    		.setTitle("Success")
    		.setIcon(android.R.drawable.ic_dialog_info)
    		.setMessage("Profile activated")
    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichbutton){
				}
			})
    		.create();
    		break;
    	default:
    		dialog = super.onCreateDialog(id);
		
    	}
    		
    	return dialog;
    	
    }
    
}
