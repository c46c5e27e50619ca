/*
 * Runs the calculator's whole evaluation path on key sequences and checks the numbers it produces.
 * Each input is a list of Encoding keys that goes through FormulaString.normalize, TokenList and
 * Formula.parseFromTokenList, and is then executed. Only the real part of the result is compared.
 * The cases cover operator precedence, implicit closing, a stored variable, complex and integer
 * functions, and the normal and t distribution functions. Malformed input must raise a
 * ParseException whose message equals the expected string resource or operator text.
 */
package com.syrenex.graphing.formula;

import static com.syrenex.graphing.ui.formulaview.Encoding.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syrenex.graphing.TestSupport;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Input to result through FormulaString, TokenList and Formula, as the calculators run it. */
@RunWith(RobolectricTestRunner.class)
public class FormulaEngineTest {

    /**
     * Runs before every test, so every evaluate call below happens with the program already
     * started.
     */
    @Before
    public void startProgram() {
        // MainActivity hands its context to the exceptions and the memory.
        TestSupport.startMain(1);
    }

    /**
     * The cast assumes each tested input yields a single ComplexValue; a list result would throw
     * ClassCastException. Imaginary parts are dropped, so only real parts are ever checked.
     */
    static double evaluate(Encoding... input) throws Exception {
        FormulaString formula = new FormulaString();
        formula.addAll(Arrays.asList(input));
        // The tokens are built from the normalized copy, not the raw keys, so completions made by
        // normalize (such as the closing parenthesis of √() reach the parser.
        FormulaString normalized = (FormulaString) formula.normalize().clone();
        return ((ComplexValue) Formula.parseFromTokenList(new TokenList(normalized)).execute(false)).getRealPart();
    }

    @Test
    public void evaluatesPrecedenceFunctionsAndVariables() throws Exception {
        // Multiplication binds before addition: 2 + 12 = 14, where left-to-right would give 20,
        // the value the next case gets by bracketing.
        assertEquals(14, evaluate(NUM_2, OPERATOR_ADD, NUM_3, OPERATOR_MULTIPLY, NUM_4), 1e-12);
        assertEquals(20, evaluate(MISC_PARENTHESIS_OPEN, NUM_2, OPERATOR_ADD, NUM_3, MISC_PARENTHESIS_CLOSE, OPERATOR_MULTIPLY, NUM_4), 1e-12);
        // Power binds before subtraction: 2 − 8 = −6.
        assertEquals(-6, evaluate(NUM_2, OPERATOR_SUBTRACT, NUM_2, OPERATOR_POWER, NUM_3), 1e-12);
        // the open parenthesis of √( is closed by normalize
        assertEquals(5, evaluate(NUM_1, OPERATOR_ADD, OPERATOR_SQUARE_ROOT, NUM_1, NUM_6), 1e-12);
        // VAR_A reads the value stored under "a": 3 × 2.5 = 7.5.
        MemoryManager.setVariable("a", new ComplexValue(2.5));
        assertEquals(7.5, evaluate(NUM_3, OPERATOR_MULTIPLY, VAR_A), 1e-12);
    }

    @Test
    public void complexAndIntegerFunctionsGiveTheirMathematicalValues() throws Exception {
        // The result 4 shows that the imaginary-part function takes the whole sum 3 + 4i as its
        // argument; Im(3) + 4i would have real part 0.
        assertEquals(4, evaluate(OPERATOR_IMAGINARY_PART, NUM_3, OPERATOR_ADD, NUM_4, CONST_IMAGINARY_UNIT), 1e-12);
        // i^(1/3) is the principal root cos 30° + i sin 30°
        assertEquals(Math.sqrt(3) / 2, evaluate(CONST_IMAGINARY_UNIT, OPERATOR_POWER, MISC_PARENTHESIS_OPEN, NUM_1, OPERATOR_DIVIDE, NUM_3, MISC_PARENTHESIS_CLOSE), 1e-12);
        // lcm(50000, 60000): 2⁴·5⁵ and 2⁵·3·5⁴ give 2⁵·3·5⁵ = 300000, with MISC_COMMA separating
        // the two arguments.
        assertEquals(300000, evaluate(OPERATOR_LCM, NUM_5, NUM_0, NUM_0, NUM_0, NUM_0, MISC_COMMA, NUM_6, NUM_0, NUM_0, NUM_0, NUM_0), 1e-12);
    }

    @Test
    public void normalDistributionFunctionsMatchTheirTables() throws Exception {
        // normalcdf(−1, 1) = Φ(1) − Φ(−1); invNorm(0.975) and invT(10, 0.975) are the familiar table values
        assertEquals(0.682689492137, evaluate(OPERATOR_NORMAL_CDF, OPERATOR_NEGATE, NUM_1, MISC_COMMA, NUM_1), 1e-9);
        // The lower bound −99 is low enough that normalcdf(−99, −2) equals Φ(−2) within the 1e-9
        // tolerance.
        assertEquals(0.022750131948, evaluate(OPERATOR_NORMAL_CDF, OPERATOR_NEGATE, NUM_9, NUM_9, MISC_COMMA, OPERATOR_NEGATE, NUM_2), 1e-9);
        assertEquals(1.959963984540, evaluate(OPERATOR_INVERSE_NORMAL, NUM_0, NUM_DECIMAL, NUM_9, NUM_7, NUM_5), 1e-9);
        // A probability below 0.5 gives a negative quantile: invNorm(0.01) = −invNorm(0.99).
        assertEquals(-2.326347874041, evaluate(OPERATOR_INVERSE_NORMAL, NUM_0, NUM_DECIMAL, NUM_0, NUM_1), 1e-9);
        // Degrees of freedom come first, then the probability; the looser 1e-3 matches the
        // three-decimal table value.
        assertEquals(2.228, evaluate(OPERATOR_INVERSE_T, NUM_1, NUM_0, MISC_COMMA, NUM_0, NUM_DECIMAL, NUM_9, NUM_7, NUM_5), 1e-3);
    }

    @Test
    public void unbalancedOrEmptyInputRaisesParseExceptionWithItsText() {
        // A closer with no opener still fails after normalize, so normalize does not repair
        // unmatched closers.
        assertParseError(R.string.parse_unmatchedClosingParenthesis, NUM_2, MISC_PARENTHESIS_CLOSE);
        assertParseError(R.string.parse_unmatchedClosingBrace, NUM_2, MISC_BRACE_CLOSE);
        // No keys at all yields an empty token list, which is its own parse error.
        assertParseError(R.string.parse_tokenListEmpty);
    }

    @Test
    public void tooManyArgumentsNameTheOperator() throws Exception {
        // fail throws an AssertionError, which the ParseException catch does not take, so a silent
        // success fails the test.
        try {
            evaluate(OPERATOR_INVERSE_HYPERBOLIC_SINE, NUM_1, MISC_COMMA, NUM_2);
            fail("no ParseException");
        } catch (ParseException e) {
            // The message gives the operator's display name, its identifier in parentheses, and
            // the argument count it was given.
            assertEquals("Inverse hyperbolic sine (inversehyperbolicsine) cannot take 2 argument(s).", e.getMessage());
        }
    }

    /**
     * Compares the exception text with the application's string resource. Any other Exception is
     * rethrown as an AssertionError so the helper needs no throws clause; fail's AssertionError is
     * an Error, so it passes through both catches.
     */
    private static void assertParseError(int message, Encoding... input) {
        try {
            evaluate(input);
            fail("no ParseException for " + Arrays.toString(input));
        } catch (ParseException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(message), e.getMessage());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
