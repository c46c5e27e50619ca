/*
 * Raises a complex base to a complex exponent. Two cases are handled before the general library
 * power. First, a negative real base taken to an odd real root is given a real negative result.
 * Second, a zero base with a non-positive exponent is reported as undefined. Several other
 * operators build on this class by constructing it and calling realExecute directly.
 */
package com.syrenex.graphing.formula.operator.exponentiation;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to exponentiate a value with another value
 */
public class PowerOperator extends InfixOperator {

    /*
        Constructors
     */

    public PowerOperator() {
        super();
    }

    public PowerOperator(Formula left, Formula right) {
        setParameters(left, right);
    }

    /*
        Implementation
     */

    @Override
    protected Value realExecute() throws ExecuteException {
        // Parameter 0 is the left operand (base) and parameter 1 is the right operand (exponent).
        ComplexValue base = getComplexParameter(0);
        ComplexValue exponent = getComplexParameter(1);

        // Treat odd root of negative number, should be negative, but will be complex when
        // calculated by the math library
        if (!base.isPositiveValue()
                && base.isRealValue()
                && !base.isZero()
                && exponent.isRealValue()
                && exponent.getRealPart() > -1
                && exponent.getRealPart() < 1) {
            // The exponent's reciprocal tells which root is taken: 1/3 gives 3.
            ComplexValue inverseExponent = SyreNexMath.divide(SyreNexMath.ONE, exponent);
            if (inverseExponent.isIntegerValue()) {
                // Java's % keeps the sign, so -3 % 2 is -1; Math.abs lets negative odd roots such
                // as exponent -1/3 match as well.
                if (Math.abs(Math.round(inverseExponent.getRealPart() % 2)) == 1) {
                    // The root of the positive magnitude is taken and then negated. For base -8
                    // and exponent 1/3 this gives -(8^(1/3)) = -2.
                    return SyreNexMath.negate(SyreNexMath.pow(SyreNexMath.negate(base), exponent));
                }
            }
        }

        // Throw an error on base 0 with exponent <= 0
        if (base.isZero() && exponent.getRealPart() <= 0)
            throw new ExecuteException(this, R.string.execute_power_undefined);

        // For every other combination the library result is returned unchanged, including complex
        // results for even roots of negative numbers.
        return SyreNexMath.pow(base, exponent);
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "power";
    }

    @Override
    public int getName() {
        return R.string.operator_power;
    }

}
