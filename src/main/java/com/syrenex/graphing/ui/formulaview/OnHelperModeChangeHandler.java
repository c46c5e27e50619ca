/*
 * Callbacks for asking whether a matrix or list helper is being edited, starting or stopping that
 * editing, and reporting a position inside a matrix.
 */
package com.syrenex.graphing.ui.formulaview;

import com.syrenex.graphing.ui.matrix.OnHelperEditHandler;

public interface OnHelperModeChangeHandler {
        public boolean isEditingMatrix();
        public boolean isEditingList();
        public void onEditMatrix(FormulaString formulaString, OnHelperEditHandler helperEditHandler);
        public void onEditList(FormulaString formulaString, OnHelperEditHandler helperEditHandler);
        public void onStopEditing();
        /**
         * Takes which matrix, then row and column; the interface sets no bounds or numbering base
         * for these values.
         */
        public void onChangeMatrixPosition(int matrixIndex, int row, int column);
    }
