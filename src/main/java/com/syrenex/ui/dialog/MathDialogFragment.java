/*
 * Picker page for general math functions. It binds twelve buttons, each inserting its Encoding:
 * absolute value, floor, round and ceiling, conjugate, real and imaginary parts, integer and
 * fraction parts, two-number functions and random.
 */
package com.syrenex.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.R;
import com.syrenex.ui.formulaview.Encoding;

public class MathDialogFragment extends FunctionDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent leaves attaching to the fragment manager, so the XML root's layout
		// attributes are not resolved against a parent.
		View rootView = inflater.inflate(R.layout.dialog_math_functions, null);
		
		initButtons(rootView);
		
		return rootView;
	}
	
    /**
     * Each label resource passes through FormatHTMLString before being set, so tags in these
     * strings render as styling. Each tap inserts into the current formula view and finishes the
     * host activity.
     */
    private void initButtons(View rootView) {
    	initializeButton(rootView, R.id.ButtonAbsolute, R.string.button_math_absolute, Encoding.OPERATOR_ABSOLUTE);
    	initializeButton(rootView, R.id.ButtonFloor, R.string.button_math_floor, Encoding.OPERATOR_FLOOR);
    	initializeButton(rootView, R.id.ButtonRound, R.string.button_math_round, Encoding.OPERATOR_ROUND);
    	initializeButton(rootView, R.id.ButtonCeiling, R.string.button_math_ceil, Encoding.OPERATOR_CEIL);
    	initializeButton(rootView, R.id.ButtonConjugate, R.string.button_math_conjugate, Encoding.OPERATOR_CONJUGATE);
    	initializeButton(rootView, R.id.ButtonRealPart, R.string.button_math_real_part, Encoding.OPERATOR_REAL_PART);
    	initializeButton(rootView, R.id.ButtonImaginaryPart, R.string.button_math_imaginary_part, Encoding.OPERATOR_IMAGINARY_PART);
    	initializeButton(rootView, R.id.ButtonIntegerPart, R.string.button_math_integer_part, Encoding.OPERATOR_INTEGER_PART);
    	initializeButton(rootView, R.id.ButtonFractionPart, R.string.button_math_fraction_part, Encoding.OPERATOR_FRACTION_PART);
    	initializeButton(rootView, R.id.ButtonGreatestCommonDenominator, R.string.button_math_greatest_common_denominator, Encoding.OPERATOR_GCD);
    	initializeButton(rootView, R.id.ButtonLeastCommonMultiple, R.string.button_math_least_common_multiple, Encoding.OPERATOR_LCM);
    	initializeButton(rootView, R.id.ButtonRandom, R.string.button_math_random, Encoding.OPERATOR_RANDOM);
    }
}
