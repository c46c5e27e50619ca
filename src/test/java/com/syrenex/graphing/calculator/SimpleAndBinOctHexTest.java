/*
 * Drives the calculator through its keys on two layouts and checks what the output list and the
 * key labels show. Each test starts MainActivity through TestSupport.startMain with a mode number,
 * presses keys with TestSupport.press, then reads the newest output row through Screen.lastRow and
 * Screen.text, which join the visible text views of the row. The bin/oct/hex tests first commit
 * "number_base" and "number_size" to the shared settings, so startBinOctHex has to write them
 * before the activity is built. A row reads as the expression, then the result, and on the integer
 * layout a base suffix after it.
 */
package com.syrenex.graphing.calculator;

import static com.syrenex.graphing.R.id.*;
import static com.syrenex.graphing.TestSupport.contrast;
import static com.syrenex.graphing.TestSupport.press;
import static com.syrenex.graphing.calculator.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.graphing.MainActivity;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The simple keyboard, and the bin/oct/hex calculator that a stored mode of 3 opens. */
@RunWith(RobolectricTestRunner.class)
public class SimpleAndBinOctHexTest {

    /**
     * Joins the visible texts of the key's first child; an empty string means that child is hidden
     * or shows nothing, which is what the asserts on ButtonNum2 under BIN and ButtonNumA under DEC
     * expect.
     */
    private static String mainLabel(MainActivity main, int key) {
        return text(((ViewGroup) main.findViewById(key)).getChildAt(0));
    }

    private static MainActivity startBinOctHex(int base, int size) {
        // commit() writes synchronously, so both values are stored before startMain(3) builds the
        // activity.
        SyreNex.getSettings().edit().putInt("number_base", base).putInt("number_size", size).commit();
        return TestSupport.startMain(3).get();
    }

    @Test
    public void simpleKeyboardEditsAndCalculates() {
        MainActivity main = TestSupport.startMain(0).get();
        // 6.86 shows the percent is taken of the left operand: 7 − 7 × 0.02 = 7 − 0.14 = 6.86.
        press(main, ButtonNum7, ButtonSubtract, ButtonNum2, ButtonPercent, ButtonEnter);
        assertEquals("7 − 2% 6.86", text(lastRow(main)));
        // Cursor trace: "12", left puts the cursor before the 2, 3 gives "132", right returns to
        // the end, 4 gives "1324", and delete removes the 4 before the cursor, leaving "132".
        press(main, ButtonNum1, ButtonNum2, ButtonNavigateLeft, ButtonNum3, ButtonNavigateRight, ButtonNum4, ButtonDelete);
        assertEquals("132", input(main));
        // Ans holds the previous result 6.86, so 132 + 6.86 = 138.86.
        press(main, ButtonAdd, ButtonAns, ButtonEnter);
        assertEquals("132 + Ans 138.86", text(lastRow(main)));
    }

    @Test
    public void integersFollowTheBaseAndSizeKeys() {
        MainActivity main = startBinOctHex(16, 64);
        // F and A is 0x0A; at size 64 it is drawn as eight zero-padded bytes, followed by the base
        // suffix 16.
        press(main, ButtonNumF, ButtonAnd, ButtonNumA, ButtonEnter);
        assertEquals("F and A 00 00 00 00 00 00 00 0A 16", text(lastRow(main)));
        // the digits and the base suffix read on the light theme's background
        ViewGroup result = (ViewGroup) ((ViewGroup) lastRow(main).findViewById(frameLayoutResult)).getChildAt(0);
        // The first two children of the result's inner group, the digits and the suffix, must each
        // reach a contrast ratio above 4.5 against the content frame's background colour.
        int background = ((ColorDrawable) main.findViewById(content_frame).getBackground()).getColor();
        for (int i = 0; i < 2; i++)
            assertTrue(contrast(((TextView) result.getChildAt(i)).getCurrentTextColor(), background) > 4.5);
        press(main, ButtonBase);
        assertEquals("BIN", mainLabel(main, ButtonBase));
        assertEquals("", mainLabel(main, ButtonNum2));
        // Three Size presses from 64 end at BYTE, and the already shown row is redrawn in the new
        // base and size: 00001010 with suffix 2.
        press(main, ButtonSize, ButtonSize, ButtonSize);
        assertEquals("BYTE", mainLabel(main, ButtonSize));
        View row = lastRow(main);
        assertEquals("F and A 00001010 2", text(row));
        press(main, ButtonBase, ButtonBase);
        assertEquals("DEC", mainLabel(main, ButtonBase));
        // In DEC the row ends in plain 10, with no suffix.
        assertEquals("F and A 10", text(lastRow(main)));
        assertEquals("", mainLabel(main, ButtonNumA));
    }

    @Test
    public void integerOperatorsInAByte() {
        // Base 10 and size 8, so every result is a signed byte in -128..127 and sums wrap.
        MainActivity main = startBinOctHex(10, 8);
        int[][] keys = {
                {ButtonNum5, ButtonShift, ButtonAnd, ButtonNum3},
                {ButtonNum5, ButtonShift, ButtonOr, ButtonNum3},
                {ButtonNum5, ButtonShift, ButtonXor, ButtonNum3},
                {ButtonNot, ButtonNum5},
                {ButtonNum1, ButtonNum2, ButtonNum7, ButtonAdd, ButtonNum1},
                {ButtonNegate, ButtonNum1, ButtonNum2, ButtonNum8, ButtonShiftRight, ButtonNum1},
                {ButtonNegate, ButtonNum1, ButtonNum2, ButtonNum7, ButtonShift, ButtonShiftLeft, ButtonNum1},
                {ButtonNum1, ButtonShift, ButtonShiftRight, ButtonNum1},
                {ButtonNum1, ButtonShiftRight, ButtonNum3, ButtonNum2},
                {ButtonNum7, ButtonModulo, ButtonNum3},
                {ButtonNum7, ButtonDivide, ButtonNum2},
        };
        // Paired by index with keys, traced in bytes: with Shift the and/or/xor keys give the
        // complement, ~(5&3) = ~1 = -2, ~(5|3) = -8, ~(5^3) = -7; not 5 = -6; 127 + 1 wraps to
        // -128; -128 (0x80) shifted right by 1 gives 0x40 = 64; -127 (0x81) with Shift and
        // shift-left gives 0x03 = 3; 1 with Shift and shift-right gives 0x80 = -128; 1 shifted
        // right by 32 is 0; 7 mod 3 = 1; 7 / 2 = 3.
        String[] results = {"-2", "-8", "-7", "-6", "-128", "64", "3", "-128", "0", "1", "3"};
        for (int i = 0; i < keys.length; i++) {
            press(main, keys[i]);
            press(main, ButtonEnter);
            String row = text(lastRow(main));
            // The result is the row's last space-separated word; the whole row serves as the
            // failure message.
            assertEquals(row, results[i], row.substring(row.lastIndexOf(' ') + 1));
        }
    }
}
