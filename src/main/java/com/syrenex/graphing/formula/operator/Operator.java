/*
 * Tree node for an operator applied to operand subtrees. init parses the operands from a token
 * list and execute evaluates the node. Subclasses compute their result in realExecute by reading
 * operands through the typed getters, which evaluate an operand, check its kind and optional
 * validation flags, and throw a localized InvalidParameterExecuteException on a mismatch. Outside
 * graphing mode, an operand declared COMPLEX or LONG that evaluates to a list or matrix makes
 * execute call realExecute once per element. In that case the cursor fields tell getParameter
 * which element to hand out, and the results are collected into a list or matrix of the same
 * shape.
 */
package com.syrenex.graphing.formula.operator;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.exception.InvalidParameterExecuteException;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.IterableValue;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.formula.value.VariableValue;

import java.util.ArrayList;
import java.util.Locale;

public abstract class Operator extends Formula {
	/**
	 * Scalar validation flags, combined with bitwise or: getComplexParameter reads NONZERO and
	 * NOT_NEGATIVE_INTEGER, getNaturalParameter reads NONZERO, and getRealParameter reads PVALUE.
	 */
	public static final int ADDITIONALVALIDATION_NONZERO = 1;
	public static final int ADDITIONALVALIDATION_NOT_NEGATIVE_INTEGER = 2;
	public static final int ADDITIONALVALIDATION_PVALUE = 4;
	
	/**
	 * Read only by getListParameter and getIterableParameter; the values reuse the scalar ones, so
	 * a flag means something different if it is passed to another group's getter.
	 */
	public static final int ADDITIONALVALIDATION_LIST_ONLY_REAL = 1;
	public static final int ADDITIONALVALIDATION_LIST_NONEMPTY = 2;
	public static final int ADDITIONALVALIDATION_LIST_MIN_TWO_ITEMS = 4;
	
	/**
	 * Read only by getMatrixParameter; it shares the value 4 with PVALUE and LIST_MIN_TWO_ITEMS.
	 */
	public static final int ADDITIONALVALIDATION_MATRIX_SQUARE = 4;
	
	/**
	 * The declared kind of each operand, returned by getParameterType; only COMPLEX and LONG
	 * operands take part in element-wise overloading.
	 */
	public static enum ParameterType {
		COMPLEX, LIST, MATRIX, ITERABLE, ANY, VARIABLE, LONG;
	}
	public static enum NotationType {
		PREFIX, INFIX, POSTFIX;
	}
	
	/**
	 * The overload shape found by the current execute call, or null when realExecute runs once on
	 * whole values.
	 */
	OverloadedInfo overloadedInfo;
	
	/**
	 * Element cursor for the overload loops in execute; getParameter reads it to pick the element
	 * of an overloaded operand.
	 */
	private int currentOverloadRow = 0;
	private int currentOverloadCol = 0;
	/**
	 * Operands used during one execute call; getOverloadedInfo replaces entries with their
	 * evaluated values.
	 */
	private Formula[] parameters;
	/**
	 * The unevaluated parse trees. getOverloadedInfo may replace entries of parameters with
	 * evaluated values, but getVariableParameter still needs the original nodes, and each execute
	 * call starts from a copy of them.
	 */
	private Formula[] originalParameters;
	private int parameterCount;
	
	/**
	 * A subclass returns false to opt out; its list or matrix operands then reach realExecute
	 * whole even when a matching shape was found.
	 */
	protected boolean isListOverloadable() {
		return true;
	}
	protected boolean isMatrixOverloadable() {
		return true;
	}
	
	/**
	 * By default every operand counts as COMPLEX, so any list or matrix operand triggers
	 * overloading unless a subclass declares a kind other than COMPLEX or LONG for it.
	 */
	protected ParameterType getParameterType(int parameter) {
		return ParameterType.COMPLEX;
	}
	
