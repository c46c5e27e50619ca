/*
 * Drives the settings screen under Robolectric and checks both what it shows and what the main
 * screen does once it closes. Each test starts a main screen, opens the settings through the menu
 * or the drawer, clicks radio buttons, check boxes and sliders, and leaves with Back or Up. It
 * then reads the stored preferences or a freshly calculated result row. The isolate method runs
 * before and after every test so that neither static listeners nor changed number formats carry
 * over. The main controller field is shared by the helpers, so a test must assign it before
 * opening settings or calculating.
 */
package com.syrenex.graphing.settings;

import static com.syrenex.graphing.TestSupport.idle;
import static com.syrenex.graphing.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrenex.graphing.MainActivity;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SettingsActivity;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.TestSupport;
import com.syrenex.graphing.formula.value.ComplexValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The settings screen, saved on Back/Up, and what the main screen does with each setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Holds the main screen of the running test; isolate tears it down and each test replaces it,
     * and the keep-screen-on test replaces it mid-test.
     */
    private ActivityController<MainActivity> main;

    /**
     * SyreNex keeps its preference listeners in a static list, where main screens that earlier tests left open
     * would recreate themselves on a theme change; the number formats are static too. Start without those
     * listeners, and start from and leave behind the default separators and precision.
     */
    @Before
    @After
    public void isolate() throws Exception {
        // A main screen from the previous test is paused, stopped and destroyed in order so its
        // lifecycle ends before the listener list is cleared.
        if (main != null) main.pause().stop().destroy();
        // The list is private and static, so reflection is the only way in; clearing it stops
        // destroyed screens from reacting to the next test's preference writes.
        Field listeners = SyreNex.class.getDeclaredField("deferredPreferenceChangeListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        // commit writes synchronously, so the static setters below already read separators 0 and
        // precision 10 rather than a value left by a test.
        SyreNex.getSettings().edit().putInt("separators", 0).putInt("numberPrecision", 10).commit();
        new ComplexValue();
        ComplexValue.setSeparators();
        ComplexValue.setPrecision();
    }

    /** Opens the settings through the main screen's menu item, as its handler starts them. */
    private SettingsActivity openSettings() {
        shadowOf(main.get()).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /**
     * Clicks each id in the order given, which matters where one click changes what the next
     * applies to, such as format then separator.
     */
    private void click(SettingsActivity settings, int... ids) {
        for (int id : ids) settings.findViewById(id).performClick();
    }

    /**
     * Back saves and finishes; idle runs posted work so the toast exists before it is read.
     */
    private void back(SettingsActivity settings) {
        settings.onBackPressed();
        idle();
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    /** Presses the keys, then Enter, and reads the newest result row as the list draws it. */
    private String calculate(int... keys) {
        press(main.get(), keys);
        press(main.get(), R.id.ButtonEnter);
        ListView list = TestSupport.output(main.get());
        // Asking the adapter for the last position with no recycled view builds the row afresh, so
        // the text is what the list would draw now, not a cached view.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
        return ((TextView) ((ViewGroup) row.findViewById(R.id.frameLayoutResult)).getChildAt(0)).getText().toString();
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static int checked(SettingsActivity settings, int group) {
        return ((RadioGroup) settings.findViewById(group)).getCheckedRadioButtonId();
    }

    private static int backgroundColor(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void screenShowsStoredValuesAndBackSavesTheChanges() {
        // The stored values differ from the defaults so the screen must load each one: gradians,
        // engineering (2), English separators (1), theme 6, precision 12, and input and output
        // sizes of 0.5 and 1.5.
        SyreNex.getSettings().edit().putString("angleType", "gradians").putInt("numberFormat", 2).putInt("separators", 1)
                .putInt("themeV2", 6).putInt("numberPrecision", 12).putFloat("textSizeInput", 0.5f).putFloat("textSizeOutput", 1.5f)
                .putBoolean("showStartupAnimation", true).putBoolean("keepScreenOn", true).putBoolean("displayEnterOnEnterButton", true)
                .putBoolean("enableVibration", false).putBoolean("enableSounds", false).putBoolean("enableAnimations", false).commit();
        main = TestSupport.startMain(1);
        SettingsActivity settings = openSettings();
        // Theme 6 must open as the Classic style with the Blue scheme, and the Classic scheme
        // group is the one shown.
        assertEquals(Arrays.asList(R.id.RadioButtonGradians, R.id.RadioButtonNumberFormattingEngineering, R.id.RadioButtonSeparatorsEnglish,
                        R.id.RadioButtonClassic, R.id.RadioButtonClassicBlue),
                Arrays.asList(checked(settings, R.id.RadioGroupAngle), checked(settings, R.id.RadioGroupNumberFormatting),
                        checked(settings, R.id.RadioGroupSeparators), checked(settings, R.id.RadioGroupTheme), checked(settings, R.id.RadioGroupClassicColorScheme)));
        // Sizes are stored as fractions and shown as percentages, so 0.5 reads "50%" and 1.5 reads
        // "150%".
        assertEquals(Arrays.asList("12", "50%", "150%"), Arrays.asList(text(settings, R.id.TextViewCurrentPrecision),
                text(settings, R.id.TextViewCurrentFontSizeInput), text(settings, R.id.TextViewCurrentFontSizeOutput)));
        // saveOutput was never stored: the box shows what the calculator does then, which is saving
        int[] boxes = {R.id.CheckBoxShowStartupAnimation, R.id.CheckBoxSaveOutput, R.id.CheckBoxKeepScreenOn, R.id.CheckBoxEnterButtonText,
                R.id.CheckBoxVibration, R.id.CheckBoxSounds, R.id.CheckBoxAnimations};
        boolean[] shown = new boolean[boxes.length];
        for (int i = 0; i < boxes.length; i++) shown[i] = ((CheckBox) settings.findViewById(boxes[i])).isChecked();
        // Vibration, sounds and animations were stored false, the three other stored flags true,
        // and saveOutput unset shows true.
        assertEquals(Arrays.toString(new boolean[]{true, true, true, true, false, false, false}), Arrays.toString(shown));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.LinearLayoutClassicColorScheme).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.LinearLayoutDefaultColorScheme).getVisibility());

        // one preview per button, each of the ten styles in keys of its own colour
        ViewGroup themes = settings.findViewById(R.id.LinearLayoutThemeHolder);
        ViewGroup flat = settings.findViewById(R.id.LinearLayoutDefaultColorSchemeHolder);
        ViewGroup classic = settings.findViewById(R.id.LinearLayoutClassicColorSchemeHolder);
        // Three theme previews, five Flat schemes and four Classic schemes.
        assertEquals(Arrays.asList(3, 5, 4), Arrays.asList(themes.getChildCount(), flat.getChildCount(), classic.getChildCount()));
        Set<Integer> keyColours = new HashSet<>();
        keyColours.add(backgroundColor(((ViewGroup) themes.getChildAt(2)).getChildAt(1)));
        for (int i = 0; i < 5; i++) keyColours.add(backgroundColor(((ViewGroup) flat.getChildAt(i)).getChildAt(1)));
        for (int i = 0; i < 4; i++) keyColours.add(backgroundColor(((ViewGroup) classic.getChildAt(i)).getChildAt(1)));
        // Only the third theme preview is sampled, plus all nine scheme previews; ten distinct
        // colours means no two of them share a key colour.
        assertEquals(10, keyColours.size());

        // picking Flat swaps the scheme group; touching a preview picks its scheme
        click(settings, R.id.RadioButtonDefault);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.LinearLayoutDefaultColorScheme).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.LinearLayoutClassicColorScheme).getVisibility());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1,1) on the fifth Flat preview is enough to select its radio
        // button, Olive.
        flat.getChildAt(4).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.id.RadioButtonDefaultOlive, checked(settings, R.id.RadioGroupDefaultColorScheme));
        click(settings, R.id.RadioButtonDegrees, R.id.RadioButtonNumberFormattingScientific, R.id.RadioButtonSeparatorsEuropean,
                R.id.CheckBoxSounds, R.id.CheckBoxSaveOutput);
        ((SeekBar) settings.findViewById(R.id.SeekBarPrecision)).setProgress(0);
        ((SeekBar) settings.findViewById(R.id.SeekBarFontSizeInput)).setProgress(15);
        // Precision slider at 0 shows "5" and input size slider at 15 shows "200%".
        assertEquals("5", text(settings, R.id.TextViewCurrentPrecision));
        assertEquals("200%", text(settings, R.id.TextViewCurrentFontSizeInput));

        // The feedback row must start a web view intent rather than change any setting.
        click(settings, R.id.LinearLayoutFeedback);
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://developer.example/Contact/", web.getDataString());

        // Everything below checks the saved values after Back, including ones left untouched,
        // which must keep their stored values.
        back(settings);
        SharedPreferences stored = SyreNex.getSettings();
        assertEquals("degrees", stored.getString("angleType", null));
        // The theme is stored as the enum ordinal of the picked scheme, and the precision as the
        // shown 5, not the slider value 0.
        assertEquals(Arrays.asList(1, 2, SettingsActivity.Theme.DefaultOlive.ordinal(), 5),
                Arrays.asList(stored.getInt("numberFormat", -1), stored.getInt("separators", -1), stored.getInt("themeV2", -1), stored.getInt("numberPrecision", -1)));
        assertEquals(2.0f, stored.getFloat("textSizeInput", 0), 1e-6);
        assertEquals(1.5f, stored.getFloat("textSizeOutput", 0), 1e-6);
        assertTrue(stored.getBoolean("enableSounds", false));
        // saveOutput was shown as checked, so one click turned it off and false is stored.
        assertFalse(stored.getBoolean("saveOutput", true));
        assertTrue(stored.getBoolean("keepScreenOn", false));

        // Reopening reads the saved values back, proving the save and the load use the same keys.
        SettingsActivity reopened = openSettings();
        assertEquals(R.id.RadioButtonDegrees, checked(reopened, R.id.RadioGroupAngle));
        assertEquals(R.id.RadioButtonDefaultOlive, checked(reopened, R.id.RadioGroupDefaultColorScheme));
        assertEquals("5", text(reopened, R.id.TextViewCurrentPrecision));
        assertFalse(((CheckBox) reopened.findViewById(R.id.CheckBoxSaveOutput)).isChecked());
    }

    @Test
    public void angleUnitChangesTrigonometricResults() {
        main = TestSupport.startMain(1);
        // Radians by default: sin(90 rad) is 0.893996664 at the default precision.
        assertEquals("0.893996664", calculate(R.id.ButtonSin, R.id.ButtonNum9, R.id.ButtonNum0));
        SettingsActivity settings = openSettings();
        click(settings, R.id.RadioButtonDegrees);
        back(settings);
        // In degrees sin 90 is exactly 1, shown without a decimal part.
        assertEquals("1", calculate(R.id.ButtonSin, R.id.ButtonNum9, R.id.ButtonNum0));
        settings = openSettings();
        click(settings, R.id.RadioButtonGradians);
        back(settings);
        // 90 gradians is 81 degrees, and sin 81° is 0.987688341.
        assertEquals("0.987688341", calculate(R.id.ButtonSin, R.id.ButtonNum9, R.id.ButtonNum0));
        // the inverse functions answer in the chosen unit: sin⁻¹(1) is a quarter turn, 100 gradians
        assertEquals("100", calculate(R.id.ButtonShift, R.id.ButtonSin, R.id.ButtonNum1));
    }

    @Test
    public void numberFormatAndSeparatorsChangeTheSameResult() {
        main = TestSupport.startMain(1);
        int[] number = {R.id.ButtonNum1, R.id.ButtonNum2, R.id.ButtonNum3, R.id.ButtonNum4, R.id.ButtonNum5, R.id.ButtonNumDecimal, R.id.ButtonNum6};
        // The default separators group thousands with a thin space (U+2009) and use a point for
        // decimals.
        assertEquals("12\u2009345.6", calculate(number));
        SettingsActivity settings = openSettings();
        click(settings, R.id.RadioButtonSeparatorsEnglish);
        back(settings);
        assertEquals("12,345.6", calculate(number));

        settings = openSettings();
        click(settings, R.id.RadioButtonSeparatorsEuropean);
        back(settings);
        assertEquals("12.345,6", calculate(number));
        ViewGroup decimalKey = main.get().findViewById(R.id.ButtonNumDecimal);
        // The keypad's decimal key label follows the separator choice, switching to a comma for
        // European.
        assertEquals(",", ((TextView) decimalKey.getChildAt(0)).getText().toString());

        // the scientific and engineering forms take the separator chosen while the program runs
        settings = openSettings();
        click(settings, R.id.RadioButtonNumberFormattingScientific);
        back(settings);
        // Scientific keeps the European comma chosen earlier: 12345.6 becomes "1,23456E4".
        assertEquals("1,23456E4", calculate(number));
        settings = openSettings();
        click(settings, R.id.RadioButtonNumberFormattingEngineering, R.id.RadioButtonSeparatorsEnglish);
        back(settings);
        // Engineering keeps the exponent a multiple of three, so 12345.6 is 12.3456 times 10 to
        // the 3, with the English point chosen in the same visit.
        assertEquals("12.3456E3", calculate(number));
        // Switching back to English restores the point on the decimal key of the same, still
        // running screen.
        assertEquals(".", ((TextView) decimalKey.getChildAt(0)).getText().toString());
    }

    @Test
    public void precisionSetsTheShownDigits() {
        main = TestSupport.startMain(1);
        int[] twoThirds = {R.id.ButtonNum2, R.id.ButtonDivide, R.id.ButtonNum3};
        int[] large = {R.id.ButtonNum1, R.id.ButtonNum2, R.id.ButtonNum3, R.id.ButtonNum4, R.id.ButtonNum5, R.id.ButtonNum6};
        // At the default precision two thirds rounds to 0.666666667 and a six-digit integer is
        // shown whole, thin-space grouped.
        assertEquals("0.666666667", calculate(twoThirds));
        assertEquals("123\u2009456", calculate(large));
        SettingsActivity settings = openSettings();
        ((SeekBar) settings.findViewById(R.id.SeekBarPrecision)).setProgress(0);
        back(settings);
        // Slider at 0 gives precision 5, under which two thirds shows as "0.6667".
        assertEquals("0.6667", calculate(twoThirds));
        // more integer digits than the precision: the result turns scientific
        assertEquals("1.2346E5", calculate(large));
        settings = openSettings();
        ((SeekBar) settings.findViewById(R.id.SeekBarPrecision)).setProgress(10);
        back(settings);
        assertEquals("0.66666666666667", calculate(twoThirds));
    }

    @Test
    public void themeFromTheDrawerRecreatesTheMainScreenInThatStyle() {
        main = TestSupport.startMain(1);
        MainActivity before = main.get();
        ((ExpandableListView) before.findViewById(R.id.listview_drawer)).performItemClick(null, 3, 3);
        Intent intent = shadowOf(before).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        click(settings, R.id.RadioButtonClassic, R.id.RadioButtonClassicOrange);
        // Up (android.R.id.home) saves and finishes just as Back does.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        idle();
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());

        MainActivity after = main.get();
        // A theme change recreates the main screen, so the controller now holds a new instance and
        // the old one is destroyed.
        assertNotSame(before, after);
        assertTrue(before.isDestroyed());
        // Classic with the Orange scheme maps to this style resource.
        assertEquals(R.style.Theme_SyreNex_Classic_Orange, (int) shadowOf(after).callGetThemeResId());
        // the screen is painted in the style's colours: its background and its keys
        TypedValue background = new TypedValue();
        TypedValue keys = new TypedValue();
        after.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        after.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorButtonNormal, keys, true);
        // The style's resolved colours must reach the drawn views, not only the theme.
        assertEquals(background.data, backgroundColor(after.findViewById(R.id.content_frame)));
        assertEquals(keys.data, backgroundColor(after.findViewById(R.id.ButtonNum7)));
    }

    @Test
    public void keepScreenOnSetsTheWindowFlag() {
        main = TestSupport.startMain(1);
        assertFalse(keepsScreenOn());
        SettingsActivity settings = openSettings();
        click(settings, R.id.CheckBoxKeepScreenOn);
        back(settings);
        assertTrue(keepsScreenOn());
        // Destroying and starting again checks that the flag comes from the stored preference, not
        // from state left on the old window.
        main.pause().stop().destroy();
        // the next start reads the stored choice
        main = TestSupport.startMain(1);
        assertTrue(keepsScreenOn());
        settings = openSettings();
        click(settings, R.id.CheckBoxKeepScreenOn);
        back(settings);
        // Clearing the box on the new screen removes the flag again without a restart.
        assertFalse(keepsScreenOn());
    }

    private boolean keepsScreenOn() {
        // Reads the live window flags, so it reflects whatever the main screen last applied.
        return (main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
