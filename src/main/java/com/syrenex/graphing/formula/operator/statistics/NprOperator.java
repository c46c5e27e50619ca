/*
 * Computes the number of ordered selections nPr = n!/(n - r)! for natural n and r as an infix
 * operator. It reports r > n as an invalid sample size.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator for permutations (nPr)
 */
public class NprOperator extends InfixOperator {

	@Override
	public String getIdentifier() {
		return "permutations";
	}

	@Override
	public int getName() {
		return R.string.operator_npr;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		int n = getComplexParameterAsNatural(0);
		int r = getComplexParameterAsNatural(1);

		if (r > n) {
			throw new ExecuteException(this, R.string.execute_sample_size_invalid);
		}

		double result = 1;
		// Multiplies the top r factors, n - r + 1 through n, starting at 2 because a factor of 1
		// changes nothing. For n = 5 and r = 2 this gives 4 · 5 = 20; r = 0 leaves 1.
		for (int i = Math.max(2, n - r + 1); i <= n; ++i) {
			result *= i;
		}

		return new ComplexValue(result);
	}

}
