package com.elrotia.findmymobile.utility;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application. It keeps the settings of both screens in SharedPreferences, so that they last
 * when the app is started again.
 */
public class SMSApplication extends Application {

	private static final String PREFS_NAME = "SMSApplication";
	private static final String SELECTED_OPTION = "selected_option";
	private static final String CUSTOM_SOUND_PATH = "custom_sound_path";
	private static final String NEW_SMS_TEXT = "new_sms_text";
	private static final String WIPE_SDCARD_STATUS = "wipe_sdcard_status";
	private static final String WIPE_SDCARD_SMS_TEXT = "wipe_sdcard_sms_text";

	private SharedPreferences prefs() {
		return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	}

	// 4 alarm, 1 ringtone, 1001 custom sound, -1 do nothing; the alarm until one is chosen.
	public int getSelectedOptionPref() {
		return prefs().getInt(SELECTED_OPTION, 4);
	}

	public void setSelectedOptionPref(int option) {
		prefs().edit().putInt(SELECTED_OPTION, option).apply();
	}

	public String getSelectedCustomSoundPathPref() {
		return prefs().getString(CUSTOM_SOUND_PATH, null);
	}

	public void setSelectedCustomSoundPathPref(String path) {
		prefs().edit().putString(CUSTOM_SOUND_PATH, path).apply();
	}

	public void setNewSMSTextPref(String text) {
		prefs().edit().putString(NEW_SMS_TEXT, text).apply();
	}

	public boolean getWipeSDcardStatusPref() {
		return prefs().getBoolean(WIPE_SDCARD_STATUS, false);
	}

	public void setWipeSDcardStatusPref(boolean status) {
		prefs().edit().putBoolean(WIPE_SDCARD_STATUS, status).apply();
	}

	public void setSMSTextForWipeSDcardIntoPref(String text) {
		prefs().edit().putString(WIPE_SDCARD_SMS_TEXT, text).apply();
	}
}
