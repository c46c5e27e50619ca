/*
 * Displays a matrix as a table of centered text cells, built either from a formula encoding or
 * from a MatrixValue. The encoding is split into rows at closing brackets and into cells at
 * commas, and each cell comes from the overridable createCell. Subclasses can override the cell
 * padding and text size, and the constructor reads the padding for the shared cell margins.
 */
package com.syrenex.graphing.ui.matrix;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaString;

public class MatrixView extends TableLayout {
	protected int rows = 0;
	protected int cols = 0;
	/**
	 * Both objects are shared by every row and cell this view adds.
	 */
	protected TableLayout.LayoutParams layoutParamsRow = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	protected TableRow.LayoutParams layoutParamsCell = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT);
	
	protected int getCellPadding() {
		return 0;
	}
	
	protected int placeholderSize;
	protected float _textSize = 0f;
	protected float getTextSize() {
		if(_textSize == 0f) {
			_textSize = SyreNex.getOutputTextSize() * 0.7f;
		}
		return _textSize;
	}
	
	public MatrixView(Context context) {
		super(context);
		
		// getCellPadding is dispatched virtually here, so a subclass override runs before that
		// subclass's own constructor body.
		layoutParamsCell.setMargins(getCellPadding(), getCellPadding(), getCellPadding(), getCellPadding());

		this.setBackgroundColor(Color.WHITE);
		this.setBackgroundResource(R.drawable.matrix);
		this.setGravity(Gravity.CENTER);
		this.setPadding(3, 3, 3, 3);
		this.setMinimumWidth(this.getBackground().getIntrinsicWidth() + 5);
		this.setMinimumHeight(this.getBackground().getIntrinsicWidth() + 5);
	}

	public MatrixView(Context context, FormulaString formulaString) {
		this(context);
		
        // Drops the outer brackets, then each pass takes the first row: the text between its
        // opening bracket and the first closing bracket, with everything after that bracket kept
        // for the next pass. For example, the inner [1,0][0,2] yields row 1,0 and then row 0,2,
        // and an empty [] (closing bracket at index 1) is skipped by dropping two symbols.
        formulaString = formulaString.subString(1, formulaString.size() - 1);      
        while(formulaString.size() > 0) {
        	int nextIndex = formulaString.indexOf(Encoding.MISC_BRACKET_CLOSE);
        	if(nextIndex == -1) {
        		nextIndex = formulaString.size();
        	}
        	if(nextIndex == 1) {
        		formulaString = formulaString.subString(2, formulaString.size());
        		continue;
        	}
        	FormulaString rowString = formulaString.subString(1, nextIndex);
        	this.addView(createRowFromFormulaString(rowString), layoutParamsRow);
			formulaString = formulaString.subString(nextIndex + 1, formulaString.size());
    	}
	}
	
	public MatrixView(Context context, MatrixValue value) {
		this(context);
		
        for(int row = 0; row < value.getHeight(); row++) {
    		TableRow viewRow = new TableRow(this.getContext());
    		for(int col = 0; col < value.getWidth(); col++) {
    			// Each cell shows the element's toString text.
    			viewRow.addView(createCell(value.getValue(row, col).toString()), layoutParamsCell);
    		}
    		this.addView(viewRow, layoutParamsRow);
    	}
	}
	
	/**
	 * Splits at commas, so 1,,3 gives three cells with an empty middle one, and a string without
	 * commas, including an empty one, gives a single cell.
	 */
	protected TableRow createRowFromFormulaString(FormulaString rowString) {
		TableRow viewRow = new TableRow(this.getContext());
		boolean maybeMoreCells = true;
    	while(maybeMoreCells) {
        	int nextIndex = rowString.indexOf(Encoding.MISC_COMMA);
        	boolean foundIndex = nextIndex != -1; 
        	if(!foundIndex) {
        		nextIndex = rowString.size();
        		maybeMoreCells = false;
        	}
			FormulaString cellString = rowString.subString(0, nextIndex);
			View cell = createCell(cellString);
			viewRow.addView(cell, layoutParamsCell);
        	if(foundIndex) {
        		rowString = rowString.subString(nextIndex + 1, rowString.size());
        	}
    	}
		return viewRow;
	}

	/**
	 * The base form shows the encoding's text; EditableMatrixView overrides it to make editable
	 * cells or placeholders.
	 */
	protected View createCell(FormulaString formulaString) {
        return createCell(formulaString.toString());
	}

	protected View createCell(String value) {
		TextView textView = new TextView(getContext());
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(SyreNex.getTypeface());
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        textView.setText(value.toString());
        textView.setGravity(Gravity.CENTER);
		textView.setMinHeight(textView.getLineHeight());
		textView.setMinWidth(textView.getLineHeight());
        return textView;
	}
}
