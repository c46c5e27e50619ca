/*
 * Computes the binomial coefficient C(n, r) for natural n and r as an infix operator. It can also
 * be built directly from two values, which is how the binomial operators use it.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator for combinations (nCr)
 */
public class NcrOperator extends InfixOperator {

	public NcrOperator() {
	}

	/**
	 * Stores the operands via setParameters so realExecute can read them by index right away.
	 */
	public NcrOperator(ComplexValue n, ComplexValue r) {
		setParameters(n, r);
	}

	@Override
	public String getIdentifier() {
		return "combinations";
	}

	@Override
	public int getName() {
		return R.string.operator_ncr;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		int n = getComplexParameterAsNatural(0);
		int r = getComplexParameterAsNatural(1);

		if (r > n) {
			throw new ExecuteException(this, R.string.execute_sample_size_invalid);
		}

		// multiplicative formula: product of (n - i) / (i + 1)
		double result = 1;
		for (int i = 0; i < r; i++) {
			// Java evaluates the multiply before the divide, so each step holds the whole number
			// C(n, i + 1). For n = 5 and r = 2 the steps give 5, then 10; r = 0 leaves 1.
			result = result * (n - i) / (i + 1);
		}

		return new ComplexValue(result);
	}
}
