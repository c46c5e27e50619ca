/*
 * Evaluates unary minus. A LongValue flips the sign in each width separately; any other operand is
 * read as ComplexValue and both its real and imaginary parts are negated.
 */
package com.syrenex.formula.operator.arithmetic;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class NegateOperator extends PrefixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		Value valueDummy = getAnyParameter(0, true);
		
		if (valueDummy instanceof LongValue)
		{
			// "-" on LongValue.
			
			LongValue value = getLongParameter(0);

			// The word and byte negations wrap after the cast, so a byte -128 negates to 128,
			// which casts back to -128.
			return new LongValue(
				-value.getQwordValue(),
				-value.getDwordValue(),
				(short) -value.getWordValue(),
				(byte) -value.getByteValue());
		}
		
		ComplexValue value = getComplexParameter(0);

		// Both parts flip, e.g. 3+4i becomes -3-4i.
		return new ComplexValue(-value.getRealPart(), -value.getImaginaryPart());
	}

	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		// Accepts exactly one operand.
		return parameterCount == 1;
	}

	@Override
	public int getName()
	{
		return R.string.operator_negate;
	}
}
