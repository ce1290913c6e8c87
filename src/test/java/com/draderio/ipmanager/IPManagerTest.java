/*
 * Exercises the main profile list under Robolectric and holds the static helpers that the other
 * test classes import. The helpers seed rows through IPManagerDbAdapter and drive the options
 * menu, context menus, row taps and dialog buttons the way a user would. They also read drawables
 * and broadcasts through Robolectric shadows. The tests then check the database, the
 * Settings.System wifi_static_* values, the WifiManager state, toasts, the widget update broadcast
 * and whether the activity finishes.
 */
package com.draderio.ipmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IPManagerTest {

	/**
	 * Application services that the tests read afterwards to see what the activity changed.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();
	private final ContentResolver mResolver = mApp.getContentResolver();
	private final WifiManager mWifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
	private IPManagerDbAdapter mDbAdapter;

	@Before
	public void openDatabase() {
		// Opened before each test because the static helpers take an open adapter as a parameter.
		mDbAdapter = new IPManagerDbAdapter(mApp).open();
	}

	static long addProfile(IPManagerDbAdapter db, String name, String ip, int image) {
		return db.createIPConfig(new IPConfig("8.8.8.8", "8.8.4.4", "192.168.1.1", ip, "255.255.255.0", name, image, 0));
	}

	static void activate(IPManagerDbAdapter db, long id) {
		IPConfig config = db.getIPConfig((int) id);
		// Active holds the online presence icon's resource id as a string; the tests compare
		// against that same string, and a cleared row reads "0".
		config.putString(IPConfig.ACTIVE_FIELD, String.valueOf(android.R.drawable.presence_online));
		db.updateIPConfig(config, (int) id);
	}

	/** Picks an options menu item through the window, as the menu key and a tap on the item do. */
	static void menu(Activity activity, int id) {
		// Menu item ids in this app are R.string constants, as Help's switch shows, so callers
		// pass those.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
	}

	/** Long-presses a row and picks an item of the context menu that opens. */
	static void contextMenu(IPManager activity, int position, int id) {
		ListView list = activity.getListView();
		// getChildAt indexes only rows that are laid out, so the position must be a row on screen.
		list.showContextMenuForChild(list.getChildAt(position));
		// Robolectric shows the context menu as an AlertDialog whose list adapter holds the
		// MenuItems. The loop clicks every item whose id matches, so an id missing from the menu
		// clicks nothing and fails only through the caller's later checks.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = menu.getListView().getAdapter();
		for (int x = 0; x < items.getCount(); x++)
			if (((MenuItem) items.getItem(x)).getItemId() == id)
				shadowOf(menu).clickOnItem(x);
	}

	static void tapRow(IPManager activity, int position) {
		ListView list = activity.getListView();
		// Passes the adapter's own row id, so the click listener gets the same id a real tap would
		// give.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	static AlertDialog dialogTitled(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails the test unless the newest dialog has exactly this title, then returns the dialog
		// for further checks.
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Drains the main looper after the click so any work the listener posted has run before
		// the caller checks the results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int resIdOf(ImageView view) {
		// Gives 0 for an ImageView with no drawable, which is how a row without an active mark is
		// detected. Otherwise it gives the resource id the shadow recorded when the drawable was
		// created.
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static boolean widgetUpdateSent() {
		// Scans every broadcast sent so far for one that carries UPDATE_ACTION and is addressed to
		// the IPManagerWidget class.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (IPManagerWidget.UPDATE_ACTION.equals(sent.getAction())
					&& IPManagerWidget.class.getName().equals(sent.getComponent().getClassName()))
				return true;
		return false;
	}

	private IPManager start() {
		// Each call builds a fresh main activity, taken through create, start and resume.
		return Robolectric.buildActivity(IPManager.class).setup().get();
	}

	private Intent nextEditor(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Fails unless the next started activity is the editor, and returns its intent so the
		// caller can read the extras.
		assertEquals(EditIPConfig.class.getName(), started.getComponent().getClassName());
		return started;
	}

	private int rowCount() {
		Cursor all = mDbAdapter.getAllIPConfigs();
		int count = all.getCount();
		// The cursor is closed on every call, so repeated counts leave none open.
		all.close();
		return count;
	}

	@Test
	public void launcherIntentStartsMainList() throws Exception {
		// Resolves the launcher entry from the manifest and then starts whatever class it names,
		// so the test fails if the launcher points elsewhere.
		Intent launch = mApp.getPackageManager().getLaunchIntentForPackage("com.draderio.ipmanager");
		ComponentName component = launch.getComponent();
		assertEquals(IPManager.class.getName(), component.getClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(component.getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		assertTrue(activity.findViewById(android.R.id.list) instanceof ListView);
	}

	@Test
	public void listShowsEachProfileWithIconAndActiveMark() {
		addProfile(mDbAdapter, "Home", "10.0.0.5", R.drawable.i_48_icon_003);
		// Work is activated right after insert, so only the second row should carry the active
		// mark.
		activate(mDbAdapter, addProfile(mDbAdapter, "Work", "10.0.0.6", R.drawable.i_48_icon_004));

		ListView list = start().getListView();

		assertEquals(2, list.getChildCount());
		View home = list.getChildAt(0);
		View work = list.getChildAt(1);
		assertEquals("Home", ((TextView) home.findViewById(R.id.ConfigName)).getText().toString());
		assertEquals("10.0.0.5", ((TextView) home.findViewById(R.id.ConfigIP)).getText().toString());
		assertEquals(R.drawable.i_48_icon_003, resIdOf((ImageView) home.findViewById(R.id.image)));
		assertEquals(0, resIdOf((ImageView) home.findViewById(R.id.statusimage)));
		assertEquals("Work", ((TextView) work.findViewById(R.id.ConfigName)).getText().toString());
		assertEquals(R.drawable.i_48_icon_004, resIdOf((ImageView) work.findViewById(R.id.image)));
		assertEquals(android.R.drawable.presence_online, resIdOf((ImageView) work.findViewById(R.id.statusimage)));
	}

	@Test
	public void emptyListExplainsHowToAddProfile() {
		start();

		// With no rows, starting the list shows a dialog at once.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		dialogTitled("No profiles created");
	}

	@Test
	public void addProfileInsertsDefaultRowAndOpensEditor() {
		IPManager activity = start();

		// Picking create_new must insert a default row; the editor it starts is never built here.
		menu(activity, R.string.create_new);

		Cursor all = mDbAdapter.getAllIPConfigs();
		assertEquals(1, all.getCount());
		all.moveToFirst();
		// Column 0 of the cursor is used as the row id and is later compared with the editor's _id
		// extra.
		IPConfig created = mDbAdapter.getIPConfig(all.getInt(0));
		assertEquals("New Config", created.getString("Name"));
		assertEquals("255.255.255.0", created.getString("wifi_static_netmask"));
		assertEquals(String.valueOf(R.drawable.dynamic_ip_widget), created.getString("Image"));
		assertEquals(all.getLong(0), nextEditor(activity).getLongExtra("_id", -1));
	}

	@Test
	public void deleteAsksFirstAndRemovesRowOnYes() {
		addProfile(mDbAdapter, "Home", "10.0.0.5", R.drawable.i_48_icon_003);
		addProfile(mDbAdapter, "Work", "10.0.0.6", R.drawable.i_48_icon_004);
		IPManager activity = start();

		contextMenu(activity, 0, R.string.delete);
		// Declining keeps both rows; the menu is opened again for the accepting case.
		click(dialogTitled("Confirm Delete"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rowCount());

		contextMenu(activity, 0, R.string.delete);
		click(dialogTitled("Confirm Delete"), DialogInterface.BUTTON_POSITIVE);

		assertEquals(1, rowCount());
		// The list's adapter is expected to drop the row without the activity being restarted.
		assertEquals(1, activity.getListView().getAdapter().getCount());
	}

	@Test
	public void activateWritesSettingsMarksOnlyRowActiveAndTurnsWifiOn() {
		long home = addProfile(mDbAdapter, "Home", "10.0.0.5", R.drawable.i_48_icon_003);
		// Home starts active and Wi-Fi starts off, so the test can see both the active mark move
		// and Wi-Fi come back on.
		activate(mDbAdapter, home);
		long work = addProfile(mDbAdapter, "Work", "10.0.0.6", R.drawable.i_48_icon_004);
		mWifi.setWifiEnabled(false);
		IPManager activity = start();

		// A tap only asks first. Declining Home must change nothing, and each message names the
		// tapped profile.
		tapRow(activity, 0);
		AlertDialog confirm = dialogTitled("Activate Profile");
		assertEquals("Do you wish to activate the Home profile?", shadowOf(confirm).getMessage().toString());
		click(confirm, DialogInterface.BUTTON_NEGATIVE);
		tapRow(activity, 1);
		confirm = dialogTitled("Activate Profile");
		assertEquals("Do you wish to activate the Work profile?", shadowOf(confirm).getMessage().toString());
		click(confirm, DialogInterface.BUTTON_POSITIVE);

		// Activation sets wifi_use_static_ip to "1" and copies each field of the row to its
		// Settings.System key.
		assertEquals("1", Settings.System.getString(mResolver, "wifi_use_static_ip"));
		assertEquals("10.0.0.6", Settings.System.getString(mResolver, "wifi_static_ip"));
		assertEquals("255.255.255.0", Settings.System.getString(mResolver, "wifi_static_netmask"));
		assertEquals("192.168.1.1", Settings.System.getString(mResolver, "wifi_static_gateway"));
		assertEquals("8.8.8.8", Settings.System.getString(mResolver, "wifi_static_dns1"));
		assertEquals("8.8.4.4", Settings.System.getString(mResolver, "wifi_static_dns2"));
		// Home is reset to "0", so only one row stays active.
		assertEquals("0", mDbAdapter.getIPConfig((int) home).getString("Active"));
		assertEquals(String.valueOf(android.R.drawable.presence_online), mDbAdapter.getIPConfig((int) work).getString("Active"));
		assertTrue(mWifi.isWifiEnabled());
		assertTrue(widgetUpdateSent());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activationFailureShowsErrorDialog() {
		addProfile(mDbAdapter, "Home", "10.0.0.5", R.drawable.i_48_icon_003);
		IPManager activity = start();
		// The service is removed after the activity starts, so only the activation step meets the
		// missing Wi-Fi service.
		shadowOf(mApp).removeSystemService(Context.WIFI_SERVICE);

		// The context menu's activate_ip item leads to the same confirmation dialog as a row tap.
		contextMenu(activity, 0, R.string.activate_ip);
		click(dialogTitled("Activate Profile"), DialogInterface.BUTTON_POSITIVE);

		assertEquals("Profile could not be activated", shadowOf(dialogTitled("Error")).getMessage().toString());
		// On failure the list stays open behind the error dialog.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void dynamicIpClearsStaticFlagAndActiveRow() {
		activate(mDbAdapter, addProfile(mDbAdapter, "Home", "10.0.0.5", R.drawable.i_48_icon_003));
		Settings.System.putString(mResolver, "wifi_use_static_ip", "1");
		IPManager activity = start();

		menu(activity, R.string.pref_menu_auto_ip);

		assertEquals("0", Settings.System.getString(mResolver, "wifi_use_static_ip"));
		// After the active row is cleared, the adapter is expected to return -1 here.
		assertEquals(-1, mDbAdapter.getActiveConfigImage());
		assertTrue(widgetUpdateSent());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void importStoresCurrentStaticSettingsAndOpensEditor() {
		// Static values are seeded in Settings.System; the import is expected to copy each one
		// into a new row named New Config.
		Settings.System.putString(mResolver, "wifi_static_ip", "172.16.0.9");
		Settings.System.putString(mResolver, "wifi_static_gateway", "172.16.0.1");
		Settings.System.putString(mResolver, "wifi_static_netmask", "255.255.0.0");
		Settings.System.putString(mResolver, "wifi_static_dns1", "172.16.0.2");
		Settings.System.putString(mResolver, "wifi_static_dns2", "172.16.0.3");
		IPManager activity = start();

		menu(activity, R.string.main_menu_import_settings);

		long id = nextEditor(activity).getLongExtra("_id", -1);
		IPConfig imported = mDbAdapter.getIPConfig((int) id);
		assertEquals("New Config", imported.getString("Name"));
		assertEquals("172.16.0.9", imported.getString("wifi_static_ip"));
		assertEquals("172.16.0.1", imported.getString("wifi_static_gateway"));
		assertEquals("255.255.0.0", imported.getString("wifi_static_netmask"));
		assertEquals("172.16.0.2", imported.getString("wifi_static_dns1"));
		assertEquals("172.16.0.3", imported.getString("wifi_static_dns2"));
	}

	@Test
	public void wifiOffClosesOnlyWhenAccepted() {
		mWifi.setWifiEnabled(true);
		// Makes the shadow refuse the change, so the activity takes its failure path: a toast and
		// no finish.
		shadowOf(mWifi).setWifiModifiable(false);
		IPManager refused = start();
		menu(refused, R.string.main_menu_wifi_off);
		assertEquals("WIFI could not be turned off", ShadowToast.getTextOfLatestToast());
		assertFalse(refused.isFinishing());

		shadowOf(mWifi).setWifiModifiable(true);
		// A second, fresh activity is used for the success case, because the first one stays open.
		IPManager activity = start();
		menu(activity, R.string.main_menu_wifi_off);

		assertFalse(mWifi.isWifiEnabled());
		assertEquals("WIFI turned off", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitClosesMainScreen() {
		IPManager activity = start();

		menu(activity, R.string.exit_app);

		assertTrue(activity.isFinishing());
	}
}
