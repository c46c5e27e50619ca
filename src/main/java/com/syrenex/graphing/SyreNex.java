/*
 * Sets up process-wide static state when the application starts: the two SharedPreferences files,
 * text sizes taken from the theme and scaled by user settings, the graphing flag and
 * MemoryManager. One listener on the main settings recomputes the text sizes and then forwards
 * each change to listeners added through registerOnSharedPreferenceChangeListener. The static
 * getters let other code reach this state without a Context, relying on onCreate having set
 * mContext.
 */
package com.syrenex.graphing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.syrenex.graphing.core.MemoryManager;

import java.util.ArrayList;

public class SyreNex extends Application {

	private static final String PREFERENCES_NAME = "SyreNex";
	private static final String FUNCTION_SETTINGS_NAME = "SyreNex_graphs";
	public static final int SETTINGS_MODE_SIMPLE = 0;
	public static final int SETTINGS_MODE_SCIENTIFIC = 1;
	public static final int SETTINGS_MODE_GRAPHING = 2;
    public static final int SETTINGS_MODE_PROGRAMMING = 3;

	/**
	 * Listeners here are held strongly and called in the order they were added, so each must be
	 * removed explicitly when no longer needed.
	 */
	private static final ArrayList<OnSharedPreferenceChangeListener> deferredPreferenceChangeListeners = new ArrayList<>();
	/**
	 * Kept in a field because SharedPreferences holds its listeners only weakly; a listener stored
	 * nowhere else could be garbage collected.
	 */
	private OnSharedPreferenceChangeListener preferenceChangeListener;

	private static Context mContext;
	private static Typeface arevSans;
	private static Typeface robotoLight;
	private static SharedPreferences settings;
	private static SharedPreferences functionSettings;

	private static int mediumTextSize;
	private static int largeTextSize;
	private static float textSizeInput;
	private static float textSizeOutput;
	private static boolean isGraphingCalculator;

	@Override
	public void onCreate() {
		mContext = getApplicationContext();
		// Mode 0 is MODE_PRIVATE.
		settings = getSharedPreferences(PREFERENCES_NAME, 0);
		functionSettings = getSharedPreferences(FUNCTION_SETTINGS_NAME, 0);

		// Existing installs keep showing "enter" on the enter button
		if (settings.contains("firstRun") && !settings.contains("displayEnterOnEnterButton"))
			settings.edit().putBoolean("displayEnterOnEnterButton", true).commit();

		// textSize is read from the theme's medium and large text appearances; -1 comes back if
		// the attribute is missing.
		int[] mediumTextSizeAttr = {android.R.attr.textSize};
		TypedValue value = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, value, true);
		TypedArray a = obtainStyledAttributes(value.data, mediumTextSizeAttr);
		mediumTextSize = a.getDimensionPixelSize(0, -1);
		a.recycle();
		value = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.textAppearanceLarge, value, true);
		a = obtainStyledAttributes(value.data, mediumTextSizeAttr);
		largeTextSize = a.getDimensionPixelSize(0, -1);
		a.recycle();

		// Size is theme size × user factor × text_scale ÷ 100. Example: large size 22 px, factor
		// 1.5, text_scale 120 gives 22 × 1.5 × 120 ÷ 100 = 39.6 px.
		textSizeInput = largeTextSize* SyreNex.getSettings().getFloat("textSizeInput", 1.0f) * getResources().getInteger(R.integer.text_scale) / 100f;
		textSizeOutput = mediumTextSize* SyreNex.getSettings().getFloat("textSizeOutput", 1.0f) * getResources().getInteger(R.integer.text_scale) / 100f;

		isGraphingCalculator = this.getResources().getBoolean(R.bool.graphing_calculator);

		// Initialize the memory manager
		MemoryManager.init(this);

		// Initialize settings change listener
		preferenceChangeListener = (sharedPreferences, key) -> {
            // Same formulas as in onCreate, redone only for the key that changed.
            if (key.equals("textSizeInput")) {
                textSizeInput = largeTextSize * SyreNex.getSettings().getFloat("textSizeInput", 1.0f) * getResources().getInteger(R.integer.text_scale) / 100f;
            } else if (key.equals("textSizeOutput")) {
                textSizeOutput = mediumTextSize * SyreNex.getSettings().getFloat("textSizeOutput", 1.0f) * getResources().getInteger(R.integer.text_scale) / 100f;
            }

            // Text sizes are updated before forwarding, so forwarded listeners already see the new
            // values.
            for(OnSharedPreferenceChangeListener listener : deferredPreferenceChangeListeners) {
                listener.onSharedPreferenceChanged(sharedPreferences, key);
            }
        };
		settings.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
		super.onCreate();
	}


	/**
	 * MainActivity registers here and removes itself in its onDestroy.
	 */
	public static void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		deferredPreferenceChangeListeners.add(listener);
	}

	public static void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		deferredPreferenceChangeListeners.remove(listener);
	}

    /**
     * Loaded from assets on the first call and cached for later calls; needs mContext, so onCreate
     * must have run.
     */
    public static Typeface getTypeface() {
		if (arevSans == null)
			arevSans = Typeface.createFromAsset(mContext.getAssets(), "fonts/arev sans.ttf");
		return arevSans;
	}

	public static Typeface getLightTypeface() {
		if (robotoLight == null)
			robotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
		return robotoLight;
	}

	/**
	 * Reopens the file through mContext if the field is still null, which again depends on
	 * onCreate having run.
	 */
	public static SharedPreferences getSettings() {
		if (settings == null)
			settings = mContext.getSharedPreferences(PREFERENCES_NAME, 0);
		return settings;
	}

	public static SharedPreferences getFunctionSettings() {
		if (functionSettings == null)
            functionSettings = mContext.getSharedPreferences(FUNCTION_SETTINGS_NAME, 0);
        return functionSettings;
	}

	public static String getResourceString(int resourceId) {
		return mContext.getResources().getString(resourceId);
	}

	/**
	 * Values are in pixels and reflect the last change seen by the listener.
	 */
	public static float getInputTextSize() {
		return textSizeInput;
	}

	public static float getOutputTextSize() {
		return textSizeOutput;
	}

	public static boolean getIsGraphingCalculator() {
		return isGraphingCalculator;
	}
}
