/*
 * Shows the screen built from the preferences XML resource. Its values land in the default shared
 * preferences, where the tests also set keys such as maxRadioAviso and wifiByDefault.
 */
package com.telvorio.wakeOnDestination.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.telvorio.wakeOnDestination.R;

/**
 * The preferences the app reads: the defaults of a new alarm and the alarm's ringtone.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
