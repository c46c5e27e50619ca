/*
 * Extracts the imaginary part of one complex operand and returns it as the real component of a new
 * value, so 3+4i yields the real number 4.
 */
package com.syrenex.formula.operator.complex;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class ImaginaryPartOperator extends PrefixOperator
{
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 1;
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue value = getComplexParameter(0);

		// The imaginary part moves into the real slot, with zero as the new imaginary part.
		return new ComplexValue(value.getImaginaryPart(), 0.0);
	}

	@Override
	public int getName()
	{
		return R.string.operator_imaginary_part;
	}
}
