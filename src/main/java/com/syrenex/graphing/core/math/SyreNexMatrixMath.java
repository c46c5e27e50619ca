/*
 * Builds, multiplies and inverts matrices of complex values held in MatrixValue, using SyreNexMath
 * for each scalar step. Inversion appends an identity block, triangularizes with partial pivoting
 * in getReducedRowEchelonForm, scales each diagonal entry to one, clears entries above the
 * diagonal and reads the right block as the inverse.
 */
package com.syrenex.graphing.core.math;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.MatrixValue;

import java.util.ArrayList;

public final class SyreNexMatrixMath {
	
	/**
	 * A size of zero or less yields a matrix with no rows.
	 */
	public static MatrixValue createIdentityMatrix(int size) {
		MatrixValue result = new MatrixValue();
		
		for (int row = 0; row < size; row++) {
			ArrayList<ComplexValue> rowValues = new ArrayList<ComplexValue>();
			
			for (int column = 0; column < size; column++) {
				if (row == column) {
					rowValues.add(SyreNexMath.ONE);
				} else {
					rowValues.add(SyreNexMath.ZERO);
				}
			}
			
			result.addRow(rowValues);
		}
		
		return result;
	}
	
	/**
	 * Each entry sums over matrix1's width, reading matrix2 rows at the same index, so matrix2
	 * needs at least that many rows; the result is matrix1's height by matrix2's width.
	 */
	public static MatrixValue multiply(MatrixValue matrix1, MatrixValue matrix2) {
		MatrixValue result = new MatrixValue();
		
		for (int row = 0; row < matrix1.getHeight(); row++) {
			ArrayList<ComplexValue> rowValues = new ArrayList<ComplexValue>();
			
			for (int column = 0; column < matrix2.getWidth(); column++) {
				ComplexValue rowColumnProduct = new ComplexValue();
				
				for (int index = 0; index < matrix1.getWidth(); index++) {
					rowColumnProduct = SyreNexMath.add(rowColumnProduct, SyreNexMath.multiply(matrix1.getValue(row, index), matrix2.getValue(index, column)));
				}
				
				rowValues.add(rowColumnProduct);
			}
			
			result.addRow(rowValues);
		}
		
		return result;
	}
	
	/**
	 * A 2x2 input becomes 2x4 with an identity block on the right; its ones sit at column == row,
	 * which matches the diagonal only for square input.
	 */
	public static MatrixValue createAugmentedMatrix(MatrixValue matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		
		MatrixValue result = new MatrixValue();
		
		for (int row = 0; row < height; row++) {
			ArrayList<ComplexValue> rowValues = new ArrayList<ComplexValue>();
			
			for (int column = 0; column < width; column++) {
				rowValues.add(matrix.getValue(row, column));
			}
			
			for (int column = 0; column < width; column++) {
				if (column == row) {
					rowValues.add(SyreNexMath.ONE);
				} else {
					rowValues.add(SyreNexMath.ZERO);
				}
			}
			
			result.addRow(rowValues);
		}
		
		return result;
	}
	
	public static MatrixValue invert(MatrixValue matrix) throws ExecuteException {
		MatrixValue augmentedMatrix = SyreNexMatrixMath.createAugmentedMatrix(matrix);
		augmentedMatrix = SyreNexMatrixMath.getReducedRowEchelonForm(augmentedMatrix);
		
		// The divisor is read before the loop, so overwriting the diagonal with one midway leaves
		// later columns divided by the original value; row [2, 0, 1, 0] becomes [1, 0, 0.5, 0].
		for (int row = 0; row < augmentedMatrix.getHeight(); row++) {
			ComplexValue divisor = augmentedMatrix.getValue(row, row);
			
			for (int column = 0; column < augmentedMatrix.getWidth(); column++) {
				augmentedMatrix.setValue(row, column, SyreNexMath.divide(augmentedMatrix.getValue(row, column), divisor));
			}
		}
		
		// Works from the last column back to the second; the inner loop starts at row + 1 because
		// the pivot row is zero left of its diagonal.
		for (int column = augmentedMatrix.getHeight() - 1; column > 0; column--) {
			for (int row = 0; row < column; row++) {
				ComplexValue multiplier = augmentedMatrix.getValue(row, column);
				
				if (!multiplier.isZero()) {
					for (int index = row + 1; index < augmentedMatrix.getWidth(); index++) {
						augmentedMatrix.setValue(row, index, SyreNexMath.subtract(augmentedMatrix.getValue(row, index), SyreNexMath.multiply(augmentedMatrix.getValue(column, index), multiplier)));
					}
				}
			}
		}
		
		MatrixValue result = new MatrixValue();
		
		for (int row = 0; row < augmentedMatrix.getHeight(); row++) {
			ArrayList<ComplexValue> rowValues = new ArrayList<ComplexValue>();
			
			// The inverse is taken from columns height through 2*height-1, which assumes the left
			// block was square.
			for (int column = 0; column < augmentedMatrix.getHeight(); column++) {
				rowValues.add(augmentedMatrix.getValue(row, augmentedMatrix.getHeight() + column));
			}
			
			result.addRow(rowValues);
		}
		
		return result;
	}
	
	public static MatrixValue getReducedRowEchelonForm(MatrixValue matrix) throws ExecuteException {
		MatrixValue result = new MatrixValue(matrix);
		
		// Column `row` is the pivot column, so the input needs at least as many columns as rows.
		for (int row = 0; row < result.getHeight(); row++) {
			double maxValueSize = 0.0;
			int maxValueRow = 0;

			for (int index = row; index < result.getHeight(); index++) {
				double valueSize = SyreNexMath.abs(result.getValue(index, row));

				if (valueSize > maxValueSize) {
					maxValueSize = valueSize;
					maxValueRow = index;
				}
			}
			
			if (maxValueSize == 0.0) {
				throw new ExecuteException(R.string.execute_matrix_is_singular);
			}
			
			result.swapRows(row, maxValueRow);
			
			// Column row is set to ZERO only after the inner loop, so the elimination factor read
			// from it keeps its original value for every column.
			for (int pivotRow = row + 1; pivotRow < result.getHeight(); pivotRow++) {
				for (int column = row + 1; column < result.getWidth(); column++) {
					result.setValue(pivotRow, column, SyreNexMath.subtract(result.getValue(pivotRow, column), SyreNexMath.multiply(result.getValue(row, column), SyreNexMath.divide(result.getValue(pivotRow, row), result.getValue(row, row)))));
				}
				
				result.setValue(pivotRow, row, SyreNexMath.ZERO);
			}
		}
		
		return result;
	}
	
}
