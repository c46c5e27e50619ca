/*
 * Offers a dialog of list and set operators: sorting, min and max, mean, median, mode, deviations,
 * sum and product, set algebra, subset and membership tests, range and length. onCreate sets the
 * layout and title, then initButtons wires each button through the inherited initializeButton. A
 * touch down inserts that button's operator into FormulaView.currentFormulaView and finishes the
 * activity, returning to the formula screen.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

public class ListDialogActivity extends FunctionDialogActivity {	
	/**
     * Lifecycle method - handle Create event
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires this superclass call before the activity does its own setup; if it is
		// left out, an exception is thrown when the activity starts.
		super.onCreate(savedInstanceState);
		
		// The layout is inflated before initButtons, since every findViewById lookup there runs
		// against it; an id absent from this layout would crash the dialog at setText.
		setContentView(R.layout.dialog_list_functions);
		
		// The title is a literal string, while the button labels come from string resources, so
		// only the labels follow the resource configuration.
		setTitle("List functions");
		
		initButtons();
	}
	
	/**
     * Prepares the buttons
     */
    private void initButtons() {
    	// Labels go through UIHelper.FormatHTMLString, so these string resources may carry HTML
    	// markup. The listener consumes every touch event but acts only on ACTION_DOWN, so the
    	// dialog closes as soon as a finger lands, not on release.
    	initializeButton(R.id.ButtonSortAscending, R.string.button_list_sortasc, Encoding.OPERATOR_SORT_ASCENDING);
    	initializeButton(R.id.ButtonSortDescending, R.string.button_list_sortdesc, Encoding.OPERATOR_SORT_DESCENDING);
    	initializeButton(R.id.ButtonMinimum, R.string.button_list_minimum, Encoding.OPERATOR_MIN);
    	initializeButton(R.id.ButtonMaximum, R.string.button_list_maximum, Encoding.OPERATOR_MAX);
    	initializeButton(R.id.ButtonMean, R.string.button_list_mean, Encoding.OPERATOR_MEAN);
    	initializeButton(R.id.ButtonMeanSquared, R.string.button_list_mean_squared, Encoding.OPERATOR_MEAN_SQUARED);
    	initializeButton(R.id.ButtonMedian, R.string.button_list_median, Encoding.OPERATOR_MEDIAN);
    	initializeButton(R.id.ButtonMode, R.string.button_list_mode, Encoding.OPERATOR_MODE);
    	initializeButton(R.id.ButtonStandardDeviationPopulation, R.string.button_list_standard_deviation_population, Encoding.OPERATOR_STD_DEV_POP);
    	initializeButton(R.id.ButtonStandardDeviationSample, R.string.button_list_standard_deviation_sample, Encoding.OPERATOR_STD_DEV_SAMPLE);
    	initializeButton(R.id.ButtonSum, R.string.button_list_sum, Encoding.OPERATOR_SUM);
    	initializeButton(R.id.ButtonProduct, R.string.button_list_product, Encoding.OPERATOR_PRODUCT);
    	// The set operators are wired the same way as the list operators above; only the inserted
    	// encoding differs.
    	initializeButton(R.id.ButtonUnion, R.string.button_list_union, Encoding.OPERATOR_UNION);
    	initializeButton(R.id.ButtonIntersection, R.string.button_list_intersection, Encoding.OPERATOR_INTERSECTION);
    	initializeButton(R.id.ButtonDifference, R.string.button_list_difference, Encoding.OPERATOR_DIFFERENCE);
    	initializeButton(R.id.ButtonSymmetricalDifference, R.string.button_list_symmetrical_difference, Encoding.OPERATOR_SYMMETRICAL_DIFFERENCE);
    	initializeButton(R.id.ButtonSubset, R.string.button_list_subset, Encoding.OPERATOR_SUBSET);
    	initializeButton(R.id.ButtonSubsetOrEqual, R.string.button_list_subset_or_equal, Encoding.OPERATOR_SUBSET_OR_EQUAL);
    	initializeButton(R.id.ButtonSuperset, R.string.button_list_superset, Encoding.OPERATOR_SUPERSET);
    	initializeButton(R.id.ButtonSupersetOrEqual, R.string.button_list_superset_or_equal, Encoding.OPERATOR_SUPERSET_OR_EQUAL);
    	initializeButton(R.id.ButtonElementOf, R.string.button_list_element_of, Encoding.OPERATOR_ELEMENT_OF);
    	initializeButton(R.id.ButtonNotElementOf, R.string.button_list_not_element_of, Encoding.OPERATOR_NOT_ELEMENT_OF);
    	initializeButton(R.id.ButtonRange, R.string.button_list_range, Encoding.OPERATOR_RANGE);
    	// Adding a function needs a button in the layout, a label string and an Encoding constant,
    	// joined by one more call here.
    	initializeButton(R.id.ButtonLength, R.string.button_list_length, Encoding.OPERATOR_LENGTH);
    }
}
