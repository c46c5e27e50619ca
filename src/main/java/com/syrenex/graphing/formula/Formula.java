/*
 * Base of the expression tree, in which operators and values are both Formula nodes.
 * parseFromTokenList builds a tree from a token list, and the execute entry points evaluate it.
 * The static fields isGraphing, variable and x are shared by every node, so the public execute
 * overloads set them before evaluating and the whole tree reads the same settings during one
 * evaluation.
 */
package com.syrenex.graphing.formula;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.operator.OperatorFactory;
import com.syrenex.graphing.formula.operator.internal.FunctionOperator;
import com.syrenex.graphing.formula.token.Token;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.formula.token.TokenType;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public abstract class Formula implements Cloneable {
	/**
	 * Stays as set by the last public execute call; Operator skips element-wise overloading while
	 * it is true.
	 */
	protected static boolean isGraphing;
	
	public static String variable;
	public static Value x;
	
	public final double execute(double x, String variable) throws ExecuteException {
		isGraphing = true;
		Formula.variable = variable;
		Formula.x = new ComplexValue(x);
		
		try {
			// A result that is not a ComplexValue fails this cast; that and any other exception
			// surface as the generic execute_dummy error, and a non-real result maps to NaN.
			ComplexValue result = (ComplexValue)execute();
			
			if (result.isRealValue()) {
				return result.getRealPart();
			} else {
				return Double.NaN;
			}
		} catch (Exception e) {
			throw new ExecuteException(R.string.execute_dummy);
		}
	}
	
	public final Value execute(ComplexValue x, String variable) throws ExecuteException {
		isGraphing = true;
		Formula.x = x;
		Formula.variable = variable;
		
		return execute();
	}
	
	protected abstract Value execute() throws ExecuteException;
	
	/**
	 * Leaves variable and x as they were set by the previous call.
	 */
	public final Value execute(boolean isGraphing) throws ExecuteException {
		Formula.isGraphing = isGraphing;
		return execute();
	}
	
	public static Formula parseFromTokenList(TokenList tokens) throws ParseException {
		if (tokens.isEmpty()) {
			throw new ParseException(R.string.parse_tokenListEmpty, -1);
		}
		
		// Operators pop their own operands next, recursively, so the list must hold each operator
		// before its operands, last operand first: for a+b the pops yield +, then b, then a.
		Token token = tokens.pop();
		
		if (token.getTokenType().isOperator()) {
			Operator op;
			
			if (token.getTokenType().isFunction()) {
				op = new FunctionOperator(token.getFunctionIndex());
			} else {
				op = OperatorFactory.getFormula(token.getTokenType());
			}
			
			if (op == null) {
				throw new ParseException(R.string.parse_operatorNotFound, token.getTokenType().getOperatorClass().getName(), token.getStartPos(), token.getEndPos());
			}
			
			// Tokens with a virtual opening parenthesis carry their own operand count, which the
			// operator must accept; all others take the default count chosen by
			// Operator.init(tokens).
			if (token.getTokenType().hasVirtualOpeningParenthesis()) {
				if (!op.parameterCountSupported(token.getParameterCount())) {
					throw new ParseException(R.string.parse_parametersUnsupported, op.getIdentifier(), op.getName(), token.getParameterCount(), token.getStartPos(), token.getEndPos());
				}
				op.init(tokens, token.getParameterCount());
			} else {
				op.init(tokens);
			}
			
			return op;
		} else if (token.getTokenType().isNumber() || token.getTokenType().compareTo(TokenType.CONST_IMAGINARY_UNIT) == 0 || token.getTokenType().isVar()) {
			return token.getValue();
		}
		
		// Any other token type yields null.
		return null;
	}
}
