/*
 * One picker page. It inflates the hyperbolic layout and binds six buttons, for sine, cosine,
 * tangent and their inverses, each to the Encoding operator it inserts on tap.
 */
package com.syrenex.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.R;
import com.syrenex.ui.formulaview.Encoding;

public class HyperbolicDialogFragment extends FunctionDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent attaches nothing here, since the fragment manager adds the view to its
		// container. Root layout attributes in the XML are therefore not resolved against a
		// parent.
		View rootView = inflater.inflate(R.layout.dialog_hyperbolic_functions, null);
		
		initButtons(rootView);
		
		return rootView;
	}
	
    /**
     * Each call pairs a button id, a label string and an Encoding. An id missing from the layout
     * makes findViewById return null and setText throw.
     */
    private void initButtons(View rootView) {
    	initializeButton(rootView, R.id.buttonHyperbolicSine, R.string.button_hyperbolic_sine, Encoding.OPERATOR_HYPERBOLIC_SINE);
    	initializeButton(rootView, R.id.buttonHyperbolicInverseSine, R.string.button_hyperbolic_inverse_sine, Encoding.OPERATOR_INVERSE_HYPERBOLIC_SINE);
    	initializeButton(rootView, R.id.buttonHyperbolicCosine, R.string.button_hyperbolic_cosine, Encoding.OPERATOR_HYPERBOLIC_COSINE);
    	initializeButton(rootView, R.id.buttonHyperbolicInverseCosine, R.string.button_hyperbolic_inverse_cosine, Encoding.OPERATOR_INVERSE_HYPERBOLIC_COSINE);
    	initializeButton(rootView, R.id.buttonHyperbolicTangent, R.string.button_hyperbolic_tangent, Encoding.OPERATOR_HYPERBOLIC_TANGENT);
    	initializeButton(rootView, R.id.buttonHyperbolicInverseTangent, R.string.button_hyperbolic_inverse_tangent, Encoding.OPERATOR_INVERSE_HYPERBOLIC_TANGENT);
    }
}
