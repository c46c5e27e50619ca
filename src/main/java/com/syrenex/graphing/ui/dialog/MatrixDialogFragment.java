/*
 * Builds the matrix-function picker in the same way as the math dialog. onCreateView inflates
 * dialog_matrix_functions, and initButtons passes each of its ten buttons to the inherited
 * initializeButton along with a label resource and an Encoding value.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

public class MatrixDialogFragment extends FunctionDialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_matrix_functions, null);
            initButtons(view);
            return view;
        }

        /**
         * Each id must exist in dialog_matrix_functions, since the buttons are wired only after
         * that layout is inflated.
         */
        private void initButtons(View view) {
            // The plain matrix button is tied to Encoding.MISC_BRACKET_OPEN rather than to an
            // OPERATOR_ constant, so it supplies an opening bracket instead of a named matrix
            // operation.
            initializeButton(view, R.id.ButtonMatrix, R.string.button_matrix, Encoding.MISC_BRACKET_OPEN);
            initializeButton(view, R.id.ButtonDeterminant, R.string.button_matrix_determinant, Encoding.OPERATOR_DETERMINANT);
            initializeButton(view, R.id.ButtonIdentity, R.string.button_matrix_identity, Encoding.OPERATOR_IDENTITY);
            initializeButton(view, R.id.ButtonRow, R.string.button_matrix_row, Encoding.OPERATOR_ROW);
            initializeButton(view, R.id.ButtonColumn, R.string.button_matrix_column, Encoding.OPERATOR_COLUMN);
            initializeButton(view, R.id.ButtonCell, R.string.button_matrix_cell, Encoding.OPERATOR_CELL);
            initializeButton(view, R.id.ButtonDivideLeft, R.string.button_matrix_divide_left, Encoding.OPERATOR_DIVIDE_LEFT);
            initializeButton(view, R.id.ButtonMatrixReciprocal, R.string.button_matrix_reciprocal, Encoding.OPERATOR_RECIPROCAL);
            initializeButton(view, R.id.ButtonTranspose, R.string.button_matrix_transpose, Encoding.OPERATOR_TRANSPOSE);
            initializeButton(view, R.id.ButtonRref, R.string.button_matrix_rref, Encoding.OPERATOR_RREF);
        }
}
