/*
 * Picker page for list and set operators. It inflates its layout and binds 24 buttons through the
 * shared initializeButton, so each tap inserts its Encoding and closes the picker.
 */
package com.syrenex.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.R;
import com.syrenex.ui.formulaview.Encoding;

public class ListDialogFragment extends FunctionDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent leaves attaching to the fragment manager, so the XML root's layout
		// attributes are not resolved against a parent.
		View rootView = inflater.inflate(R.layout.dialog_list_functions, null);
		
		initButtons(rootView);
		
		return rootView;
	}
	
    /**
     * The buttons cover sorting both ways, min and max, and mean and mean squared. They also cover
     * median, mode, population and sample standard deviation, sum and product, and union,
     * intersection, difference and symmetrical difference. The rest are subset and superset tests
     * with or-equal forms, element-of and not-element-of, range and length. Call order only fixes
     * binding order; on-screen placement comes from the layout.
     */
    private void initButtons(View rootView) {
    	initializeButton(rootView, R.id.ButtonSortAscending, R.string.button_list_sortasc, Encoding.OPERATOR_SORT_ASCENDING);
    	initializeButton(rootView, R.id.ButtonSortDescending, R.string.button_list_sortdesc, Encoding.OPERATOR_SORT_DESCENDING);
    	initializeButton(rootView, R.id.ButtonMinimum, R.string.button_list_minimum, Encoding.OPERATOR_MIN);
    	initializeButton(rootView, R.id.ButtonMaximum, R.string.button_list_maximum, Encoding.OPERATOR_MAX);
    	initializeButton(rootView, R.id.ButtonMean, R.string.button_list_mean, Encoding.OPERATOR_MEAN);
    	initializeButton(rootView, R.id.ButtonMeanSquared, R.string.button_list_mean_squared, Encoding.OPERATOR_MEAN_SQUARED);
    	initializeButton(rootView, R.id.ButtonMedian, R.string.button_list_median, Encoding.OPERATOR_MEDIAN);
    	initializeButton(rootView, R.id.ButtonMode, R.string.button_list_mode, Encoding.OPERATOR_MODE);
    	// Population and sample standard deviation are separate Encodings, so the two buttons
    	// insert distinct operators.
    	initializeButton(rootView, R.id.ButtonStandardDeviationPopulation, R.string.button_list_standard_deviation_population, Encoding.OPERATOR_STD_DEV_POP);
    	initializeButton(rootView, R.id.ButtonStandardDeviationSample, R.string.button_list_standard_deviation_sample, Encoding.OPERATOR_STD_DEV_SAMPLE);
    	initializeButton(rootView, R.id.ButtonSum, R.string.button_list_sum, Encoding.OPERATOR_SUM);
    	initializeButton(rootView, R.id.ButtonProduct, R.string.button_list_product, Encoding.OPERATOR_PRODUCT);
    	initializeButton(rootView, R.id.ButtonUnion, R.string.button_list_union, Encoding.OPERATOR_UNION);
    	initializeButton(rootView, R.id.ButtonIntersection, R.string.button_list_intersection, Encoding.OPERATOR_INTERSECTION);
    	initializeButton(rootView, R.id.ButtonDifference, R.string.button_list_difference, Encoding.OPERATOR_DIFFERENCE);
    	initializeButton(rootView, R.id.ButtonSymmetricalDifference, R.string.button_list_symmetrical_difference, Encoding.OPERATOR_SYMMETRICAL_DIFFERENCE);
    	// The strict and or-equal forms of subset and superset each get their own button and
    	// Encoding.
    	initializeButton(rootView, R.id.ButtonSubset, R.string.button_list_subset, Encoding.OPERATOR_SUBSET);
    	initializeButton(rootView, R.id.ButtonSubsetOrEqual, R.string.button_list_subset_or_equal, Encoding.OPERATOR_SUBSET_OR_EQUAL);
    	initializeButton(rootView, R.id.ButtonSuperset, R.string.button_list_superset, Encoding.OPERATOR_SUPERSET);
    	initializeButton(rootView, R.id.ButtonSupersetOrEqual, R.string.button_list_superset_or_equal, Encoding.OPERATOR_SUPERSET_OR_EQUAL);
    	initializeButton(rootView, R.id.ButtonElementOf, R.string.button_list_element_of, Encoding.OPERATOR_ELEMENT_OF);
    	initializeButton(rootView, R.id.ButtonNotElementOf, R.string.button_list_not_element_of, Encoding.OPERATOR_NOT_ELEMENT_OF);
    	initializeButton(rootView, R.id.ButtonRange, R.string.button_list_range, Encoding.OPERATOR_RANGE);
    	initializeButton(rootView, R.id.ButtonLength, R.string.button_list_length, Encoding.OPERATOR_LENGTH);
    }
}
