/*
 * Evaluates the chi-square density for real degrees of freedom k at a real value. Negative values
 * return the no-argument ComplexValue; other values get the closed-form density.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class ChiSquarePdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "chi2probabilitydensityfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_chi_square_pdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		double k = getComplexParameterAsReal(0);
		double value = getComplexParameterAsReal(1);

		if (value < 0) {
			return new ComplexValue();
		} else {
			// Computes (x/2)^(k/2-1)/2 · e^(-x/2) / Γ(k/2), with Γ obtained as exp(logGamma). For
			// k = 2 and x = 2 this is 1/2 · e^-1 / 1 ≈ 0.184.
			return new ComplexValue((Math.pow(value / 2.0, k / 2.0 - 1) / 2.0) * Math.exp(-value / 2.0)
					/ Math.exp(SyreNexMath.logGamma(k / 2.0)));
		}
	}

}
