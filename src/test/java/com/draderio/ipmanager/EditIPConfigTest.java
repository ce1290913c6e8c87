/*
 * Drives the profile editor under Robolectric. Rows are written straight through
 * IPManagerDbAdapter, and the editor is reached through the main list's context menu or built with
 * no intent. After a pause the tests read back what the editor saved. They cover loading a row
 * into the fields, the icon gallery and switcher, inserting a brand-new row, and how the four-box
 * IP field joins its text and moves focus.
 */
package com.draderio.ipmanager;

import static com.draderio.ipmanager.IPManagerTest.addProfile;
import static com.draderio.ipmanager.IPManagerTest.contextMenu;
import static com.draderio.ipmanager.IPManagerTest.menu;
import static com.draderio.ipmanager.IPManagerTest.resIdOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditIPConfigTest {

	private final IPManagerDbAdapter mDbAdapter = new IPManagerDbAdapter(RuntimeEnvironment.getApplication()).open();

	/** Opens the editor on the first row through the main list's context menu. */
	private ActivityController<EditIPConfig> editFirstRow() {
		// The started intent is passed on unchanged, so the editor gets whatever extras the list
		// put in it, such as the row to edit.
		IPManager list = Robolectric.buildActivity(IPManager.class).setup().get();
		contextMenu(list, 0, R.string.edit);
		Intent started = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(EditIPConfig.class, started).setup();
	}

	private static String textOf(EditIPConfig editor, int id) {
		// IPEditText's getText returns the dotted address as a String, so no toString is needed,
		// unlike the plain EditText name field.
		return ((IPEditText) editor.findViewById(id)).getText();
	}

	@Test
	public void editLoadsRowAndSavesChangesOnPause() {
		// Two rows are seeded so the later row count can show that saving updated the first row
		// instead of adding a third.
		long id = addProfile(mDbAdapter, "Home", "192.168.1.20", R.drawable.i_48_icon_003);
		addProfile(mDbAdapter, "Work", "10.0.0.6", R.drawable.i_48_icon_004);
		ActivityController<EditIPConfig> controller = editFirstRow();
		EditIPConfig editor = controller.get();

		EditText name = (EditText) editor.findViewById(R.id.name);
		assertEquals("Home", name.getText().toString());
		assertEquals("192.168.1.20", textOf(editor, R.id.ip));
		// Mask, gateway and both DNS values come from addProfile's fixed defaults, not from its
		// arguments.
		assertEquals("255.255.255.0", textOf(editor, R.id.mask));
		assertEquals("192.168.1.1", textOf(editor, R.id.gateway));
		assertEquals("8.8.8.8", textOf(editor, R.id.dns1));
		assertEquals("8.8.4.4", textOf(editor, R.id.dns2));

		Gallery gallery = (Gallery) editor.findViewById(R.id.icongallery);
		assertEquals(93, gallery.getAdapter().getCount());
		// The test pairs gallery position 4 with i_48_icon_005 in the switcher.
		gallery.setSelection(4);
		// Drains queued main-looper work so the selection has reached the switcher before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ImageSwitcher switcher = (ImageSwitcher) editor.findViewById(R.id.iconswitcher);
		assertEquals(R.drawable.i_48_icon_005, resIdOf((ImageView) switcher.getCurrentView()));

		name.setText("Office");
		((IPEditText) editor.findViewById(R.id.ip)).setText("10.1.1.9");
		// Pause alone triggers the save; no save button or menu item is used.
		controller.pause();

		IPConfig saved = mDbAdapter.getIPConfig((int) id);
		assertEquals("Office", saved.getString("Name"));
		assertEquals("10.1.1.9", saved.getString("wifi_static_ip"));
		// The image column holds the drawable resource id as a decimal string.
		assertEquals(String.valueOf(R.drawable.i_48_icon_005), saved.getString("Image"));
		Cursor all = mDbAdapter.getAllIPConfigs();
		assertEquals(2, all.getCount());
		all.close();

		// The editor answers the same go-back item id that Help uses to finish.
		menu(editor, R.string.help_menu_go_back);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void newConfigSavesStateBeforeItsRowExistsAndInsertsOnPause() {
		// Built with no intent, so the editor has no row to load and must create one.
		ActivityController<EditIPConfig> controller = Robolectric.buildActivity(EditIPConfig.class).setup();
		((EditText) controller.get().findViewById(R.id.name)).setText("Cafe");

		// Instance state is saved before pause, while no row exists yet; the test checks that this
		// order still ends with exactly one inserted row.
		controller.saveInstanceState(new Bundle()).pause();

		Cursor all = mDbAdapter.getAllIPConfigs();
		assertEquals(1, all.getCount());
		all.moveToFirst();
		assertEquals("Cafe", all.getString(all.getColumnIndexOrThrow("Name")));
		all.close();
	}

	@Test
	public void ipBoxesKeepEmptyOctetsAndMoveFocus() {
		// An empty IP leaves all four octet boxes blank at the start.
		addProfile(mDbAdapter, "Home", "", R.drawable.i_48_icon_003);
		IPEditText ip = (IPEditText) editFirstRow().get().findViewById(R.id.ip);
		// Children 0, 2, 4 and 6 are taken as the four octet boxes.
		EditText first = (EditText) ip.getChildAt(0);
		EditText second = (EditText) ip.getChildAt(2);
		EditText third = (EditText) ip.getChildAt(4);
		EditText fourth = (EditText) ip.getChildAt(6);

		first.setText("10");
		second.setText("0");
		fourth.setText("1");
		// A blank box still keeps its place between dots: 10, 0, blank and 1 join as 10.0..1.
		assertEquals("10.0..1", ip.getText());

		// Setting the text back must keep the empty third part rather than shift 1 into the third
		// box.
		ip.setText("10.0..1");
		assertEquals("", third.getText().toString());
		assertEquals("1", fourth.getText().toString());

		first.setText("192");
		first.requestFocus();
		// With 192 already in the first box, one more digit key is expected to move focus on to
		// the second box.
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
		assertTrue(second.isFocused());

		third.requestFocus();
		// DEL in the empty third box is expected to move focus back to the second box.
		third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertTrue(second.isFocused());
	}
}
