/*
 * Tests the home-screen widget provider and its popup activity against Robolectric's app widget
 * manager. Each test seeds two profiles, Home and Work, then sets Settings.System's
 * wifi_use_static_ip flag, the active row and the widget size preference. Only after that does it
 * create widgets or send the provider's update broadcast. The widget image is read back as a
 * drawable resource id and compared with the icon the current state calls for.
 */
package com.draderio.ipmanager;

import static com.draderio.ipmanager.IPManagerTest.activate;
import static com.draderio.ipmanager.IPManagerTest.addProfile;
import static com.draderio.ipmanager.IPManagerTest.resIdOf;
import static com.draderio.ipmanager.IPManagerTest.widgetUpdateSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class IPManagerWidgetTest {

	private final Application mApp = RuntimeEnvironment.getApplication();
	private final ContentResolver mResolver = mApp.getContentResolver();
	/**
	 * The shadow creates widgets and keeps the current view of each one, which imageOf reads.
	 */
	private final ShadowAppWidgetManager mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));
	private IPManagerDbAdapter mDbAdapter;
	/**
	 * Row ids of the two seeded profiles, used to activate them and to read them back.
	 */
	private long mHome;
	private long mWork;

	@Before
	public void addProfiles() {
		mDbAdapter = new IPManagerDbAdapter(mApp).open();
		mHome = addProfile(mDbAdapter, "Home", "10.0.0.5", R.drawable.i_48_icon_003);
		mWork = addProfile(mDbAdapter, "Work", "10.0.0.6", R.drawable.i_48_icon_007);
	}

	private int imageOf(int widgetId) {
		return resIdOf((ImageView) mWidgets.getViewFor(widgetId).findViewById(R.id.widgetimage));
	}

	private void setSize(String size) {
		// commit rather than apply, so the size is stored before the next update reads it.
		PreferenceManager.getDefaultSharedPreferences(mApp).edit()
				.putString(mApp.getString(R.string.pref_widget_size_key), size).commit();
	}

	/** Sends the update as IPManager and WidgetActivity do, and lets it reach the provider. */
	private void sendUpdate() {
		Intent update = new Intent(mApp, IPManagerWidget.class);
		update.setAction(IPManagerWidget.UPDATE_ACTION);
		mApp.sendBroadcast(update);
		// Runs the queued broadcast so the provider has redrawn before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void widgetShowsActiveIconAndOpensPopup() {
		// With static mode on and Work active, a new widget shows Work's icon from the i_60 set,
		// matching Work's i_48_icon_007.
		Settings.System.putString(mResolver, "wifi_use_static_ip", "1");
		activate(mDbAdapter, mWork);

		int widget = mWidgets.createWidget(IPManagerWidget.class, R.layout.widget);

		assertEquals(R.drawable.i_60_icon_007, imageOf(widget));
		// Clicking the widget image is expected to start WidgetActivity, the popup.
		mWidgets.getViewFor(widget).findViewById(R.id.widgetimage).performClick();
		Intent started = shadowOf(mApp).getNextStartedActivity();
		assertEquals(WidgetActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void widgetImageFollowsModeSizeAndActiveIcon() {
		int[] widgets = mWidgets.createWidgets(IPManagerWidget.class, R.layout.widget, 2);
		// With no row active and the default settings, both new widgets show dynamic_ip_widget.
		for (int widget : widgets)
			assertEquals(R.drawable.dynamic_ip_widget, imageOf(widget));

		// In dynamic mode the small size shows i_32_dynamic_ip_widget even though Work is active;
		// the active icon is expected only when the flag is "1".
		setSize("small");
		Settings.System.putString(mResolver, "wifi_use_static_ip", "0");
		activate(mDbAdapter, mWork);
		sendUpdate();
		for (int widget : widgets)
			assertEquals(R.drawable.i_32_dynamic_ip_widget, imageOf(widget));

		Settings.System.putString(mResolver, "wifi_use_static_ip", "1");
		sendUpdate();
		// Static mode with Work active shows Work's icon from the i_32 set.
		assertEquals(R.drawable.i_32_icon_007, imageOf(widgets[1]));

		mDbAdapter.setAllProfilesToDeactive();
		sendUpdate();
		// Static mode with no active row shows the border drawable for the current size.
		assertEquals(R.drawable.i_32_widgetborder, imageOf(widgets[0]));

		setSize("large");
		// A blank IPConfig is inserted and is expected to get id 3, after the two seeded rows.
		// Activating it at the large size should show the plain widgetborder.
		mDbAdapter.createIPConfig(new IPConfig());
		activate(mDbAdapter, 3);
		sendUpdate();
		assertEquals(R.drawable.widgetborder, imageOf(widgets[1]));
	}

	@Test
	public void popupActivatesTappedProfileAndRedrawsWidget() {
		Settings.System.putString(mResolver, "wifi_use_static_ip", "0");
		activate(mDbAdapter, mHome);
		WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		int widget = mWidgets.createWidget(IPManagerWidget.class, R.layout.widget);
		WidgetActivity popup = Robolectric.buildActivity(WidgetActivity.class).setup().get();

		ListView list = (ListView) popup.findViewById(R.id.widgetpopuplist);
		// Both seeded profiles appear in the popup, with Home first.
		assertEquals(2, list.getChildCount());
		assertEquals("Home", ((TextView) list.getChildAt(0).findViewById(R.id.widgetpopuprowConfigName)).getText().toString());
		// A popup tap activates at once, with no confirmation dialog to click.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("1", Settings.System.getString(mResolver, "wifi_use_static_ip"));
		assertEquals("10.0.0.6", Settings.System.getString(mResolver, "wifi_static_ip"));
		assertEquals("255.255.255.0", Settings.System.getString(mResolver, "wifi_static_netmask"));
		assertEquals("0", mDbAdapter.getIPConfig((int) mHome).getString("Active"));
		assertEquals(String.valueOf(android.R.drawable.presence_online), mDbAdapter.getIPConfig((int) mWork).getString("Active"));
		assertTrue(wifi.isWifiEnabled());
		// After the popup activates Work, the widget is redrawn with Work's icon.
		assertEquals(R.drawable.i_60_icon_007, imageOf(widget));
		assertTrue(popup.isFinishing());
	}

	@Test
	public void popupDynamicIpChoiceClearsStaticIpAndRedrawsWidget() {
		Settings.System.putString(mResolver, "wifi_use_static_ip", "1");
		activate(mDbAdapter, mWork);
		int widget = mWidgets.createWidget(IPManagerWidget.class, R.layout.widget);
		WidgetActivity popup = Robolectric.buildActivity(WidgetActivity.class).setup().get();

		// Clicking widgetaudioipcheckbox is expected to switch to dynamic IP: it clears the static
		// flag and the active row and sends the widget update.
		popup.findViewById(R.id.widgetaudioipcheckbox).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("0", Settings.System.getString(mResolver, "wifi_use_static_ip"));
		assertEquals(-1, mDbAdapter.getActiveConfigImage());
		assertTrue(widgetUpdateSent());
		// With static mode off, the widget falls back to dynamic_ip_widget.
		assertEquals(R.drawable.dynamic_ip_widget, imageOf(widget));
		assertTrue(popup.isFinishing());
	}
}
