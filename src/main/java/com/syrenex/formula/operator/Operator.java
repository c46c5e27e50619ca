/*
 * Base class for operators: execute evaluates the operands, decides whether a scalar operation
 * should be applied element by element over list or matrix operands, and then calls the subclass's
 * realExecute once per element or once overall. Subclasses read operands through the typed
 * getters, which take the current element from the shared overload cursor fields and reject values
 * of the wrong kind. Operands come from init, which parses them from the token list, or from
 * setParameters. The validation flags are bit masks whose meaning depends on the getter that
 * receives them.
 */
package com.syrenex.formula.operator;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.exception.InvalidParameterExecuteException;
import com.syrenex.exception.ParseException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.OverloadedInfo.OverloadedParameterType;
import com.syrenex.formula.token.TokenList;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.IterableValue;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;
import com.syrenex.formula.value.VariableValue;

import java.util.ArrayList;
import java.util.Locale;

public abstract class Operator extends Formula {
	/**
	 * Each bit is read only by the getter it is passed to, so equal values do not clash: 1 means
	 * nonzero for number getters but real-only for list getters, and 1 << 2 means minimum list
	 * size, square matrix or p-value depending on the call.
	 */
	public static final int ADDITIONALVALIDATION_NONZERO = 1;
	public static final int ADDITIONALVALIDATION_NOT_NEGATIVE_INTEGER = 1 << 1;
	public static final int ADDITIONALVALIDATION_LIST_ONLY_REAL = 1;
	public static final int ADDITIONALVALIDATION_LIST_NONEMPTY = 1 << 1;
	public static final int ADDITIONALVALIDATION_LIST_MIN_TWO_ITEMS = 1 << 2;
	public static final int ADDITIONALVALIDATION_MATRIX_SQUARE = 1 << 2;
	public static final int ADDITIONALVALIDATION_PVALUE = 1 << 2;
	
	/**
	 * Declared per parameter by getParameterType; only COMPLEX and LONG parameters can be
	 * overloaded element-wise in getOverloadedInfo.
	 */
	protected enum ParameterType {
		COMPLEX,
		LIST,
		MATRIX,
		ITERABLE,
		ANY,
		VARIABLE,
		LONG
	}
	
	public enum NotationType {
		PREFIX,
		INFIX,
		POSTFIX
	}

	/**
	 * Subclasses return false to receive list operands whole instead of being called once per list
	 * element; the matrix hook below works the same way.
	 */
	protected boolean isListOverloadable() {
		return true;
	}
	
	protected boolean isMatrixOverloadable() {
		return true;
	}
	
	/**
	 * The default treats every parameter as a scalar number, so list or matrix operands are
	 * applied element-wise unless a subclass declares another type.
	 */
	protected ParameterType getParameterType(int parameterId) {
		return ParameterType.COMPLEX;
	}
	
	/**
	 * Overload cursor: execute advances these fields and getParameter reads them to pick the
	 * element realExecute currently sees.
	 */
	private int currentOverloadCol = 0;
	private int currentOverloadRow = 0;
	
	/**
	 * Working operands; getOverloadedInfo replaces each entry with its evaluated value, so later
	 * getters re-execute that value rather than the parsed formula.
	 */
	private Formula parameters[];
	private int parameterCount;
	OverloadedInfo overloadedInfo;
	
	/**
	 * Unevaluated parse results, kept for getVariableParameter, which must inspect the operand as
	 * written rather than its value.
	 */
	private Formula originalParameters[];
	
