/*
 * Builds a titleless dialog from the custom_dialog layout. The Builder collects a title, a
 * message, and up to two button texts with listeners. create() inflates the layout, fills the
 * title and message views, and sets up only the buttons that were given a listener. Each such
 * button forwards its click to the listener with the dialog and the matching positive or negative
 * constant.
 */
package com.elrotia.findmymobile.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elrotia.findmymobile.R;

/** The app's dialog: a title, a message and a button for each listener that the Builder is given. */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private final Context context;
		private String title, message, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		/**
		 * The string resource is resolved at once, so the Builder's context must already be able
		 * to read resources when this is called.
		 */
		public void setMessage(int message) {
			this.message = context.getString(message);
		}

		public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
		}

		public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// requestWindowFeature has to come before setContentView; the layout's own
			// dialog_title view takes the place of the window title.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);
			((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
			((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
			bindButton(dialog, R.id.dialog_positive_btn, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, R.id.dialog_negative_btn, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private static void bindButton(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button with no listener is not touched, so its text and visibility stay as
			// custom_dialog defines them; a text set without a listener is never applied.
			if (listener == null) {
				return;
			}
			Button button = dialog.findViewById(id);
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
