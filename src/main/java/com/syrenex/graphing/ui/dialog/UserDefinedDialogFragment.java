/*
 * Builds a picker for the ten user-defined functions. onCreateView inflates
 * dialog_user_defined_functions, and initButtons labels each button from the function saved under
 * its index in SyreNex.getFunctionSettings(). initializeFunctionButton parses that saved string
 * with GraphDescription.valueOf. When this yields a description, the button shows the function
 * name, a one-based subscript and the variable name. Otherwise it is greyed and shows a y-of-x
 * placeholder. In both cases the inherited initializeButton receives the formatted HTML text and
 * the slot's Encoding.FUNCTION_ value.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.graphing.GraphDescription;

import java.util.Locale;

/**
 * Dialog for showing user defined functions
 */
public class UserDefinedDialogFragment extends FunctionDialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_user_defined_functions, null);
            initButtons(view);
            return view;
        }

        /**
         * Initializes the button for a user defined function
         */
        private void initializeFunctionButton(View view, int id, int functionNumber, Encoding e)
        {
            // Get the graph description to return text for the button
            GraphDescription graphDescription = null;

            // Settings keys are the zero-based index as a string, "0" to "9", and a missing key
            // reads as the default given here. Any exception from reading or parsing is swallowed
            // and leaves the description null, so a bad or absent entry only leads to the
            // placeholder label.
            try {
                graphDescription = GraphDescription.valueOf(SyreNex.getFunctionSettings().getString(String.valueOf(functionNumber), ""));
            }
            catch (Exception ex) {

            }

            // If no graph description is currently loaded, show the default text for that graph description
            if (graphDescription == null) {
                ((TextView) view.findViewById(id)).setTextColor(0xff666666);
                // The text colour was just set to opaque grey (ARGB 0xff666666) to mark the slot
                // as empty. For index 0 the placeholder is y<sub>1</sub>(x), because the displayed
                // number is the index plus one.
                initializeButton(view, id, UIHelper.FormatHTMLString(String.format(Locale.US,"y<sub>%d</sub>(x)", functionNumber + 1)),e);
            }
            else {
                // Example: a description stored at index 2 with function name f and variable t
                // gives f<sub>3</sub>(t). Locale.US keeps the subscript digits in ASCII whatever
                // the device locale.
                initializeButton(view, id, UIHelper.FormatHTMLString(String.format(Locale.US,"%s<sub>%d</sub>(%s)", graphDescription.getFunctionName(), functionNumber + 1, graphDescription.getVariableName())),e);
            }
        }

        /**
         * Initializes the formula buttons for all 10 functions available
         */
        private void initButtons(View view) {
            // Initialize the buttons for the user's saved functions
            initializeFunctionButton(view, R.id.buttonFunction1, 0, Encoding.FUNCTION_1);
            // Slot k reads settings key k and uses Encoding.FUNCTION_(k+1), so buttonFunction10
            // reads key 9.
            initializeFunctionButton(view, R.id.buttonFunction2, 1, Encoding.FUNCTION_2);
            initializeFunctionButton(view, R.id.buttonFunction3, 2, Encoding.FUNCTION_3);
            initializeFunctionButton(view, R.id.buttonFunction4, 3, Encoding.FUNCTION_4);
            initializeFunctionButton(view, R.id.buttonFunction5, 4, Encoding.FUNCTION_5);
            initializeFunctionButton(view, R.id.buttonFunction6, 5, Encoding.FUNCTION_6);
            initializeFunctionButton(view, R.id.buttonFunction7, 6, Encoding.FUNCTION_7);
            initializeFunctionButton(view, R.id.buttonFunction8, 7, Encoding.FUNCTION_8);
            initializeFunctionButton(view, R.id.buttonFunction9, 8, Encoding.FUNCTION_9);
            initializeFunctionButton(view, R.id.buttonFunction10,9, Encoding.FUNCTION_10);
        }
}
