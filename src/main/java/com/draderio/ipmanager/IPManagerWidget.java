/*
 * Draws a home-screen widget that shows whether dynamic IP or a stored profile is in use. The
 * UPDATE_ACTION broadcast sent by the main activity after a change, and the framework's own update
 * events, both lead to onUpdate. It reads the system static flag, the active profile's image from
 * the database and the size preference, picks a drawable, and makes a tap open WidgetActivity.
 */
package com.draderio.ipmanager;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.RemoteViews;

public class IPManagerWidget extends AppWidgetProvider{
	
	/**
	 * Sender and receiver compare this exact string, so changing it here changes both.
	 */
	public final static String UPDATE_ACTION = "com.draderio.ipmanager.widget.UPDATE";
	
	private IPManagerDbAdapter mDbAdapter;

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// The broadcast carries no widget ids, so the ids of every instance of this provider are
		// looked up before redrawing.
		if (action != null && action.equals(UPDATE_ACTION)) {
			// Refresh every widget of this provider
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			int[] widgetids = manager.getAppWidgetIds(new ComponentName(context, IPManagerWidget.class));
			onUpdate(context, manager, widgetids);	
		} else {
			// Let the superclass handle the event (mostly, calling back to onUpdate)
			super.onReceive(context, intent);
		}
	}
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds){
		final int N = appWidgetIds.length;
		
		for(int i=0;i<N;i++){
			RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget);
			
			//Set the on click event to pull up the app
			Intent selectorintent = new Intent(context,WidgetActivity.class);
			selectorintent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			selectorintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
			// extras with the current id list.
			PendingIntent pendingActive = PendingIntent.getActivity(context, 0,selectorintent,PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.widgetimage, pendingActive);
			
			//Get the static ip value in order to determine dynamic ip
			String staticIP = Settings.System.getString(context.getContentResolver(), "wifi_use_static_ip");
			
			//Getting the database image
			mDbAdapter = new IPManagerDbAdapter(context);
			// Opened and closed within each pass, since only the active image is needed.
			mDbAdapter.open();
			WidgetImageMap map = new WidgetImageMap();
			int mapID = mDbAdapter.getActiveConfigImage();
			mDbAdapter.close();
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Falls back to the large-size string when the preference is unset. Only a value equal
			// to large, ignoring case, picks the large drawables; any other value picks the small
			// ones.
			String widgetSize = sharedPrefs.getString(context.getString(R.string.pref_widget_size_key), context.getString(R.string.pref_widget_size_large));
			
				
			// A missing or zero flag means dynamic IP. Otherwise the active image id is looked up
			// in WidgetImageMap, and an id the map does not hold, such as -1, shows the plain
			// border image.
			if(staticIP==null || Integer.parseInt(staticIP)==0){
				if(widgetSize.equalsIgnoreCase("large"))
					views.setImageViewResource(R.id.widgetimage, R.drawable.dynamic_ip_widget);
				else
					views.setImageViewResource(R.id.widgetimage, R.drawable.i_32_dynamic_ip_widget);
			}else{
				if(map.mValues.containsKey(mapID)){
					if(widgetSize.equalsIgnoreCase("large"))
						views.setImageViewResource(R.id.widgetimage, map.mValues.get(mapID));
					else
						views.setImageViewResource(R.id.widgetimage, map.mValuesSmall.get(mapID));
				}else{
					if(widgetSize.equalsIgnoreCase("large"))
						views.setImageViewResource(R.id.widgetimage, R.drawable.widgetborder);
					else
						views.setImageViewResource(R.id.widgetimage, R.drawable.i_32_widgetborder);
				}
			}
			
			appWidgetManager.updateAppWidget(appWidgetIds, views);
			
		}
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		
	}

}
