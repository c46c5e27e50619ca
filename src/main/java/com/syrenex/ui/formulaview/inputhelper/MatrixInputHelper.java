/*
 * Shows an editable matrix view in a helper frame while a matrix inside a formula is edited, then
 * removes it again. onStartEditMatrix builds the view, shows the scroll area and sets helper mode
 * MATRIX. onStopEditMatrix, which errors and the back key also lead to, clears the frame, returns
 * focus to the input formula and sets mode NONE. A non-null matrixView is the only marker that an
 * edit is in progress, and cursor position changes reach the matrix only while it is set.
 */
package com.syrenex.ui.formulaview.inputhelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.syrenex.ui.formulaview.FormulaString;
import com.syrenex.ui.formulaview.FormulaView;
import com.syrenex.ui.formulaview.FormulaViewContextListener;
import com.syrenex.ui.keyboard.VirtualKeyboard;
import com.syrenex.ui.matrix.EditableMatrixView;
import com.syrenex.ui.matrix.OnHelperEditHandler;

public class MatrixInputHelper implements InputHelper {
	private Context mContext;
	private FrameLayout frameLayoutHelper;
	private HorizontalScrollView scrollViewHelper;
	/**
	 * Non-null only between start and stop of a matrix edit; back handling and position forwarding
	 * test it.
	 */
	private EditableMatrixView matrixView;
	private FormulaView inputFormulaView;

	public MatrixInputHelper(Context context,
			FrameLayout frameLayoutHelper,
			HorizontalScrollView scrollViewHelper, FormulaView inputFormulaView) {
		super();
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
		// Back is consumed only while a matrix is open; afterwards the caret moves to the end of
		// the input formula.
		if (matrixView != null) {
			onStopEditMatrix();
			inputFormulaView.requestFocus();
			inputFormulaView.goLast();
			return true;
		}
		
		return false;
	}

	public void onStartEditMatrix(FormulaString matrixFormulaString,
			OnHelperEditHandler callback) {
		// Clearing first keeps at most one matrix view in the frame when a new edit starts before
		// the previous one stopped.
		frameLayoutHelper.removeAllViews();
		
		matrixView = new EditableMatrixView(mContext, matrixFormulaString,
				callback);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		frameLayoutHelper.addView(matrixView, layoutParams);
		
		// Stopping sets INVISIBLE rather than GONE, so the scroll area keeps its layout space
		// between edits.
		scrollViewHelper.setVisibility(View.VISIBLE);
		
		VirtualKeyboard.current.onHelperModeChanged(FormulaViewContextListener.HelperMode.MATRIX);
	}
	
	public void onStopEditMatrix() {
		if (matrixView != null) {
			frameLayoutHelper.removeAllViews();
			scrollViewHelper.setVisibility(View.INVISIBLE);
			
			inputFormulaView.requestFocus();
			
			matrixView = null;
		}
		
		// The mode is reset to NONE even when no matrix was open, so a second stop call only
		// repeats this notification.
		VirtualKeyboard.current.onHelperModeChanged(FormulaViewContextListener.HelperMode.NONE);
	}
	
	public void onChangeEditMatrixPosition(int newRow, int newCol,
			int formulaLength) {
		if (matrixView != null) {
			matrixView.onChangePosition(newRow, newCol, formulaLength);
		}
	}
}
