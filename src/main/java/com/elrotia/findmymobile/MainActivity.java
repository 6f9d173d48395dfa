/*
 * Builds the main screen from a drawer list and a content frame. The drawer is filled from the
 * planets_array strings, and a tap swaps the fragment in content_frame. Position 0 gets a
 * FindMyMobileFragment with its position as an argument; any other position gets a
 * WipeSDcardFragment and takes its title from the same array. The help button forwards to
 * whichever fragment content_frame holds at that moment.
 */
package com.elrotia.findmymobile;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher. left_drawer lists the screens of planets_array; the chosen one is shown in
 * content_frame.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ListView drawerList = findViewById(R.id.left_drawer);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.planets_array)));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		findViewById(R.id.help_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
				// Assumes content_frame holds one of the two fragment types that selectItem
				// creates; anything that is not a FindMyMobileFragment is cast to
				// WipeSDcardFragment.
				if (fragment instanceof FindMyMobileFragment) {
					((FindMyMobileFragment) fragment).helpButtonClicked();
				} else {
					((WipeSDcardFragment) fragment).helpButtonClicked();
				}
			}
		});

		// savedInstanceState is null only on a fresh start; on recreation the fragment manager
		// restores the previous fragment, so it is not replaced here.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	private void selectItem(int position) {
		Fragment fragment;
		if (position == 0) {
			// The home screen sets the title itself.
			fragment = new FindMyMobileFragment();
			Bundle args = new Bundle();
			args.putInt(FindMyMobileFragment.ARG_PLANET_NUMBER, position);
			fragment.setArguments(args);
		} else {
			fragment = new WipeSDcardFragment();
			// The title is indexed by the drawer position, which stays in range because the drawer
			// shows this same array.
			setTitle(getResources().getStringArray(R.array.planets_array)[position]);
		}
		// replace removes whatever fragment was in content_frame, so only one screen is ever
		// attached there.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
}
