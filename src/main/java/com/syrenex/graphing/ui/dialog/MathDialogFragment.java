/*
 * Builds the math-function picker: onCreateView inflates dialog_math_functions and then
 * initButtons wires its twelve buttons, one call each. Each call passes the inherited
 * initializeButton a button id, a label string resource and the Encoding operator constant that
 * the button stands for. Wiring happens only after inflation, so every id used here has to exist
 * in that layout.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

/**
 * Simple dialog for inserting math functions
 */
public class MathDialogFragment extends FunctionDialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The container argument is not used; the layout is inflated with no parent and the
            // resulting view is returned as the dialog's content.
            View view = inflater.inflate(R.layout.dialog_math_functions, null);
            initButtons(view);
            return view;
        }

        /**
         * To add a function, put the button in dialog_math_functions and add a matching call here
         * with its label resource and Encoding constant.
         */
        private void initButtons(View view) {
            initializeButton(view, R.id.ButtonAbsolute, R.string.button_math_absolute, Encoding.OPERATOR_ABSOLUTE);
            initializeButton(view, R.id.ButtonFloor, R.string.button_math_floor, Encoding.OPERATOR_FLOOR);
            initializeButton(view, R.id.ButtonRound, R.string.button_math_round, Encoding.OPERATOR_ROUND);
            initializeButton(view, R.id.ButtonCeiling, R.string.button_math_ceil, Encoding.OPERATOR_CEIL);
            initializeButton(view, R.id.ButtonConjugate, R.string.button_math_conjugate, Encoding.OPERATOR_CONJUGATE);
            initializeButton(view, R.id.ButtonRealPart, R.string.button_math_real_part, Encoding.OPERATOR_REAL_PART);
            initializeButton(view, R.id.ButtonImaginaryPart, R.string.button_math_imaginary_part, Encoding.OPERATOR_IMAGINARY_PART);
            initializeButton(view, R.id.ButtonIntegerPart,R.string.button_math_integer_part, Encoding.OPERATOR_INTEGER_PART);
            initializeButton(view, R.id.ButtonFractionPart, R.string.button_math_fraction_part, Encoding.OPERATOR_FRACTION_PART);
            initializeButton(view,R.id.ButtonGreatestCommonDenominator,R.string.button_math_greatest_common_denominator,Encoding.OPERATOR_GCD);
            initializeButton(view, R.id.ButtonLeastCommonMultiple, R.string.button_math_least_common_multiple, Encoding.OPERATOR_LCM);
            initializeButton(view, R.id.ButtonRandom, R.string.button_math_random, Encoding.OPERATOR_RANDOM);
        }
}
