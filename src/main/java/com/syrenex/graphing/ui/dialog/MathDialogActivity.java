/*
 * Presents a dialog of general math operator buttons, covering absolute value, floor, round and
 * ceiling, complex conjugate and parts, integer and fraction parts, gcd, lcm and random. Each
 * button inserts its operator into the active formula view and closes the dialog.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

public class MathDialogActivity extends FunctionDialogActivity {	
	/**
     * Lifecycle method - handle Create event
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires the superclass onCreate to run before the activity's own setup.
		super.onCreate(savedInstanceState);
		
		// This must precede initButtons, because the button lookups by id search this layout.
		setContentView(R.layout.dialog_math_functions);
		
		setTitle("Math functions");
		
		initButtons();
	}
	
	/**
     * Prepares the buttons
     */
    private void initButtons() {
    	// Every button here uses a single label at all screen sizes, unlike the statistics dialog,
    	// which swaps labels on short displays.
    	initializeButton(R.id.ButtonAbsolute, R.string.button_math_absolute, Encoding.OPERATOR_ABSOLUTE);
    	initializeButton(R.id.ButtonFloor, R.string.button_math_floor, Encoding.OPERATOR_FLOOR);
    	initializeButton(R.id.ButtonRound, R.string.button_math_round, Encoding.OPERATOR_ROUND);
    	initializeButton(R.id.ButtonCeiling, R.string.button_math_ceil, Encoding.OPERATOR_CEIL);
    	initializeButton(R.id.ButtonConjugate, R.string.button_math_conjugate, Encoding.OPERATOR_CONJUGATE);
    	initializeButton(R.id.ButtonRealPart, R.string.button_math_real_part, Encoding.OPERATOR_REAL_PART);
    	initializeButton(R.id.ButtonImaginaryPart, R.string.button_math_imaginary_part, Encoding.OPERATOR_IMAGINARY_PART);
    	initializeButton(R.id.ButtonIntegerPart, R.string.button_math_integer_part, Encoding.OPERATOR_INTEGER_PART);
    	initializeButton(R.id.ButtonFractionPart, R.string.button_math_fraction_part, Encoding.OPERATOR_FRACTION_PART);
    	initializeButton(R.id.ButtonGreatestCommonDenominator, R.string.button_math_greatest_common_denominator, Encoding.OPERATOR_GCD);
    	initializeButton(R.id.ButtonLeastCommonMultiple, R.string.button_math_least_common_multiple, Encoding.OPERATOR_LCM);
    	// The call order does not matter, because each button gets its own independent touch
    	// listener.
    	initializeButton(R.id.ButtonRandom, R.string.button_math_random, Encoding.OPERATOR_RANDOM);
    }
}
