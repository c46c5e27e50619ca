/*
 * Builds the simple calculator screen from its own layout and menu. Evaluation, output history and
 * the save, open and erase actions all come from the shared base class.
 */
package com.syrenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.syrenex.R;

public class SimpleCalculatorFragment extends CalculatorFragmentWithOutput
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.calculator_simple, null);

		// Set up view of fragment (buttons, etc)
		initialize(rootView, savedInstanceState);
		
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The fragment's own menu is inflated before delegating to the superclass.
		inflater.inflate(R.menu.simple_calculator, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
