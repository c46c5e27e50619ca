/*
 * Takes exactly one list argument and returns SyreNexIterableMath.standardDeviationPopulation of
 * its items. getIdentifier is overridden with a fixed lowercase string, so that word identifies
 * the operator, and the sample variant uses a different one.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexIterableMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

/**
 * Population standard deviation of its one list argument, via
 * SyreNexIterableMath.standardDeviationPopulation.
 */
public class StdDevPopOperator extends PrefixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		return SyreNexIterableMath.standardDeviationPopulation(getIterableParameter(0, 4));
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return (parameterCount == 1);
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public String getIdentifier() {
		return "standarddeviationofpopulation";
	}

	@Override
	public int getName() {
		return R.string.operator_sandard_deviation_for_population;
	}

}
