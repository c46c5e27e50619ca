/*
 * Carries a localized execution error message built from string resources, together with the
 * resource id that produced it; getMessage returns that prepared text.
 */
package com.syrenex.graphing.exception;

import android.content.Context;

import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.operator.Operator;

public class ExecuteException extends Exception {
	private static final long serialVersionUID = -7064487982216435414L;
	
	/**
	 * Must be assigned before either public constructor runs, since both call getString on it.
	 */
	public static Context context;
	
	String error;
	int stringId;
	
	protected ExecuteException() {
		error = "";
	}
	
	public ExecuteException(int resourceId, Object ... formatArguments) {
		stringId = resourceId;
		error = context.getString(resourceId, formatArguments);
	}
	
	public ExecuteException(Operator operator, int resourceId) {
		stringId = resourceId;
		// The specific error text is wrapped with the operator's identifier and its localized
		// name.
		error = context.getString(R.string.execute_error_in_operator, operator.getIdentifier(), context.getString(operator.getName()), context.getString(resourceId));
	}
	
	public int getStringId() {
		return stringId;
	}
	
	@Override public String getMessage() {
		return error;
	}
}
