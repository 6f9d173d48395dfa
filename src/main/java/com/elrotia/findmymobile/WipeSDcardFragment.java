/*
 * Shows the wipe-SD-card setting as a toggle and lets the user edit the SMS text linked to it. The
 * toggle starts from the stored preference. Switching it on saves nothing until a confirmation
 * dialog is answered, while switching it off saves false at once. The SMS editor slides in over
 * settingsLayout, and its update and default buttons save the text with
 * setSMSTextForWipeSDcardIntoPref before sliding the editor back out.
 */
package com.elrotia.findmymobile;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.elrotia.findmymobile.activity.HelpActivity;
import com.elrotia.findmymobile.utility.SMSApplication;
import com.elrotia.findmymobile.view.CustomDialog;
import com.elrotia.findmymobile.view.CustomToast;

@SuppressLint("NewApi")
public class WipeSDcardFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private SMSApplication application;
	private ToggleButton wipeSDcardToggle;
	private View rootView = null;
	private RelativeLayout changeSMSLayout;
	private InputMethodManager inputMethodManager;
	private Button home_customizeTxt_btn, defaultTxtBtn, updateSMSBtn, cancelSMSUpdateBtn;
	private EditText msgEditTxt;
	private Animation slideInFromBottom, slideOutFromTop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//Inflate the wipe data layout
		rootView = inflater.inflate(R.layout.deletedata_layout, container, false);
		// The cast holds only while the application object is an SMSApplication.
		application = (SMSApplication) getActivity().getApplication();

		//initialize the toggle button
		wipeSDcardToggle = rootView.findViewById(R.id.wipeSDcardToggleBtn);

		//Register Listener for on short Click
		wipeSDcardToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs the toggle already shows its new state, so a checked
				// toggle means the user just switched it on.
				if (wipeSDcardToggle.isChecked()) {
					showAlertDialogForWipeSDcard();
				} else {
					application.setWipeSDcardStatusPref(false);
				}
			}
		});

		// setChecked does not fire click listeners, so restoring the stored state opens no dialog.
		wipeSDcardToggle.setChecked(application.getWipeSDcardStatusPref());

		home_customizeTxt_btn = rootView.findViewById(R.id.home_customizeTxt_btn);
		home_customizeTxt_btn.setOnClickListener(this);
		//animation properties
		changeSMSLayout = rootView
				.findViewById(R.id.home_changeSMS_layout);

		slideOutFromTop = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_bottom);
		slideOutFromTop.setDuration(400);

		slideInFromBottom = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_bottom);
		slideInFromBottom.setDuration(400);

		// Both animations are forced to 400 ms; the end listener clears the draft and shows the
		// activity's ad view again.
		slideOutFromTop.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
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
				// Focus and the keyboard are requested once the slide-in ends, and only then is
				// settingsLayout hidden.
				msgEditTxt.requestFocus();
				inputMethodManager.showSoftInput(msgEditTxt,
						InputMethodManager.SHOW_IMPLICIT);
				rootView.findViewById(R.id.settingsLayout)
						.setVisibility(View.GONE);
			}
		});

		// Assigned after the animation listeners that use them; those listeners run only when an
		// animation started by a click ends, by which time these fields are set.
		msgEditTxt = rootView
				.findViewById(R.id.home_newSMS_txt);
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		updateSMSBtn = rootView.findViewById(R.id.home_update_btn);
		updateSMSBtn.setOnClickListener(this);
		
		cancelSMSUpdateBtn = rootView
				.findViewById(R.id.home_cancel_btn);
		cancelSMSUpdateBtn.setOnClickListener(this);
		
		defaultTxtBtn = rootView
				.findViewById(R.id.home_defaulttxt_btn);
		defaultTxtBtn.setOnClickListener(this);

		return rootView;
	}

	//Listener on checked changed
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any change to checked asks for confirmation; unchecking does nothing here.
		if (isChecked) {
			showAlertDialogForWipeSDcard();
		}
	}

	//Alert dialog to set the WipeSDcard status
	public void showAlertDialogForWipeSDcard() {
		
		CustomDialog.Builder mBuilder = new CustomDialog.Builder(
				getActivity());
		mBuilder.setTitle("Wipe SDcard Alert");
		mBuilder.setMessage(R.string.delete_SDcard_Data_Alert_Message);
		mBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		// "Yes" saves true and leaves the toggle checked.
		mBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Toast toast = Toast.makeText(getActivity(),
								"ToggleButton is ON", Toast.LENGTH_SHORT);
						toast.show();
						application.setWipeSDcardStatusPref(true);
						dialog.cancel();
					}
				});

		// "No" saves false and unchecks the toggle; setChecked does not fire the click listener,
		// so no second dialog opens.
		mBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Toast toast = Toast.makeText(getActivity(),
								"ToggleButton is OFF", Toast.LENGTH_SHORT);
						toast.show();
						application.setWipeSDcardStatusPref(false);
						dialog.cancel();
						wipeSDcardToggle.setChecked(false);
					}
				});
		final CustomDialog dialog = mBuilder.create();
		// The dialog cannot be cancelled with Back or an outside touch, so the user must answer
		// it.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_customizeTxt_btn:
			// The ad view is hidden while the editor is open; it is shown again when the slide-out
			// ends.
			getActivity().findViewById(R.id.adView)
					.setVisibility(View.GONE);
			changeSMSLayout.startAnimation(slideInFromBottom);
			changeSMSLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.home_update_btn:
			// Text is saved trimmed; an empty or whitespace-only entry opens the alert and keeps
			// the editor open.
			if (!msgEditTxt.getText().toString().trim().isEmpty()) {
				application.setSMSTextForWipeSDcardIntoPref(msgEditTxt.getText().toString()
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
			// Saves the default SMS text resource as the wipe message, replacing any custom text.
			application.setSMSTextForWipeSDcardIntoPref(getString(R.string.DEFAULT_SMS_TEXT));
			CustomToast.makeText(getActivity(),
					"Set the default SMS Text message",
					Toast.LENGTH_SHORT).show();
			showHomeScreen();
			break;
		}
	}
	
	private void showHomeScreen() {
		// Hides the keyboard, shows settingsLayout, then hides the editor and starts the
		// slide-out, whose listener clears the text.
		inputMethodManager.hideSoftInputFromWindow(msgEditTxt.getWindowToken(),
				0);
		rootView.findViewById(R.id.settingsLayout)
				.setVisibility(View.VISIBLE);
		changeSMSLayout.setVisibility(View.GONE);
		changeSMSLayout.startAnimation(slideOutFromTop);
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
		// The dialog cannot be cancelled with Back or an outside touch, so only its OK button
		// closes it.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	// Call the help activity on clicking the help button
	public void helpButtonClicked() {
		// Opens the help screen with a slide-from-right transition.
		Intent intent = new Intent(getActivity(), HelpActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
