/*
 * Builds localized messages that say which operand of an operator was missing or invalid. Each
 * constructor formats the specific error text, in one case with a label for the kind of value
 * received. generateErrorMessage then wraps that text with an operand descriptor chosen by the
 * operator's notation, plus the operator's identifier and name. The result replaces the empty
 * message set by the inherited no-argument constructor.
 */
package com.syrenex.graphing.exception;

import android.content.Context;

import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.operator.PostfixOperator;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.Value;

public class InvalidParameterExecuteException extends ExecuteException {
	private static final long serialVersionUID = -4197200299577561270L;
	
	/**
	 * Hides ExecuteException.context; the constructors and generateErrorMessage here read only
	 * this field, so it has to be assigned for this class on its own.
	 */
	public static Context context;
	
	/**
	 * The first matching test wins, so the order decides the label: lists are checked first, and a
	 * value that passes both isIntegerValue and isRealValue is labelled an integer.
	 */
	private int getValueTypeString(Value value) {
		if (value.isListValue()) {
			return R.string.invalidparameter_value_type_list;
		} else if (value.isZero()) {
			return R.string.invalidparameter_value_type_zero;
		} else if (value.isNaturalValue()) {
			return R.string.invalidparameter_value_type_natural_number;
		} else if (value.isIntegerValue()) {
			return R.string.invalidparameter_value_type_integer;
		} else if (value.isRealValue()) {
			return R.string.invalidparameter_value_type_real_number;
		} else if (value.isComplexValue()) {
			return R.string.invalidparameter_value_type_complex_number;
		} else if (value.isMatrixValue()) {
			return R.string.invalidparameter_value_type_matrix;
		} else if (value.isLongValue()) {
			return R.string.invalidparameter_value_type_long;
		} else {
			return R.string.invalidparameter_value_type_unknown;
		}
	}
	
	/**
	 * For a missing parameter the resource text is used as is, with no label for a received value.
	 */
	public InvalidParameterExecuteException(Operator operator, int parameterMissing, int resourceId) {
		generateErrorMessage(operator, parameterMissing, context.getString(resourceId));
	}
	
	/**
	 * Formats the resource with the label of the value actually received as its only argument.
	 */
	public InvalidParameterExecuteException(Operator operator, int parameterInvalid, int resourceId, Value receivedValue) {
		generateErrorMessage(operator, parameterInvalid, context.getString(resourceId, context.getString(getValueTypeString(receivedValue))));
	}
	
	/**
	 * Parameter is the zero-based operand index. Infix operators map index 0 to the left operand
	 * and any other index to the right. Postfix operators always report the only operand, and
	 * prefix operators count from one, so index 2 reads as parameter 3. Any other operator kind
	 * keeps an empty descriptor.
	 */
	protected void generateErrorMessage(Operator operator, int parameter, String error) {
		String parameterDescriptor = "";
		
		if (operator instanceof InfixOperator) {
			if (parameter == 0) {
				parameterDescriptor = context.getString(R.string.invalidparameter_left_operand);
			} else {
				parameterDescriptor = context.getString(R.string.invalidparameter_right_operand);
			}
		} else if (operator instanceof PostfixOperator) {
			parameterDescriptor = context.getString(R.string.invalidparameter_only_operand);
		} else if (operator instanceof PrefixOperator) {
			parameterDescriptor = context.getString(R.string.invalidparameter_parameter_n, parameter + 1);
		}
		
		// Assigns the inherited package-private field, which is what getMessage returns.
		this.error = context.getString(R.string.invalidparameter_of_operator, parameterDescriptor, operator.getIdentifier(), context.getString(operator.getName()), error);
	}
}