	@Override protected final Value execute() throws ExecuteException {
		// Each call starts from the parse trees, so values cached by an earlier call never carry
		// over; with no operands the arrays stay null and this step is skipped.
		if (originalParameters != null) {
			parameters = originalParameters.clone();
		}
		// Graphing mode skips the shape scan, so operands reach realExecute whole and are not
		// evaluated ahead of time.
		if (isGraphing) {
			overloadedInfo = null;
			return realExecute();
		}
		
		// Evaluates the operands once, stopping at an incompatible shape, and records which of
		// them are lists or matrices.
		overloadedInfo = getOverloadedInfo();
		
		if (isListOverloadable() && overloadedInfo.overloadedParameterType == OverloadedInfo.OverloadedParameterType.LIST) {
			ListValue retVal = new ListValue();
			
			// One realExecute call per element: an operator applied to {1, 2, 3} runs three times
			// with currentOverloadCol 0, 1 and 2 and returns a three-item list. A non-scalar
			// result at any position aborts the call.
			currentOverloadCol = 0;
			while (currentOverloadCol < overloadedInfo.overloadWidth) {
				Value returnValue = realExecute();
				
				if (returnValue instanceof ComplexValue) {
					retVal.addItem((ComplexValue)returnValue);
				} else {
					throw new ExecuteException(this, R.string.execute_operator_not_overloadable);
				}
				
				currentOverloadCol++;
			}
			
			return retVal;
		} else if (isMatrixOverloadable() && overloadedInfo.overloadedParameterType == OverloadedInfo.OverloadedParameterType.MATRIX) {
			MatrixValue retVal = new MatrixValue();
			
			currentOverloadRow = 0;
			// Rows are outer and columns inner: a 2 by 3 shape runs realExecute six times, and
			// each row of three results is appended before the next row starts.
			while (currentOverloadRow < overloadedInfo.overloadHeight) {
				ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
				
				currentOverloadCol = 0;
				while (currentOverloadCol < overloadedInfo.overloadWidth) {
					Value returnValue = realExecute();
					
					if (returnValue instanceof ComplexValue) {
						row.add((ComplexValue)returnValue);
					} else {
						throw new ExecuteException(this, R.string.execute_operator_not_overloadable);
					}
					
					currentOverloadCol++;
				}
				
				retVal.addRow(row);
				currentOverloadRow++;
			}
			
			return retVal;
		} else {
			// No overloading; any operands the scan already evaluated stay cached in parameters
			// and are read whole.
			overloadedInfo = null;
			return realExecute();
		}
	}
	
	/**
	 * Walks the operands in order, evaluates each one and keeps the result in parameters[i]. The
	 * first list or matrix operand sets the overload type and shape, and later ones must be
	 * compatible with it. Otherwise the type is reset to NONE and the scan returns at once,
	 * leaving the remaining operands unevaluated so realExecute sees whole values.
	 */
	private OverloadedInfo getOverloadedInfo() throws ExecuteException {
		OverloadedInfo overloadedInfo = new OverloadedInfo(parameterCount);
		
		for (int i = 0; i < parameterCount; i++) {
			Value parameter = parameters[i].execute(isGraphing);
			
			parameters[i] = parameter;
			
			ParameterType isOverloadableMethod = getParameterType(i);
			// Operands declared as LIST, MATRIX or any other non-scalar kind are never overloaded,
			// even when they evaluate to a list or matrix.
			if ((isOverloadableMethod == ParameterType.COMPLEX || isOverloadableMethod == ParameterType.LONG) && (parameter.isListValue() || parameter.isMatrixValue())) {
				int parameterWidth;
				int parameterHeight = 1;
				boolean isOverloadable = true;
				OverloadedInfo.OverloadedParameterType overloadType;
				
				if (parameter.isListValue()) {
					overloadType = OverloadedInfo.OverloadedParameterType.LIST;
					parameterWidth = ((ListValue)parameter).size();
					
					if (overloadedInfo.overloadedParameterType != OverloadedInfo.OverloadedParameterType.NONE) {
						// A list of width w fits a current shape of 1 row by w columns, or 1
						// column by w rows: {1,2,3} fits another three-item list or a 3 by 1
						// column, but not a two-item list.
						isOverloadable = (parameterWidth == overloadedInfo.overloadWidth && 1 == overloadedInfo.overloadHeight) || (overloadedInfo.overloadWidth == 1 && parameterWidth == overloadedInfo.overloadHeight);
					}
				} else { // MATRIX_VALUE
					overloadType = OverloadedInfo.OverloadedParameterType.MATRIX;
					
					MatrixValue matrixParameter = (MatrixValue)parameter;
					parameterWidth = matrixParameter.getWidth();
					parameterHeight = matrixParameter.getHeight();
					
					if (overloadedInfo.overloadedParameterType != OverloadedInfo.OverloadedParameterType.NONE) {
						// A matrix must match the shape exactly, or be a single column whose
						// height equals the width of a current single-row shape, such as a 3 by 1
						// column next to a three-item list.
						isOverloadable = (parameterWidth == overloadedInfo.overloadWidth && parameterHeight == overloadedInfo.overloadHeight) || (parameterWidth == 1 && overloadedInfo.overloadHeight == 1 && parameterHeight == overloadedInfo.overloadWidth);
					}
				}
				
				if (isOverloadable) {
					// Once a list has set the shape, that shape is kept, so a later compatible
					// column matrix leaves the type LIST and its width unchanged; in every other
					// case the latest overloaded operand's type and size are stored.
					if (overloadedInfo.overloadedParameterType != OverloadedInfo.OverloadedParameterType.LIST) {
						overloadedInfo.overloadedParameterType = overloadType;
						overloadedInfo.overloadWidth = parameterWidth;
						overloadedInfo.overloadHeight = parameterHeight;
					}
					
					// Flags this operand so that getParameter picks one element of it per
					// iteration; unflagged operands are read whole each time.
					overloadedInfo.overloaded[i] = true;
				} else {
					// Dropping to NONE makes getParameter ignore any flags that were already set.
					overloadedInfo.overloadedParameterType = OverloadedInfo.OverloadedParameterType.NONE;
					return overloadedInfo;
				}
			}
		}
		
		return overloadedInfo;
	}
	
