/*
 * Evaluates the binomial cumulative distribution for n trials with success probability p. With
 * three parameters it returns one ComplexValue, the chance of at most x successes. With two it
 * returns a ListValue holding that cumulative value for every x from 0 to n. Each term is built
 * with SyreNexMath complex arithmetic, and the binomial coefficient comes from an NcrOperator
 * created with preset parameters and executed directly.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class BinomCdfOperator extends PrefixOperator {

    public BinomCdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 2 || count == 3;
    }

    @Override
    protected Value realExecute() throws ExecuteException {

        // Get count
        ComplexValue countValue = getNaturalParameter(0);

        // Get p
        ComplexValue pValue = getRealParameter(1, 4);

        // Calculate value
        Value result;
        if (getParameterCount() == 3) {
            // Get x
            ComplexValue xValue = getNaturalParameter(2);
            result = calculate(countValue, pValue, xValue);
        } else {
            // Calculate for list
            ListValue list = new ListValue();
            result = list;
            // The bound n + 1 makes the list hold n + 1 entries, for x = 0 through n, and each
            // entry recomputes its whole sum from i = 0.
            for (int i = 0; i < countValue.getRealPart() + 1; i++) {
                ComplexValue value = calculate(countValue, pValue, new ComplexValue(i));
                list.addItem(value);
            }
        }

        return result;
    }

    /**
     * Sums C(n, i) p^i (1 - p)^(n - i) for i from 0 to floor(x). With n = 2, p = 0.5 and x = 1 the
     * terms are 0.25 and 0.5, giving 0.75. An x above n makes NcrOperator throw ExecuteException,
     * because the sample would then exceed the total.
     */
    private ComplexValue calculate(ComplexValue countValue, ComplexValue pValue, ComplexValue xValue) throws ExecuteException {
        ComplexValue result = new ComplexValue();
        double x = SyreNexMath.floor(xValue).getRealPart();

        for (int i = 0; i <= x; i++) {
            ComplexValue i_value = new ComplexValue(i);
            result = SyreNexMath.add(
                    result,
                    SyreNexMath.multiply(
                            SyreNexMath.multiply((ComplexValue) new NcrOperator(countValue, i_value).realExecute(), SyreNexMath.pow(pValue, i_value)),
                            SyreNexMath.pow(SyreNexMath.subtract(SyreNexMath.ONE, pValue), SyreNexMath.subtract(countValue, i_value))
                    )
            );
        }

        return result;
    }

    @Override
    public String getIdentifier() {
        return "binomialcumulativedistributionfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_binomial_cdf;
    }
}
