/*
 * Shows the app's settings screen: onCreate reads each stored preference and sets the matching
 * seekbar, radio group or checkbox, and saveSettings later reads those controls back and writes
 * every key in one commit. saveSettings runs only from onBackPressed and from the action bar home
 * item. Enum settings are stored as ordinals and restored through values(), so the enum
 * declaration order is part of the stored format. Seekbar positions map to stored numbers through
 * fixed offsets and scales that must agree between onCreate, saveSettings and the seekbar
 * listeners. Sample previews, each inflated under a different style, select their radio button
 * when touched.
 */
package com.syrenex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class SettingsActivity extends SherlockActivity {
	/**
	 * Preferences object shared by onCreate, which reads from it, and saveSettings, which edits
	 * and commits it.
	 */
	private SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.icon_nobackground);
		getSupportActionBar().setSubtitle(getString(R.string.navigation_settings));

		// Load settings.
		settings = SyreNex.getSettings();

		// Precision seekbar.
		final SeekBar seekbarPrecision = (SeekBar) findViewById(R.id.SeekBarPrecision);
		// Progress 0..10 plus an offset of 5 gives precisions 5..15, and the same offset is used
		// in saveSettings and the precision listener.
		seekbarPrecision.setMax(10);
		seekbarPrecision.setOnSeekBarChangeListener(mOnSeekBarPrecisionListener);
		// Default value for the number precision
		final int defaultNumberPrecision = 10;
		int numberPrecision = settings.getInt("numberPrecision", defaultNumberPrecision);
		// Turns a stored precision into a seekbar position; the default 10 becomes progress 5.
		seekbarPrecision.setProgress(numberPrecision - 5);
		final TextView textViewCurrentPrecision = (TextView) findViewById(R.id.TextViewCurrentPrecision);
		textViewCurrentPrecision.setText(String.valueOf(numberPrecision));

		// Font Size Input seekbar.
		final SeekBar seekbarFontSizeInput = (SeekBar) findViewById(R.id.SeekBarFontSizeInput);
		// Progress 0..15 in 10% steps covers 50% to 200% of the base text size.
		seekbarFontSizeInput.setMax(15);
		seekbarFontSizeInput.setOnSeekBarChangeListener(mOnSeekBarFontSizeInputListener);
		// Default value for the font size (input)
		final float defaultTextSizeInput = 1.0f;
		final float textSizeInput = settings.getFloat("textSizeInput", defaultTextSizeInput);
		// Turns a stored scale factor into a seekbar position: 1.0 becomes 100, minus 50 is 50,
		// divided by 10 is progress 5; integer division drops any part between steps.
		seekbarFontSizeInput.setProgress(((int) (100 * textSizeInput) - 50) / 10);
		final TextView textViewCurrentFontSizeInput = (TextView) findViewById(R.id.TextViewCurrentFontSizeInput);
		// Shows the stored factor as a whole percentage, e.g. 1.0 as "100%".
		textViewCurrentFontSizeInput.setText(String.format("%d%%", (int) (100 * textSizeInput)));

		// Font Size Output seekbar.
		final SeekBar seekbarFontSizeOutput = (SeekBar) findViewById(R.id.SeekBarFontSizeOutput);
		seekbarFontSizeOutput.setMax(15);
		seekbarFontSizeOutput.setOnSeekBarChangeListener(mOnSeekBarFontSizeOutputListener);
		// Default value for the font size (output)
		final float defaultTextSizeOutput = 1.0f;
		final float textSizeOutput = settings.getFloat("textSizeOutput", defaultTextSizeOutput);
		// Same scale-to-position mapping as for input text, applied to the output size.
		seekbarFontSizeOutput.setProgress(((int) (100 * textSizeOutput) - 50) / 10);
		final TextView textViewCurrentFontSizeOutput = (TextView) findViewById(R.id.TextViewCurrentFontSizeOutput);
		textViewCurrentFontSizeOutput.setText(String.format("%d%%", (int) (100 * textSizeOutput)));

		// Angle Type Radio Group.
		if (settings.getString("angleType", "radians").equals("degrees"))
			((RadioGroup) findViewById(R.id.RadioGroupAngle)).check(R.id.RadioButtonDegrees);
		else if (settings.getString("angleType", "radians").equals("gradians"))
			((RadioGroup) findViewById(R.id.RadioGroupAngle)).check(R.id.RadioButtonGradians);
		else
			((RadioGroup) findViewById(R.id.RadioGroupAngle)).check(R.id.RadioButtonRadians);

		// Number Formatting Radio Group.
		NumberFormat numberFormat = NumberFormat.values()[settings.getInt("numberFormat", NumberFormat.Default.ordinal())];
		// Any ordinal other than Scientific or Engineering, Memory included, checks the Default
		// button.
		if (numberFormat == NumberFormat.Scientific)
			((RadioGroup) findViewById(R.id.RadioGroupNumberFormatting)).check(R.id.RadioButtonNumberFormattingScientific);
		else if (numberFormat == NumberFormat.Engineering)
			((RadioGroup) findViewById(R.id.RadioGroupNumberFormatting)).check(R.id.RadioButtonNumberFormattingEngineering);
		else
			((RadioGroup) findViewById(R.id.RadioGroupNumberFormatting)).check(R.id.RadioButtonNumberFormattingDefault);

		// Separators Radio Group.
		Separators separators = Separators.values()[settings.getInt("separators", Separators.Default.ordinal())];
		// English and European get their own buttons; any other stored ordinal checks the Default
		// button.
		if (separators == Separators.English)
			((RadioGroup) findViewById(R.id.RadioGroupSeparators)).check(R.id.RadioButtonSeparatorsEnglish);
		else if (separators == Separators.European)
			((RadioGroup) findViewById(R.id.RadioGroupSeparators)).check(R.id.RadioButtonSeparatorsEuropean);
		else
			((RadioGroup) findViewById(R.id.RadioGroupSeparators)).check(R.id.RadioButtonSeparatorsDefault);

		// Theme Radio Group.
		Theme theme = Theme.values()[settings.getInt("themeV2", 0)];
		((RadioGroup) findViewById(R.id.RadioGroupTheme)).check(theme.themeRadioButtonId);
		// themeV2 defaults to ordinal 0, DefaultDefault; only the Default and Classic themes have
		// a color scheme group to check, while IOs carries -1.
		if (theme.themeRadioButtonId == R.id.RadioButtonDefault)
			((RadioGroup) findViewById(R.id.RadioGroupDefaultColorScheme)).check(theme.colorSchemeRadioButtonId);
		else if (theme.themeRadioButtonId == R.id.RadioButtonClassic)
			((RadioGroup) findViewById(R.id.RadioGroupClassicColorScheme)).check(theme.colorSchemeRadioButtonId);

		// The color scheme heading and separator are shown only when the stored theme has schemes,
		// i.e. Default or Classic.
		findViewById(R.id.TextViewColorScheme).setVisibility((theme.themeRadioButtonId == R.id.RadioButtonDefault || theme.themeRadioButtonId == R.id.RadioButtonClassic) ? View.VISIBLE : View.GONE);
		findViewById(R.id.ViewColorSchemeSeparator).setVisibility((theme.themeRadioButtonId == R.id.RadioButtonDefault || theme.themeRadioButtonId == R.id.RadioButtonClassic) ? View.VISIBLE : View.GONE);
		// Only the scheme panel belonging to the stored theme is visible, so at most one scheme
		// group is shown.
		findViewById(R.id.LinearLayoutDefaultColorScheme).setVisibility(theme.themeRadioButtonId == R.id.RadioButtonDefault ? View.VISIBLE : View.GONE);
		findViewById(R.id.LinearLayoutClassicColorScheme).setVisibility(theme.themeRadioButtonId == R.id.RadioButtonClassic ? View.VISIBLE : View.GONE);

		((RadioGroup) findViewById(R.id.RadioGroupTheme)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Repeats the visibility rules above whenever the user picks a theme, so the scheme
			// panels follow the current choice.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				findViewById(R.id.TextViewColorScheme).setVisibility((checkedId == R.id.RadioButtonDefault || checkedId == R.id.RadioButtonClassic) ? View.VISIBLE : View.GONE);
				findViewById(R.id.ViewColorSchemeSeparator).setVisibility((checkedId == R.id.RadioButtonDefault || checkedId == R.id.RadioButtonClassic) ? View.VISIBLE : View.GONE);
				findViewById(R.id.LinearLayoutDefaultColorScheme).setVisibility(checkedId == R.id.RadioButtonDefault ? View.VISIBLE : View.GONE);
				findViewById(R.id.LinearLayoutClassicColorScheme).setVisibility(checkedId == R.id.RadioButtonClassic ? View.VISIBLE : View.GONE);
			}
		});

		// Show startup animation checkbox.
		((CheckBox) findViewById(R.id.CheckBoxShowStartupAnimation)).setChecked(settings.getBoolean("showStartupAnimation", false));

		// Save output checkbox.
		((CheckBox) findViewById(R.id.CheckBoxSaveOutput)).setChecked(settings.getBoolean("saveOutput", false));

		// Enable vibration checkbox.
		((CheckBox) findViewById(R.id.CheckBoxVibration)).setChecked(settings.getBoolean("enableVibration", true));

		// Enable sounds checkbox.
		((CheckBox) findViewById(R.id.CheckBoxSounds)).setChecked(settings.getBoolean("enableSounds", true));

		// Enable animations checkbox.
		((CheckBox) findViewById(R.id.CheckBoxAnimations)).setChecked(settings.getBoolean("enableAnimations", true));

		// Feedback button.
		LinearLayout linearLayoutFeedback = (LinearLayout) findViewById(R.id.LinearLayoutFeedback);
		// Opens the contact page in whatever app handles ACTION_VIEW for that URI, usually a
		// browser.
		linearLayoutFeedback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Uri uri = Uri.parse("http://developer.example/Contact/");
				Intent contactFormIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(contactFormIntent);
			}
		});

		// Sample layout parameters.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		// Converts 5 dp to pixels for the current screen density and rounds it, e.g. 10 px at
		// density 2.0.
		int margin = (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
		// One params object for all previews: full width, height 0 with weight 1, so previews in
		// the same holder split its height equally, with the vertical margin above and below each.
		params.setMargins(0, margin, 0, margin);

		// Set up sample themes.
		LinearLayout linearLayoutThemeHolder = (LinearLayout) findViewById(R.id.LinearLayoutThemeHolder);
		// One preview per top-level theme, each tied to that theme's radio button.
		inflateTheme(linearLayoutThemeHolder, params, R.style.Theme_SyreNex_Flat, R.id.RadioButtonDefault);
		inflateTheme(linearLayoutThemeHolder, params, R.style.Theme_SyreNex_Classic, R.id.RadioButtonClassic);
		inflateTheme(linearLayoutThemeHolder, params, R.style.Theme_SyreNex_IOs, R.id.RadioButtonIOs);

		// Set up sample default color schemes.
		LinearLayout linearLayoutDefaultColorSchemeHolder = (LinearLayout) findViewById(R.id.LinearLayoutDefaultColorSchemeHolder);
		// Previews of the Default theme's color schemes, each linked to its scheme button.
		inflateTheme(linearLayoutDefaultColorSchemeHolder, params, R.style.Theme_SyreNex_Flat, R.id.RadioButtonDefaultDefault);
		inflateTheme(linearLayoutDefaultColorSchemeHolder, params, R.style.Theme_SyreNex_Flat_Blue, R.id.RadioButtonDefaultBlue);
		inflateTheme(linearLayoutDefaultColorSchemeHolder, params, R.style.Theme_SyreNex_Flat_Retro, R.id.RadioButtonDefaultRetro);
		inflateTheme(linearLayoutDefaultColorSchemeHolder, params, R.style.Theme_SyreNex_Flat_Brown, R.id.RadioButtonDefaultBrown);
		inflateTheme(linearLayoutDefaultColorSchemeHolder, params, R.style.Theme_SyreNex_Flat_Olive, R.id.RadioButtonDefaultOlive);

		// Set up sample classic color schemes.
		LinearLayout linearLayoutClassicColorSchemeHolder = (LinearLayout) findViewById(R.id.LinearLayoutClassicColorSchemeHolder);
		// Previews of the Classic theme's color schemes, each linked to its scheme button.
		inflateTheme(linearLayoutClassicColorSchemeHolder, params, R.style.Theme_SyreNex_Classic, R.id.RadioButtonClassicDefault);
		inflateTheme(linearLayoutClassicColorSchemeHolder, params, R.style.Theme_SyreNex_Classic_Blue, R.id.RadioButtonClassicBlue);
		inflateTheme(linearLayoutClassicColorSchemeHolder, params, R.style.Theme_SyreNex_Classic_Orange, R.id.RadioButtonClassicOrange);
		inflateTheme(linearLayoutClassicColorSchemeHolder, params, R.style.Theme_SyreNex_Classic_Retro, R.id.RadioButtonClassicRetro);
	}

	/**
	 * Inflates the settings_theme sample layout under a given style and adds it to parent, making
	 * the preview act as a larger touch target for its radio button.
	 */
	private void inflateTheme(LinearLayout parent, LinearLayout.LayoutParams params, int themeRes, final int radioButtonId) {
		// Wrapping this activity in a ContextThemeWrapper makes the inflated views resolve theme
		// attributes from themeRes instead of the activity's own theme.
		LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(this, themeRes));
		// Inflated with no root; the layout params are supplied to addView on the next line
		// instead.
		View themeView = inflater.inflate(R.layout.settings_theme, null);
		parent.addView(themeView, params);
		// Each touch event, not just a tap, checks the button, and returning true consumes the
		// event so the preview handles no other touch behavior.
		themeView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				((RadioButton) findViewById(radioButtonId)).setChecked(true);
				return true;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Saves while the views still hold the user's choices, before super closes the activity.
		saveSettings();

		super.onBackPressed();
	}

	/**
	 * Reads the current state of every control and writes all settings keys, then commits and
	 * confirms with a toast.
	 */
	private void saveSettings() {
		SharedPreferences.Editor settingsEditor = settings.edit();

		int angleRadioButtonId = ((RadioGroup) findViewById(R.id.RadioGroupAngle)).getCheckedRadioButtonId();
		// Radians and gradians are matched explicitly; any other id, including no selection, is
		// stored as degrees.
		if (angleRadioButtonId == R.id.RadioButtonRadians)
			settingsEditor.putString("angleType", "radians");
		else if (angleRadioButtonId == R.id.RadioButtonGradians)
			settingsEditor.putString("angleType", "gradians");
		else
			settingsEditor.putString("angleType", "degrees");

		int numberFormattingRadioButtonId = ((RadioGroup) findViewById(R.id.RadioGroupNumberFormatting)).getCheckedRadioButtonId();
		// Stores the ordinal of the chosen format; unmatched ids fall back to Default.
		if (numberFormattingRadioButtonId == R.id.RadioButtonNumberFormattingScientific)
			settingsEditor.putInt("numberFormat", NumberFormat.Scientific.ordinal());
		else if (numberFormattingRadioButtonId == R.id.RadioButtonNumberFormattingEngineering)
			settingsEditor.putInt("numberFormat", NumberFormat.Engineering.ordinal());
		else
			settingsEditor.putInt("numberFormat", NumberFormat.Default.ordinal());

		// Stores the ordinal of the chosen separators; unmatched ids fall back to Default.
		int separatorsRadioButtonId = ((RadioGroup) findViewById(R.id.RadioGroupSeparators)).getCheckedRadioButtonId();
		if (separatorsRadioButtonId == R.id.RadioButtonSeparatorsEnglish)
			settingsEditor.putInt("separators", Separators.English.ordinal());
		else if (separatorsRadioButtonId == R.id.RadioButtonSeparatorsEuropean)
			settingsEditor.putInt("separators", Separators.European.ordinal());
		else
			settingsEditor.putInt("separators", Separators.Default.ordinal());

		// The theme and its color scheme are stored together as one Theme ordinal under themeV2,
		// the same key onCreate reads.
		int themeRadioButtonId = ((RadioGroup) findViewById(R.id.RadioGroupTheme)).getCheckedRadioButtonId();
		// For Classic only the classic scheme group is read; an unmatched scheme id becomes
		// ClassicDefault.
		if (themeRadioButtonId == R.id.RadioButtonClassic) {
			int classicColorSchemeRadioButtonId = ((RadioGroup) findViewById(R.id.RadioGroupClassicColorScheme)).getCheckedRadioButtonId();
			if (classicColorSchemeRadioButtonId == R.id.RadioButtonClassicBlue)
				settingsEditor.putInt("themeV2", Theme.ClassicBlue.ordinal());
			else if (classicColorSchemeRadioButtonId == R.id.RadioButtonClassicOrange)
				settingsEditor.putInt("themeV2", Theme.ClassicOrange.ordinal());
			else if (classicColorSchemeRadioButtonId == R.id.RadioButtonClassicRetro)
				settingsEditor.putInt("themeV2", Theme.ClassicRetro.ordinal());
			else
				settingsEditor.putInt("themeV2", Theme.ClassicDefault.ordinal());
		}
		else if (themeRadioButtonId == R.id.RadioButtonIOs)
			settingsEditor.putInt("themeV2", Theme.IOs.ordinal());
		else {
			// Default theme, or no theme selected: reads the default scheme group, falling back to
			// DefaultDefault.
			int defaultColorSchemeRadioButtonId = ((RadioGroup) findViewById(R.id.RadioGroupDefaultColorScheme)).getCheckedRadioButtonId();
			if (defaultColorSchemeRadioButtonId == R.id.RadioButtonDefaultBlue)
				settingsEditor.putInt("themeV2", Theme.DefaultBlue.ordinal());
			else if (defaultColorSchemeRadioButtonId == R.id.RadioButtonDefaultRetro)
				settingsEditor.putInt("themeV2", Theme.DefaultRetro.ordinal());
			else if (defaultColorSchemeRadioButtonId == R.id.RadioButtonDefaultBrown)
				settingsEditor.putInt("themeV2", Theme.DefaultBrown.ordinal());
			else if (defaultColorSchemeRadioButtonId == R.id.RadioButtonDefaultOlive)
				settingsEditor.putInt("themeV2", Theme.DefaultOlive.ordinal());
			else
				settingsEditor.putInt("themeV2", Theme.DefaultDefault.ordinal());
		}

		// Each checkbox's state is written to the same key its initial value was read from in
		// onCreate.
		settingsEditor.putBoolean("showStartupAnimation", ((CheckBox) findViewById(R.id.CheckBoxShowStartupAnimation)).isChecked());

		settingsEditor.putBoolean("saveOutput", ((CheckBox) findViewById(R.id.CheckBoxSaveOutput)).isChecked());

		settingsEditor.putBoolean("enableVibration", ((CheckBox) findViewById(R.id.CheckBoxVibration)).isChecked());

		settingsEditor.putBoolean("enableSounds", ((CheckBox) findViewById(R.id.CheckBoxSounds)).isChecked());

		settingsEditor.putBoolean("enableAnimations", ((CheckBox) findViewById(R.id.CheckBoxAnimations)).isChecked());

		// Inverse of the mapping in onCreate: progress 5 is stored as precision 10.
		settingsEditor.putInt("numberPrecision", ((SeekBar) findViewById(R.id.SeekBarPrecision)).getProgress() + 5);

		// Inverse of the font size mapping: progress 5 gives 5 * 0.1 + 0.5 = 1.0, progress 15
		// gives 2.0.
		settingsEditor.putFloat("textSizeInput", ((SeekBar) findViewById(R.id.SeekBarFontSizeInput)).getProgress() * 0.1f + 0.5f);

		settingsEditor.putFloat("textSizeOutput", ((SeekBar) findViewById(R.id.SeekBarFontSizeOutput)).getProgress() * 0.1f + 0.5f);

		// Apply changes.
		settingsEditor.commit();

		// Confirmation message.
		Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_settings_saved), Toast.LENGTH_SHORT);
		// Shown after the commit, on the application context.
		toast.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is handled here; other items go to the superclass.
		switch (item.getItemId()) {
			// Saves before finish so the choices are stored before the activity closes.
			case android.R.id.home:
				// App icon in action bar clicked; save and close
				saveSettings();
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stored by ordinal under "separators", so reordering these constants changes what saved
	 * values mean.
	 */
	public enum Separators {
		Default, English, European,
	}

	/**
	 * Stored by ordinal under "numberFormat"; no radio button on this screen matches Memory.
	 */
	public enum NumberFormat {
		Default, Scientific, Engineering, Memory
	}

	/**
	 * Each constant ties a style to its theme radio button and color scheme radio button; its
	 * ordinal is the value stored under themeV2.
	 */
	public enum Theme {
		DefaultDefault(R.style.Theme_SyreNex_Flat, R.id.RadioButtonDefault, R.id.RadioButtonDefaultDefault),
		DefaultBlue(R.style.Theme_SyreNex_Flat_Blue, R.id.RadioButtonDefault, R.id.RadioButtonDefaultBlue),
		DefaultRetro(R.style.Theme_SyreNex_Flat_Retro, R.id.RadioButtonDefault, R.id.RadioButtonDefaultRetro),
		DefaultBrown(R.style.Theme_SyreNex_Flat_Brown, R.id.RadioButtonDefault, R.id.RadioButtonDefaultBrown),
		DefaultOlive(R.style.Theme_SyreNex_Flat_Olive, R.id.RadioButtonDefault, R.id.RadioButtonDefaultOlive),
		ClassicDefault(R.style.Theme_SyreNex_Classic, R.id.RadioButtonClassic, R.id.RadioButtonClassicDefault),
		ClassicBlue(R.style.Theme_SyreNex_Classic_Blue, R.id.RadioButtonClassic, R.id.RadioButtonClassicBlue),
		ClassicOrange(R.style.Theme_SyreNex_Classic_Orange, R.id.RadioButtonClassic, R.id.RadioButtonClassicOrange),
		ClassicRetro(R.style.Theme_SyreNex_Classic_Retro, R.id.RadioButtonClassic, R.id.RadioButtonClassicRetro),
		/**
		 * IOs has no color scheme group, so -1 fills the scheme button id; onCreate reads that id
		 * only for Default and Classic.
		 */
		IOs(R.style.Theme_SyreNex_IOs, R.id.RadioButtonIOs, -1);

		/**
		 * Style resource for this theme.
		 */
		public int themeId;
		public int themeRadioButtonId;
		public int colorSchemeRadioButtonId;

		Theme(int themeId, int themeRadioButtonId, int colorSchemeRadioButtonId) {
			this.themeId = themeId;
			this.themeRadioButtonId = themeRadioButtonId;
			this.colorSchemeRadioButtonId = colorSchemeRadioButtonId;
		}
	}

	/**
	 * Listeners for seekbars.
	 */
	private final SeekBar.OnSeekBarChangeListener mOnSeekBarPrecisionListener = new SeekBar.OnSeekBarChangeListener() {

		// Reads the position back from the seekbar, which matches the progress argument, and shows
		// it plus the offset of 5.
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Get the progress of the slider.
			int progress_value = seekBar.getProgress();
			final TextView textViewCurrentPrecision = (TextView) findViewById(R.id.TextViewCurrentPrecision);
			// Min value is 5
			progress_value += 5;
			// Update the label
			textViewCurrentPrecision.setText(String.valueOf(progress_value));
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			// Do nothing.
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			// Do nothing.
		}
	};

	private final SeekBar.OnSeekBarChangeListener mOnSeekBarFontSizeInputListener = new SeekBar.OnSeekBarChangeListener() {

		// Shows the percentage for the current position: 50 + 10 * progress, so progress 5 shows
		// "100%".
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Get the progress of the slider.
			int progress_value = seekBar.getProgress();
			final TextView textViewCurrentFontSizeInput = (TextView) findViewById(R.id.TextViewCurrentFontSizeInput);
			// Update the label
			progress_value = 50 + 10 * progress_value;
			textViewCurrentFontSizeInput.setText(String.format("%d%%", progress_value));
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			// Do nothing.
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			// Do nothing.
		}
	};

	private final SeekBar.OnSeekBarChangeListener mOnSeekBarFontSizeOutputListener = new SeekBar.OnSeekBarChangeListener() {

		// Same percentage formula as the input listener, applied to the output size label.
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Get the progress of the slider.
			int progress_value = seekBar.getProgress();
			final TextView textViewCurrentFontSizeOutput = (TextView) findViewById(R.id.TextViewCurrentFontSizeOutput);
			// Update the label
			progress_value = 50 + 10 * progress_value;
			textViewCurrentFontSizeOutput.setText(String.format("%d%%", progress_value));
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			// Do nothing.
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			// Do nothing.
		}
	};
}
