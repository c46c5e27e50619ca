/*
 * Prefix operator accepting zero or two arguments: with none it returns Math.random() directly,
 * and with two it scales that draw into the range from the first argument to the second.
 */
package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

/**
 * Operator that returns a random value between 0 and 1, or optionally between two specified values.
 */
@SuppressWarnings("nls")
public class RandomOperator extends PrefixOperator
{
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 0 || parameterCount == 2;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue value;
		if (getParameterCount() == 2)
		{
			// Get the values
			double valueMin = getComplexParameterAsReal(0);
			double valueMax = getComplexParameterAsReal(1);
			// Math.random() lies in [0, 1), so the result lies in [min, max); for example, min 5,
			// max 10 and a draw of 0.4 give 7.
			value = new ComplexValue(Math.random() * (valueMax - valueMin) + valueMin);
		}
		else
		{
			value = new ComplexValue(Math.random());
		}
		
		return value;
	}

	@Override
	public int getName()
	{
		return R.string.operator_random;
	}
}
