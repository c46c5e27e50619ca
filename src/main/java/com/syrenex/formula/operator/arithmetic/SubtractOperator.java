/*
 * Evaluates the binary "-" operator. It mirrors addition: a LongValue left operand takes a
 * per-width difference. Otherwise both operands are ComplexValue, with a right-hand percentage
 * resolved against the left operand before SyreNexMath.subtract.
 */
package com.syrenex.formula.operator.arithmetic;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class SubtractOperator extends InfixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		Value valueDummy = getAnyParameter(0, true);

		if (valueDummy instanceof LongValue)
		{
			// "-" on LongValue pairs.

			LongValue valueLeft = getLongParameter(0);
			LongValue valueRight = getLongParameter(1);

			// Each width subtracts separately, and word and byte differences wrap, e.g. byte -100
			// - 100 = -200 becomes 56.
			return new LongValue(
				valueLeft.getQwordValue() - valueRight.getQwordValue(),
				valueLeft.getDwordValue() - valueRight.getDwordValue(),
				(short) (valueLeft.getWordValue() - valueRight.getWordValue()),
				(byte) (valueLeft.getByteValue() - valueRight.getByteValue()));
		}

		// "-" on ComplexValue pairs.

		ComplexValue valueLeft = getComplexParameter(0);
		ComplexValue valueRight = getComplexParameter(1);

		// Only RHS percentage value is supported.
		if (valueRight.isPercentage())
		{
			// The right percentage becomes a value relative to the left operand via getPercentage;
			// a percentage on the left is not converted.
			valueRight = valueLeft.getPercentage(valueRight);
		}

		return SyreNexMath.subtract(valueLeft, valueRight);
	}

	@Override
	public int getName()
	{
		return R.string.operator_subtract;
	}
}
