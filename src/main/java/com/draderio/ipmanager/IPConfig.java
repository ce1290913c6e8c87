/*
 * Holds one IP configuration as strings keyed by database column names, built with defaults or
 * from given values. toContentValues turns the eight known keys into ContentValues for the
 * database adapter.
 */
package com.draderio.ipmanager;

import android.content.ContentValues;

import java.util.Hashtable;

public class IPConfig{
	public static final String NAME_FIELD = "Name";
	public static final String IMAGE_FIELD = "Image";
	public static final String ACTIVE_FIELD = "Active";
	private static final int NUMBER_OF_FIELDS = 6;

	/**
	 * NUMBER_OF_FIELDS is only the initial capacity, and the table grows as needed. A Hashtable
	 * rejects null values, so every put here, including the constructor arguments, needs a
	 * non-null value.
	 */
	private Hashtable<String, String> mValues = new Hashtable<String,String>(NUMBER_OF_FIELDS);
	
	public ContentValues toContentValues(){
		ContentValues vals = new ContentValues();
		vals.put("wifi_static_dns1", mValues.get("wifi_static_dns1"));
		vals.put("wifi_static_dns2", mValues.get("wifi_static_dns2"));
		vals.put("wifi_static_gateway", mValues.get("wifi_static_gateway"));
		vals.put("wifi_static_ip",	mValues.get("wifi_static_ip"));
		vals.put("wifi_static_netmask", mValues.get("wifi_static_netmask"));
		vals.put(IPConfig.NAME_FIELD, mValues.get(IPConfig.NAME_FIELD));
		vals.put(IPConfig.IMAGE_FIELD, mValues.get(IPConfig.IMAGE_FIELD));
		vals.put(IPConfig.ACTIVE_FIELD, mValues.get(IPConfig.ACTIVE_FIELD));
		
		return vals;
	}
	
	public IPConfig(){
		mValues.put("wifi_static_dns1", "");
		mValues.put("wifi_static_dns2", "");
		mValues.put("wifi_static_gateway", "");
		mValues.put("wifi_static_ip", "");
		mValues.put("wifi_static_netmask", "255.255.255.0");
		
		mValues.put(IPConfig.NAME_FIELD, "New Config");
		// The image resource id is stored as its decimal string, as in the other constructor.
		mValues.put(IPConfig.IMAGE_FIELD, String.valueOf(R.drawable.dynamic_ip_widget));
		mValues.put(IPConfig.ACTIVE_FIELD, "0");
	}
	
	public IPConfig(String dns1, String dns2, String gate, String ip, String mask, String name, int image, int active){
		mValues.put("wifi_static_dns1", dns1);
		mValues.put("wifi_static_dns2", dns2);
		mValues.put("wifi_static_gateway", gate);
		mValues.put("wifi_static_ip", ip);
		mValues.put("wifi_static_netmask", mask);
		
		mValues.put(IPConfig.NAME_FIELD, name);
		mValues.put(IPConfig.IMAGE_FIELD, String.valueOf(image));
		mValues.put(IPConfig.ACTIVE_FIELD, String.valueOf(active));
	}
	
	/**
	 * Any key can be stored, but toContentValues copies only its eight fixed keys.
	 */
	public void putString(String key, String value){
		mValues.put(key, value);
	}
	
	public String getString(String key){
		return mValues.get(key);
	}
}
