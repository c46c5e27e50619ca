/*
 * Shows an editable matrix view in a helper frame, inside a horizontal scroll view, while the user
 * edits a matrix. It also keeps the virtual keyboard's helper mode in step with that view. The
 * matrixView field is the shared state: non-null while a matrix is being edited, null otherwise.
 * onStartEditMatrix sets it, while onStopEditMatrix, onError and a consumed back press clear it.
 * Position changes are passed on only while editing is active.
 */
package com.syrenex.graphing.ui.formulaview.inputhelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.syrenex.graphing.ui.formulaview.FormulaString;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.formulaview.FormulaViewContextListener;
import com.syrenex.graphing.ui.keyboard.VirtualKeyboard;
import com.syrenex.graphing.ui.matrix.EditableMatrixView;
import com.syrenex.graphing.ui.matrix.OnHelperEditHandler;

public class MatrixInputHelper implements InputHelper {
    private final FrameLayout frameLayoutHelper;
    private final HorizontalScrollView scrollViewHelper;
    private final FormulaView inputFormulaView;
    private final Context mContext;
    /**
     * Non-null only between onStartEditMatrix and onStopEditMatrix; the other methods test it to
     * know whether editing is active.
     */
    private EditableMatrixView matrixView;

    public MatrixInputHelper(Context context, FrameLayout frameLayoutHelper, HorizontalScrollView scrollViewHelper, FormulaView inputFormulaView) {
        this.mContext = context;
        this.frameLayoutHelper = frameLayoutHelper;
        this.scrollViewHelper = scrollViewHelper;
        this.inputFormulaView = inputFormulaView;
    }

    @Override
    public void onError() {
        onStopEditMatrix();
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only while a matrix is open; focus returns to the formula
        // view, and goLast is called on it.
        if (matrixView != null) {
            onStopEditMatrix();
            inputFormulaView.requestFocus();
            inputFormulaView.goLast();
            return true;
        }
        return false;
    }

    public void onStartEditMatrix(FormulaString initialContent, OnHelperEditHandler onHelperEditHandler) {
        // Clearing the frame first means starting again while already editing replaces the old
        // matrix view instead of stacking a second one.
        frameLayoutHelper.removeAllViews();
        matrixView = new EditableMatrixView(mContext, initialContent, onHelperEditHandler);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        frameLayoutHelper.addView(matrixView, params);
        scrollViewHelper.setVisibility(View.VISIBLE);
        VirtualKeyboard.current.onHelperModeChanged(FormulaViewContextListener.HelperMode.MATRIX);
    }

    public void onStopEditMatrix() {
        // Teardown runs only when a matrix is open, so calling this twice is harmless.
        if (matrixView != null) {
            frameLayoutHelper.removeAllViews();
            // INVISIBLE rather than GONE keeps the scroll view's layout space reserved.
            scrollViewHelper.setVisibility(View.INVISIBLE);
            inputFormulaView.requestFocus();
            matrixView = null;
        }
        // The keyboard is reset to no helper mode even when no matrix was open.
        VirtualKeyboard.current.onHelperModeChanged(FormulaViewContextListener.HelperMode.NONE);
    }

    public void onChangeEditMatrixPosition(int moveLeft, int moveRight, int moveDown) {
        // Without an open matrix, position changes are silently dropped.
        if (matrixView != null) {
            matrixView.onChangePosition(moveLeft, moveRight, moveDown);
        }
    }
}
