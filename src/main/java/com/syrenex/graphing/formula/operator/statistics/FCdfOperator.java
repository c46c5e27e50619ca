/*
 * Returns the F-distribution probability between a lower and an upper bound for numerator and
 * denominator degrees of freedom d1 and d2, as the difference of two CDF values. Each CDF is the
 * regularized incomplete beta function at d1·x / (d2 + d1·x) with shape parameters d1/2 and d2/2.
 * Bounds at or below zero count as 0.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class FCdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "fcumulativedistributionfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_f_cdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 4;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		double dFNum = getComplexParameterAsNatural(0);
		double dFDenom = getComplexParameterAsNatural(1);
		double low = getComplexParameterAsReal(2);
		double high = getComplexParameterAsReal(3);

		double lowCDF, highCDF;
		if (low <= 0) {
			lowCDF = 0.0;
		} else {
			lowCDF = SyreNexMath.regularizedBeta((dFNum * low) / (dFDenom + dFNum * low), dFNum * 0.5, dFDenom
					* 0.5);
		}

		if (high <= 0) {
			highCDF = 0.0;
		} else {
			// For d1 = d2 = 2 and high = 1, the argument is 2/4 = 0.5, and I_0.5(1, 1) = 0.5.
			highCDF = SyreNexMath.regularizedBeta((dFNum * high) / (dFDenom + dFNum * high), dFNum * 0.5, dFDenom
					* 0.5);
		}

		return new ComplexValue(highCDF - lowCDF);
	}

}