	/**
	 * Graphing skips overloading. Otherwise a list overload of width 3 runs realExecute three
	 * times and collects a three-item list, and an h×w matrix overload gives h rows of w calls. An
	 * empty list overload makes no call and yields an empty list.
	 */
	@Override
	protected final Value execute() throws ExecuteException {
		Value value;
		if (isGraphing) {
			overloadedInfo = null;
			value = realExecute();
		} else {
			// Must run before any realExecute call so the overloaded flags and shape are in place
			// for getParameter.
			overloadedInfo = getOverloadedInfo();
			if (isListOverloadable() && (overloadedInfo.overloadedParameterType == OverloadedParameterType.LIST)) {
				ListValue lvResult = new ListValue();
				value = lvResult;
				for (currentOverloadCol = 0;  currentOverloadCol < overloadedInfo.overloadWidth; currentOverloadCol++) {
					Value partialResult = realExecute();
					// Element-wise results are gathered into a list or matrix of numbers, so any
					// other result type cannot be collected this way.
					if (!(partialResult instanceof ComplexValue)) {
						throw new ExecuteException(this, R.string.execute_operator_not_overloadable);
					}
					lvResult.addItem((ComplexValue) partialResult);
				}
			} else if (isMatrixOverloadable() && (overloadedInfo.overloadedParameterType == OverloadedParameterType.MATRIX)) {
				MatrixValue mvResult = new MatrixValue();
				value = mvResult;
				for (currentOverloadRow = 0; currentOverloadRow < overloadedInfo.overloadHeight; currentOverloadRow++) {
					ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
					for (currentOverloadCol = 0; currentOverloadCol < overloadedInfo.overloadWidth; currentOverloadCol++) {
						Value partialResult = realExecute();
						if (!(partialResult instanceof ComplexValue)) {
							throw new ExecuteException(this, R.string.execute_operator_not_overloadable);
						}
						row.add((ComplexValue)partialResult);
					}
					mvResult.addRow(row);
				}
			}
			else {
				// Null tells getParameter to hand operands over whole; this also covers list or
				// matrix shapes this operator declines to overload.
				overloadedInfo = null;
				value = realExecute();
			}
		}
		return value;
	}
	
	/**
	 * Evaluates every operand once and merges the shapes of the overloadable list and matrix
	 * operands. Equal shapes combine. A list of n and an n×1 matrix also combine, in either order,
	 * into a LIST overload of width n. Any other mismatch, such as lists of 3 and 4, returns NONE
	 * at once, so the operator then receives whole values.
	 */
	private OverloadedInfo getOverloadedInfo() throws ExecuteException {
		OverloadedInfo result = new OverloadedInfo(parameterCount);
		for (int i = 0; i < parameterCount; i++) {
			Value parameter = parameters[i].execute(isGraphing);
			parameters[i] = parameter;
			ParameterType parameterType = getParameterType(i);
			// Lists or matrices passed to parameters of other declared types are not marked
			// overloaded and reach the getters unchanged.
			if ((parameterType == ParameterType.COMPLEX || parameterType == ParameterType.LONG) && (parameter.isListValue() || parameter.isMatrixValue())) {
				OverloadedParameterType overloadedParameterType = OverloadedParameterType.NONE;
				int overloadWidth;
				int overloadHeight;
				boolean valueAdded;
				if (parameter.isListValue()) {
					overloadedParameterType = OverloadedParameterType.LIST;
					overloadWidth = ((ListValue) parameter).size();
					overloadHeight = 1;
					if ((result.overloadedParameterType != OverloadedParameterType.NONE) && 
							((overloadWidth != result.overloadWidth || overloadHeight != result.overloadHeight) &&
							(result.overloadWidth != 1 || overloadWidth != result.overloadHeight))) {
						valueAdded = false;
					} else {
						valueAdded = true;
					}
				} else {
					overloadedParameterType = OverloadedParameterType.MATRIX;
					overloadWidth = ((MatrixValue) parameter).getWidth();
					overloadHeight = ((MatrixValue) parameter).getHeight();
					if ((result.overloadedParameterType != OverloadedParameterType.NONE) && 
							((overloadWidth != result.overloadWidth || overloadHeight != result.overloadHeight) &&
							(overloadWidth != 1 || result.overloadHeight != 1 || overloadHeight != result.overloadWidth))) {
						valueAdded = false;
					} else {
						valueAdded = true;
					}
				}
				if (!valueAdded) {
					result.overloadedParameterType = OverloadedParameterType.NONE;
					return result;
				}
				// Once a list shape is recorded it is kept, so a later compatible column matrix
				// does not switch the overload to MATRIX.
				if (result.overloadedParameterType != OverloadedParameterType.LIST) {
					result.overloadedParameterType = overloadedParameterType;
					result.overloadWidth = overloadWidth;
					result.overloadHeight = overloadHeight;
				}
				result.overloaded[i] = true;
			}
		}
		return result;
	}
	
