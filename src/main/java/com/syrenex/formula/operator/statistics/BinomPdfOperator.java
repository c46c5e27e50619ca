/*
 * Evaluates the binomial probability of exactly x successes in n trials with success probability
 * p. Three parameters give a single ComplexValue. Two give a ListValue of the probabilities for
 * every x from 0 to n, which together form the whole distribution. The coefficient comes from an
 * NcrOperator built with preset parameters and executed directly, and the rest is computed with
 * SyreNexMath complex arithmetic.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class BinomPdfOperator extends PrefixOperator {

    public BinomPdfOperator() {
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
            // Runs x from 0 to n inclusive, so the list has n + 1 items.
            for (int i = 0; i < countValue.getRealPart() + 1; i++) {
                ComplexValue value = calculate(countValue, pValue, new ComplexValue(i));
                list.addItem(value);
            }
        }

        return result;
    }

    /**
     * Computes the single term C(n, x) p^x (1 - p)^(n - x). With n = 3, p = 0.5 and x = 1 this is
     * 3 * 0.5 * 0.25 = 0.375. An x above n makes NcrOperator throw ExecuteException.
     */
    private ComplexValue calculate(ComplexValue countValue, ComplexValue pValue, ComplexValue xValue) throws ExecuteException {
        return SyreNexMath.multiply(
                SyreNexMath.multiply((ComplexValue) new NcrOperator(countValue, xValue).realExecute(), SyreNexMath.pow(pValue, xValue)),
                SyreNexMath.pow(SyreNexMath.subtract(SyreNexMath.ONE, pValue), SyreNexMath.subtract(countValue, xValue))
        );
    }

    @Override
    public String getIdentifier() {
        return "binomialprobabilitydensityfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_binomial_pdf;
    }
}
