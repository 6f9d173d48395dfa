/*
 * Shows the help_text string in a TextView built in code and set as the whole content view, with
 * no layout resource.
 */
package com.elrotia.findmymobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.elrotia.findmymobile.R;

/** Shows the help text. */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView helpText = new TextView(this);
		helpText.setText(R.string.help_text);
		setContentView(helpText);
	}
}
