/*
 * Returns the chi-square probability between a lower and an upper bound for k degrees of freedom.
 * It is the difference of two CDF values, each from the regularized lower incomplete gamma
 * function P(k/2, x/2).
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class ChiSquareCdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "chi2cumulativedistributionfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_chi_square_cdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 3;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		double k = getComplexParameterAsNatural(0);
		double low = getComplexParameterAsReal(1);
		double high = getComplexParameterAsReal(2);

		double lowCDF, highCDF;
		// A bound at or below zero contributes a CDF of 0, which is the chi-square mass there, and
		// regularizedGammaP is then never called with a nonpositive argument.
		if (low <= 0) {
			lowCDF = 0.0;
		} else {
			lowCDF = SyreNexMath.regularizedGammaP(k / 2, low / 2);
		}

		if (high <= 0) {
			highCDF = 0.0;
		} else {
			// For k = 2 and high = 2 this is P(1, 1) = 1 - e^-1 ≈ 0.632.
			highCDF = SyreNexMath.regularizedGammaP(k / 2, high / 2);
		}

		return new ComplexValue(highCDF - lowCDF);
	}

}
