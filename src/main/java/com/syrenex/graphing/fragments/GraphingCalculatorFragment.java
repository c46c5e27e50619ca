/*
 * Runs the graphing screen, where formulas are entered in a FormulaListView. Enter saves the list,
 * then checks each formula by tokenizing and parsing it. On success it opens PlotActivity with the
 * graph descriptions. The first formula that fails to parse, or is too deep to parse, shows a
 * dialog naming it by its 1-based position and stops without plotting. Formulas are also saved on
 * pause, and the input text size follows its setting.
 */
package com.syrenex.graphing.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.FormulaString;
import com.syrenex.graphing.ui.graphing.FormulaListView;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.PlotActivity;

import java.util.ArrayList;

public class GraphingCalculatorFragment extends CalculatorFragment {

	private FormulaListView formulaListView;
	private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calculator_graphing, null);
		// The base wiring comes first; formulaListView is assigned afterwards and is null until
		// then, which the text-size listener relies on.
		initialize(view, savedInstanceState);
		formulaListView = (FormulaListView) view.findViewById(R.id.FormulaListView);
		formulaListView.setActivity(getActivity());
		formulaListView.focus();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPreferenceChangeListener = (sharedPreferences, key) -> {
			if(key.equals("textSizeInput"))
				formulaListView.setTextSize(SyreNex.getInputTextSize());
		};
		SyreNex.registerOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.graphing_calculator, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onEnterPressed() {
		// Saving first keeps the stored formulas in step with what gets plotted.
		formulaListView.persist();
		ArrayList<GraphDescription> graphDescriptions = formulaListView.getGraphs();
		for(int i=0;i<graphDescriptions.size();++i) {
			FormulaString inputString = graphDescriptions.get(i).getFormulaString();
			try {
				// Parsed only to validate; the result is discarded and PlotActivity receives the
				// descriptions themselves.
				Formula.parseFromTokenList(new TokenList(inputString));
			} catch (ParseException e) {
				new AlertDialog.Builder(getActivity())
						.setTitle(UIHelper.FormatHTMLString(getString(R.string.dialog_error_in_function, i+1, inputString.toString())))
						.setMessage(e.getMessage()).setPositiveButton(android.R.string.ok, (dialog, which) -> { }).show();
				return;
			} catch (StackOverflowError e) {
				// Deeply nested input can overflow the stack while parsing; the dialog reports it
				// as too complex, again by 1-based number.
				new AlertDialog.Builder(getActivity())
						.setTitle(UIHelper.FormatHTMLString(getString(R.string.dialog_function_too_complex, i+1)))
						.setMessage(e.getMessage()).setPositiveButton(android.R.string.ok, (dialog, which) -> { }).show();
				return;
			}
		}
		Intent intent = new Intent(getActivity(), PlotActivity.class);
		// The whole list is passed under the "graphdescriptions" key.
		intent.putParcelableArrayListExtra("graphdescriptions", graphDescriptions);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		formulaListView.persist(); // Save formulas
		super.onPause();
	}

	@Override
	public void onDestroy() {
		SyreNex.unregisterOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
		super.onDestroy();
	}
}