	/**
	 * Infix operators take two operands; all others take one.
	 */
	public final void init(TokenList tokenList) throws ParseException {
		if (this instanceof InfixOperator) {
			init(tokenList, 2);
		} else {
			init(tokenList, 1);
		}
	}

	public final void init(TokenList tokenList, int parameterCount) throws ParseException {
		this.parameterCount = parameterCount;
		if (parameterCount > 0) {
			originalParameters = new Formula[parameterCount];
			parameters = new Formula[parameterCount];
			// Filled from the last index down, so the first formula parsed from the token list
			// becomes the last parameter.
			for (int i = parameterCount - 1; i >= 0; i--) {
				originalParameters[i] = Formula.parseFromTokenList(tokenList);
				parameters[i] = originalParameters[i];
			}
		}
	}

	protected abstract Value realExecute() throws ExecuteException;
	
	protected final int getParameterCount() {
		return parameterCount;
	}
	
	protected final ComplexValue getComplexParameter(int i) throws ExecuteException {
		return getComplexParameter(i, 0);
	}
	
	protected final ComplexValue getRealParameter(int i) throws ExecuteException {
		return getRealParameter(i, 0);
	}
	
	/**
	 * Evaluates the operand and, if it is overloaded, picks the element at the cursor: a list uses
	 * the row cursor when the overload is one column wide, and the column cursor otherwise.
	 */
	private Value getParameter(int parameterId) throws ExecuteException{
		Value value = parameters[parameterId].execute(isGraphing);
		if ((overloadedInfo != null) && (overloadedInfo.overloadedParameterType != OverloadedParameterType.NONE) && (overloadedInfo.overloaded[parameterId])) {
			if (value.isListValue()) {
				if (overloadedInfo.overloadWidth == 1) {
					value = ((ListValue) value).get(currentOverloadRow);
				} else {
					value = ((ListValue) value).get(currentOverloadCol);
				}
			} else if (value.isMatrixValue()) {
				MatrixValue mvValue = (MatrixValue) value;
				// A column matrix inside a one-row overload, or a row matrix inside a one-column
				// overload, is read with the cursors in swapped order, so it follows the same
				// index as the other operand.
				if ((overloadedInfo.overloadHeight == 1 && (mvValue.getWidth() == 1)) ||
					(overloadedInfo.overloadWidth == 1 && (mvValue.getHeight() == 1))) {
					value = ((MatrixValue) value).getValue(currentOverloadCol, currentOverloadRow);
				} else {
					value = ((MatrixValue) value).getValue(currentOverloadRow, currentOverloadCol);
				}
			}
		}
		// in mode 3 numbers are passed on as LongValue, in every other mode as ComplexValue
		int mode = SyreNex.getSettings().getInt("mode", 1);
		if ((value instanceof ComplexValue) && mode == 3) {
			// The cast drops the imaginary part and truncates toward zero, so 2.7 becomes 2 and
			// -2.7 becomes -2.
			value = new LongValue((long) ((ComplexValue) value).getRealPart());
		} else if ((value instanceof LongValue) && mode != 3) {
			value = new ComplexValue(((LongValue) value).getQwordValue());
		}
		return value;
	}
	
