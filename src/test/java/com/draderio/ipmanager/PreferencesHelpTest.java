/*
 * Opens the preferences and help screens from the main list's options menu, as a user would, and
 * checks what they show. The preferences test turns off the automatic Wi-Fi setting through the
 * screen and then activates a profile. This shows that activation still writes the static IP but
 * leaves Wi-Fi off. The help test walks the whole view tree and compares the text of each
 * TextView, in order, with the expected headings and bodies.
 */
package com.draderio.ipmanager;

import static com.draderio.ipmanager.IPManagerTest.addProfile;
import static com.draderio.ipmanager.IPManagerTest.click;
import static com.draderio.ipmanager.IPManagerTest.contextMenu;
import static com.draderio.ipmanager.IPManagerTest.dialogTitled;
import static com.draderio.ipmanager.IPManagerTest.menu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelpTest {

	private final Application mApp = RuntimeEnvironment.getApplication();

	/** Picks a main menu item and starts the screen that it asks for. */
	private <T extends Activity> T openFromMainMenu(int item, Class<T> screen) {
		IPManager main = Robolectric.buildActivity(IPManager.class).setup().get();
		menu(main, item);
		// The next started intent must name the wanted screen, and that same intent then builds
		// the screen, so it gets any extras the menu put in it.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	@SuppressWarnings("deprecation")
	public void preferencesShowSettingsThatActivationObeys() {
		Preferences screen = openFromMainMenu(R.string.pref_menu_name, Preferences.class);
		CheckBoxPreference autoWifi = (CheckBoxPreference) screen.findPreference(mApp.getString(R.string.pref_auto_wifi_key));
		ListPreference size = (ListPreference) screen.findPreference(mApp.getString(R.string.pref_widget_size_key));
		// Defaults: auto Wi-Fi on and widget size large, with two size choices whose stored values
		// are large and small.
		assertTrue(autoWifi.isChecked());
		assertEquals("large", size.getValue());
		assertArrayEquals(new CharSequence[] { "large", "small" }, size.getEntryValues());
		assertEquals(2, size.getEntries().length);

		ListView list = screen.getListView();
		// The test expects a tap on preference row 1 to turn the auto Wi-Fi setting off.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		// The read defaults to true, so this assert fails if nothing was stored.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(mApp)
				.getBoolean(mApp.getString(R.string.pref_auto_wifi_key), true));
		menu(screen, R.string.help_menu_go_back);
		assertTrue(screen.isFinishing());

		WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off and a profile is seeded directly, so the activation below runs with
		// auto Wi-Fi turned off.
		wifi.setWifiEnabled(false);
		addProfile(new IPManagerDbAdapter(mApp).open(), "Home", "10.0.0.5", R.drawable.i_48_icon_003);
		IPManager main = Robolectric.buildActivity(IPManager.class).setup().get();
		contextMenu(main, 0, R.string.activate_ip);
		click(dialogTitled("Activate Profile"), DialogInterface.BUTTON_POSITIVE);

		assertEquals("10.0.0.5", Settings.System.getString(mApp.getContentResolver(), "wifi_static_ip"));
		// Unlike activation in IPManagerTest, Wi-Fi stays off here, because the preference was
		// turned off.
		assertFalse(wifi.isWifiEnabled());
	}

	private static void collectTexts(View view, List<String> texts) {
		// Walks the tree depth-first and adds each TextView's text before its children, so texts
		// come out in layout order.
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int x = 0; x < ((ViewGroup) view).getChildCount(); x++)
				collectTexts(((ViewGroup) view).getChildAt(x), texts);
	}

	@Test
	public void helpShowsEachTopicWithItsText() {
		Help help = openFromMainMenu(R.string.main_menu_help, Help.class);

		List<String> shown = new ArrayList<String>();
		// android.R.id.content is the frame that holds the layout Help sets with setContentView.
		collectTexts(help.findViewById(android.R.id.content), shown);
		int[] expected = { R.string.help_header,
				R.string.help_header_overview, R.string.help_overview_content,
				R.string.help_header_new_profile, R.string.help_new_profile_content,
				R.string.help_header_edit_profile, R.string.help_edit_profile_content,
				R.string.help_header_delete_profile, R.string.help_delete_profile_content,
				R.string.help_header_activating_profile, R.string.help_activating_profile_content,
				R.string.help_header_preferences, R.string.help_preferences_content };
		List<String> wanted = new ArrayList<String>();
		for (int id : expected)
			wanted.add(help.getString(id));
		// List equality requires the same texts, in the same order, with none missing or extra:
		// the main header, then each topic's heading followed by its content.
		assertEquals(wanted, shown);

		menu(help, R.string.help_menu_go_back);
		assertTrue(help.isFinishing());
	}
}
