/*
 * Tab of the function picker for list operations: sorting, aggregates and statistics, set
 * operations, subset and membership tests, range and length. It inflates its layout and binds
 * every button through the base class, so a click inserts the operator's encoding into the current
 * formula and closes the picker.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

public class ListDialogFragment extends FunctionDialogFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent; the fragment framework attaches the returned view.
		View view = inflater.inflate(R.layout.dialog_list_functions, null);

		initButtons(view);

		return view;
	}

	/**
	 * Each call pairs a button id, its label resource and the encoding inserted on click; a
	 * mismatch compiles but inserts the wrong operator.
	 */
	private void initButtons(View view)
	{
		initializeButton(view, R.id.ButtonSortAscending, R.string.button_list_sortasc,
				Encoding.OPERATOR_SORT_ASCENDING);
		initializeButton(view, R.id.ButtonSortDescending, R.string.button_list_sortdesc,
				Encoding.OPERATOR_SORT_DESCENDING);
		// Labels are string resources run through UIHelper.FormatHTMLString, so tags such as sup
		// in them render as styling rather than as text.
		initializeButton(view, R.id.ButtonMinimum, R.string.button_list_minimum, Encoding.OPERATOR_MIN);
		initializeButton(view, R.id.ButtonMaximum, R.string.button_list_maximum, Encoding.OPERATOR_MAX);
		initializeButton(view, R.id.ButtonMean, R.string.button_list_mean, Encoding.OPERATOR_MEAN);
		initializeButton(view, R.id.ButtonMeanSquared, R.string.button_list_mean_squared,
				Encoding.OPERATOR_MEAN_SQUARED);
		initializeButton(view, R.id.ButtonMedian, R.string.button_list_median, Encoding.OPERATOR_MEDIAN);
		initializeButton(view, R.id.ButtonMode, R.string.button_list_mode, Encoding.OPERATOR_MODE);
		// Population and sample standard deviation are separate operators, so each button must
		// carry its own encoding.
		initializeButton(view, R.id.ButtonStandardDeviationPopulation,
				R.string.button_list_standard_deviation_population, Encoding.OPERATOR_STD_DEV_POP);
		initializeButton(view, R.id.ButtonStandardDeviationSample, R.string.button_list_standard_deviation_sample,
				Encoding.OPERATOR_STD_DEV_SAMPLE);
		initializeButton(view, R.id.ButtonSum, R.string.button_list_sum, Encoding.OPERATOR_SUM);
		initializeButton(view, R.id.ButtonProduct, R.string.button_list_product, Encoding.OPERATOR_PRODUCT);
		initializeButton(view, R.id.ButtonUnion, R.string.button_list_union, Encoding.OPERATOR_UNION);
		initializeButton(view, R.id.ButtonIntersection, R.string.button_list_intersection,
				Encoding.OPERATOR_INTERSECTION);
		initializeButton(view, R.id.ButtonDifference, R.string.button_list_difference, Encoding.OPERATOR_DIFFERENCE);
		initializeButton(view, R.id.ButtonSymmetricalDifference, R.string.button_list_symmetrical_difference,
				Encoding.OPERATOR_SYMMETRICAL_DIFFERENCE);
		// Subset and superset each come in strict and or-equal forms with distinct encodings.
		initializeButton(view, R.id.ButtonSubset, R.string.button_list_subset, Encoding.OPERATOR_SUBSET);
		initializeButton(view, R.id.ButtonSubsetOrEqual, R.string.button_list_subset_or_equal,
				Encoding.OPERATOR_SUBSET_OR_EQUAL);
		initializeButton(view, R.id.ButtonSuperset, R.string.button_list_superset, Encoding.OPERATOR_SUPERSET);
		initializeButton(view, R.id.ButtonSupersetOrEqual, R.string.button_list_superset_or_equal,
				Encoding.OPERATOR_SUPERSET_OR_EQUAL);
		initializeButton(view, R.id.ButtonElementOf, R.string.button_list_element_of, Encoding.OPERATOR_ELEMENT_OF);
		initializeButton(view, R.id.ButtonNotElementOf, R.string.button_list_not_element_of,
				Encoding.OPERATOR_NOT_ELEMENT_OF);
		initializeButton(view, R.id.ButtonRange, R.string.button_list_range, Encoding.OPERATOR_RANGE);
		initializeButton(view, R.id.ButtonLength, R.string.button_list_length, Encoding.OPERATOR_LENGTH);
	}
}
