/*
 * Shows a matrix as an editable grid in which cells with content are FormulaViews and empty ones
 * are clickable placeholder frames, with one row and one column beyond the filled area kept
 * visible so the matrix can grow. Every edit recounts the filled size into rows and cols, reshapes
 * the grid and re-encodes the contents for the OnHelperEditHandler. Clicks, focus changes and the
 * arrow, comma and delete keys move the current cell (currentRow, currentCol). The target becomes
 * editable, and the previous cell turns back into a placeholder if it was left empty.
 */
package com.syrenex.graphing.ui.matrix;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaString;
import com.syrenex.graphing.ui.formulaview.FormulaView;

public class EditableMatrixView extends MatrixView implements FormulaView.OnFormulaChangedListener, FormulaView.OnFormulaKeydownListener, View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Static, so the pixel value is computed once and shared by every instance; zero means not yet
	 * computed.
	 */
	private static int padding = 0;
	/**
	 * Set while cells are swapped so that focus events fired by those swaps don't move the current
	 * cell.
	 */
	boolean ignoreFocusChange = false;
	
	OnHelperEditHandler onMatrixEditedHandler;
	
	public EditableMatrixView(Context context) {
		super(context);
	}
	
	public EditableMatrixView(Context context, FormulaString formulaString, OnHelperEditHandler handler) {
		super(context, formulaString);
		
		onMatrixEditedHandler = handler;
		
		// Counting must come first, because fixRowsAndColumns sizes the grid from rows and cols.
		countRowsAndColumns();
		fixRowsAndColumns();
	}
	
	@Override
	protected int getCellPadding() {
		if(padding == 0) {
			padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		}
		return padding;
	}

	@Override
	protected float getTextSize() {
		// Editable cells use the input text size, not the base class's scaled output size.
		if(_textSize == 0f) {
			_textSize = SyreNex.getInputTextSize();
		}
		return _textSize;
	}
	
	/**
	 * Position of the cell being edited; since rows and cols count filled rows and columns,
	 * currentCol == cols means the spare column.
	 */
	int currentRow = 0;
	int currentCol = 0;

	/**
	 * Sets rows and cols to one past the last non-empty FormulaView, so a filled cell at row 1,
	 * column 2 gives rows 2 and cols 3; placeholders don't count. If the current cell now lies
	 * beyond the spare row or column, it is reset to the top-left cell, which is made editable if
	 * it is a placeholder.
	 */
	private void countRowsAndColumns() {
		cols = 0;
		rows = 0;
		for(int i = 0; i < getChildCount(); i++) {
			TableRow row = (TableRow)getChildAt(i);
			for(int j = 0; j < row.getChildCount(); j++) {
				View cell = row.getChildAt(j);
				if(cell instanceof FormulaView) {
					if(((FormulaView)cell).length() > 0) {
						cols = Math.max(cols, j + 1);
						rows = Math.max(rows, i + 1);
					}
				}
			}
		}
		if(currentRow > rows || currentCol > cols) {
			currentCol = 0;
			currentRow = 0;
			TableRow row = (TableRow)getChildAt(0);
			View cell = row.getChildAt(0);
			if(cell instanceof FrameLayout) {
				row.removeView(cell);
				cell = createEditableCell(new FormulaString(), true);
				row.addView(cell, 0, layoutParamsCell);
			}
		}
	}
	
	/**
	 * Trims rows and cells from the end and pads with placeholders until the grid is one larger
	 * than the filled area, or large enough to reach the current cell.
	 */
	private void fixRowsAndColumns() {
		int visibleCols = Math.max(cols + 1, currentCol);
		int visibleRows = Math.max(rows + 1, currentRow);
		
		ignoreFocusChange = true;

		while(getChildCount() > visibleRows) {
			removeViewAt(getChildCount() - 1);
		}
		for(int i = 0; i < getChildCount(); i++) {
			TableRow row = (TableRow)getChildAt(i);
			while(row.getChildCount() > visibleCols) {
				row.removeViewAt(row.getChildCount() - 1);
			}
			while(row.getChildCount() < visibleCols) {
				row.addView(createStaticCell(false), layoutParamsCell);
			}
		}
		while(getChildCount() < visibleRows) {
			// An empty string gives a first row with a single placeholder cell; later rows get
			// visibleCols cells.
			if(getChildCount() == 0) {
				addView(createRowFromFormulaString(new FormulaString()));
			} else {
				addView(createEmptyRow(visibleCols), layoutParamsRow);
			}
		}
		
		ignoreFocusChange = false;

		// Placeholder text is refreshed last because the filled area may have changed:
		// placeholders inside it show an implicit "0", and those in the spare row or column show
		// nothing.
		for(int i = 0; i < getChildCount(); i++) {
			TableRow row = (TableRow)getChildAt(i);
			for(int j = 0; j < row.getChildCount(); j++) {
				View cell = row.getChildAt(j);
				if(cell instanceof FrameLayout) {
					TextView cellContents = (TextView)((FrameLayout)cell).getChildAt(0);
					if(i < rows && j < cols) {
						cellContents.setText("0");
					} else {
						cellContents.setText("");
					}
				}
			}
		}
	}
	
	/**
	 * Encodes an open bracket, then each filled row as its own bracketed, comma-separated list
	 * with no separator between rows, then a close bracket. Empty cells inside the filled area
	 * become 0, and the spare row and column are left out. For example, "1" at (0,0) and "2" at
	 * (1,1) give [[1,0][0,2]].
	 */
	@Override
	public void onChange(FormulaView view) {		
		countRowsAndColumns();
		fixRowsAndColumns();
		FormulaString encodingList = new FormulaString();
		encodingList.add(Encoding.MISC_BRACKET_OPEN);
		for(int i = 0; i < rows; i++) {
			encodingList.add(Encoding.MISC_BRACKET_OPEN);
			TableRow row = (TableRow)getChildAt(i);
			for(int j = 0; j < cols; j++) {
				if(j != 0) encodingList.add(Encoding.MISC_COMMA);
				View cell = row.getChildAt(j);
				if(cell instanceof FormulaView) {
					FormulaString formulaString = ((FormulaView)cell).getFormulaString();
					if(formulaString.size() > 0) {						
						encodingList.addAll(formulaString);
					} else {
						encodingList.add(Encoding.NUM_0);
					}
				} else {
					encodingList.add(Encoding.NUM_0);
				}
			}
			encodingList.add(Encoding.MISC_BRACKET_CLOSE);
		}
		encodingList.add(Encoding.MISC_BRACKET_CLOSE);
		onMatrixEditedHandler.onMatrixEdited(encodingList);
		onMatrixEditedHandler.onMatrixContextChanged(isLeftButtonRowNavigation(), isRightButtonRowNavigation());
	}
	
	/**
	 * An editable target gets focus and its cursor at pos; a placeholder goes through onClick,
	 * which makes it editable.
	 */
	public void onChangePosition(int row, int col, int pos) {
		View view = ((ViewGroup)this.getChildAt(row)).getChildAt(col);
		if(view instanceof FormulaView) {
			view.requestFocus();
			((FormulaView)view).setSelection(pos);
			onMatrixEditedHandler.onMatrixContextChanged(isLeftButtonRowNavigation(), isRightButtonRowNavigation());
		} else {
			onClick(view);
		}
	}

	@Override
	protected View createCell(FormulaString cellContents) {
		// Only cells with content start as FormulaViews; empty ones start as blank placeholders.
		return cellContents.size() > 0 ? createEditableCell(cellContents, false) : createStaticCell(false);
	}
	
	/**
	 * The minimum size is one line height square, so an empty editable cell still has area to tap.
	 */
	private View createEditableCell(FormulaString cellContents, boolean focused) {
		FormulaView textView = new FormulaView(getContext());
		textView.setBackgroundColor(Color.BLACK);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(SyreNex.getTypeface());
        textView.setPadding(getCellPadding(), 0, getCellPadding(), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        textView.setFormulaString(cellContents);
        textView.setGravity(Gravity.CENTER);
        if(focused) textView.requestFocus();
		textView.setMinHeight(textView.getLineHeight());
		textView.setMinWidth(textView.getLineHeight());
        textView.setOnFormulaChangedListener(this);
        textView.setOnFocusChangeListener(this);
        textView.setOnFormulaKeydownListener(this);
        return textView;
	}
	
	/**
	 * The placeholder is a TextView inside a clickable FrameLayout, and showPlaceholder puts "0"
	 * in it.
	 */
	private View createStaticCell(boolean showPlaceholder) {
		FrameLayout frameLayout = new FrameLayout(this.getContext());
		TextView innerView = new TextView(getContext());
		innerView.setGravity(Gravity.CENTER);
		innerView.setTextColor(Color.WHITE);
		innerView.setBackgroundResource(R.drawable.matrix_cell);
		innerView.setTypeface(SyreNex.getTypeface());
		innerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
		if(showPlaceholder) innerView.setText("0");
		// Created once from the first placeholder's line height and then shared by every later
		// placeholder.
		if(layoutParamsCellInner == null) layoutParamsCellInner = new FrameLayout.LayoutParams(innerView.getLineHeight(), innerView.getLineHeight(), Gravity.CENTER);
		frameLayout.addView(innerView, layoutParamsCellInner);
        frameLayout.setOnClickListener(this);
		return frameLayout;
	}
	private FrameLayout.LayoutParams layoutParamsCellInner;

	/**
	 * If the previous current cell is an empty FormulaView, it first turns back into a
	 * placeholder, showing 0 when inside the filled area. The tapped view's column and row are
	 * read from its parents before it is swapped for an empty, focused FormulaView at the same
	 * index.
	 */
	@Override
	public void onClick(View view) {
		ignoreFocusChange = true;
		
		if(currentRow >= 0 && currentCol >= 0) {
			TableRow currentRowView = (TableRow)this.getChildAt(currentRow);
			View cell = currentRowView.getChildAt(currentCol);
			if(cell instanceof FormulaView) {
				if(((FormulaView)cell).length() == 0) {
					currentRowView.removeViewAt(currentCol);
					currentRowView.addView(createStaticCell(currentRow < rows && currentCol < cols), currentCol, layoutParamsCell);
				}
			}
		}
		
		ViewGroup parent = (ViewGroup)view.getParent();
		currentCol = parent.indexOfChild(view);
		
		ViewGroup parent2 = (ViewGroup)parent.getParent();
		currentRow = parent2.indexOfChild(parent);
		
		parent.removeView(view);
		View cellView = createEditableCell(new FormulaString(), true);
		parent.addView(cellView, currentCol, layoutParamsCell);
		
		ignoreFocusChange = false;
		
		onMatrixEditedHandler.onMatrixContextChanged(isLeftButtonRowNavigation(), isRightButtonRowNavigation());
	}
	
	/**
	 * True in column 0 of any row but the first when the cursor is at the cell's start or the cell
	 * is a placeholder, so moving left would go to the previous row.
	 */
	private boolean isLeftButtonRowNavigation() {
		boolean backNavigation = false;
		if(this.currentCol == 0 && this.currentRow > 0) {
			View view = ((ViewGroup)this.getChildAt(this.currentRow)).getChildAt(this.currentCol);
			if(view instanceof FormulaView) {
				FormulaView textView = (FormulaView)view;
				backNavigation = textView.isCursorAtBeginning();
			} else {
				backNavigation = true;
			}
		}
		return backNavigation;
	}
	/**
	 * True in the spare column of a filled row, so moving right would go to the next row.
	 */
	private boolean isRightButtonRowNavigation() {
		return this.currentCol == this.cols && this.currentRow < this.rows;
	}
	
	/**
	 * A row of cols cells comes from cols − 1 commas; for example, 3 columns give two commas and
	 * three empty placeholders.
	 */
	private TableRow createEmptyRow(int cols) {
        FormulaString rowEncoding = new FormulaString();
        for(int col = 0; col < cols - 1; col++) {
        	rowEncoding.add(Encoding.MISC_COMMA);
        }
        return this.createRowFromFormulaString(rowEncoding);
	}
	/***
	 * Focus moved to another cell: the previously active cell is replaced with a placeholder if it is empty
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus && !ignoreFocusChange) {
			// find the position of the newly focused cell
			ViewGroup parent = (ViewGroup)view.getParent();
			int newCurrentCol = parent.indexOfChild(view);
			
			ViewGroup parent2 = (ViewGroup)parent.getParent();
			int newCurrentRow = parent2.indexOfChild(parent);
			
			// same position (from setSelection) ?
			if(this.currentCol != newCurrentCol || this.currentRow != newCurrentRow) {
				TableRow currentRow = (TableRow)this.getChildAt(this.currentRow);
				// The cast assumes the cell that held focus before is a FormulaView.
				FormulaView cell = (FormulaView)currentRow.getChildAt(this.currentCol);
				if(cell.length() == 0) {
					currentRow.removeViewAt(this.currentCol);
					currentRow.addView(createStaticCell(this.currentRow < rows && this.currentCol < cols), this.currentCol, layoutParamsCell);
				}
				this.currentCol = newCurrentCol;
				this.currentRow = newCurrentRow;
				onMatrixEditedHandler.onMatrixContextChanged(isLeftButtonRowNavigation(), isRightButtonRowNavigation());
			}
		}
	}
	
	/**
	 * A comma acts as navigation and returns true: it moves to the next cell, or from the spare
	 * column to the start of the next row, and does nothing at the spare corner. Other encodings
	 * return false.
	 */
	@Override
	public boolean onBeforeInsert(FormulaView sender, Encoding e) {
		if(e == Encoding.MISC_COMMA) {
			if(currentCol < cols) {
				onChangePosition(currentRow, currentCol + 1, 0);
			} else if(currentRow < rows) {
				onChangePosition(currentRow + 1, 0, 0);
			}
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onBeforeDelete(FormulaView sender) {
		if(rows == 0 && cols == 0) {
			// the whole matrix should be deleted.
			onMatrixEditedHandler.onMatrixDelete();
			return true;
		}

		if(sender.length() == 0) {
			if(currentCol > 0) {
				View view = ((ViewGroup)this.getChildAt(currentRow)).getChildAt(currentCol - 1);
				if(view instanceof FormulaView) {
					view.requestFocus();
					FormulaView textView = (FormulaView)view;
					textView.setSelection(textView.length());
				} else {
					onClick(view);
				}
			} else if(currentRow > 0) {
				View view = ((ViewGroup)this.getChildAt(currentRow - 1)).getChildAt(cols);
				onClick(view);
			}
		}
		return false;
	}
	
	@Override
	public void onLeftPressed() {
		if(currentCol > 0) {
			View view = ((ViewGroup)this.getChildAt(currentRow)).getChildAt(currentCol - 1);
			if(view instanceof FormulaView) {
				view.requestFocus();
				FormulaView textView = (FormulaView)view;
				textView.goLast();
			} else {
				onClick(view);
			}
		} else if(currentRow > 0) {
			View view = ((ViewGroup)this.getChildAt(currentRow - 1)).getChildAt(cols);
			onClick(view);
		} else {
			onMatrixEditedHandler.onMatrixExitLeft();
		}
	}
	
	@Override
	public void onRightPressed() {
		if(currentCol < cols) {
			onChangePosition(currentRow, currentCol + 1, 0);
		} else if(currentRow < rows) {
			onChangePosition(currentRow + 1, 0, 0);
		} else {
			onMatrixEditedHandler.onMatrixExitRight();
		}
	}
	
	@Override
	public void onUpPressed() {
		if(currentRow > 0) {
			View view = ((ViewGroup)this.getChildAt(currentRow - 1)).getChildAt(currentCol);
			if(view instanceof FormulaView) {
				view.requestFocus();
				FormulaView textView = (FormulaView)view;
				textView.setSelection(textView.length());
			} else {
				onClick(view);
			}
		}
	}
	
	@Override
	public void onDownPressed() {
		if(currentRow < rows) {
			View view = ((ViewGroup)this.getChildAt(currentRow + 1)).getChildAt(currentCol);
			if(view instanceof FormulaView) {
				view.requestFocus();
				FormulaView textView = (FormulaView)view;
				textView.setSelection(textView.length());
			} else {
				onClick(view);
			}
		}
	}
}
