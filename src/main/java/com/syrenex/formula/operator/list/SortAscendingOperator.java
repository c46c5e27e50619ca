/*
 * Sorts its single list argument in ascending order by calling sort(true) on the fetched
 * ListValue. It returns that same object, so the sort acts on whatever instance getListParameter
 * supplies.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class SortAscendingOperator extends PrefixOperator {
	
	public SortAscendingOperator() {
	}
	
	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return (parameterCount == 1);
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ListValue value = getListParameter(0, 1);
		// true selects ascending order; SortDescendingOperator passes false.
		value.sort(true);
		return value;
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public int getName() {
		return R.string.operator_sort_ascending;
	}
	
}
