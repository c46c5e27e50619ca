/*
 * Runs the basic calculator screen: it inflates its layout and uses the inherited initialize for
 * input, output and keyboard. Its own menu is inflated before super is called, and item clicks are
 * handled by the superclasses.
 */
package com.syrenex.graphing.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.graphing.R;

public class SimpleCalculatorFragment extends CalculatorFragmentWithOutput {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calculator_simple, null);
		initialize(view, savedInstanceState);
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.simple_calculator, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

}
