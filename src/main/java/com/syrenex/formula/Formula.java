/*
 * Base of the expression tree built from a token list, and the entry point for evaluating it.
 * parseFromTokenList pops one token. An operator token becomes an Operator, which reads its own
 * operands from the same list through init. Number, imaginary-unit and variable tokens become the
 * token's value. The public execute overloads set the static graphing flag, the variable name and
 * the x value, which all formulas share, and then call the subclass's execute(). These settings
 * stay in place after the call returns.
 */
package com.syrenex.formula;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.exception.ParseException;
import com.syrenex.formula.operator.Operator;
import com.syrenex.formula.operator.OperatorFactory;
import com.syrenex.formula.token.Token;
import com.syrenex.formula.token.TokenList;
import com.syrenex.formula.token.TokenType;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

//@formatter:off
public abstract class Formula implements Cloneable {
//@formatter:on

   public static String variable;

   /**
    * Read while formulas evaluate. Every public overload sets it first.
    */
   protected static boolean isGraphing = false;

   public static Value x;


   public final double execute(final double xValue, final String variable)
     throws ExecuteException {
      isGraphing = true;
      Formula.variable = variable;
      x = new ComplexValue(xValue);

      // Any failure, including a result that is not a ComplexValue, becomes one generic
      // ExecuteException. A result that is not real gives NaN rather than an error.
      try {
         ComplexValue value = (ComplexValue) execute();
         return value.isRealValue() ? value.getRealPart() : Double.NaN;
      } catch (final Exception e) {
         throw new ExecuteException(R.string.execute_dummy);
      }
   }

   public final Value execute(final ComplexValue x, final String variable)
     throws ExecuteException {
      isGraphing = true;

      Formula.x = x;
      Formula.variable = variable;

      return execute();
   }

   public final Value execute(final boolean graphing) throws ExecuteException {
      isGraphing = graphing;
      return execute();
   }

   protected abstract Value execute() throws ExecuteException;

   public static final Formula parseFromTokenList(final TokenList tokenList)
     throws ParseException {
      if (tokenList.isEmpty()) {
         throw new ParseException(R.string.parse_tokenListEmpty, -1);
      }

      final Token token = tokenList.pop();
      Formula formula = null;

      if (token.getTokenType().isOperator()) {
         if (token.getTokenType().isFunction()) {
            throw new Error("not implemented");
         } else {
            final Operator operator = OperatorFactory.getFormula(token.getTokenType());
            formula = operator;
            if (formula == null) {
               throw new ParseException(R.string.parse_operatorNotFound, token.getTokenType()
                 .getOperatorClass().getName(), token.getStartPos(), token.getEndPos());
            }

            // Only these token types carry an argument count. That count is checked against the
            // operator before init reads that many operands.
            if (token.getTokenType().hasVirtualOpeningParenthesis()) {
               if (!operator.parameterCountSupported(token.getParameterCount())) {
                  throw new ParseException(R.string.parse_parametersUnsupported, operator
                    .getIdentifier(), operator.getName(), token.getParameterCount(), token
                    .getStartPos(), token.getEndPos());
               }

               operator.init(tokenList, token.getParameterCount());
            } else {
               operator.init(tokenList);
            }
         }
      } else if (token.getTokenType().isNumber()
        || token.getTokenType().compareTo(TokenType.CONST_IMAGINARY_UNIT) == 0
        || token.getTokenType().isVar()) {
         formula = token.getValue();
      }

      // Stays null for a token that is neither an operator, a number, the imaginary unit nor a
      // variable.
      return formula;
   }
}
