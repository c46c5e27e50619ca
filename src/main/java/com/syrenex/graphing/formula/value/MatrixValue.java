/*
 * Stores a matrix of ComplexValue as a list of row lists, with display text, a serialized form,
 * access by row and column, and flat access by index. The serialized form is "[" followed by each
 * row as "[" items joined by ',' "]" and then "]", with nothing between rows. deserialize reverses
 * this by scanning to the next ',' or ']'. The flat index used by get, size and the iterator runs
 * row by row, using the width taken from the last row added.
 */
package com.syrenex.graphing.formula.value;

import com.syrenex.graphing.exception.ParseException;

import java.util.ArrayList;
import java.util.Iterator;

public class MatrixValue extends IterableValue {
    private final ArrayList<ArrayList<ComplexValue>> matrix = new ArrayList<>();
    /**
     * Equals the size of the most recently added row; size() and get(index) only stay consistent
     * when every row has this width.
     */
    private int width;

    public MatrixValue() {
        width = 0;
    }

    /**
     * Builds new row lists and wraps each element in a new ComplexValue, so adding or swapping
     * rows in the copy leaves other untouched.
     */
    public MatrixValue(MatrixValue other) {
        this.width = other.width;
        for (int i = 0; i < other.matrix.size(); i++) {
            ArrayList<ComplexValue> newRow = new ArrayList<>();
            for (int j = 0; j < other.matrix.get(i).size(); j++) {
                newRow.add(new ComplexValue(other.matrix.get(i).get(j)));
            }
            addRow(newRow);
        }
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the matrix.
     */
    public void addRow(ArrayList<ComplexValue> row) {
        width = row.size();
        matrix.add(row);
    }

    @Override
    public int compareTo(Value other) {
        return 0;
    }

    @Override
    public String toString() {
        // Example: a 2x2 matrix prints as "[[a, b][c, d]]".
        StringBuilder result = new StringBuilder("[");
        for (int y = 0; y < matrix.size(); y++) {
            result.append("[");
            ArrayList<ComplexValue> row = matrix.get(y);
            for (int x = 0; x < row.size(); x++) {
                if (x != 0) {
                    result.append(", ");
                }
                result.append(row.get(x).toString());
            }
            result.append("]");
        }
        result.append("]");
        return result.toString();
    }

    @Override
    public String serialize() {
        StringBuilder result = new StringBuilder("[");
        for (int y = 0; y < matrix.size(); y++) {
            result.append("[");
            ArrayList<ComplexValue> row = matrix.get(y);
            for (int x = 0; x < row.size(); x++) {
                if (x != 0) {
                    result.append(',');
                }
                result.append(row.get(x).serialize());
            }
            result.append("]");
        }
        result.append("]");
        return result.toString();
    }

    /**
     * i starts just past the outer '[' and each pass of the outer loop reads one row. Example
     * "[[1,2][3]]": it reads items "1" and "2", then "3", and stops at the final ']'.
     */
    public static MatrixValue deserialize(String data) throws ParseException {
        MatrixValue matrix = new MatrixValue();
        int i = 1;
        while (data.charAt(i) == '[') {
            i++;
            ArrayList<ComplexValue> row = new ArrayList<>();
            while (i < data.length()) {
                int end = data.indexOf(',', i);
                int end2 = data.indexOf(']', i);
                // A ']' before the next ',', or no ',' left at all, marks the last item of the
                // row.
                if (end >= end2 || end == -1) {
                    if (end2 != -1) {
                        row.add(ComplexValue.deserialize(data.substring(i, end2)));
                        i = end2 + 1;
                    }
                    break;
                }
                row.add(ComplexValue.deserialize(data.substring(i, end)));
                i = end + 1;
            }
            matrix.addRow(row);
        }
        return matrix;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return matrix.size();
    }

    @Override
    public boolean isValid() {
        for (ArrayList<ComplexValue> row : matrix) {
            for (ComplexValue value : row) {
                if (!value.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The first argument picks the row and the second the column, matching how MatrixValueIterator
     * calls it.
     */
    public ComplexValue getValue(int x, int y) {
        return matrix.get(x).get(y);
    }

    public void setValue(int x, int y, ComplexValue value) {
        matrix.get(x).set(y, value);
    }

    public void swapRows(int row1, int row2) {
        ArrayList<ComplexValue> temp = matrix.get(row1);
        matrix.set(row1, matrix.get(row2));
        matrix.set(row2, temp);
    }

    @Override
    public Iterator<ComplexValue> iterator() {
        return new MatrixValueIterator(this);
    }

    @Override
    public int size() {
        return getWidth() * getHeight();
    }

    /**
     * Row-major order: with width 3, index 5 gives row 1, column 2. When width is 0 the division
     * throws ArithmeticException.
     */
    @Override
    public ComplexValue get(int index) {
        return matrix.get(index / width).get(index % width);
    }

    @Override
    public boolean isMatrixValue() {
        return true;
    }
}
