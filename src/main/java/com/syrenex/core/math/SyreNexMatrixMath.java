package com.syrenex.core.math;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.MatrixValue;

import java.util.ArrayList;

/**
 * Contains some math functions for matrices.
 * 
 */
public final class SyreNexMatrixMath {
	
	/**
	 * Creates an identity matrix with given dimensions.
	 * 
	 * @param dimensions
	 *            dimensions of identity matrix
	 * @return identity matrix with given dimensions
	 */
	public static final MatrixValue createIdentityMatrix(int dimensions) {
		// Every cell references the shared SyreNexMath.ONE and ZERO instances, so cells must be
		// replaced, never modified in place.
		MatrixValue matrix = new MatrixValue();
		
		for (int i = 0; i < dimensions; i++) {
			ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
			
			for (int j = 0; j < dimensions; j++) {
				if (i == j) {
					row.add(SyreNexMath.ONE);
				} else {
					row.add(SyreNexMath.ZERO);
				}
			}
			
			matrix.addRow(row);
		}
		return matrix;
	}
	
	/**
	 * Multiply two matrices
	 * 
	 * @param matrix1
	 *            first matrix
	 * @param matrix2
	 *            second matrix
	 * @return product of given matrices
	 */
	public static final MatrixValue multiply(MatrixValue matrix1, MatrixValue matrix2) {
		// The result is matrix1's height by matrix2's width. The inner index runs over matrix1's
		// width, so matrix2 needs at least that many rows.
		MatrixValue valueResult = new MatrixValue();
		for(int i = 0; i < matrix1.getHeight(); ++i) {
			ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
			for(int j = 0; j < matrix2.getWidth(); ++j) {
				ComplexValue cellValue = new ComplexValue();
				for(int k = 0; k < matrix1.getWidth(); ++k) {
					cellValue = SyreNexMath.add(cellValue, SyreNexMath.multiply(matrix1.getValue(i, k), matrix2.getValue(k, j)));
				}
				row.add(cellValue);
			}
			valueResult.addRow(row);
		}
		return valueResult;
	}
	
	/**
	 * Creates an augmented matrix based on a given matrix. This is only possible for quad matrices.
	 * 
	 * @param matrix
	 *            matrix
	 * @return augmented matrix based on a given matrix
	 */
	public static final MatrixValue createAugmentedMatrix(MatrixValue matrix) {
		// Builds [A | I] of width 2n. The identity half is sized by the width, so a square input
		// is needed for it to line up with the rows.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		MatrixValue augmentedMatrix = new MatrixValue();
		for (int i = 0; i < height; i++) {
			ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
			
			// add elements of original matrix
			for (int j = 0; j < width; j++) {
				row.add(matrix.getValue(i, j));
			}
			
			// add corresponding identity matrix elements
			for (int j = 0; j < width; j++) {
				if (j == i) {
					row.add(SyreNexMath.ONE);
				} else {
					row.add(SyreNexMath.ZERO);
				}
			}
			augmentedMatrix.addRow(row);
		}
		return augmentedMatrix;
	}
	
	/**
	 * Invert matrix using Gauss-Jordan elimination.
	 * 
	 * @param matrix
	 *            matrix to invert
	 * @return inverted matrix
	 */
	public static final MatrixValue invert(MatrixValue matrix) throws ExecuteException {
		MatrixValue augmentedMatrix = createAugmentedMatrix(matrix);
		for (int k = 0; k < augmentedMatrix.getHeight(); k++) {
			// Find the maximum pivot in column k, and then swap that row with row k.
			int maxValueIndex = 0;
			double maxAbsValue = 0;
			for (int i = k; i < augmentedMatrix.getHeight(); ++i) {
				double absValue = SyreNexMath.abs(augmentedMatrix.getValue(i, k));
				if (absValue > maxAbsValue) {
					//pick number that has largest absolute value
					maxAbsValue = absValue;
					maxValueIndex = i;
				}
			}
			// Only a column that is exactly zero from row k down counts as singular. maxValueIndex
			// is used only after a nonzero was found, so it is then at least k.
			if (maxAbsValue == 0) {
				throw new ExecuteException(R.string.execute_matrix_is_singular);
			}
			augmentedMatrix.swapRows(k, maxValueIndex);
			
			// We form an upper triangular form by subtracting multiples of row k from the rows below it.
			for (int i = k + 1; i < augmentedMatrix.getHeight(); ++i) {
				// Every j reads (i, k) for the multiplier, so that cell stays untouched until this
				// loop ends and is zeroed afterwards. Differences tiny relative to the old entry
				// are zeroed by SyreNexMath.subtract.
				for (int j = k + 1; j < augmentedMatrix.getWidth(); ++j) {
					augmentedMatrix.setValue(i, j, SyreNexMath.subtract(augmentedMatrix.getValue(i, j), SyreNexMath.multiply(augmentedMatrix.getValue(k, j),
							SyreNexMath.divide(augmentedMatrix.getValue(i, k), augmentedMatrix.getValue(k, k)))));
				}
				// the entry below the pivot is now zero
				augmentedMatrix.setValue(i, k, SyreNexMath.ZERO);
			}
		}
		
		// Normalize the diagonal elements by dividing rows by their diagonal element.
		for (int i = 0; i < augmentedMatrix.getHeight(); ++i) {
			// Read before the loop, because at j = i the diagonal cell is overwritten with 1.
			ComplexValue denominator = augmentedMatrix.getValue(i, i);
			for (int j = 0; j < augmentedMatrix.getWidth(); ++j) {
				augmentedMatrix.setValue(i, j, SyreNexMath.divide(augmentedMatrix.getValue(i, j), denominator));
			}
		}
		
		// Eliminate the entries above the diagonal, from the last column backwards.
		for (int k = augmentedMatrix.getHeight() - 1; k > 0; --k) {
			for (int i = 0; i < k; ++i) {
				// Row k has 1 on its diagonal and zeros to its left, so subtracting factor times
				// row k clears (i, k) without touching columns at or left of i.
				ComplexValue factor = augmentedMatrix.getValue(i, k);
				if (!factor.isZero()) {
					for (int j = i + 1; j < augmentedMatrix.getWidth(); ++j) {
						augmentedMatrix.setValue(i, j, SyreNexMath.subtract(augmentedMatrix.getValue(i, j), SyreNexMath.multiply(augmentedMatrix.getValue(k, j), factor)));
					}
				}
			}
		}
		
		MatrixValue inverseMatrix = new MatrixValue();
		
		for (int i = 0; i < augmentedMatrix.getHeight(); i++) {
			ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
			for (int j = 0; j < augmentedMatrix.getHeight(); j++) {
				// The right half starts at column height, just after the n columns of the original
				// matrix.
				row.add(augmentedMatrix.getValue(i, augmentedMatrix.getHeight() + j));
			}
			inverseMatrix.addRow(row);
		}
		return inverseMatrix;
	}
}
