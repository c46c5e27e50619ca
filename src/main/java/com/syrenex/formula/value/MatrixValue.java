package com.syrenex.formula.value;

import com.syrenex.exception.ParseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An object represented by a two dimensional matrix
 */
public class MatrixValue extends IterableValue {
	private final ArrayList<ArrayList<ComplexValue>> matrix;
	/**
	 * Taken from the most recently added row; rows are expected to share one length.
	 */
	private int width;
	
	/**
	 * Creates a new MatrixValue object with no data and a width of zero
	 */
	public MatrixValue() {
		width = 0;
		matrix = new ArrayList<ArrayList<ComplexValue>>();
	}
	
	/**
	 * Stores the given list itself, so later changes to it change the matrix.
	 */
	public void addRow(ArrayList<ComplexValue> row) {
		width = row.size();
		matrix.add(row);
	}

	@Override
	public boolean isMatrixValue() {
		return true;
	}

	/**
	 * Returns a human-readable representation of the matrix value.
	 * Holds no guarantees that fromString(toString()) will output the correct value.
	 * For a version ensuring correct parsing, use serialize().
	 * Result will be of the form "[[a, b, c][d, e, f][g, h, i]]" (for a 9-element matrix)
	 */
	@Override
	public String toString() {
		StringBuilder retVal = new StringBuilder("[");
		
		for (int i = 0; i < matrix.size(); i++) {
			retVal.append("[");
			
			ArrayList<ComplexValue> row = matrix.get(i);
			
			for (int j = 0; j < row.size(); j++) {
				if (j != 0)
					retVal.append(", ");
				
				retVal.append(row.get(j).toString());
			}

			retVal.append("]");
		}
		
		retVal.append("]");
		
		return retVal.toString();
	}
	
	@Override
	public String serialize() {
		StringBuilder retVal = new StringBuilder("[");
		
		for (int i = 0; i < matrix.size(); i++) {
			retVal.append("[");
			
			ArrayList<ComplexValue> row = matrix.get(i);
			
			for (int j = 0; j < row.size(); j++) {
				if (j != 0)
					retVal.append(',');
				
				retVal.append(row.get(j).serialize());
			}

			retVal.append("]");
		}
		
		retVal.append("]");
		
		return retVal.toString();
	}
	
	public static MatrixValue deserialize(String rawValue) throws ParseException {
		MatrixValue matrix = new MatrixValue();
		
		int pos = 1; //Skip first bracket '['
		
		// Expects "[[a,b][c,d]]" with no separator between rows, and the outer closing ']' must be
		// present to end this loop. Each value ends at the next ',' or ']', whichever comes first.
		while (rawValue.charAt(pos) == '[') {
			pos++; //Skip bracket
			
			ArrayList<ComplexValue> newRow = new ArrayList<ComplexValue>();
			
			while (pos < rawValue.length()) {
				int nextCommaPos = rawValue.indexOf(',', pos);
				int nextClosingBracketPos = rawValue.indexOf(']', pos);
				
				if (nextCommaPos < nextClosingBracketPos && nextCommaPos != -1) {
					newRow.add(ComplexValue.deserialize(rawValue.substring(pos, nextCommaPos)));
					
					pos = nextCommaPos + 1; //+1 to skip comma
				} else {
					if (nextClosingBracketPos != -1) {
						newRow.add(ComplexValue.deserialize(rawValue.substring(pos, nextClosingBracketPos)));
						pos = nextClosingBracketPos + 1; //+1 to skip bracket
					}
					break; //End of row
				}
			}
			
			matrix.addRow(newRow);
		}
		
		return matrix;
	}

	@Override
	public int compareTo(Value another) {
		// Always 0, so no matrix orders before or after another value.
		return 0;
	}
	
	public int getWidth() { return width; }
	public int getHeight() { return matrix.size(); }

	@Override
	public boolean isValid() {
		for (List<ComplexValue> row: matrix)
			for (ComplexValue value: row)
				if (!value.isValid())
					return false;
		
		return true;
	}

	public ComplexValue getValue(int row, int col) {
		return matrix.get(row).get(col);
	}
	
	public void setValue(int row, int col, ComplexValue value) {
		matrix.get(row).set(col, value);
	}
	
	/**
	 * Swaps the row lists themselves; no values are copied.
	 */
	public void swapRows(int row1, int row2) {
		ArrayList<ComplexValue> rowBackup = matrix.get(row1);
		matrix.set(row1, matrix.get(row2));
		matrix.set(row2, rowBackup);
	}

	@Override
	public Iterator<ComplexValue> iterator() {
		return new MatrixValueIterator(this);
	}

	@Override
	public int size() {
		return getWidth() * getHeight();
	}

	@Override
	public ComplexValue get(int index) {
		// Row-major index, so with width 3, index 5 is row 1, column 2. Needs width above 0.
		return matrix.get(index / width).get(index % width);
	}

}
