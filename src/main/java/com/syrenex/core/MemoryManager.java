/*
 * Keeps calculator variables in a static cache backed by a private SharedPreferences file; init
 * must run before any read, registration or save, because those use settings. Reads fill the cache
 * lazily by parsing stored strings, defaulting to "0", while writes change only the cache until
 * saveMemory serializes every cached entry back. For single-letter names a to z, changes are also
 * pushed to a registered listener as the label text for that letter's key.
 */
package com.syrenex.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

import java.util.HashMap;
import java.util.Locale;

public class MemoryManager {

	/**
	 * Receives the letter, the label to show and whether the label should be drawn small.
	 */
	public interface OnVariableTextChangedListener {
		public void onVariableTextChanged(char theChar, String text,
				boolean smallText);
	}

	public static final String PREFERENCES_NAME = "SyreNex_variables";
	private static SharedPreferences settings = null;
	/**
	 * Cache of parsed values; its keys are exactly what saveMemory writes.
	 */
	private static HashMap<String, Value> values = new HashMap<String, Value>();
	private static OnVariableTextChangedListener onVariableTextChangedListener = null;

	public static void init(final Context context) {
		settings = context.getSharedPreferences(PREFERENCES_NAME, 0);
	}
	
	public static Value getVariable(final String variableName) {
		Value value = values.get(variableName);
		// On a miss the stored string is parsed; if parsing throws, a NaN value is returned
		// without caching, so the stored string is left as it was and the next read parses it
		// again.
		if (value == null) {
			String serialized = settings.getString(variableName, "0");
			try {
				value = Value.valueOf(serialized);
				values.put(variableName, value);
			} catch (Exception e) {
				value = new ComplexValue(Double.NaN);
			}
		}
		return value;
	}

	/**
	 * Returns the cached value's text when loaded, else the raw stored string, without parsing or
	 * caching it.
	 */
	public static String getVariableAsString(final String variableName) {
		Value value = values.get(variableName);
		if (value != null) {
			return value.toString();
		} else {
			return settings.getString(variableName, "0");
		}
	}

	public static void setOnVariableTextChangedListener(final OnVariableTextChangedListener listener) {
		onVariableTextChangedListener = listener;
		// Registering immediately pushes labels for all 26 letters, loading and caching each one
		// through getVariable.
		for (char i = 'a'; i <= 'z'; i++) {
			setKeyboardText(String.valueOf(i), getVariable(String.valueOf(i)));
		}
	}

	public static void setVariable(final String variableName, final Value value) {
		setVariable(variableName, value, true);
	}

	public static void setVariable(final String variableName, final Value value, final boolean updateKeyboard) {
		values.put(variableName, value);
		if (updateKeyboard) {
			setKeyboardText(variableName, value);
		}
	}
	
	public static void saveMemory() {
		// Variables never read or set stay untouched in the file; an empty cache skips the editor
		// entirely.
		if (values.size() > 0) {
			SharedPreferences.Editor editor = settings.edit();
			for (String key : values.keySet()) {
				editor.putString(key, values.get(key).serialize());
			}
			editor.commit();
		}
	}
	
	private static void setKeyboardText(final String variableName, final Value value) {
		if (onVariableTextChangedListener != null
				&& variableName.length() == 1
				&& variableName.charAt(0) >= 'a'
				&& variableName.charAt(0) <= 'z') {
			// Label rules: a list shows as "{a}", a matrix as "A", a complex zero as "a" drawn
			// small, and anything else as "a" at normal size.
			if (value.isListValue()) {
				onVariableTextChangedListener.onVariableTextChanged(variableName.charAt(0), "{"+variableName+"}", false);
			} else if (value.isMatrixValue()) {
				onVariableTextChangedListener.onVariableTextChanged(variableName.charAt(0), variableName.toUpperCase(Locale.US), false);
			} else if (value.isComplexValue() && ((ComplexValue) value).getRealPart() == 0d && ((ComplexValue) value).getImaginaryPart() == 0) {
				onVariableTextChangedListener.onVariableTextChanged(variableName.charAt(0), variableName, true);
			} else {
				onVariableTextChangedListener.onVariableTextChanged(variableName.charAt(0), variableName, false);
			}
		}
	}
}
