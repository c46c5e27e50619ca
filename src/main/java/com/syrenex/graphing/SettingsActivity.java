/*
 * Shows the app's preferences screen. onCreate reads each stored value from the SharedPreferences
 * object into seek bars, radio groups and check boxes. saveSettings reads the widgets back and
 * writes every key in one commit. Saving happens only when the user leaves through the back key or
 * the action bar's up arrow, so until then the widgets hold the unsaved choices. Seek bars keep
 * offsets rather than raw values, and the three enums are stored by ordinal, so the offset
 * formulas and the enum order must match between loading and saving. Theme previews are inflated
 * at runtime in each style and act as large touch targets for their radio buttons.
 */
package com.syrenex.graphing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Preference key for the enter-button label check box. onCreate reads it by the same literal
     * string and saveSettings writes it through this constant, so the two must stay equal.
     */
    public static final String SETTING_DISPLAY_ENTER_ON_ENTER_BUTTON = "displayEnterOnEnterButton";

    /**
     * Set once in onCreate. saveSettings takes its editor from here, so saving depends on onCreate
     * having run first.
     */
    private SharedPreferences settings;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // for back button functionality
        getSupportActionBar().setIcon(R.drawable.icon_nobackground);
        getSupportActionBar().setSubtitle(getString(R.string.navigation_settings));

        // load settings
        settings = SyreNex.getSettings();

        // setup seek bar & load current values

        SeekBar seekBarPrecision = (SeekBar) findViewById(R.id.SeekBarPrecision);
        // Progress 0 to 10 maps to precision 5 to 15, and the stored value is progress plus five.
        seekBarPrecision.setMax(10);
        seekBarPrecision.setOnSeekBarChangeListener(mOnSeekBarPrecisionListener);

        int precision = settings.getInt("numberPrecision", 10);
        // The stored default of 10 gives progress 5, the bar's midpoint. The label is also set
        // directly on the next line, since setProgress calls the listener only when the progress
        // actually changes.
        seekBarPrecision.setProgress(precision - 5);
        ((TextView) findViewById(R.id.TextViewCurrentPrecision)).setText(String.valueOf(precision));

        SeekBar seekBarFontSizeInput = (SeekBar) findViewById(R.id.SeekBarFontSizeInput);
        // Progress 0 to 15 maps to 50% up to 200% in steps of 10%.
        seekBarFontSizeInput.setMax(15);
        seekBarFontSizeInput.setOnSeekBarChangeListener(mOnSeekBarFontSizeInputListener);

        // The stored float is a scale factor: 1.0 becomes 100 percent, and the cast drops any
        // fraction.
        int fontSizeInput = (int) (settings.getFloat("textSizeInput", 1) * 100);
        // 100 percent gives (100 - 50) / 10, which is progress 5.
        seekBarFontSizeInput.setProgress((fontSizeInput - 50) / 10);
        ((TextView) findViewById(R.id.TextViewCurrentFontSizeInput)).setText(String.format(Locale.US, "%d%%", fontSizeInput));

        SeekBar seekBarFontSizeOutput = (SeekBar) findViewById(R.id.SeekBarFontSizeOutput);
        seekBarFontSizeOutput.setMax(15);
        seekBarFontSizeOutput.setOnSeekBarChangeListener(mOnSeekBarFontSizeOutputListener);

        // Uses the same mapping as the input size: a stored 1.5 becomes 150 percent and progress
        // 10.
        int fontSizeOutput = (int) (settings.getFloat("textSizeOutput", 1) * 100);
        seekBarFontSizeOutput.setProgress((fontSizeOutput - 50) / 10);
        ((TextView) findViewById(R.id.TextViewCurrentFontSizeOutput)).setText(String.format(Locale.US, "%d%%", fontSizeOutput));

        // setup radio buttons & load current values

        // angle type
        if (settings.getString("angleType", "radians").equals("degrees"))
            ((RadioGroup) findViewById(R.id.RadioGroupAngle)).check(R.id.RadioButtonDegrees);
        else if (settings.getString("angleType", "radians").equals("gradians"))
            ((RadioGroup) findViewById(R.id.RadioGroupAngle)).check(R.id.RadioButtonGradians);
        else
            ((RadioGroup) findViewById(R.id.RadioGroupAngle)).check(R.id.RadioButtonRadians);

        // number format
        NumberFormat numberFormat = NumberFormat.values()[settings.getInt("numberFormat", NumberFormat.Default.ordinal())];

        // The enum was rebuilt from its stored ordinal on the line above. Memory has no radio
        // button here, so Memory and Default both show the Default choice.
        if (numberFormat == NumberFormat.Scientific)
            ((RadioGroup) findViewById(R.id.RadioGroupNumberFormatting)).check(R.id.RadioButtonNumberFormattingScientific);
        else if (numberFormat == NumberFormat.Engineering)
            ((RadioGroup) findViewById(R.id.RadioGroupNumberFormatting)).check(R.id.RadioButtonNumberFormattingEngineering);
        else
            ((RadioGroup) findViewById(R.id.RadioGroupNumberFormatting)).check(R.id.RadioButtonNumberFormattingDefault);

        // separators
        Separators separators = Separators.values()[settings.getInt("separators", Separators.Default.ordinal())];

        // Separators are also rebuilt from an ordinal. Any value other than English or European
        // shows Default.
        if (separators == Separators.English)
            ((RadioGroup) findViewById(R.id.RadioGroupSeparators)).check(R.id.RadioButtonSeparatorsEnglish);
        else if (separators == Separators.European)
            ((RadioGroup) findViewById(R.id.RadioGroupSeparators)).check(R.id.RadioButtonSeparatorsEuropean);
        else
            ((RadioGroup) findViewById(R.id.RadioGroupSeparators)).check(R.id.RadioButtonSeparatorsDefault);

        // theme
        Theme theme = Theme.values()[settings.getInt("themeV2", 0)];
        ((RadioGroup) findViewById(R.id.RadioGroupTheme)).check(theme.themeRadioButtonId);
        // The theme button was checked just above. Only Default and Classic have a color scheme
        // group, so IOs, whose scheme id is -1, never reaches check.
        if (theme.themeRadioButtonId == R.id.RadioButtonDefault)
            ((RadioGroup) findViewById(R.id.RadioGroupDefaultColorScheme)).check(theme.colorSchemeRadioButtonId);
        else if (theme.themeRadioButtonId == R.id.RadioButtonClassic)
            ((RadioGroup) findViewById(R.id.RadioGroupClassicColorScheme)).check(theme.colorSchemeRadioButtonId);
        // Visibility is set by hand here because the listener below is attached after the theme
        // was checked, so it does not run for the initial selection.
        findViewById(R.id.TextViewColorScheme).setVisibility(theme.themeRadioButtonId == R.id.RadioButtonDefault || theme.themeRadioButtonId == R.id.RadioButtonClassic ? View.VISIBLE : View.GONE);
        findViewById(R.id.ViewColorSchemeSeparator).setVisibility(theme.themeRadioButtonId == R.id.RadioButtonDefault || theme.themeRadioButtonId == R.id.RadioButtonClassic ? View.VISIBLE : View.GONE);
        findViewById(R.id.LinearLayoutDefaultColorScheme).setVisibility(theme.themeRadioButtonId == R.id.RadioButtonDefault ? View.VISIBLE : View.GONE);
        findViewById(R.id.LinearLayoutClassicColorScheme).setVisibility(theme.themeRadioButtonId == R.id.RadioButtonClassic ? View.VISIBLE : View.GONE);
        ((RadioGroup) findViewById(R.id.RadioGroupTheme)).setOnCheckedChangeListener((group, checkedId) -> {
            // The scheme heading and separator show for either theme that has color schemes. Each
            // scheme group shows only for its own theme, so choosing IOs hides all four views.
            int visible = checkedId == R.id.RadioButtonDefault || checkedId == R.id.RadioButtonClassic ? View.VISIBLE : View.GONE;
            findViewById(R.id.TextViewColorScheme).setVisibility(visible);
            findViewById(R.id.ViewColorSchemeSeparator).setVisibility(visible);
            findViewById(R.id.LinearLayoutDefaultColorScheme).setVisibility(checkedId == R.id.RadioButtonDefault ? View.VISIBLE : View.GONE);
            findViewById(R.id.LinearLayoutClassicColorScheme).setVisibility(checkedId == R.id.RadioButtonClassic ? View.VISIBLE : View.GONE);
        });

        // start up

        ((CheckBox) findViewById(R.id.CheckBoxShowStartupAnimation)).setChecked(settings.getBoolean("showStartupAnimation", false));

        // memory

        ((CheckBox) findViewById(R.id.CheckBoxSaveOutput)).setChecked(settings.getBoolean("saveOutput", true));

        // screen

        ((CheckBox) findViewById(R.id.CheckBoxKeepScreenOn)).setChecked(settings.getBoolean("keepScreenOn", false));

        // keyboard

        ((CheckBox) findViewById(R.id.CheckBoxEnterButtonText)).setChecked(settings.getBoolean("displayEnterOnEnterButton", false));

        // other

        ((CheckBox) findViewById(R.id.CheckBoxVibration)).setChecked(settings.getBoolean("enableVibration", true));
        ((CheckBox) findViewById(R.id.CheckBoxSounds)).setChecked(settings.getBoolean("enableSounds", true));
        ((CheckBox) findViewById(R.id.CheckBoxAnimations)).setChecked(settings.getBoolean("enableAnimations", true));

        // feedback
        ((LinearLayout) findViewById(R.id.LinearLayoutFeedback)).setOnClickListener(v -> {
            // start this intent in browser
            Uri webpage = Uri.parse("https://developer.example/Contact/");
            Intent webrequest = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(webrequest);
        });

        // theme previews
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        // Converts 5 dp to pixels, which is 10 px on a screen with density 2.0. The result is used
        // as the top and bottom margin of every preview.
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // The same params object is passed to every preview below, so all previews get equal
        // margins, zero height and weight 1.
        layoutParams.setMargins(0, margin, 0, margin);

        // theme
        LinearLayout linearLayoutTheme = findViewById(R.id.LinearLayoutThemeHolder);
        // Each call pairs a style with the radio button that a touch on its preview checks. The
        // call order sets the order in which previews appear in the holder.
        inflateTheme(linearLayoutTheme, layoutParams, R.style.Theme_SyreNex_Flat, R.id.RadioButtonDefault);
        inflateTheme(linearLayoutTheme, layoutParams, R.style.Theme_SyreNex_Classic, R.id.RadioButtonClassic);
        inflateTheme(linearLayoutTheme, layoutParams, R.style.Theme_SyreNex_IOs, R.id.RadioButtonIOs);

        // default color scheme
        LinearLayout linearLayoutDefaultColorScheme = findViewById(R.id.LinearLayoutDefaultColorSchemeHolder);
        // Color scheme previews go into separate holders. The theme listener toggles the
        // visibility of these holders, so only the current theme's schemes can be seen.
        inflateTheme(linearLayoutDefaultColorScheme, layoutParams, R.style.Theme_SyreNex_Flat, R.id.RadioButtonDefaultDefault);
        inflateTheme(linearLayoutDefaultColorScheme, layoutParams, R.style.Theme_SyreNex_Flat_Blue, R.id.RadioButtonDefaultBlue);
        inflateTheme(linearLayoutDefaultColorScheme, layoutParams, R.style.Theme_SyreNex_Flat_Retro, R.id.RadioButtonDefaultRetro);
        inflateTheme(linearLayoutDefaultColorScheme, layoutParams, R.style.Theme_SyreNex_Flat_Brown, R.id.RadioButtonDefaultBrown);
        inflateTheme(linearLayoutDefaultColorScheme, layoutParams, R.style.Theme_SyreNex_Flat_Olive, R.id.RadioButtonDefaultOlive);

        // classic color scheme
        LinearLayout linearLayoutCassicColorScheme = findViewById(R.id.LinearLayoutClassicColorSchemeHolder);
        // Classic schemes work the same way, tied to the buttons in the Classic scheme group.
        inflateTheme(linearLayoutCassicColorScheme, layoutParams, R.style.Theme_SyreNex_Classic, R.id.RadioButtonClassicDefault);
        inflateTheme(linearLayoutCassicColorScheme, layoutParams, R.style.Theme_SyreNex_Classic_Blue, R.id.RadioButtonClassicBlue);
        inflateTheme(linearLayoutCassicColorScheme, layoutParams, R.style.Theme_SyreNex_Classic_Orange, R.id.RadioButtonClassicOrange);
        inflateTheme(linearLayoutCassicColorScheme, layoutParams, R.style.Theme_SyreNex_Classic_Retro, R.id.RadioButtonClassicRetro);
    }

    /**
     * Builds one preview. The ContextThemeWrapper makes the inflated settings_theme layout take
     * its attributes from themeId, so one layout looks different for each style.
     */
    private void inflateTheme(LinearLayout linearLayout, LinearLayout.LayoutParams layoutParams, int themeId, int radioButtonId) {
        Context context = new ContextThemeWrapper(this, themeId);
        LayoutInflater inflater = LayoutInflater.from(context);
        // No root is given, so the layout params come only from the addView call below.
        View child = inflater.inflate(R.layout.settings_theme, null);
        linearLayout.addView(child, layoutParams);
        // Any touch event, including the first down, checks the button, and returning true
        // consumes the event. Checking a button in the theme group also fires that group's
        // listener, which updates the color scheme views.
        child.setOnTouchListener((v, event) -> {
            ((RadioButton) findViewById(radioButtonId)).setChecked(true);
            return true;
        });
    }

    /**
     * Stored by ordinal under numberFormat, so reordering or inserting constants changes what
     * saved values mean. This screen never saves Memory.
     */
    public enum NumberFormat {
        Default,
        Scientific,
        Engineering,
        Memory;
    }

    /**
     * Stored by ordinal under separators, so the order of constants must stay fixed.
     */
    public enum Separators {
        Default,
        English,
        European;
    }

    /**
     * Each constant joins a style with the main theme button and the scheme button that select it.
     * saveSettings stores the ordinal under themeV2, and onCreate falls back to ordinal 0,
     * DefaultDefault, when nothing is stored.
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
         * IOs has no color scheme, which is marked by -1.
         */
        IOs(R.style.Theme_SyreNex_IOs, R.id.RadioButtonIOs, -1);

        public int themeId;
        /**
         * onCreate compares this with the R.id values to choose which scheme group to show and
         * check.
         */
        public int themeRadioButtonId;
        public int colorSchemeRadioButtonId;

        Theme(int themeId, int themeRadioButtonId, int colorSchemeRadioButtonId) {
            this.themeId = themeId;
            this.themeRadioButtonId = themeRadioButtonId;
            this.colorSchemeRadioButtonId = colorSchemeRadioButtonId;
        }
    }

    @Override
    public void onBackPressed() {

        // Saves before the default handling finishes the activity, while the widgets still hold
        // the user's choices.
        saveSettings();

        super.onBackPressed();
    }

    /**
     * Reads every widget and writes all keys through one editor, so each exit from the screen
     * rewrites the whole set, unchanged values included.
     */
    private void saveSettings() {

        SharedPreferences.Editor editor = settings.edit();

        // angle
        int angle = ((RadioGroup) findViewById(R.id.RadioGroupAngle)).getCheckedRadioButtonId();
        // Radians and gradians are matched explicitly. Any other id, including -1 when no button
        // is checked, is saved as degrees.
        if (angle == R.id.RadioButtonRadians)
            editor.putString("angleType", "radians");
        else if (angle == R.id.RadioButtonGradians)
            editor.putString("angleType", "gradians");
        else
            editor.putString("angleType", "degrees");

        // number format
        int numberFormatting = ((RadioGroup) findViewById(R.id.RadioGroupNumberFormatting)).getCheckedRadioButtonId();
        // An unknown or absent id falls back to Default, and each choice is written as its
        // ordinal.
        if (numberFormatting == R.id.RadioButtonNumberFormattingScientific)
            editor.putInt("numberFormat", NumberFormat.Scientific.ordinal());
        else if (numberFormatting == R.id.RadioButtonNumberFormattingEngineering)
            editor.putInt("numberFormat", NumberFormat.Engineering.ordinal());
        else
            editor.putInt("numberFormat", NumberFormat.Default.ordinal());

        // separators
        int separators = ((RadioGroup) findViewById(R.id.RadioGroupSeparators)).getCheckedRadioButtonId();
        if (separators == R.id.RadioButtonSeparatorsEnglish)
            editor.putInt("separators", Separators.English.ordinal());
        else if (separators == R.id.RadioButtonSeparatorsEuropean)
            editor.putInt("separators", Separators.European.ordinal());
        else
            editor.putInt("separators", Separators.Default.ordinal());

        // themes
        int theme = ((RadioGroup) findViewById(R.id.RadioGroupTheme)).getCheckedRadioButtonId();
        // The scheme group to read depends on the main theme. The other theme's scheme group is
        // ignored, even if it has a checked button.
        if (theme == R.id.RadioButtonClassic) {
            int colorScheme = ((RadioGroup) findViewById(R.id.RadioGroupClassicColorScheme)).getCheckedRadioButtonId();
            if (colorScheme == R.id.RadioButtonClassicBlue)
                editor.putInt("themeV2", Theme.ClassicBlue.ordinal());
            else if (colorScheme == R.id.RadioButtonClassicOrange)
                editor.putInt("themeV2", Theme.ClassicOrange.ordinal());
            else if (colorScheme == R.id.RadioButtonClassicRetro)
                editor.putInt("themeV2", Theme.ClassicRetro.ordinal());
            else
                editor.putInt("themeV2", Theme.ClassicDefault.ordinal());
        } else if (theme == R.id.RadioButtonIOs) {
            // IOs has a single entry, so no scheme group is read.
            editor.putInt("themeV2", Theme.IOs.ordinal());
        } else {
            // Covers the Default theme and also the case where no theme button is checked.
            int colorScheme = ((RadioGroup) findViewById(R.id.RadioGroupDefaultColorScheme)).getCheckedRadioButtonId();
            if (colorScheme == R.id.RadioButtonDefaultBlue)
                editor.putInt("themeV2", Theme.DefaultBlue.ordinal());
            else if (colorScheme == R.id.RadioButtonDefaultRetro)
                editor.putInt("themeV2", Theme.DefaultRetro.ordinal());
            else if (colorScheme == R.id.RadioButtonDefaultBrown)
                editor.putInt("themeV2", Theme.DefaultBrown.ordinal());
            else if (colorScheme == R.id.RadioButtonDefaultOlive)
                editor.putInt("themeV2", Theme.DefaultOlive.ordinal());
            else
                editor.putInt("themeV2", Theme.DefaultDefault.ordinal());
        }

        editor.putBoolean("showStartupAnimation", ((CheckBox) findViewById(R.id.CheckBoxShowStartupAnimation)).isChecked());

        editor.putBoolean("saveOutput", ((CheckBox) findViewById(R.id.CheckBoxSaveOutput)).isChecked());

        editor.putBoolean("keepScreenOn", ((CheckBox) findViewById(R.id.CheckBoxKeepScreenOn)).isChecked());

        editor.putBoolean(SETTING_DISPLAY_ENTER_ON_ENTER_BUTTON, ((CheckBox) findViewById(R.id.CheckBoxEnterButtonText)).isChecked());

        editor.putBoolean("enableVibration", ((CheckBox) findViewById(R.id.CheckBoxVibration)).isChecked());

        editor.putBoolean("enableSounds", ((CheckBox) findViewById(R.id.CheckBoxSounds)).isChecked());

        editor.putBoolean("enableAnimations", ((CheckBox) findViewById(R.id.CheckBoxAnimations)).isChecked());

        // Inverse of the load mapping: progress 5 saves precision 10.
        editor.putInt("numberPrecision", ((SeekBar) findViewById(R.id.SeekBarPrecision)).getProgress() + 5);

        // Progress 5 gives 0.5 + 0.1 × 5 = 1.0, the scale factor that onCreate turns back into 100
        // percent.
        editor.putFloat("textSizeInput", 0.5f + 0.1f * ((SeekBar) findViewById(R.id.SeekBarFontSizeInput)).getProgress());

        editor.putFloat("textSizeOutput", 0.5f + 0.1f * ((SeekBar) findViewById(R.id.SeekBarFontSizeOutput)).getProgress());

        // commit writes synchronously, so the values are stored before the toast appears and
        // before the caller finishes the activity.
        editor.commit();

        // inform user
        Toast.makeText(getApplicationContext(), getString(R.string.toast_settings_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow enabled in onCreate arrives as android.R.id.home. It saves and finishes
            // like the back key, and returning true marks the item as handled.
            case android.R.id.home:

                saveSettings();

                finish();
                return true;
        }

        // All other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates only the label while the bar moves, so progress 3 shows 8. The value itself is read
     * from getProgress in saveSettings.
     */
    private final SeekBar.OnSeekBarChangeListener mOnSeekBarPrecisionListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            ((TextView) findViewById(R.id.TextViewCurrentPrecision)).setText(String.valueOf(5 + progress));
        }

        // Required by the interface; nothing happens when a drag starts or stops.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Shows the input font size as a percentage, so progress 7 shows 120%.
     */
    private final SeekBar.OnSeekBarChangeListener mOnSeekBarFontSizeInputListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            ((TextView) findViewById(R.id.TextViewCurrentFontSizeInput)).setText(String.format(Locale.US, "%d%%", progress * 10 + 50));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Uses the same display formula for the output font size.
     */
    private final SeekBar.OnSeekBarChangeListener mOnSeekBarFontSizeOutputListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            ((TextView) findViewById(R.id.TextViewCurrentFontSizeOutput)).setText(String.format(Locale.US, "%d%%", progress * 10 + 50));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
}
