/*
 * Divides the first operand by the second, choosing the path from the first operand's type.
 * Matrices are divided by multiplying with the inverse of the square divisor, and integer values
 * are divided width by width. Anything else goes through SyreNexMath complex division.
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
 * Class responsible for dividing the two parameters.
 */
public class DivideOperator extends InfixOperator {

	@Override
	protected Value realExecute() throws ExecuteException  {	
		Value param1 = getAnyParameter(0, true);
		if (param1 instanceof MatrixValue) {
			MatrixValue mParam1 = getMatrixParameter(0);
			// The divisor is fetched with the square-matrix validation flag, and the dividend's
			// width must equal the divisor's height. So a 2x3 matrix may be divided by a 3x3 one,
			// but a 3x2 matrix cannot.
			MatrixValue mParam2 = getMatrixParameter(1, ADDITIONALVALIDATION_MATRIX_SQUARE);
			if (mParam1.getWidth() != mParam2.getHeight()) {
				throw new ExecuteException(this, R.string.execute_matrix_width_height_mismatch);
			}
			else {
				// Matrix division is multiplication by the inverse of the divisor
				MatrixValue invertedParam2 = SyreNexMatrixMath.invert(mParam2);
				return SyreNexMatrixMath.multiply(mParam1, invertedParam2);
			}
		}
		else if (param1 instanceof LongValue) {
			LongValue longParam1 = getLongParameter(0);
			LongValue longParam2 = getLongParameter(1);
			// Integer division truncates toward zero, so -7 / 2 gives -3. A zero divisor in any of
			// these four widths throws ArithmeticException.
			long qword = longParam1.getQwordValue() / longParam2.getQwordValue();
			int dword = longParam1.getDwordValue() / longParam2.getDwordValue();
			short word = (short) (longParam1.getWordValue() / longParam2.getWordValue());
			byte b = (byte) (longParam1.getByteValue() / longParam2.getByteValue());
			return new LongValue(qword,dword,word,b);			
		}
		else {
			ComplexValue dividend = getComplexParameter(0);
			ComplexValue divisor = getComplexParameter(1);
			return SyreNexMath.divide(dividend, divisor);
		}
	}

	@Override
	public int getName() {
		return R.string.operator_divide;
	}
	
	@Override
	public String getIdentifier() {
		return "divide";
	}
	
	@Override
	protected boolean isMatrixOverloadable() {
		return false;
	}

}
