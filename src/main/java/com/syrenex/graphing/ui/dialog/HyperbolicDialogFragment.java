/*
 * Tab of the function picker offering hyperbolic sine, cosine and tangent and their inverses; it
 * inflates its layout and binds each button through the base class, so a click inserts the
 * operator and closes the picker.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

public class HyperbolicDialogFragment extends FunctionDialogFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent; the fragment framework attaches the returned view to the
		// container.
		View view = inflater.inflate(R.layout.dialog_hyperbolic_functions, null);

		initButtons(view);

		return view;
	}

	/**
	 * Each call pairs a button id, its label resource and the encoding inserted on click; a
	 * mismatch compiles but inserts the wrong operator.
	 */
	private void initButtons(View view)
	{
		initializeButton(view, R.id.buttonHyperbolicSine, R.string.button_hyperbolic_sine,
				Encoding.OPERATOR_HYPERBOLIC_SINE);
		initializeButton(view, R.id.buttonHyperbolicInverseSine, R.string.button_hyperbolic_inverse_sine,
				Encoding.OPERATOR_INVERSE_HYPERBOLIC_SINE);
		initializeButton(view, R.id.buttonHyperbolicCosine, R.string.button_hyperbolic_cosine,
				Encoding.OPERATOR_HYPERBOLIC_COSINE);
		initializeButton(view, R.id.buttonHyperbolicInverseCosine, R.string.button_hyperbolic_inverse_cosine,
				Encoding.OPERATOR_INVERSE_HYPERBOLIC_COSINE);
		initializeButton(view, R.id.buttonHyperbolicTangent, R.string.button_hyperbolic_tangent,
				Encoding.OPERATOR_HYPERBOLIC_TANGENT);
		initializeButton(view, R.id.buttonHyperbolicInverseTangent, R.string.button_hyperbolic_inverse_tangent,
				Encoding.OPERATOR_INVERSE_HYPERBOLIC_TANGENT);
	}
}
