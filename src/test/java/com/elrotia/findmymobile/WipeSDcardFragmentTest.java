/*
 * Checks the wipe screen, which openWipeScreen reaches for each test instance by tapping drawer
 * item 1 and idling the main looper. It covers the toggle's confirmation dialog and the
 * wipe_sdcard_status value written by each answer or by switching off. It also checks that the
 * editor stores its text under wipe_sdcard_sms_text and leaves the home screen's new_sms_text key
 * alone.
 */
package com.elrotia.findmymobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WipeSDcardFragmentTest {

	private final MainActivity activity = openWipeScreen();
	private final SharedPreferences prefs = activity.getSharedPreferences("SMSApplication", Context.MODE_PRIVATE);

	@Test
	public void turningTheWipeOnAsksAndStoresTheAnswer() {
		ToggleButton toggle = activity.findViewById(R.id.wipeSDcardToggleBtn);
		toggle.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.delete_SDcard_Data_Alert_Message),
				((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
		assertEquals("No", ((Button) ask.findViewById(R.id.dialog_negative_btn)).getText().toString());
		ask.findViewById(R.id.dialog_positive_btn).performClick();
		assertTrue(prefs.getBoolean("wipe_sdcard_status", false));
		assertTrue(toggle.isChecked());
		// A newly opened wipe screen reads the stored true and starts with its toggle checked.
		assertTrue(((ToggleButton) openWipeScreen().findViewById(R.id.wipeSDcardToggleBtn)).isChecked());

		// Switching off is expected to store false with no dialog answer given.
		toggle.performClick();
		assertFalse(prefs.getBoolean("wipe_sdcard_status", true));

		// Switching on again opens a fresh dialog, which is answered No below.
		toggle.performClick();
		// stored true beforehand, so that No is seen to store false
		prefs.edit().putBoolean("wipe_sdcard_status", true).commit();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_btn).performClick();
		assertFalse(prefs.getBoolean("wipe_sdcard_status", true));
		assertFalse(toggle.isChecked());
	}

	@Test
	public void theWipeEditorStoresItsOwnText() {
		activity.findViewById(R.id.home_customizeTxt_btn).performClick();
		((EditText) activity.findViewById(R.id.home_newSMS_txt)).setText(" wipe it ");
		activity.findViewById(R.id.home_update_btn).performClick();
		assertEquals("wipe it", prefs.getString("wipe_sdcard_sms_text", null));
		// The home key stays absent, so on this screen the shared editor views write only the wipe
		// key.
		assertFalse(prefs.contains("new_sms_text"));
	}

	private static MainActivity openWipeScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
