/*
 * Names a variable whose value is looked up only when it is executed. During graphing the graphed
 * variable resolves to the current x; any other name resolves to MemoryManager's stored value. The
 * display text and the serialized form are both just the name, and comparison uses the resolved
 * value.
 */
package com.syrenex.graphing.formula.value;

import com.syrenex.graphing.core.MemoryManager;

public class VariableValue extends Value {
    private final String name;

    public VariableValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String serialize() {
        return name;
    }

    @Override
    public int compareTo(Value other) {
        // Delegates to the resolved value's compareTo, so the ordering follows that value's own
        // type.
        return execute().compareTo(other);
    }

    @Override
    public Value execute() {
        // isGraphing, variable and x are inherited fields; when this name matches the graphed
        // variable, the current x wins over any stored variable of the same name.
        if (isGraphing && name.equals(variable)) {
            return x;
        }
        return MemoryManager.getVariable(name);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isVariableValue() {
        return true;
    }
}
