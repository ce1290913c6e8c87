/*
 * Stores Wi-Fi profiles in a single SQLite table with the five static network fields, a name, an
 * image id and an active flag. open has to run before any other method, since every query goes
 * through mDb, and close releases the helper. Rows come back either as a cursor of all columns for
 * list binding or as an IPConfig, and go in from IPConfig values. A profile is activated by
 * clearing Active on all rows and then setting it on one.
 */
package com.draderio.ipmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class IPManagerDbAdapter{
	
	/**
	 * The projection in both queries lists _id first and then the columns in table order, which
	 * getIPConfig relies on when it reads positions 1 to 8.
	 */
	public static class DATABASE_CONSTANTS{
		public static final String ID_ROW_NAME = "_id";

		private static final String TAG = "IPManagerDbAdapter";
		
		private static final String DATABASE_NAME ="IPManagerTable";
		private static final String DATABASE_TABLE = "IPConfig";		
		
		/**
		 * Raising this runs onUpgrade on existing installs.
		 */
		private static final int DATABASE_VERSION = 2;
		
	    private static final String DATABASE_CREATE =
	        "create table IPConfig (_id integer primary key autoincrement, "
	        + "wifi_static_dns1 text not null, wifi_static_dns2 text not null, "
	        + "wifi_static_gateway text not null, wifi_static_ip text not null, "
	        + "wifi_static_netmask text not null, Name text not null, Image integer not null, Active integer)";
		
	}
	
	
	
	
	
	
	
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;	
	
	private final Context mCtx;
	
	
	
	private static class DatabaseHelper extends SQLiteOpenHelper{
		DatabaseHelper(Context context){
			super(context, DATABASE_CONSTANTS.DATABASE_NAME, null, DATABASE_CONSTANTS.DATABASE_VERSION);
		}
		@Override
        public void onCreate(SQLiteDatabase db) throws SQLException {
		 	db.execSQL(DATABASE_CONSTANTS.DATABASE_CREATE);
		 	
        }
		
		
		@Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	Log.w(DATABASE_CONSTANTS.TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Every stored profile is lost, because the table is dropped and recreated empty.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_CONSTANTS.DATABASE_TABLE);
            onCreate(db);
        }
		
	}
	
	
	public IPManagerDbAdapter(Context ctx){
		mCtx = ctx;
	}
	
	
	/**
	 * Builds the helper and opens a writable database; returning this lets construction and
	 * opening be chained.
	 */
	public IPManagerDbAdapter open() throws SQLException{
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}
	
	public void close(){
		mDbHelper.close();
	}
	
	/**
	 * Callers then set Active on one row, so getActiveConfigImage finds only that one.
	 */
	public void setAllProfilesToDeactive(){
		mDb.execSQL("UPDATE " + DATABASE_CONSTANTS.DATABASE_TABLE + " SET Active = 0");
	}
	
	/**
	 * Copies the profile fields into a new row with Active forced to 0. Returns the new row id, or
	 * -1 when SQLiteDatabase.insert fails.
	 */
	public long createIPConfig(IPConfig cfg){
		ContentValues initialValues = new ContentValues();
		initialValues.put("wifi_static_dns1", cfg.getString("wifi_static_dns1"));
		initialValues.put("wifi_static_dns2", cfg.getString("wifi_static_dns2"));
		initialValues.put("wifi_static_gateway", cfg.getString("wifi_static_gateway"));
		initialValues.put("wifi_static_ip", cfg.getString("wifi_static_ip"));
		initialValues.put("wifi_static_netmask",cfg.getString("wifi_static_netmask"));
		initialValues.put("Name", cfg.getString("Name"));
		initialValues.put("Image", cfg.getString("Image"));
		initialValues.put("Active",0);
		
		return mDb.insert(DATABASE_CONSTANTS.DATABASE_TABLE, null, initialValues);
	}
	
	public boolean deleteIPConfig(long rowId){
		// True when at least one row with that id was removed.
		return  mDb.delete(DATABASE_CONSTANTS.DATABASE_TABLE, DATABASE_CONSTANTS.ID_ROW_NAME + "=" + rowId, null) > 0;
	}
	
	public Cursor getAllIPConfigs(){
		return mDb.query(DATABASE_CONSTANTS.DATABASE_TABLE, new String[] {DATABASE_CONSTANTS.ID_ROW_NAME,
                											   "wifi_static_dns1",
                                                               "wifi_static_dns2",
                                                               "wifi_static_gateway",
                                                               "wifi_static_ip",
                                                               "wifi_static_netmask",
                                                               "Name",
                                                               "Image",
                                                               "Active"}, null, null, null, null, null);
	}
	
	/**
	 * Builds an IPConfig from the single-row cursor by position: 1 to 5 are the network fields, 6
	 * is Name, 7 is Image and 8 is Active. The cursor is closed before returning.
	 */
	public IPConfig getIPConfig(int rowID) throws SQLException{
		Cursor mCursor = getIPConfigCursor(rowID);
		IPConfig configToReturn = new IPConfig(mCursor.getString(1),
				mCursor.getString(2),
				mCursor.getString(3),
				mCursor.getString(4),
				mCursor.getString(5),
				mCursor.getString(6),
				mCursor.getInt(7),
				mCursor.getInt(8));
		mCursor.close();
		return configToReturn;
	}
	
	/**
	 * Distinct query for one _id, moved to its first row; when no row matches, the cursor is empty
	 * and moveToFirst returns false.
	 */
	public Cursor getIPConfigCursor(int rowID) throws SQLException{
		Cursor mCursor =
			mDb.query(true, DATABASE_CONSTANTS.DATABASE_TABLE, new String[] {DATABASE_CONSTANTS.ID_ROW_NAME,
                													"wifi_static_dns1",
                                                                    "wifi_static_dns2",
                                                                    "wifi_static_gateway",
                                                                    "wifi_static_ip",
                                                                    "wifi_static_netmask",
                                                                    "Name",
                                                                    "Image",
                                                                    "Active"},
					DATABASE_CONSTANTS.ID_ROW_NAME + "=" + rowID, null,
					null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;	
	}
	
	/**
	 * Returns the Image of a row whose Active is above 0, or -1 when none is active; if several
	 * rows are active, the first one the query returns is used.
	 */
	public int getActiveConfigImage(){
		Cursor cur = mDb.query(true, DATABASE_CONSTANTS.DATABASE_TABLE, new String[] {"Image"},
				"Active> 0", null, null, null, null, null);
		
		if(cur.getCount()>0){
			cur.moveToFirst();
			int image = cur.getInt(cur.getColumnIndex("Image"));
			cur.close();
			return image;
		}else{
			cur.close();
			return -1;
		}
	}
	
	
	/**
	 * Overwrites the row with IPConfig.toContentValues and returns how many rows were changed.
	 */
	public int updateIPConfig(IPConfig cfg,int rowID){
		return mDb.update(DATABASE_CONSTANTS.DATABASE_TABLE, cfg.toContentValues(),
				DATABASE_CONSTANTS.ID_ROW_NAME + "=" + rowID, null);
	}
	
	

};
