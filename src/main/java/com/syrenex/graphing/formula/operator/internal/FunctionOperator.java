package com.syrenex.graphing.formula.operator.internal;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.exception.RecursionParseException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.ui.graphing.GraphDescription;

import java.util.ArrayList;

/**
 * Operator to execute one of the defined functions
 */
public class FunctionOperator extends PrefixOperator {

    /**
     * Holds the indices of functions whose constructors are still running. Parsing a function body
     * can construct further FunctionOperators, so an index found here again means a function calls
     * itself, directly or indirectly.
     */
    private static final ArrayList<Integer> usedFunctions = new ArrayList<>();

    // Graph description of this function (might be null)
    GraphDescription graphDescription;

    // Cached formula of function, null if the function could not be loaded
    Formula formula;

    // Zero-based function index
    int functionIndex;

    /*
        Constructors
     */

    /**
     * Create a new Function operator based on an index
     * @param index Zero-based index of function this operator should represent
     */
    public FunctionOperator (int index) throws RecursionParseException {
        this.functionIndex = index;

        // Already calling this function -> abort
        if (usedFunctions.contains(index))
            throw new RecursionParseException(R.string.parse_recursiveCall);

        // Add this function as used
        usedFunctions.add(index);

        // Get and set this function
        try {
            // Function definitions are stored under the index as a string key, with "" when
            // nothing is stored.
            this.graphDescription = GraphDescription.valueOf(SyreNex.getFunctionSettings().getString(String.valueOf(index), ""));
            // Parsing happens here, and this is where nested function references are checked
            // against usedFunctions.
            this.formula = Formula.parseFromTokenList(new TokenList(graphDescription.getFormulaString()));
        } catch (RecursionParseException exception) {
            // Abort recursion because of recursive call
            usedFunctions.clear();
            // The whole set is cleared before rethrowing. Each enclosing constructor lands here in
            // turn, so the set is empty once the recursion error escapes. Any other failure is
            // swallowed and leaves graphDescription or formula null, which realExecute reports.
            throw exception;
        } catch (Exception ignored) {}

        // Remove this function from used functions
        usedFunctions.remove((Integer) index);
    }

    /*
        Implementation
     */

    @Override
    protected Value realExecute() throws ExecuteException {
        // The argument is evaluated before the definition checks below.
        ComplexValue value = getComplexParameter(0);

        if (graphDescription == null) {
            // The message shows the index one-based, so index 0 appears as function 1.
            throw new ExecuteException(R.string.execute_function_undefined, functionIndex + 1);
        }

        // A null formula here means the stored definition could not be loaded or parsed.
        if (formula == null) {
            throw new ExecuteException(R.string.execute_function_error, graphDescription.getFunctionName(), functionIndex + 1, graphDescription.getVariableName());
        }

        Value returnValue;
        String variable = graphDescription.getVariableName();

        if (isGraphing) {
            // x and the variable are restored on both success and failure, so the caller sees the
            // same x after the call, even when it calls a row of the other type.
            Value x_save = x;
            String variable_save = Formula.variable;
            try {
                returnValue = formula.execute(value, variable);
                x = x_save;
                Formula.variable = variable_save;
            } catch (ExecuteException e) {
                x = x_save;
                Formula.variable = variable_save;
                // Any inner error is replaced by one function-level error naming the function and
                // its variable.
                throw new ExecuteException(R.string.execute_function_error, graphDescription.getFunctionName(), functionIndex + 1, graphDescription.getVariableName());
            }
        } else {
            // Stays an empty ComplexValue if getVariable fails. That empty value is then written
            // back.
            Value save = new ComplexValue();
            try {
                save = MemoryManager.getVariable(variable);
                // The function variable is bound to the argument only for this evaluation.
                MemoryManager.setVariable(variable, value, false);
                returnValue = formula.execute(false);
                MemoryManager.setVariable(variable, save, false);
            } catch (ExecuteException e) {
                // The previous variable value is restored before the error leaves this method.
                MemoryManager.setVariable(variable, save, false);
                throw new ExecuteException(R.string.execute_function_error, graphDescription.getFunctionName(), functionIndex + 1, graphDescription.getVariableName());
            }
        }

        return returnValue;
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "function";
    }

    @Override
    public int getName() {
        return R.string.operator_function;
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 1;
    }
}
