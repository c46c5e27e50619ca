/*
 * Postfix operator that divides its complex operand by 100 and marks the quotient as a percentage;
 * for example, 25% yields 0.25 flagged as a percentage.
 */
package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PostfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class PercentOperator extends PostfixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue value = getComplexParameter(0);
		
		value = SyreNexMath.divide(value, new ComplexValue(100.0));
		// The flag is set on the object that divide returned, which value now refers to.
		value.setIsPercentage(true);

		return value;
	}


	@Override
	public int getName()
	{
		return R.string.operator_percent;
	}
}
