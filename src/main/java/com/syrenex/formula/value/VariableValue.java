/*
 * Named reference held as a value. It prints and serializes as its bare name and is resolved only
 * when executed.
 */
package com.syrenex.formula.value;

import com.syrenex.core.MemoryManager;
import com.syrenex.formula.Formula;

public class VariableValue extends Value {

    private final String name;

    public VariableValue(String name) {
        super();
        this.name = name;
    }

    @Override
    public boolean isVariableValue() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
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
    public int compareTo(Value another) {
        return execute().compareTo(another);
    }

    /**
     * While graphing, the plotted variable's name resolves to Formula.x; any other name is looked
     * up in MemoryManager on every call, including from compareTo.
     */
    @Override
    public Value execute() {
        return (Formula.isGraphing && name.equals(Formula.variable)) ? Formula.x : MemoryManager.getVariable(name);
    }

}
