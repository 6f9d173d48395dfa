/*
 * Checks MainActivity under Robolectric: the application class, the first screen and its title,
 * and the two-item drawer. It also checks that the drawer switches screens and titles, and that
 * the help button starts HelpActivity. That activity's text is then verified by launching it with
 * the captured intent.
 */
package com.elrotia.findmymobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotia.findmymobile.activity.HelpActivity;
import com.elrotia.findmymobile.utility.SMSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final String[] titles = activity.getResources().getStringArray(R.array.planets_array);

	@Test
	public void startsOnTheHomeScreenWithTheScreenListAndTheBanner() {
		assertTrue(activity.getApplication() instanceof SMSApplication);
		// selectItem does not set a title for position 0, so this checks that the home fragment
		// sets titles[0] itself.
		assertEquals(titles[0], activity.getTitle().toString());
		assertTrue(activity.findViewById(R.id.home_radiogp).isShown());
		assertEquals(2, ((ListView) activity.findViewById(R.id.left_drawer)).getCount());
		assertTrue(activity.findViewById(R.id.adView).isShown());
	}

	@Test
	public void theScreenListSwitchesBetweenTheScreens() {
		ListView drawer = activity.findViewById(R.id.left_drawer);
		shadowOf(drawer).performItemClick(1);
		// A fragment transaction commit runs asynchronously on the main looper, so the looper is
		// idled before the new screen is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(titles[1], activity.getTitle().toString());
		assertTrue(activity.findViewById(R.id.wipeSDcardToggleBtn).isShown());

		shadowOf(drawer).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(titles[0], activity.getTitle().toString());
		assertTrue(activity.findViewById(R.id.home_radiogp).isShown());
	}

	@Test
	public void helpOpensTheHelpScreen() {
		activity.findViewById(R.id.help_btn).performClick();
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

		// HelpActivity, started from the captured intent, puts its single code-built TextView as
		// the first child of android.R.id.content.
		HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		ViewGroup content = helpActivity.findViewById(android.R.id.content);
		assertEquals(activity.getString(R.string.help_text),
				((TextView) content.getChildAt(0)).getText().toString());
	}
}
