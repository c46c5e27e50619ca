/*
 * Holds process-wide state in static fields: the application context, two preference files, cached
 * typefaces, and the input and output text sizes. onCreate computes the text sizes from the
 * theme's large and medium text appearances, multiplied by user factors and a resource percentage.
 * It then installs one listener on the main settings that recomputes those sizes and forwards
 * every change to the listeners activities add through registerOnSharedPreferenceChangeListener.
 * The static getters use mContext, so they need onCreate to have run first.
 */
package com.syrenex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.syrenex.core.MemoryManager;

import java.util.ArrayList;

public class SyreNex extends Application {

	private static final String PREFERENCES_NAME = "SyreNex";
	private static final String FUNCTION_SETTINGS_NAME = "SyreNex_graphs";
	
	/**
	 * Same numbering as the ActiveFragmentType ordinals that MainActivity stores under the "mode"
	 * setting.
	 */
	public static final int SETTINGS_MODE_SIMPLE = 0, SETTINGS_MODE_SCIENTIFIC = 1, SETTINGS_MODE_GRAPHING = 2, SETTINGS_MODE_PROGRAMMING = 3;
	
	private static Typeface arevSans = null;
	private static Typeface robotoLight = null;
	private static Context mContext;
	private static SharedPreferences settings, functionSettings;

	private static int mediumTextSize;
	private static int largeTextSize;
	private static float textSizeInput;
	private static float textSizeOutput;

	/**
	 * Kept in a field because SharedPreferences does not hold a strong reference to its registered
	 * listeners.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
	
	/**
	 * Listeners added by registerOnSharedPreferenceChangeListener. The list holds them strongly
	 * until they are unregistered.
	 */
	private static ArrayList<SharedPreferences.OnSharedPreferenceChangeListener> deferredPreferenceChangeListeners = new ArrayList<SharedPreferences.OnSharedPreferenceChangeListener>();
	
	@Override
	public void onCreate() {
		mContext = getApplicationContext();
		settings = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		functionSettings = getSharedPreferences(FUNCTION_SETTINGS_NAME, Context.MODE_PRIVATE);
		
		final int[] textSizeAttr = new int[] {android.R.attr.textSize};
		
		// Resolves each text-appearance style from the current theme and reads its textSize in
		// pixels, or -1 if the style has no text size.
		final TypedValue tvMediumTextSize = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, tvMediumTextSize, true);
		TypedArray arrMediumTextSize = obtainStyledAttributes(tvMediumTextSize.data, textSizeAttr);
		mediumTextSize = arrMediumTextSize.getDimensionPixelSize(0, -1);
		arrMediumTextSize.recycle();
		
		final TypedValue tvLargeTextSize = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.textAppearanceLarge, tvLargeTextSize, true);
		TypedArray arrLargeTextSize = obtainStyledAttributes(tvLargeTextSize.data, textSizeAttr);
		largeTextSize = arrLargeTextSize.getDimensionPixelSize(0, -1);
		arrLargeTextSize.recycle();
		
		// Example: large text 22 px, input factor 1.5 and text_scale 100 gives 33 px. With
		// text_scale 80 the result is 26.4 px, since the arithmetic is in float.
		textSizeInput = largeTextSize * settings.getFloat("textSizeInput", 1);
		textSizeOutput = mediumTextSize * settings.getFloat("textSizeOutput", 1);
		textSizeInput = (textSizeInput * getResources().getInteger(R.integer.text_scale)) / 100; 
		textSizeOutput = (textSizeOutput * getResources().getInteger(R.integer.text_scale)) / 100; 

		//Initialize memory.
		MemoryManager.init(this);
		
		//Update the text sizes if a text size preference changes, and pass every change on to the registered listeners.
		preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				if (key.equals("textSizeInput")) {
					textSizeInput = largeTextSize * getSettings().getFloat("textSizeInput", 1);
					textSizeInput = (textSizeInput * getResources().getInteger(R.integer.text_scale)) / 100;
				} else if (key.equals("textSizeOutput")) {
					textSizeOutput = mediumTextSize * getSettings().getFloat("textSizeOutput", 1);
					textSizeOutput = (textSizeOutput * getResources().getInteger(R.integer.text_scale)) / 100;
				}
				
				// Runs after the sizes are recomputed, so a forwarded listener that calls
				// getInputTextSize sees the new value. Listeners are called in the order they were
				// registered.
				for (OnSharedPreferenceChangeListener preferenceChangeListener : deferredPreferenceChangeListeners) {
					preferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
				}
			}
		};
		settings.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
		
		super.onCreate();
	}
	
	public static void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener preferenceChangeListener) {
		deferredPreferenceChangeListeners.add(preferenceChangeListener);
	}
	public static void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener preferenceChangeListener) {
		deferredPreferenceChangeListeners.remove(preferenceChangeListener);
	}
	
	/**
	 * Created on first request and cached for the life of the process. The asset font needs
	 * mContext to be set already.
	 */
	public static Typeface getTypeface() {
		if (arevSans == null) {
			arevSans = Typeface.createFromAsset(mContext.getAssets(), "fonts/arev sans.ttf");
		}
		return arevSans;
	}
	
	public static Typeface getLightTypeface() {
		if (robotoLight == null) {
			robotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
		}
		return robotoLight;
	}
		
	/**
	 * Normally already set in onCreate. The lazy fallback still depends on mContext.
	 */
	public static SharedPreferences getSettings() {
		if (settings == null) {
			settings = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		return settings;
	}
	public static SharedPreferences getFunctionSettings() {
		if (functionSettings == null) {
			functionSettings = mContext.getSharedPreferences(FUNCTION_SETTINGS_NAME, Context.MODE_PRIVATE);
		}
		return functionSettings; 
	}
	
	public static String getResourceString(int stringID) {
		return mContext.getResources().getString(stringID);
	}

	/**
	 * Pixel sizes, updated by the preference listener whenever a text-size factor changes.
	 */
	public static float getInputTextSize() {
		return textSizeInput;
	}
	public static float getOutputTextSize() {
		return textSizeOutput;
	}
}
