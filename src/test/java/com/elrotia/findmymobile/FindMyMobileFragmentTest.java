/*
 * Drives the home screen of MainActivity under Robolectric and checks both what it shows and what
 * it writes to the SMSApplication preferences file, read directly by key name. JUnit builds a new
 * instance per test, so each test starts from a freshly set-up activity. pickSound taps the
 * custom-sound option and the sound picker, expects a chooser started for result with code 901,
 * and replies RESULT_OK with the given Uri. dataColumn supplies the cursor the content resolver
 * returns for content Uris.
 */
package com.elrotia.findmymobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FindMyMobileFragmentTest {

	/**
	 * A file path whose name the screen is expected to show in brackets; the shadow media player
	 * knows it only after addMediaInfo registers it.
	 */
	private static final String SOUND = "/sdcard/Music/bell.mp3";

	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();
	private final SharedPreferences prefs = activity.getSharedPreferences("SMSApplication", Context.MODE_PRIVATE);
	private final TextView soundName = activity.findViewById(R.id.home_selected_Albumsound_Txt);

	@Test
	public void eachOptionIsStoredByItsCodeAndShownCheckedAgain() {
		int[] radios = { R.id.home_radio_ringtone, R.id.home_radio_customringtone,
				R.id.home_radio_donothing, R.id.home_radio_alarm };
		// codes[i] is the selected_option value expected for radios[i]; for example, the
		// custom-ringtone radio stores 1001.
		int[] codes = { 1, 1001, -1, 4 };
		for (int i = 0; i < radios.length; i++) {
			activity.findViewById(radios[i]).performClick();
			assertEquals(codes[i], prefs.getInt("selected_option", 0));
			// A second activity reads the same preferences, so its checked radio shows the choice
			// survives a restart. The custom_ringtone_layout is shown only for 1001.
			MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertTrue(((RadioButton) reopened.findViewById(radios[i])).isChecked());
			assertEquals(radios[i] == R.id.home_radio_customringtone,
					reopened.findViewById(R.id.custom_ringtone_layout).isShown());
		}
	}

	@Test
	public void aPickedSoundIsStoredAndNamed() {
		pickSound();
		assertEquals(SOUND, prefs.getString("custom_sound_path", null));
		assertEquals("(bell.mp3)", soundName.getText().toString());

		// the audio chooser hands back a content: Uri, whose file path MediaStore knows
		Uri picked = Uri.parse("content://audio.picker/7");
		// For this Uri the resolver returns a cursor whose column reads as the given path.
		shadowOf(activity.getContentResolver()).setCursor(picked, dataColumn("/sdcard/Music/horn.ogg"));
		pickSound(picked);
		assertEquals("/sdcard/Music/horn.ogg", prefs.getString("custom_sound_path", null));
		assertEquals("(horn.ogg)", soundName.getText().toString());

		// a document Uri whose provider knows no file path for it is stored as it is
		Uri document = Uri.parse("content://audio.picker/document/audio:8");
		// A null column means no file path is known, so the Uri string itself is stored and its
		// last segment, audio:8, is shown.
		shadowOf(activity.getContentResolver()).setCursor(document, dataColumn(null));
		pickSound(document);
		assertEquals(document.toString(), prefs.getString("custom_sound_path", null));
		assertEquals("(audio:8)", soundName.getText().toString());
	}

	@Test
	public void playPreviewsThePickedSoundAndPauseStopsIt() {
		pickSound();
		Button play = activity.findViewById(R.id.home_playPauseBtn);
		play.performClick(); // the sound cannot be read yet
		assertEquals("Play", play.getText().toString());

		// Registers a 1000 ms clip for SOUND so the next click can start playback and switch the
		// label to Pause.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND), new ShadowMediaPlayer.MediaInfo(1000, 0));
		play.performClick();
		assertEquals("Pause", play.getText().toString());
		play.performClick();
		assertEquals("Play", play.getText().toString());
	}

	@Test
	public void theEditorStoresTrimmedTextAndRefusesBlankText() {
		View editor = activity.findViewById(R.id.home_changeSMS_layout);
		EditText text = activity.findViewById(R.id.home_newSMS_txt);
		activity.findViewById(R.id.home_customizeTxt_btn).performClick();
		assertTrue(editor.isShown());
		assertFalse(activity.findViewById(R.id.adView).isShown());

		// Whitespace-only text is refused: a dialog opens, nothing is stored, and the dialog's
		// negative button closes it.
		text.setText("   ");
		activity.findViewById(R.id.home_update_btn).performClick();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertFalse(prefs.contains("new_sms_text"));
		alert.findViewById(R.id.dialog_negative_btn).performClick();
		assertFalse(alert.isShowing());

		// Valid text is stored trimmed and closes the editor; Cancel later closes it without
		// changing the stored text.
		text.setText("  text  ");
		activity.findViewById(R.id.home_update_btn).performClick();
		assertEquals("text", prefs.getString("new_sms_text", null));
		assertFalse(editor.isShown());

		activity.findViewById(R.id.home_customizeTxt_btn).performClick();
		activity.findViewById(R.id.home_cancel_btn).performClick();
		assertFalse(editor.isShown());
		assertEquals("text", prefs.getString("new_sms_text", null));

		activity.findViewById(R.id.home_defaulttxt_btn).performClick();
		assertEquals(activity.getString(R.string.DEFAULT_SMS_TEXT), prefs.getString("new_sms_text", null));
	}

	@Test
	public void analyticsLogsTheSessionAndEachStep() {
		// Pausing and stopping the activity adds the pause event and the session end, which
		// completes the exact order of log messages expected below.
		controller.pause().stop();
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			logged.add(item.msg);
		}
		assertEquals(Arrays.asList("session start: MainActivity, key YOUR_FLURRY_API_KEY",
				"event: Resume Home Screen", "event: Paused Home Screen", "session end: MainActivity"), logged);
	}

	/**
	 * moveToFirst always reports a row, and every column reads as data, with isNull true exactly
	 * when data is null.
	 */
	private static BaseCursor dataColumn(final String data) {
		return new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public boolean isNull(int column) {
				return data == null;
			}

			@Override
			public String getString(int column) {
				return data;
			}

			@Override
			public void close() {
			}
		};
	}

	private void pickSound() {
		pickSound(Uri.fromFile(new File(SOUND)));
	}

	private void pickSound(Uri picked) {
		activity.findViewById(R.id.home_radio_customringtone).performClick();
		activity.findViewById(R.id.home_selected_Albumsound).performClick();
		// The tap must have started an activity for result with request code 901; the reply
		// carries the picked Uri as its intent data.
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(901, chooser.requestCode);
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().setData(picked));
	}
}
