package com.elrotia.findmymobile.view;

import android.content.Context;
import android.widget.Toast;

/** The app's toast: it shows the text for the given duration. */
public class CustomToast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
