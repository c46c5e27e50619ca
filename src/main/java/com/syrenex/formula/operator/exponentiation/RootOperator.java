/*
 * Computes the degree-th root of a base by evaluating base ^ (1/degree) through PowerOperator,
 * with the exponent given as a ReciprocalOperator over the degree. For an even natural degree, the
 * result then goes through negateIfNegative.
 */
package com.syrenex.formula.operator.exponentiation;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class RootOperator extends InfixOperator
{
	public RootOperator(Formula parameterDegree, Formula parameterBase)
	{
		setParameters(parameterDegree,parameterBase);
	}

	public RootOperator() { }
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue valueDegree = getComplexParameter(0);
		ComplexValue valueBase = getComplexParameter(1);

		// Despite its name, exponent holds the finished root. For degree 3 and base -27, the
		// exponent 1/3 enters PowerOperator's odd-root path and yields -3, and the even-degree
		// step below leaves it alone.
		ComplexValue exponent = (ComplexValue)(new PowerOperator(valueBase,new ReciprocalOperator(valueDegree))).realExecute();

		// Only natural even degrees such as 2 or 4 call negateIfNegative; odd and non-natural
		// degrees return the power result unchanged.
		if (valueDegree.isNaturalValue() && valueDegree.getRealPart() % 2 == 0)
		{
			exponent.negateIfNegative();
		}

		return exponent;
	}

	@Override
	public int getName()
	{
		return R.string.operator_root;
	}
}
