/*
 * Runs the scientific screen. After the inherited setup, it attaches list and matrix input helpers
 * to the input view. The matrix helper is told about every failed calculation and gets the first
 * chance to handle a back press.
 */
package com.syrenex.graphing.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.inputhelper.ListInputHelper;
import com.syrenex.graphing.ui.formulaview.inputhelper.MatrixInputHelper;

public class ScientificCalculatorFragment extends CalculatorFragmentWithOutput {

	private MatrixInputHelper matrixInputHelper;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calculator_scientific, null);
		initialize(view, savedInstanceState);
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.scientific_calculator, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	protected void onError() {
		matrixInputHelper.onError();
	}

	@Override
	public void initialize(View view, Bundle savedInstanceState) {
		// Must run first, because inputFormulaView is assigned there and the helpers below use it.
		super.initialize(view, savedInstanceState);

		ListInputHelper listHelper = new ListInputHelper();

		matrixInputHelper = new MatrixInputHelper(getActivity(),
				(FrameLayout) view.findViewById(R.id.FrameLayoutHelper),
				(HorizontalScrollView) view.findViewById(R.id.ScrollViewHelper), inputFormulaView);

		inputFormulaView.setListInputHelper(listHelper);
		inputFormulaView.setMatrixInputHelper(matrixInputHelper);
	}

	@Override
	public boolean onBackPressed() {
		// If the matrix helper consumes the press, the base default is skipped.
		if(matrixInputHelper.onBackPressed())
			return true;
		return super.onBackPressed();
	}
}
