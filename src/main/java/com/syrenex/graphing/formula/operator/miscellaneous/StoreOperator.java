/*
 * Provides the infix store operator. It evaluates the left operand as any value, records it in
 * MemoryManager under the right operand's variable name, then calls saveMemory. The stored value
 * is returned, so the expression still evaluates to it.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.value.Value;

public class StoreOperator extends InfixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        Value value = getAnyParameter(0, true);
        MemoryManager.setVariable(getVariableParameter(1).toString(), value);
        // saveMemory is called after each setVariable, so every store is followed by a save.
        MemoryManager.saveMemory();
        return value;
    }

    /**
     * Index 0, the value, accepts any type. Every other index, meaning the target on the right,
     * must be a variable.
     */
    @Override
    protected Operator.ParameterType getParameterType(int parameterNumber) {
        if (parameterNumber == 0) {
            return Operator.ParameterType.ANY;
        }

        return Operator.ParameterType.VARIABLE;
    }

    @Override
    public String getIdentifier() {
        return "store";
    }

    @Override
    public int getName() {
        return R.string.operator_store;
    }
}
