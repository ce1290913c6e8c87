/*
 * Builds two lookup tables keyed by i_48 drawable resource ids. mValues maps each key to the i_60
 * drawable with the same suffix, and mValuesSmall maps it to the i_32 drawable with the same
 * suffix. The constructor fills both tables, and callers read the public fields directly; no
 * method in the class reads them. Each new instance builds its own pair of tables from scratch.
 */
package com.draderio.ipmanager;

import java.util.Hashtable;

/**
 * Both tables are filled with the same key set, so a key found in one is found in the other,
 * unless a caller changes the public fields.
 */
public class WidgetImageMap {
	/**
	 * The constructor is the only place entries are added. None of the puts depends on another, so
	 * their order would matter only if two keys were equal, in which case the later put would
	 * replace the earlier value.
	 */
	public WidgetImageMap() {
		// An initial capacity of 93 with Hashtable's default load factor of 0.75 gives a resize
		// threshold of 69. Adding the 70th entry therefore rehashes the table once, to 187
		// buckets; the contents and lookups are unaffected.
		mValues = new Hashtable<Integer, Integer>(93);
		// Sized the same way as mValues and filled with the same number of keys, so it goes
		// through the same single rehash.
		mValuesSmall = new Hashtable<Integer, Integer>(93);
		
		// Each int resource id is autoboxed to Integer for both key and value. For example,
		// mValues.get(R.drawable.i_48_icon_001) returns the Integer for R.drawable.i_60_icon_001.
		mValues.put(R.drawable.i_48_icon_001, R.drawable.i_60_icon_001);
		mValues.put(R.drawable.i_48_icon_002, R.drawable.i_60_icon_002);
		mValues.put(R.drawable.i_48_icon_003, R.drawable.i_60_icon_003);
		
		// Pairs run in suffix order from 001 to 093, three per blank-line group. The grouping is
		// layout only and has no effect on the tables.
		mValues.put(R.drawable.i_48_icon_004, R.drawable.i_60_icon_004);
		mValues.put(R.drawable.i_48_icon_005, R.drawable.i_60_icon_005);
		mValues.put(R.drawable.i_48_icon_006, R.drawable.i_60_icon_006);
		
		mValues.put(R.drawable.i_48_icon_007, R.drawable.i_60_icon_007);
		mValues.put(R.drawable.i_48_icon_008, R.drawable.i_60_icon_008);
		mValues.put(R.drawable.i_48_icon_009, R.drawable.i_60_icon_009);
		
		mValues.put(R.drawable.i_48_icon_010, R.drawable.i_60_icon_010);
		mValues.put(R.drawable.i_48_icon_011, R.drawable.i_60_icon_011);
		mValues.put(R.drawable.i_48_icon_012, R.drawable.i_60_icon_012);
		
		mValues.put(R.drawable.i_48_icon_013, R.drawable.i_60_icon_013);
		mValues.put(R.drawable.i_48_icon_014, R.drawable.i_60_icon_014);
		mValues.put(R.drawable.i_48_icon_015, R.drawable.i_60_icon_015);
		
		mValues.put(R.drawable.i_48_icon_016, R.drawable.i_60_icon_016);
		mValues.put(R.drawable.i_48_icon_017, R.drawable.i_60_icon_017);
		mValues.put(R.drawable.i_48_icon_018, R.drawable.i_60_icon_018);
		
		mValues.put(R.drawable.i_48_icon_019, R.drawable.i_60_icon_019);
		mValues.put(R.drawable.i_48_icon_020, R.drawable.i_60_icon_020);
		mValues.put(R.drawable.i_48_icon_021, R.drawable.i_60_icon_021);
		
		mValues.put(R.drawable.i_48_icon_022, R.drawable.i_60_icon_022);
		mValues.put(R.drawable.i_48_icon_023, R.drawable.i_60_icon_023);
		mValues.put(R.drawable.i_48_icon_024, R.drawable.i_60_icon_024);
		
		mValues.put(R.drawable.i_48_icon_025, R.drawable.i_60_icon_025);
		mValues.put(R.drawable.i_48_icon_026, R.drawable.i_60_icon_026);
		mValues.put(R.drawable.i_48_icon_027, R.drawable.i_60_icon_027);
		
		mValues.put(R.drawable.i_48_icon_028, R.drawable.i_60_icon_028);
		mValues.put(R.drawable.i_48_icon_029, R.drawable.i_60_icon_029);
		mValues.put(R.drawable.i_48_icon_030, R.drawable.i_60_icon_030);
		
		mValues.put(R.drawable.i_48_icon_031, R.drawable.i_60_icon_031);
		mValues.put(R.drawable.i_48_icon_032, R.drawable.i_60_icon_032);
		mValues.put(R.drawable.i_48_icon_033, R.drawable.i_60_icon_033);
		
		mValues.put(R.drawable.i_48_icon_034, R.drawable.i_60_icon_034);
		mValues.put(R.drawable.i_48_icon_035, R.drawable.i_60_icon_035);
		mValues.put(R.drawable.i_48_icon_036, R.drawable.i_60_icon_036);
		
		mValues.put(R.drawable.i_48_icon_037, R.drawable.i_60_icon_037);
		mValues.put(R.drawable.i_48_icon_038, R.drawable.i_60_icon_038);
		mValues.put(R.drawable.i_48_icon_039, R.drawable.i_60_icon_039);
		
		mValues.put(R.drawable.i_48_icon_040, R.drawable.i_60_icon_040);
		mValues.put(R.drawable.i_48_icon_041, R.drawable.i_60_icon_041);
		mValues.put(R.drawable.i_48_icon_042, R.drawable.i_60_icon_042);
		
		mValues.put(R.drawable.i_48_icon_043, R.drawable.i_60_icon_043);
		mValues.put(R.drawable.i_48_icon_044, R.drawable.i_60_icon_044);
		mValues.put(R.drawable.i_48_icon_045, R.drawable.i_60_icon_045);
		
		mValues.put(R.drawable.i_48_icon_046, R.drawable.i_60_icon_046);
		mValues.put(R.drawable.i_48_icon_047, R.drawable.i_60_icon_047);
		mValues.put(R.drawable.i_48_icon_048, R.drawable.i_60_icon_048);
		
		mValues.put(R.drawable.i_48_icon_049, R.drawable.i_60_icon_049);
		mValues.put(R.drawable.i_48_icon_050, R.drawable.i_60_icon_050);
		mValues.put(R.drawable.i_48_icon_051, R.drawable.i_60_icon_051);
		
		mValues.put(R.drawable.i_48_icon_052, R.drawable.i_60_icon_052);
		mValues.put(R.drawable.i_48_icon_053, R.drawable.i_60_icon_053);
		mValues.put(R.drawable.i_48_icon_054, R.drawable.i_60_icon_054);
		
		mValues.put(R.drawable.i_48_icon_055, R.drawable.i_60_icon_055);
		mValues.put(R.drawable.i_48_icon_056, R.drawable.i_60_icon_056);
		mValues.put(R.drawable.i_48_icon_057, R.drawable.i_60_icon_057);
		
		mValues.put(R.drawable.i_48_icon_058, R.drawable.i_60_icon_058);
		mValues.put(R.drawable.i_48_icon_059, R.drawable.i_60_icon_059);
		mValues.put(R.drawable.i_48_icon_060, R.drawable.i_60_icon_060);
		
		mValues.put(R.drawable.i_48_icon_061, R.drawable.i_60_icon_061);
		mValues.put(R.drawable.i_48_icon_062, R.drawable.i_60_icon_062);
		mValues.put(R.drawable.i_48_icon_063, R.drawable.i_60_icon_063);
		
		mValues.put(R.drawable.i_48_icon_064, R.drawable.i_60_icon_064);
		mValues.put(R.drawable.i_48_icon_065, R.drawable.i_60_icon_065);
		mValues.put(R.drawable.i_48_icon_066, R.drawable.i_60_icon_066);
		
		mValues.put(R.drawable.i_48_icon_067, R.drawable.i_60_icon_067);
		mValues.put(R.drawable.i_48_icon_068, R.drawable.i_60_icon_068);
		mValues.put(R.drawable.i_48_icon_069, R.drawable.i_60_icon_069);
		
		mValues.put(R.drawable.i_48_icon_070, R.drawable.i_60_icon_070);
		mValues.put(R.drawable.i_48_icon_071, R.drawable.i_60_icon_071);
		mValues.put(R.drawable.i_48_icon_072, R.drawable.i_60_icon_072);
		
		mValues.put(R.drawable.i_48_icon_073, R.drawable.i_60_icon_073);
		mValues.put(R.drawable.i_48_icon_074, R.drawable.i_60_icon_074);
		mValues.put(R.drawable.i_48_icon_075, R.drawable.i_60_icon_075);
		
		mValues.put(R.drawable.i_48_icon_076, R.drawable.i_60_icon_076);
		mValues.put(R.drawable.i_48_icon_077, R.drawable.i_60_icon_077);
		mValues.put(R.drawable.i_48_icon_078, R.drawable.i_60_icon_078);
		
		mValues.put(R.drawable.i_48_icon_079, R.drawable.i_60_icon_079);
		mValues.put(R.drawable.i_48_icon_080, R.drawable.i_60_icon_080);
		mValues.put(R.drawable.i_48_icon_081, R.drawable.i_60_icon_081);
		
		mValues.put(R.drawable.i_48_icon_082, R.drawable.i_60_icon_082);
		mValues.put(R.drawable.i_48_icon_083, R.drawable.i_60_icon_083);
		mValues.put(R.drawable.i_48_icon_084, R.drawable.i_60_icon_084);
		
		mValues.put(R.drawable.i_48_icon_085, R.drawable.i_60_icon_085);
		mValues.put(R.drawable.i_48_icon_086, R.drawable.i_60_icon_086);
		mValues.put(R.drawable.i_48_icon_087, R.drawable.i_60_icon_087);
		
		mValues.put(R.drawable.i_48_icon_088, R.drawable.i_60_icon_088);
		mValues.put(R.drawable.i_48_icon_089, R.drawable.i_60_icon_089);
		mValues.put(R.drawable.i_48_icon_090, R.drawable.i_60_icon_090);
		
		mValues.put(R.drawable.i_48_icon_091, R.drawable.i_60_icon_091);
		mValues.put(R.drawable.i_48_icon_092, R.drawable.i_60_icon_092);
		// get returns null for any id not added above, including the i_60 and i_32 ids themselves.
		// Unboxing that null to int throws a NullPointerException.
		mValues.put(R.drawable.i_48_icon_093, R.drawable.i_60_icon_093);
		
		
		// Same keys as mValues, but the values are the i_32 ids. For example,
		// mValuesSmall.get(R.drawable.i_48_icon_001) returns R.drawable.i_32_icon_001.
		mValuesSmall.put(R.drawable.i_48_icon_001, R.drawable.i_32_icon_001);
		mValuesSmall.put(R.drawable.i_48_icon_002, R.drawable.i_32_icon_002);
		mValuesSmall.put(R.drawable.i_48_icon_003, R.drawable.i_32_icon_003);
		
		mValuesSmall.put(R.drawable.i_48_icon_004, R.drawable.i_32_icon_004);
		mValuesSmall.put(R.drawable.i_48_icon_005, R.drawable.i_32_icon_005);
		mValuesSmall.put(R.drawable.i_48_icon_006, R.drawable.i_32_icon_006);
		
		mValuesSmall.put(R.drawable.i_48_icon_007, R.drawable.i_32_icon_007);
		mValuesSmall.put(R.drawable.i_48_icon_008, R.drawable.i_32_icon_008);
		mValuesSmall.put(R.drawable.i_48_icon_009, R.drawable.i_32_icon_009);
		
		mValuesSmall.put(R.drawable.i_48_icon_010, R.drawable.i_32_icon_010);
		mValuesSmall.put(R.drawable.i_48_icon_011, R.drawable.i_32_icon_011);
		mValuesSmall.put(R.drawable.i_48_icon_012, R.drawable.i_32_icon_012);
		
		mValuesSmall.put(R.drawable.i_48_icon_013, R.drawable.i_32_icon_013);
		mValuesSmall.put(R.drawable.i_48_icon_014, R.drawable.i_32_icon_014);
		mValuesSmall.put(R.drawable.i_48_icon_015, R.drawable.i_32_icon_015);
		
		mValuesSmall.put(R.drawable.i_48_icon_016, R.drawable.i_32_icon_016);
		mValuesSmall.put(R.drawable.i_48_icon_017, R.drawable.i_32_icon_017);
		mValuesSmall.put(R.drawable.i_48_icon_018, R.drawable.i_32_icon_018);
		
		mValuesSmall.put(R.drawable.i_48_icon_019, R.drawable.i_32_icon_019);
		mValuesSmall.put(R.drawable.i_48_icon_020, R.drawable.i_32_icon_020);
		mValuesSmall.put(R.drawable.i_48_icon_021, R.drawable.i_32_icon_021);
		
		mValuesSmall.put(R.drawable.i_48_icon_022, R.drawable.i_32_icon_022);
		mValuesSmall.put(R.drawable.i_48_icon_023, R.drawable.i_32_icon_023);
		mValuesSmall.put(R.drawable.i_48_icon_024, R.drawable.i_32_icon_024);
		
		mValuesSmall.put(R.drawable.i_48_icon_025, R.drawable.i_32_icon_025);
		mValuesSmall.put(R.drawable.i_48_icon_026, R.drawable.i_32_icon_026);
		mValuesSmall.put(R.drawable.i_48_icon_027, R.drawable.i_32_icon_027);
		
		mValuesSmall.put(R.drawable.i_48_icon_028, R.drawable.i_32_icon_028);
		mValuesSmall.put(R.drawable.i_48_icon_029, R.drawable.i_32_icon_029);
		mValuesSmall.put(R.drawable.i_48_icon_030, R.drawable.i_32_icon_030);
		
		mValuesSmall.put(R.drawable.i_48_icon_031, R.drawable.i_32_icon_031);
		mValuesSmall.put(R.drawable.i_48_icon_032, R.drawable.i_32_icon_032);
		mValuesSmall.put(R.drawable.i_48_icon_033, R.drawable.i_32_icon_033);
		
		mValuesSmall.put(R.drawable.i_48_icon_034, R.drawable.i_32_icon_034);
		mValuesSmall.put(R.drawable.i_48_icon_035, R.drawable.i_32_icon_035);
		mValuesSmall.put(R.drawable.i_48_icon_036, R.drawable.i_32_icon_036);
		
		mValuesSmall.put(R.drawable.i_48_icon_037, R.drawable.i_32_icon_037);
		mValuesSmall.put(R.drawable.i_48_icon_038, R.drawable.i_32_icon_038);
		mValuesSmall.put(R.drawable.i_48_icon_039, R.drawable.i_32_icon_039);
		
		mValuesSmall.put(R.drawable.i_48_icon_040, R.drawable.i_32_icon_040);
		mValuesSmall.put(R.drawable.i_48_icon_041, R.drawable.i_32_icon_041);
		mValuesSmall.put(R.drawable.i_48_icon_042, R.drawable.i_32_icon_042);
		
		mValuesSmall.put(R.drawable.i_48_icon_043, R.drawable.i_32_icon_043);
		mValuesSmall.put(R.drawable.i_48_icon_044, R.drawable.i_32_icon_044);
		mValuesSmall.put(R.drawable.i_48_icon_045, R.drawable.i_32_icon_045);
		
		mValuesSmall.put(R.drawable.i_48_icon_046, R.drawable.i_32_icon_046);
		mValuesSmall.put(R.drawable.i_48_icon_047, R.drawable.i_32_icon_047);
		mValuesSmall.put(R.drawable.i_48_icon_048, R.drawable.i_32_icon_048);
		
		mValuesSmall.put(R.drawable.i_48_icon_049, R.drawable.i_32_icon_049);
		mValuesSmall.put(R.drawable.i_48_icon_050, R.drawable.i_32_icon_050);
		mValuesSmall.put(R.drawable.i_48_icon_051, R.drawable.i_32_icon_051);
		
		mValuesSmall.put(R.drawable.i_48_icon_052, R.drawable.i_32_icon_052);
		mValuesSmall.put(R.drawable.i_48_icon_053, R.drawable.i_32_icon_053);
		mValuesSmall.put(R.drawable.i_48_icon_054, R.drawable.i_32_icon_054);
		
		mValuesSmall.put(R.drawable.i_48_icon_055, R.drawable.i_32_icon_055);
		mValuesSmall.put(R.drawable.i_48_icon_056, R.drawable.i_32_icon_056);
		mValuesSmall.put(R.drawable.i_48_icon_057, R.drawable.i_32_icon_057);
		
		mValuesSmall.put(R.drawable.i_48_icon_058, R.drawable.i_32_icon_058);
		mValuesSmall.put(R.drawable.i_48_icon_059, R.drawable.i_32_icon_059);
		mValuesSmall.put(R.drawable.i_48_icon_060, R.drawable.i_32_icon_060);
		
		mValuesSmall.put(R.drawable.i_48_icon_061, R.drawable.i_32_icon_061);
		mValuesSmall.put(R.drawable.i_48_icon_062, R.drawable.i_32_icon_062);
		mValuesSmall.put(R.drawable.i_48_icon_063, R.drawable.i_32_icon_063);
		
		mValuesSmall.put(R.drawable.i_48_icon_064, R.drawable.i_32_icon_064);
		mValuesSmall.put(R.drawable.i_48_icon_065, R.drawable.i_32_icon_065);
		mValuesSmall.put(R.drawable.i_48_icon_066, R.drawable.i_32_icon_066);
		
		mValuesSmall.put(R.drawable.i_48_icon_067, R.drawable.i_32_icon_067);
		mValuesSmall.put(R.drawable.i_48_icon_068, R.drawable.i_32_icon_068);
		mValuesSmall.put(R.drawable.i_48_icon_069, R.drawable.i_32_icon_069);
		
		mValuesSmall.put(R.drawable.i_48_icon_070, R.drawable.i_32_icon_070);
		mValuesSmall.put(R.drawable.i_48_icon_071, R.drawable.i_32_icon_071);
		mValuesSmall.put(R.drawable.i_48_icon_072, R.drawable.i_32_icon_072);
		
		mValuesSmall.put(R.drawable.i_48_icon_073, R.drawable.i_32_icon_073);
		mValuesSmall.put(R.drawable.i_48_icon_074, R.drawable.i_32_icon_074);
		mValuesSmall.put(R.drawable.i_48_icon_075, R.drawable.i_32_icon_075);
		
		mValuesSmall.put(R.drawable.i_48_icon_076, R.drawable.i_32_icon_076);
		mValuesSmall.put(R.drawable.i_48_icon_077, R.drawable.i_32_icon_077);
		mValuesSmall.put(R.drawable.i_48_icon_078, R.drawable.i_32_icon_078);
		
		mValuesSmall.put(R.drawable.i_48_icon_079, R.drawable.i_32_icon_079);
		mValuesSmall.put(R.drawable.i_48_icon_080, R.drawable.i_32_icon_080);
		mValuesSmall.put(R.drawable.i_48_icon_081, R.drawable.i_32_icon_081);
		
		mValuesSmall.put(R.drawable.i_48_icon_082, R.drawable.i_32_icon_082);
		mValuesSmall.put(R.drawable.i_48_icon_083, R.drawable.i_32_icon_083);
		mValuesSmall.put(R.drawable.i_48_icon_084, R.drawable.i_32_icon_084);
		
		mValuesSmall.put(R.drawable.i_48_icon_085, R.drawable.i_32_icon_085);
		mValuesSmall.put(R.drawable.i_48_icon_086, R.drawable.i_32_icon_086);
		mValuesSmall.put(R.drawable.i_48_icon_087, R.drawable.i_32_icon_087);
		
		mValuesSmall.put(R.drawable.i_48_icon_088, R.drawable.i_32_icon_088);
		mValuesSmall.put(R.drawable.i_48_icon_089, R.drawable.i_32_icon_089);
		mValuesSmall.put(R.drawable.i_48_icon_090, R.drawable.i_32_icon_090);
		
		mValuesSmall.put(R.drawable.i_48_icon_091, R.drawable.i_32_icon_091);
		mValuesSmall.put(R.drawable.i_48_icon_092, R.drawable.i_32_icon_092);
		// Each R.drawable constant is a distinct id, so after this line both tables hold 93
		// entries.
		mValuesSmall.put(R.drawable.i_48_icon_093, R.drawable.i_32_icon_093);
		
	}
	/**
	 * Public and mutable, so any holder of the instance can add to or remove from it. Hashtable's
	 * methods are synchronized, so single get or put calls from several threads do not corrupt it.
	 */
	public Hashtable<Integer, Integer> mValues;
	/**
	 * The 32-suffixed counterpart of mValues, with the same keys. Being declared after the
	 * constructor makes no difference, because neither field has an initializer.
	 */
	public Hashtable<Integer, Integer> mValuesSmall;
}