	public final void init(TokenList tokens) throws ParseException {
		// Without an explicit count, infix operators take two operands and every other kind takes
		// one.
		if (this instanceof InfixOperator) {
			init(tokens, 2);
		} else {
			init(tokens, 1);
		}
	}
	public final void init(TokenList tokens, int parameterCount) throws ParseException {
		this.parameterCount = parameterCount;
		
		if (parameterCount > 0) {
			originalParameters = new Formula[parameterCount];
			parameters = new Formula[parameterCount];
			
			// Filled from the last operand to the first because the token list yields the
			// rightmost operand first; both arrays start out holding the same subtree objects.
			for (int i = parameterCount - 1; i >= 0; i--) {
				parameters[i] = originalParameters[i] = Formula.parseFromTokenList(tokens);
			}
		}
	}
	
	/**
	 * Computes the result for the current element, reading operands through the getters.
	 */
	protected abstract Value realExecute() throws ExecuteException;
	
	/**
	 * String resource id of the display name, which the exception messages resolve with getString.
	 */
	public abstract int getName();
	
	public abstract NotationType getNotationType();
	public abstract boolean parameterCountSupported(int parameterCount);
	
	/**
	 * Strips the last eight characters of the simple class name and lower-cases the rest with a
	 * fixed locale, so a class named SineOperator gives sine; a simple name shorter than eight
	 * characters throws.
	 */
	public String getIdentifier() {
		String name = getClass().getSimpleName();
		return name.substring(0, name.length() - 8).toLowerCase(Locale.US);
	}
	
	protected final int getParameterCount() {
		return parameterCount;
	}
	
	protected final ComplexValue getComplexParameter(int parameter) throws ExecuteException {
		return getComplexParameter(parameter, 0);
	}
	protected final ComplexValue getRealParameter(int parameter) throws ExecuteException {
		return getRealParameter(parameter, 0);
	}
	
