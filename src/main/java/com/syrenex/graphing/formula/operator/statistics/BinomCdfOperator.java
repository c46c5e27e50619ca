/*
 * Evaluates the binomial cumulative distribution for n trials and probability p. With a third
 * argument x it returns P(X ≤ x); with only two arguments it returns a list of P(X ≤ k) for every
 * k from 0 to n. realExecute reads and routes the parameters, and calculate sums binomial terms
 * whose coefficients come from a directly constructed NcrOperator.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class BinomCdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "binomialcumulativedistributionfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_binomial_cdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2 || parameterCount == 3;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue numberOfTrials = getNaturalParameter(0);
		ComplexValue probability = getRealParameter(1, ADDITIONALVALIDATION_PVALUE);
		ComplexValue x;

		if (getParameterCount() == 3){
			x = getNaturalParameter(2);
			return calculate(numberOfTrials, probability, x);
		}
		else{
			//insert individual values into the list
			ListValue result = new ListValue();
			// The bound n + 1 makes k run through 0..n inclusive, so n = 2 yields three entries.
			// Each entry redoes the whole sum from 0, so the work grows with the square of n.
			for (int i = 0; i < numberOfTrials.getRealPart() + 1; i++){
				x = new ComplexValue(i);
				result.addItem(calculate(numberOfTrials, probability, x));
			}
			return result;
		}
	}
	
	/**
	 * Sums C(n, i) p^i (1-p)^(n-i) for i from 0 to floor(x). For n = 2, p = 0.5 and x = 1 this
	 * gives 0.25 + 0.5 = 0.75. An x above n makes NcrOperator throw once i passes n.
	 */
	private ComplexValue calculate(ComplexValue numberOfTrials, ComplexValue probability, ComplexValue x) throws ExecuteException{
		ComplexValue result = new ComplexValue();
		for (int i = 0; i <= SyreNexMath.floor(x).getRealPart(); ++i) {
			ComplexValue currentX = new ComplexValue(i);
			ComplexValue nCr = (ComplexValue) new NcrOperator(numberOfTrials, currentX).realExecute();
			result = SyreNexMath.add(result, SyreNexMath.multiply(SyreNexMath.multiply(nCr,
					SyreNexMath.pow(probability, currentX)), SyreNexMath.pow(SyreNexMath.subtract(
							SyreNexMath.ONE, probability), SyreNexMath.subtract(numberOfTrials,
							currentX))));
		}
		return result;
	}

}
