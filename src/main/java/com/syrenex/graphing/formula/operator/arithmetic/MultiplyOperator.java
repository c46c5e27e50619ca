/*
 * Multiplies two operands, checking the pairs in order. Two matrices use matrix multiplication,
 * and an integer first operand gives width-by-width products. A complex value and a matrix in
 * either order scale the matrix, and every other pair is multiplied as complex numbers.
 */
package com.syrenex.graphing.formula.operator.arithmetic;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.core.math.SyreNexMatrixMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Class responsible for multiplying two factors.
 */
public class MultiplyOperator extends InfixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		Value param1 = getAnyParameter(0, true);
		Value param2 = getAnyParameter(1, true);
		if (param1 instanceof MatrixValue && param2 instanceof MatrixValue) {
			MatrixValue mParam1 = getMatrixParameter(0);
			MatrixValue mParam2 = getMatrixParameter(1);
			// The left factor's width must equal the right factor's height, so a 2x3 times a 3x4
			// passes the check.
			if (mParam1.getWidth() != mParam2.getHeight()) {
				throw new ExecuteException(this, R.string.execute_matrix_width_height_mismatch);
			}
			else {
				return SyreNexMatrixMath.multiply(mParam1, mParam2);
			}
		}
		else if (param1 instanceof LongValue) {
			LongValue longParam1 = getLongParameter(0);
			LongValue longParam2 = getLongParameter(1);
			// Only the first operand's type selects this branch. Products wrap on overflow in each
			// width, and short and byte are cast back from int, so byte 16 * 16 gives 0.
			long qword = longParam1.getQwordValue() * longParam2.getQwordValue();
			int dword = longParam1.getDwordValue() * longParam2.getDwordValue();
			short word = (short) (longParam1.getWordValue() * longParam2.getWordValue());
			byte b = (byte) (longParam1.getByteValue() * longParam2.getByteValue());
			return new LongValue(qword,dword,word,b);
		}
		else if ((param1 instanceof ComplexValue && param2 instanceof MatrixValue) ||
				(param1 instanceof MatrixValue  && param2 instanceof ComplexValue )) {
			// Scalar times matrix: scale every element of the matrix in place
			ComplexValue complexParam = (ComplexValue) (param1 instanceof ComplexValue ? param1 : param2);
			MatrixValue matrixParam = (MatrixValue) (param1 instanceof MatrixValue ? param1 : param2);
			for (int y = 0; y < matrixParam.getHeight(); ++y) {
				for (int x = 0; x < matrixParam.getWidth(); ++x) {
					// The matrix object taken from the parameter is updated and then returned
					// itself, so the result is that same operand object. The scalar is multiplied
					// on the right of each element whichever side it came from.
					matrixParam.setValue(y,x,SyreNexMath.multiply(matrixParam.getValue(y, x), complexParam));
				}
			}
			return matrixParam;
		}
		else {
			ComplexValue parameter1 = getComplexParameter(0);
			ComplexValue parameter2 = getComplexParameter(1);
			return SyreNexMath.multiply(parameter1, parameter2);
		}
	}

	@Override
	public int getName() {
		return R.string.operator_multiply;
	}
	
	@Override
	public String getIdentifier() {
		return "multiply";
	}
	
	@Override
	protected boolean isMatrixOverloadable() {
		return false;
	}

}