	/**
	 * Rejects non-numbers. NONZERO rejects zero. NOT_NEGATIVE_INTEGER rejects an integer value
	 * that is not natural or is zero, while non-integers skip that check.
	 */
	protected final ComplexValue getComplexParameter(int parameterId, int additionalValidation) throws ExecuteException {
		Value value = getParameter(parameterId);
		if (!value.isComplexValue()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_complex_number, value);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_NONZERO) != 0 && value.isZero()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_nonzero_expected);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_NOT_NEGATIVE_INTEGER) != 0 && (value.isIntegerValue()) && (!(value.isNaturalValue()) || value.isZero())) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_not_negative_expected);
		}
		return (ComplexValue) value;
	}
	
	/**
	 * Because getParameter turns a LongValue into a ComplexValue outside mode 3, a LongValue
	 * reaches this check only in mode 3.
	 */
	protected final LongValue getLongParameter(int parameterId) throws ExecuteException {
		Value value = getParameter(parameterId);
		if (!(value.isLongValue())) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_number, value);
		}
		return (LongValue) value;
	}
	
	protected final ComplexValue getRealParameter(int parameterId, int additionalValidation) throws ExecuteException {
		Value value = getParameter(parameterId);
		if (!value.isRealValue()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_real_number, value);
		}
		// PVALUE accepts real parts from 0 to 1 inclusive, so 0 and 1 pass while 1.5 or -0.1 fail.
		if ((additionalValidation & ADDITIONALVALIDATION_PVALUE) != 0 && (((ComplexValue) value).getRealPart() < 0 || ((ComplexValue) value).getRealPart() > 1)) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_p_value);
		}
		return (ComplexValue) value;
	}
	
	protected final ComplexValue getNaturalParameter(int parameterId) throws ExecuteException {
		return getNaturalParameter(parameterId, 0);
	}
	
	protected final ComplexValue getNaturalParameter(int parameterId, int additionalValidation) throws ExecuteException {
		Value value = getParameter(parameterId);
		if (!value.isNaturalValue()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_natural_number, value);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_NONZERO) != 0 && value.isZero()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_nonzero_expected);
		}
		return (ComplexValue) value;
	}
	
	protected final ComplexValue getIntegerParameter(int parameterId) throws ExecuteException {
		Value value = getParameter(parameterId);
		if (!value.isIntegerValue()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_integer, value);
		}
		return (ComplexValue) value;
	}
	
	protected final double getComplexParameterAsReal(int parameterId, int additionalValidation) throws ExecuteException {
		return getRealParameter(parameterId, additionalValidation).getRealPart();
	}
	
	protected final double getComplexParameterAsReal(int parameterId) throws ExecuteException {
		return getRealParameter(parameterId, 0).getRealPart();
	}
	
	/**
	 * The cast keeps the validated whole number; values beyond int range clamp to
	 * Integer.MAX_VALUE or MIN_VALUE under Java's double-to-int rules.
	 */
	protected final int getComplexParameterAsNatural(int parameterId) throws ExecuteException {
		return (int) getNaturalParameter(parameterId).getRealPart();
	}
	
	protected final int getComplexParameterAsNatural(int parameterId, int additionalValidation) throws ExecuteException {
		return (int) getNaturalParameter(parameterId, additionalValidation).getRealPart();
	}
	
	protected final int getComplexParameterAsInteger(int parameterId) throws ExecuteException {
		return (int) getIntegerParameter(parameterId).getRealPart();
	}

	protected final ListValue getListParameter(int parameterId) throws ExecuteException {
		return getListParameter(parameterId, 0);
	}
	
	/**
	 * mustBeComplete rejects values whose isValid check fails; otherwise any value passes through,
	 * lists and matrices included.
	 */
	protected final Value getAnyParameter(int parameterId, boolean mustBeComplete) throws ExecuteException {
		Value value = getParameter(parameterId);
		if (mustBeComplete && !value.isValid()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_valid_value);
		}
		return value;
	}
	
	protected final VariableValue getVariableParameter(int parameterId) throws ExecuteException {
		// Checks the operand as parsed, not its value; the evaluated value is computed only to
		// report the error.
		Formula value = originalParameters[parameterId];
		if (!(value instanceof VariableValue)) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_variable, parameters[parameterId].execute(isGraphing));
		}
		return (VariableValue) value;
	}
	
	/**
	 * Like the list and matrix getters, this reads parameters directly instead of through
	 * getParameter, so it sees the whole operand, never an overload element, and skips the mode
	 * conversion.
	 */
	protected final IterableValue getIterableParameter(int parameterId, int additionalValidation) throws ExecuteException {
		Value value = parameters[parameterId].execute(isGraphing);
		if (!(value instanceof IterableValue)) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_iterable_value, value);
		}
		// Checks run in the order real-only, nonempty, then at least two items, so a list that
		// fails several of them reports the first.
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_ONLY_REAL) != 0) {
			for (ComplexValue cvItem : (IterableValue) value) {
				if (!cvItem.isRealValue()) {
					throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_real_valued_list);
				}
			}
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_NONEMPTY) != 0 && ((IterableValue) value).size() == 0) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_nonempty_list);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_MIN_TWO_ITEMS) != 0 && ((IterableValue) value).size() < 2) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_list_of_size_two_minimum);
		}
		return (IterableValue) value;
	}
	
	protected final IterableValue getIterableParameter(int parameterId) throws ExecuteException {
		return getIterableParameter(parameterId, 0);
	}
	
	/**
	 * Same checks as getIterableParameter, but the value must be an actual list.
	 */
	protected final ListValue getListParameter(int parameterId, int additionalValidation) throws ExecuteException {
		Value value = parameters[parameterId].execute(isGraphing);
		if (!value.isListValue()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_list, value);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_ONLY_REAL) != 0) {
			for (ComplexValue cvItem : (ListValue) value) {
				if (!cvItem.isRealValue()) {
					throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_real_valued_list);
				}
			}
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_NONEMPTY) != 0 && ((ListValue) value).size() == 0) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_nonempty_list);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_MIN_TWO_ITEMS) != 0 && ((ListValue) value).size() < 2) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_list_of_size_two_minimum);
		}
		return (ListValue) value;
	}
	
	protected final MatrixValue getMatrixParameter(int parameterId) throws ExecuteException {
		return getMatrixParameter(parameterId, 0);
	}
	
	protected final MatrixValue getMatrixParameter(int parameterId, int additionalValidation) throws ExecuteException {
		Value value = parameters[parameterId].execute(isGraphing);
		if (!(value.isMatrixValue())) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_matrix, value);
		}
		// SQUARE compares width and height, so a 2×3 matrix fails while a 1×1 or 0×0 matrix
		// passes.
		if ((additionalValidation & ADDITIONALVALIDATION_MATRIX_SQUARE) != 0 && ((MatrixValue) value).getWidth() != ((MatrixValue) value).getHeight()) {
			throw new InvalidParameterExecuteException(this, parameterId, R.string.invalidparameter_expected_square_matrix);
		}
		return (MatrixValue) value;
	}
	
	/**
	 * Used instead of init for operators built in code. It stores the given array itself, which
	 * execute later fills with evaluated values. It leaves originalParameters untouched.
	 */
	protected final void setParameters(Formula... parameters) {
		this.parameterCount = parameters.length;
		this.parameters = parameters;
	}

	public abstract NotationType getNotationType();
	public abstract int getName();
	public abstract boolean parameterCountSupported(int operatorCount);
	/**
	 * Derives the name from the class, so a class named FactorialOperator yields "factorial".
	 * Locale.US keeps the lowercasing independent of the device locale. A simple name shorter than
	 * the suffix makes substring throw.
	 */
	public String getIdentifier() {
		String className = getClass().getSimpleName();
		String operatorString = className.substring(0, className.length() - "Operator".length());
		return operatorString.toLowerCase(Locale.US);
	}
}
