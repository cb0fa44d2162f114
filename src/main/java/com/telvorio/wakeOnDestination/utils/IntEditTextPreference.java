/*
 * Lets an EditTextPreference edit an integer setting. The dialog shows the stored int as text, and
 * the entered text is written back as an int.
 */
package com.telvorio.wakeOnDestination.utils;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Text preference whose value is stored as an int, since the app reads intRadioAviso and
 * maxRadioAviso with getInt.
 */
public class IntEditTextPreference extends EditTextPreference {

	public IntEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// The passed default is not used, so a value that was never stored shows as 0.
		return String.valueOf(getPersistedInt(0));
	}

	@Override
	protected boolean persistString(String value) {
		// Text such as 12a, -5 or an empty string fails isNumeric, and then nothing is stored and
		// false is returned.
		return StringUtils.isNumeric(value) && persistInt(Integer.parseInt(value));
	}
}
