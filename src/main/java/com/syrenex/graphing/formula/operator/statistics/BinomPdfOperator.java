/*
 * Evaluates the binomial probability mass for n trials and probability p. Given x it returns P(X =
 * x); given only n and p it returns a list of P(X = k) for k = 0..n, in order. realExecute reads
 * and dispatches the parameters, and calculate forms one term using an NcrOperator built straight
 * from the values.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class BinomPdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "binomialprobabilitydensityfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_binomial_pdf;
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
			for (int i = 0; i < numberOfTrials.getRealPart() + 1; i++){
				x = new ComplexValue(i);
				result.addItem(calculate(numberOfTrials, probability, x));
			}
			return result;
		}
	}
	
	/**
	 * Computes C(n, x) p^x (1-p)^(n-x); for n = 4, p = 0.5 and x = 2 that is 6 · 0.25 · 0.25 =
	 * 0.375. NcrOperator throws an ExecuteException when x exceeds n, so a three-argument call
	 * with x > n ends in that exception.
	 */
	private ComplexValue calculate(ComplexValue numberOfTrials, ComplexValue probability, ComplexValue x) throws ExecuteException{
		ComplexValue result;
		ComplexValue nCr = (ComplexValue) new NcrOperator(numberOfTrials, x).realExecute();
		result = SyreNexMath.multiply(SyreNexMath.multiply(nCr,
		SyreNexMath.pow(probability, x)), SyreNexMath.pow(SyreNexMath.subtract(
				SyreNexMath.ONE, probability), SyreNexMath.subtract(numberOfTrials,
				x)));
		return result;
	}

}
