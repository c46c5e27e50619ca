package com.syrenex.graphing.formula.operator;

import com.syrenex.graphing.formula.value.ComplexValue;

import java.util.Iterator;

/**
 * Information about how an operator is overloaded.
 */
public class OverloadedInfo {

    /**
     * type of parameter the operator is overloaded i.e. list or matrix
     * or {@link OverloadedParameterType#NONE} if the operator is not overloaded
     */
    public OverloadedParameterType overloadedParameterType = OverloadedParameterType.NONE;
    /**
     * -1 marks a dimension that has not been set. Nothing in this class assigns a real width or
     * height.
     */
    public int overloadWidth = -1;
    public int overloadHeight = -1;

    /**
     * (length: parameter count) array that notes whether a parameter is an overloaded parameter
     */
    public boolean[] overloaded;

    /**
     * Each element is null or contains an {@link Iterator} that is used
     * to determine the next value in a calculation when iterating over an overloaded parameter.
     */
    public Iterator<ComplexValue>[] iterators;

    /**
     * what type of parameter the operator is overloaded for (if any)
     */
    public enum OverloadedParameterType {
        NONE,
        LIST,
        MATRIX
    }

    /**
     * The constructor is package-private, so only classes in this package create it. All flags
     * start false, the parameter type starts as NONE, and iterators stays null until assigned
     * elsewhere.
     */
    OverloadedInfo(int parameterCount) {
        this.overloaded = new boolean[parameterCount];
    }
}