	/**
	 * Evaluates the operand, picks the current element when it is an overloaded list or matrix,
	 * then converts between number kinds according to the stored mode setting.
	 */
	private Value getParameter(int parameter) throws ExecuteException {
		Value param = parameters[parameter].execute(isGraphing);
		
		if (overloadedInfo != null && overloadedInfo.overloadedParameterType != OverloadedInfo.OverloadedParameterType.NONE && overloadedInfo.overloaded[parameter]) {
			if (param.isListValue()) {
				// A list is read along the rows when the overload shape is one column wide, and
				// along the columns otherwise.
				if (overloadedInfo.overloadWidth == 1) {
					param = ((ListValue)param).get(currentOverloadRow);
				} else {
					param = ((ListValue)param).get(currentOverloadCol);
				}
			} else if (param.isMatrixValue()) {
				MatrixValue mValue = (MatrixValue)param;
				if ((overloadedInfo.overloadHeight == 1 && mValue.getWidth() == 1) || (overloadedInfo.overloadWidth == 1 && mValue.getHeight() == 1)) {
					// One of the variable-length-vectors changed size to be a row-vector.
					param = mValue.getValue(currentOverloadCol, currentOverloadRow);
				} else {
					param = mValue.getValue(currentOverloadRow, currentOverloadCol);
				}
			}
		}
		
		// The setting is read on every call, and an unset key counts as 1.
		int base = SyreNex.getSettings().getInt("mode", 1);
		
		// In mode 3 a complex operand becomes a LongValue by truncating the real part toward zero
		// and dropping the imaginary part, so -2.7 becomes -2; in every other mode a LongValue
		// becomes a ComplexValue.
		if (param instanceof ComplexValue && base == 3) {
			param = new LongValue((long) ((ComplexValue) param).getRealPart());
		} else if (param instanceof LongValue && base != 3) {
			param = new ComplexValue(((LongValue)param).getQwordValue());
		}
		
		return param;
	}
	
