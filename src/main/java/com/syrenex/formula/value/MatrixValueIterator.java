/*
 * Walks a MatrixValue row by row, left to right, for for-each loops.
 */
package com.syrenex.formula.value;

import java.util.Iterator;

public class MatrixValueIterator implements Iterator<ComplexValue> {
	MatrixValue value;
	int row = 0;
	int col = 0;
	
	public MatrixValueIterator(MatrixValue value) {
		this.value = value;
	}

	@Override
	public boolean hasNext() {
		return row < value.getHeight();
	}

	@Override
	public ComplexValue next() {
		ComplexValue retVal = value.getValue(row, col);
		
		col++;
		
		// After the last column, moves to the next row; hasNext ends once row reaches the height.
		if (col >= value.getWidth()) {
			col = 0;
			row++;
		}
		
		return retVal;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
