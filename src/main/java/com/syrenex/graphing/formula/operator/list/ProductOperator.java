/*
 * Reads its single list operand as an IterableValue and returns the helper's result unchanged.
 * getIdentifier supplies the word key, and getName supplies the display-name resource id.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexIterableMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.IterableValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Prefix operator "product". It multiplies the items of one list through
 * SyreNexIterableMath.product.
 */
public class ProductOperator extends PrefixOperator {

    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    /**
     * Returns true only for a single parameter.
     */
    @Override
    public boolean parameterCountSupported(int paramCount) {
        return paramCount == 1;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // No ADDITIONALVALIDATION flag is passed, so the NONEMPTY check that mean and maximum
        // request is not requested here. How an empty list is handled rests with
        // getIterableParameter and product.
        IterableValue values = getIterableParameter(0);
        return SyreNexIterableMath.product(values);
    }

    @Override
    public String getIdentifier() {
        return "product";
    }

    @Override
    public int getName() {
        return R.string.operator_product;
    }
}
