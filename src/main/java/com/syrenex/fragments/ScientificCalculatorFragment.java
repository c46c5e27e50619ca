/*
 * Builds the scientific calculator screen. It inflates its layout, runs the shared setup, and then
 * attaches list and matrix input helpers to the input view. Back presses and evaluation errors are
 * handed to the matrix helper.
 */
package com.syrenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.syrenex.R;
import com.syrenex.ui.formulaview.inputhelper.ListInputHelper;
import com.syrenex.ui.formulaview.inputhelper.MatrixInputHelper;

public class ScientificCalculatorFragment extends CalculatorFragmentWithOutput
{	
	private ListInputHelper listInputHelper;
	
	private MatrixInputHelper matrixInputHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.calculator_scientific, null);

		// Set up view of fragment (buttons, etc)
		initialize(rootView, savedInstanceState);
		
		return rootView;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.scientific_calculator, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public void initialize(View rootView, Bundle savedInstanceState)
	{
		// The superclass runs first because it sets inputFormulaView, which the matrix helper and
		// the setters below need.
		super.initialize(rootView, savedInstanceState);
		
		listInputHelper = new ListInputHelper();
		
		matrixInputHelper = new MatrixInputHelper(getActivity(),
				(FrameLayout) rootView.findViewById(R.id.FrameLayoutHelper),
				(HorizontalScrollView) rootView.findViewById(R.id.ScrollViewHelper), inputFormulaView);
		
		inputFormulaView.setListInputHelper(listInputHelper);
		inputFormulaView.setMatrixInputHelper(matrixInputHelper);
	}

	@Override
	public boolean onBackPressed()
	{
		// Returns whatever the matrix helper reports, so back handling depends entirely on that
		// helper's state.
		return matrixInputHelper.onBackPressed();
	}
	
	@Override
	protected void onError()
	{
		// Replaces the empty base hook, so every error row added in onEnterPressed also notifies
		// the matrix helper.
		matrixInputHelper.onError();
	}
}