	protected final ComplexValue getComplexParameter(int parameter, int additionalValidation) throws ExecuteException {
		Value retval = getParameter(parameter);
		
		if (!retval.isComplexValue()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_complex_number, retval);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_NONZERO) != 0 && retval.isZero()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_nonzero_expected);
		}
		// Only values passing isIntegerValue are tested here: zero and integers failing
		// isNaturalValue are rejected, while a value that fails isIntegerValue passes this flag.
		if ((additionalValidation & ADDITIONALVALIDATION_NOT_NEGATIVE_INTEGER) != 0 && retval.isIntegerValue() && (!retval.isNaturalValue() || retval.isZero())) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_not_negative_expected);
		}
		
		return (ComplexValue)retval;
	}
	
	protected final LongValue getLongParameter(int parameter) throws ExecuteException {
		Value retval = getParameter(parameter);
		
		if (!retval.isLongValue()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_number, retval);
		}
		
		return (LongValue)retval;
	}
	
	protected final ComplexValue getRealParameter(int parameter, int additionalValidation) throws ExecuteException {
		Value retval = getParameter(parameter);
		
		if (!retval.isRealValue()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_real_number, retval);
		}
		// The bounds are inclusive: 0 and 1 pass, while 1.01 and -0.5 throw.
		if ((additionalValidation & ADDITIONALVALIDATION_PVALUE) != 0) {
			ComplexValue cValue = (ComplexValue)retval;
			if (cValue.getRealPart() < 0 || cValue.getRealPart() > 1) {
				throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_p_value);
			}
		}
		
		return (ComplexValue)retval;
	}
	
	protected final ComplexValue getNaturalParameter(int parameter) throws ExecuteException {
		return getNaturalParameter(parameter, 0);
	}
	
	protected final ComplexValue getNaturalParameter(int parameter, int additionalValidation) throws ExecuteException {
		Value retval = getParameter(parameter);
		
		if (!retval.isNaturalValue()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_natural_number, retval);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_NONZERO) != 0 && retval.isZero()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_nonzero_expected);
		}
		
		return (ComplexValue)retval;
	}
	
	protected final ComplexValue getIntegerParameter(int parameter) throws ExecuteException {
		Value retval = getParameter(parameter);
		
		if (!retval.isIntegerValue()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_integer, retval);
		}
		
		return (ComplexValue)retval;
	}
	
	protected final double getComplexParameterAsReal(int parameter, int additionalValidation) throws ExecuteException {
		return getRealParameter(parameter, additionalValidation).getRealPart();
	}
	protected final double getComplexParameterAsReal(int parameter) throws ExecuteException {
		return getRealParameter(parameter, 0).getRealPart();
	}
	
	protected final int getComplexParameterAsNatural(int parameter) throws ExecuteException {
		// The cast truncates the real part, and values beyond the int range saturate at the int
		// limits.
		return (int) getNaturalParameter(parameter).getRealPart();
	}
	protected final int getComplexParameterAsNatural(int parameter, int additionalValidation) throws ExecuteException {
		return (int) getNaturalParameter(parameter, additionalValidation).getRealPart();
	}
	
	protected final int getComplexParameterAsInteger(int parameter) throws ExecuteException {
		return (int) getIntegerParameter(parameter).getRealPart();
	}
	
	protected final ListValue getListParameter(int parameter) throws ExecuteException {
		return getListParameter(parameter, 0);
	}
	
	protected final Value getAnyParameter(int parameter, boolean validate) throws ExecuteException {
		Value retval = getParameter(parameter);
		
		// With validate false, any value is returned, including one that fails isValid.
		if (validate && !retval.isValid()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_valid_value);
		}
		
		return retval;
	}
	
	protected final VariableValue getVariableParameter(int parameter) throws ExecuteException {
		// The received value shown in the message comes from parameters, which may already hold an
		// evaluated copy.
		if (!(originalParameters[parameter] instanceof VariableValue)) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_variable, parameters[parameter].execute(isGraphing));
		}
		
		return (VariableValue)originalParameters[parameter];
	}
	
	protected final IterableValue getIterableParameter(int parameter, int additionalValidation) throws ExecuteException {
		// Unlike the scalar getters this reads parameters directly, so there is no per-element
		// selection and no mode conversion.
		Value retval = parameters[parameter].execute(isGraphing);
		
		if (!(retval instanceof IterableValue)) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_iterable_value, retval);
		}
		// The realness check runs before the size checks, so an empty list passes it and is then
		// judged only by NONEMPTY or MIN_TWO_ITEMS.
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_ONLY_REAL) != 0) {
			for (ComplexValue value : (IterableValue)retval) {
				if (!value.isRealValue()) {
					throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_real_valued_list);
				}
			}
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_NONEMPTY) != 0 && ((IterableValue) retval).size() == 0) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_nonempty_list);
		}
		// Rejects sizes 0 and 1.
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_MIN_TWO_ITEMS) != 0 && ((IterableValue) retval).size() < 2) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_list_of_size_two_minimum);
		}
		
		return (IterableValue)retval;
	}
	protected final IterableValue getIterableParameter(int parameter) throws ExecuteException {
		return getIterableParameter(parameter, 0);
	}
	
	protected final ListValue getListParameter(int parameter, int additionalValidation) throws ExecuteException {
		// Reads the whole value, as getIterableParameter does, so element selection and mode
		// conversion do not apply.
		Value retval = parameters[parameter].execute(isGraphing);
		
		if (!retval.isListValue()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_list, retval);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_ONLY_REAL) != 0) {
			for (ComplexValue value : (ListValue)retval) {
				if (!value.isRealValue()) {
					throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_real_valued_list);
				}
			}
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_NONEMPTY) != 0 && ((ListValue)retval).size() == 0) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_nonempty_list);
		}
		if ((additionalValidation & ADDITIONALVALIDATION_LIST_MIN_TWO_ITEMS) != 0 && ((ListValue)retval).size() < 2) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_list_of_size_two_minimum);
		}
		
		return (ListValue)retval;
	}
	
	protected final MatrixValue getMatrixParameter(int parameter) throws ExecuteException {
		return getMatrixParameter(parameter, 0);
	}
	
	protected final MatrixValue getMatrixParameter(int parameter, int additionalValidation) throws ExecuteException {
		// Also reads the whole value, with no element selection or mode conversion.
		Value retval = parameters[parameter].execute(isGraphing);
		
		if (!retval.isMatrixValue()) {
			throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_matrix, retval);
		}
		// A 2 by 3 matrix fails this check, and any matrix passes when the flag is absent.
		if ((additionalValidation & ADDITIONALVALIDATION_MATRIX_SQUARE) != 0) {
			MatrixValue mValue = (MatrixValue)retval;
			
			if (mValue.getWidth() != mValue.getHeight()) {
				throw new InvalidParameterExecuteException(this, parameter, R.string.invalidparameter_expected_square_matrix);
			}
		}
		
		return (MatrixValue)retval;
	}
	
	/**
	 * Replaces the operands, original and current alike.
	 */
	protected final void setParameters(Formula ... parameters) {
		// The count follows the new array, and execute clones originalParameters before use, so
		// any caching during a later execute call writes into that clone.
		parameterCount = parameters.length;
		this.parameters = parameters;
		this.originalParameters = parameters;
	}
}
