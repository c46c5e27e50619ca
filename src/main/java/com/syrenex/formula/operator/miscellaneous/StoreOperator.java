/*
 * Infix operator that stores its left operand, of any type, in MemoryManager under the right
 * operand's variable name, persists memory, and then returns the stored value.
 */
package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.MemoryManager;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.Value;
import com.syrenex.formula.value.VariableValue;

/**
 * Operator that allows a result to be saved to a variable.
 */
public class StoreOperator extends InfixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		// Get the value
		Value valueLeft = getAnyParameter(0, true);
		VariableValue valueRight = getVariableParameter(1);

		// The variable's toString() text is the storage key, so variables with the same text share
		// one slot.
		MemoryManager.setVariable(valueRight.toString(), valueLeft);
		// The memory is saved right after each assignment, so the new value is persisted at once.
		MemoryManager.saveMemory();
		
		return valueLeft;
	}

	@Override
	protected ParameterType getParameterType(int index)
	{
		return index == 0 ? ParameterType.ANY : ParameterType.VARIABLE;
	}
	
	@Override
	public int getName()
	{
		return R.string.operator_store;
	}
}
