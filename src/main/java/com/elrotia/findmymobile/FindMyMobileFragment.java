/*
 * Shows the home screen where the user picks what the phone does (alarm, ringtone, custom sound or
 * nothing), previews a custom audio file and edits an SMS text. Every choice is saved through the
 * SMSApplication preference accessors. setRadioBtn restores the radio selection from the stored
 * code at creation, and onCheckedChanged writes it back. A chosen sound travels from the system
 * chooser through onActivityResult into preferences and decodeFilePath, which playSound reads. One
 * MediaPlayer in mp is shared by the play, stop and lifecycle code; stopPlayingSound releases it
 * and sets it to null, so later code creates a new one before use.
 */
package com.elrotia.findmymobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.elrotia.findmymobile.activity.HelpActivity;
import com.elrotia.findmymobile.utility.SMSApplication;
import com.elrotia.findmymobile.view.CustomDialog;
import com.elrotia.findmymobile.view.CustomToast;

@SuppressLint("NewApi")
public class FindMyMobileFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Argument key whose int value indexes planets_array to set the activity title; the arguments
	 * bundle must be set before the view is created.
	 */
	public static final String ARG_PLANET_NUMBER = "planet_number";
	private InputMethodManager inputMethodManager;

	private SMSApplication application;
	private View rootView = null;
	private RadioGroup optionsRadioGp;
	private TextView homeSelectedAlbumSoundTxt, selectedTxt;
	private Button selectAlbumsoundBtn, playPauseBtn, defaultTxtBtn,
			customizeTxtBtn;
	private EditText msgEditTxt;
	private Button updateSMSBtn, cancelSMSUpdateBtn;
	private RelativeLayout changeSMSLayout;
	// for Media player
	private MediaPlayer mp = null;
	private Animation slideInFromBottom, slideOutFromTop;
	/**
	 * Path or URI string passed to MediaPlayer.setDataSource; null means there is nothing to
	 * preview, so playSound does nothing.
	 */
	private String decodeFilePath = null;

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d("Marek", "Inside onCreateView()");
		// The cast holds only while the application object is an SMSApplication.
		application = (SMSApplication) getActivity().getApplicationContext();
		// Bundle.getInt yields 0 when the key is absent, so a missing argument selects the first
		// title.
		int i = getArguments().getInt(ARG_PLANET_NUMBER);

		rootView = inflater.inflate(R.layout.home_screen, container, false);
		// Must run before setRadioBtn, which uses the radio group and text views looked up here.
		initvars();
		String planet = getResources().getStringArray(R.array.planets_array)[i];
		getActivity().setTitle(planet);
		// RadioGroup.check fires onCheckedChanged once the listener is registered in initvars, so
		// restoring a choice also writes the same code back and updates the selected-option label.
		setRadioBtn();
		return rootView;
	}

	private void initvars() {

		// Created here so that the first playSound call can query isPlaying without creating a
		// player.
		mp = new MediaPlayer();
		playPauseBtn = rootView.findViewById(R.id.home_playPauseBtn);
		playPauseBtn.setOnClickListener(this);
		defaultTxtBtn = rootView
				.findViewById(R.id.home_defaulttxt_btn);

		selectAlbumsoundBtn = rootView
				.findViewById(R.id.home_selected_Albumsound);
		selectAlbumsoundBtn.setOnClickListener(this);
		defaultTxtBtn.setOnClickListener(this);

		msgEditTxt = rootView.findViewById(R.id.home_newSMS_txt);
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		optionsRadioGp = rootView.findViewById(R.id.home_radiogp);
		optionsRadioGp.setOnCheckedChangeListener(this);

		homeSelectedAlbumSoundTxt = rootView
				.findViewById(R.id.home_selected_Albumsound_Txt);
		selectedTxt = rootView
				.findViewById(R.id.home_selected_txt_value);

		customizeTxtBtn = rootView
				.findViewById(R.id.home_customizeTxt_btn);
		customizeTxtBtn.setOnClickListener(this);

		updateSMSBtn = rootView.findViewById(R.id.home_update_btn);
		updateSMSBtn.setOnClickListener(this);
		cancelSMSUpdateBtn = rootView.findViewById(R.id.home_cancel_btn);
		cancelSMSUpdateBtn.setOnClickListener(this);

		// animation properties
		changeSMSLayout = rootView
				.findViewById(R.id.home_changeSMS_layout);

		// Both animations are forced to 400 ms whatever their resource files say.
		slideOutFromTop = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_bottom);
		slideOutFromTop.setDuration(400);

		slideInFromBottom = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_bottom);
		slideInFromBottom.setDuration(400);

		slideOutFromTop.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs after the editor has slid away: the draft is discarded and the activity's
				// ad view, hidden while editing, is shown again.
				msgEditTxt.setText("");
				getActivity().findViewById(R.id.adView)
						.setVisibility(View.VISIBLE);
			}
		});

		slideInFromBottom.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Focus and the soft keyboard are requested only once the editor has finished
				// sliding in, and only then is the radio settings panel hidden, so it stays
				// visible behind the animation.
				msgEditTxt.requestFocus();
				inputMethodManager.showSoftInput(msgEditTxt,
						InputMethodManager.SHOW_IMPLICIT);
				rootView.findViewById(R.id.radio_setting_screen)
						.setVisibility(View.GONE);
			}
		});

	}

	private void setRadioBtn() {
		// Maps the stored option code to a radio button; the codes 4, 1, 1001 and -1 must match
		// those written in onCheckedChanged, and any other value leaves the group unchecked.
		switch (application.getSelectedOptionPref()) {
		case 4: // Option is Alarm Option
			optionsRadioGp.check(R.id.home_radio_alarm);
			rootView.findViewById(R.id.custom_ringtone_layout)
					.setVisibility(View.GONE);
			break;
		case 1: // Option is Ringtone Option
			optionsRadioGp.check(R.id.home_radio_ringtone);
			rootView.findViewById(R.id.custom_ringtone_layout)
					.setVisibility(View.GONE);
			break;
		// The custom layout and label are set before check() runs the listener; decodeFilePath is
		// set from the saved path so Play works at once.
		case 1001: // Option is Custom Ringtone Option
			rootView.findViewById(R.id.custom_ringtone_layout)
					.setVisibility(View.VISIBLE);
			selectedTxt.setText(getResources().getString(
					R.string.radio_customringtone));

			optionsRadioGp.check(R.id.home_radio_customringtone);

			String musicPath = application.getSelectedCustomSoundPathPref();
			decodeFilePath = musicPath;
			if (musicPath != null) {
				Uri myUri = Uri.parse(musicPath);
				if (myUri != null) {
					// Shows only the last path segment; a saved path ending in "/Music/song.mp3"
					// displays "(song.mp3)".
					homeSelectedAlbumSoundTxt.setText("("
							+ myUri.getLastPathSegment() + ")");
				} else {
					homeSelectedAlbumSoundTxt
							.setText(R.string.no_sound_selected);
				}
			} else {
				homeSelectedAlbumSoundTxt.setText(R.string.no_sound_selected);
			}
			break;
		case -1: // Option is Do nothing Option
			optionsRadioGp.check(R.id.home_radio_donothing);
			rootView.findViewById(R.id.custom_ringtone_layout)
					.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.home_selected_Albumsound:

			// Let the user pick an audio file
			Intent intent = new Intent();
			intent.setType("audio/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 901 must match the check in onActivityResult.
			startActivityForResult(Intent.createChooser(intent, "Select Audio "),
					901);
			break;

		case R.id.home_customizeTxt_btn:
			// Stop any playing sound before showing the SMS text editor
			playPauseBtn.setText("Play");
			// Any preview is stopped and the button label reset before the editor covers the
			// screen; the ad view is hidden for as long as the editor is open.
			stopPlayingSound();
			getActivity().findViewById(R.id.adView)
					.setVisibility(View.GONE);
			changeSMSLayout.startAnimation(slideInFromBottom);
			changeSMSLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.home_update_btn:
			// Text is saved trimmed; an empty or whitespace-only entry opens the alert and keeps
			// the editor open.
			if (!msgEditTxt.getText().toString().trim().isEmpty()) {
				application.setNewSMSTextPref(msgEditTxt.getText().toString()
						.trim());
				CustomToast.makeText(getActivity(),
						"SMS text message updated",
						Toast.LENGTH_SHORT).show();
				showHomeScreen();
			} else {
				showAlertDialog(); // Show the Alert Dialog over here
			}
			break;

		case R.id.home_cancel_btn:
			showHomeScreen();
			break;

		case R.id.home_defaulttxt_btn:
			application.setNewSMSTextPref(getString(R.string.DEFAULT_SMS_TEXT));
			CustomToast.makeText(getActivity(),
					"Set the default SMS Text message",
					Toast.LENGTH_SHORT).show();
			showHomeScreen();
			break;
		case R.id.home_playPauseBtn:
			// The button label acts as the play state: "Play" means idle. Stopping releases the
			// player, so a fresh one is created for the next tap.
			if (playPauseBtn.getText().toString().equals("Play")) {
				playSound();
			} else {
				playPauseBtn.setText("Play");
				stopPlayingSound();
				mp = new MediaPlayer();
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or any other request code leaves the saved path unchanged.
		if (requestCode == 901 && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String path = uri.getPath();
			// For content URIs the full URI string is the fallback, and it is replaced by the
			// MediaStore DATA file path when the first row has a non-null value there. For other
			// schemes the URI's path is used.
			if ("content".equals(uri.getScheme())) {
				path = uri.toString();
				// try-with-resources closes the cursor even if reading it throws.
				try (Cursor cursor = getActivity().getContentResolver().query(uri,
						new String[] { MediaStore.Audio.Media.DATA }, null, null, null)) {
					if (cursor.moveToFirst() && !cursor.isNull(0)) {
						path = cursor.getString(0);
					}
				}
			}
			application.setSelectedCustomSoundPathPref(path);
			decodeFilePath = path;
			// For a content URI with no file path, the last segment is shown, so
			// ".../audio/media/42" displays "(42)".
			homeSelectedAlbumSoundTxt.setText("(" + Uri.parse(path).getLastPathSegment() + ")");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Every option except custom ringtone stops the preview and resets the label; choosing
		// custom ringtone leaves any playback running.
		switch (checkedId) {
		case R.id.home_radio_alarm: // Alarm Option
			stopPlayingSound();
			playPauseBtn.setText("Play");
			selectedTxt.setText(getResources().getString(R.string.radio_alarm));
			application
					.setSelectedOptionPref(4);
			rootView.findViewById(R.id.custom_ringtone_layout)
					.setVisibility(View.GONE);
			break;
		case R.id.home_radio_donothing: // Do nothing Option
			stopPlayingSound();
			playPauseBtn.setText("Play");
			selectedTxt.setText(getResources().getString(
					R.string.radio_do_nothing));
			application
					.setSelectedOptionPref(-1);
			rootView.findViewById(R.id.custom_ringtone_layout)
					.setVisibility(View.GONE);
			break;
		case R.id.home_radio_customringtone: // Custom Ringtone Option
			rootView.findViewById(R.id.custom_ringtone_layout)
					.setVisibility(View.VISIBLE);
			selectedTxt.setText(getResources().getString(
					R.string.radio_customringtone));
			application
					.setSelectedOptionPref(1001);

			// decodeFilePath is refreshed from preferences, or cleared so Play does nothing when
			// no sound has been chosen.
			String musicPath = application.getSelectedCustomSoundPathPref();
			if (musicPath != null) {
				Uri myUri = Uri.parse(musicPath);
				if (myUri != null) {
					homeSelectedAlbumSoundTxt.setText("("
							+ myUri.getLastPathSegment() + ")");
					decodeFilePath = musicPath;
				} else {
					homeSelectedAlbumSoundTxt
							.setText(R.string.no_sound_selected);
					decodeFilePath = null;
				}
			} else {
				homeSelectedAlbumSoundTxt.setText(R.string.no_sound_selected);
				decodeFilePath = null;
			}
			break;
		case R.id.home_radio_ringtone: // Ringtone Option
			stopPlayingSound();
			playPauseBtn.setText("Play");
			selectedTxt.setText(getResources().getString(
					R.string.radio_ringtone));
			application
					.setSelectedOptionPref(1);
			rootView.findViewById(R.id.custom_ringtone_layout)
					.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// Show the Alert Dialog for SMS Text Message
	protected void showAlertDialog() {
		CustomDialog.Builder mBuilder = new CustomDialog.Builder(
				getActivity());
		mBuilder.setTitle("Alert");
		mBuilder.setMessage("Please enter the correct Text for SMS Text message");
		mBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		final CustomDialog dialog = mBuilder.create();
		// The dialog cannot be cancelled with Back or an outside touch, so only its button closes
		// it.
		dialog.setCancelable(false);
		dialog.show();
	}

	private void showHomeScreen() {
		// Hides the keyboard, shows the settings panel, then hides the editor and starts the
		// slide-out, whose end listener clears the text and restores the ad view.
		inputMethodManager.hideSoftInputFromWindow(msgEditTxt.getWindowToken(),
				0);
		rootView.findViewById(R.id.radio_setting_screen)
				.setVisibility(View.VISIBLE);
		changeSMSLayout.setVisibility(View.GONE);
		changeSMSLayout.startAnimation(slideOutFromTop);
	}

	@Override
	public void onDestroy() {
		// Releases the player before the fragment is destroyed so no audio keeps playing.
		stopPlayingSound();
		super.onDestroy();
	}

	public void stopPlayingSound() {
		// Calls stop, reset and release in turn, then drops the reference; the null check makes
		// repeated calls harmless, and playSound creates a new player on demand.
		if (mp != null) {
			mp.stop();
			mp.reset();
			mp.release();
			mp = null;
		}
	}

	// Flurry Agent begin session
	@Override
	public void onStart() {
		super.onStart();
		// Starts an analytics session that is closed in onStop.
		FlurryAgent.onStartSession(getActivity(),
				"YOUR_FLURRY_API_KEY");
	}

	// Flurry Agent end session
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		FlurryAgent.logEvent("Paused Home Screen");
	}

	@Override
	public void onResume() {
		super.onResume();
		FlurryAgent.logEvent("Resume Home Screen");
	}

	/**
	 * With no path it returns silently. An idle player gets the data source, is prepared
	 * synchronously and started, and the label becomes "Pause". A playing player is replaced and
	 * the method calls itself once; the new player is idle, so the recursion ends there. Any
	 * exception (an unreadable path, for example) is logged and the player is replaced, leaving
	 * the label as it was.
	 */
	public void playSound() {
		if (decodeFilePath != null) {
			if (mp == null) {
				mp = new MediaPlayer();
			}
			try {
				if (!mp.isPlaying()) {
					mp.setDataSource(decodeFilePath);
					mp.prepare();
					mp.start();
					playPauseBtn.setText("Pause");
				} else {
					stopPlayingSound();
					mp = new MediaPlayer();
					playSound();
				}
			} catch (Exception e) {
				Log.d(getClass().getSimpleName(),
						"########### prepare() failed" + e);
				stopPlayingSound();
				mp = new MediaPlayer();
			}
		}
	}

	// Call the help activity on clicking the help button
	public void helpButtonClicked() {
		// Playback is stopped and the label reset before the help screen opens with a
		// slide-from-right transition.
		playPauseBtn.setText("Play");
		stopPlayingSound();
		Intent intent = new Intent(getActivity(), HelpActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
