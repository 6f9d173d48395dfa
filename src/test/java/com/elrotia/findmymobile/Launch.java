/*
 * Prints a text outline of the launched main screen. It shows the title, then each visible
 * TextView or subclass in tree order with its class name and text, and marks checkable views as
 * checked or unchecked.
 */
package com.elrotia.findmymobile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints its title and the text of what is on the screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Title: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view is skipped together with all its children, since isShown is false whenever
		// the view or any ancestor is not visible.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			String line = view.getClass().getSimpleName() + ": " + ((TextView) view).getText();
			if (view instanceof Checkable) {
				line += ((Checkable) view).isChecked() ? " [checked]" : " [unchecked]";
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
