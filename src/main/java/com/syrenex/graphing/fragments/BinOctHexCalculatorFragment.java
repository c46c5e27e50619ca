/*
 * Runs the calculator screen whose output changes with the "number_base" and "number_size"
 * settings. It inflates its own layout and hands it to the inherited initialize, which wires the
 * input, the output list and the keyboard. When either setting changes, the result list is
 * redrawn. The listener is registered in onCreate and removed in onDestroy, separately from the
 * listeners the superclasses keep in their own private fields.
 */
package com.syrenex.graphing.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;

public class BinOctHexCalculatorFragment extends CalculatorFragmentWithOutput {

	private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calculator_bin_oct_hex, null);
		// Must run before the view is returned, because it creates outputAdapter, which the
		// preference listener below relies on.
		initialize(view, savedInstanceState);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// notifyDataSetChanged only asks the list to rebind its rows, so existing results are
		// shown again under the new settings.
		mPreferenceChangeListener = (sharedPreferences, key) -> {
			if(key.equals("number_base") || key.equals("number_size"))
				outputAdapter.notifyDataSetChanged();
		};
		SyreNex.registerOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.bin_oct_hex_calculator, menu);
		// The screen's own menu is inflated first; items such as save, open, erase and settings
		// are handled by the superclasses' onOptionsItemSelected by id.
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroy() {
		SyreNex.unregisterOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
		super.onDestroy();
	}
}
