/*
 * Shows a dialog of six hyperbolic function buttons, plain and inverse sine, cosine and tangent.
 * Each button is wired through the inherited initializeButton, so a touch inserts its operator
 * into the formula view being edited and closes the dialog.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

public class HyperbolicDialogActivity extends FunctionDialogActivity {	
	/**
     * Lifecycle method - handle Create event
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initButtons runs, because initializeButton looks up each
		// button by id in this layout, and a missing id gives a null button that fails at setText.
		setContentView(R.layout.dialog_hyperbolic_functions);
		
		setTitle("Hyperbolic functions");
		
		initButtons();
	}
	
	/**
     * Prepares the buttons
     */
    private void initButtons() {
    	// Each call pairs a layout id, a label string resource and an operator encoding, and all
    	// three must refer to the same function.
    	initializeButton(R.id.buttonHyperbolicSine, R.string.button_hyperbolic_sine, Encoding.OPERATOR_HYPERBOLIC_SINE);
    	initializeButton(R.id.buttonHyperbolicInverseSine, R.string.button_hyperbolic_inverse_sine, Encoding.OPERATOR_INVERSE_HYPERBOLIC_SINE);
    	initializeButton(R.id.buttonHyperbolicCosine, R.string.button_hyperbolic_cosine, Encoding.OPERATOR_HYPERBOLIC_COSINE);
    	initializeButton(R.id.buttonHyperbolicInverseCosine, R.string.button_hyperbolic_inverse_cosine, Encoding.OPERATOR_INVERSE_HYPERBOLIC_COSINE);
    	initializeButton(R.id.buttonHyperbolicTangent, R.string.button_hyperbolic_tangent, Encoding.OPERATOR_HYPERBOLIC_TANGENT);
    	initializeButton(R.id.buttonHyperbolicInverseTangent, R.string.button_hyperbolic_inverse_tangent, Encoding.OPERATOR_INVERSE_HYPERBOLIC_TANGENT);
    }
}
