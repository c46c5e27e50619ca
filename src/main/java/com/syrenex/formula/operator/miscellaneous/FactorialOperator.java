package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.PostfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

/**
 * Operator that returns the factorial result of an expression.
 */
@SuppressWarnings("nls")
public class FactorialOperator extends PostfixOperator
{
	/**
	 * No-argument form; parameters are assigned later.
	 */
	public FactorialOperator()
	{
		super();
	}
	
	
	/**
	 * Builds the operator with its operand already set.
	 */
	public FactorialOperator(Formula parameter)
	{
		setParameters(parameter);
	}
	

	@Override
	protected Value realExecute() throws ExecuteException
	{
		// Get the parameter and check its range
		int value = getComplexParameterAsNatural(0);

		// A double is used, so results stay finite only up to 170!; 171! exceeds the double range
		// and becomes Infinity.
		double retVal = 1.0;

		// Multiplication loop
		for (int x = 2; x < value + 1; x++)
		{
			retVal *= x;
		}

		return new ComplexValue(retVal);
	}
	
	@Override
	public int getName()
	{
		return R.string.operator_factorial;
	}
}
