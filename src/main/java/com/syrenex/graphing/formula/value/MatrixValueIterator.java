/*
 * Walks a MatrixValue row by row, left to right, returning each ComplexValue once; remove is not
 * supported.
 */
package com.syrenex.graphing.formula.value;

import java.util.Iterator;

public class MatrixValueIterator implements Iterator<ComplexValue> {
    MatrixValue value;
    int row;
    int col;

    public MatrixValueIterator(MatrixValue value) {
        this.value = value;
        row = 0;
        col = 0;
    }

    @Override
    public boolean hasNext() {
        return row < value.getHeight();
    }

    @Override
    public ComplexValue next() {
        ComplexValue output = value.getValue(row, col);
        col++;
        // Wraps at the matrix's width at the time of each call, moving on to the next row.
        if (col >= value.getWidth()) {
            col = 0;
            row++;
        }
        return output;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
