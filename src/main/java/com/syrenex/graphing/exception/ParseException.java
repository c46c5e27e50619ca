/*
 * Carries a localized parse error message and the start and end positions of the input it refers
 * to, read through getMessage, getStartPos and getEndPos. The no-argument constructor leaves the
 * message empty and marks both positions -1.
 */
package com.syrenex.graphing.exception;

import android.content.Context;

import com.syrenex.graphing.SyreNex;

import java.util.Locale;

public class ParseException extends Exception {
	private static final long serialVersionUID = 6787122715193104917L;
	
	/**
	 * Must be set before any constructor other than the no-argument one runs.
	 */
	public static Context context;
	
	String error;
	int endPos, startPos;
	
	public ParseException() {
		error = "";
		endPos = startPos = -1;
	}
	
	public ParseException(int resourceId, int parsePosition) {
		this(resourceId, parsePosition, parsePosition);
	}
	
	public ParseException(int resourceId, int startPosition, int endPosition) {
		error = context.getString(resourceId);
		this.startPos = startPosition;
		this.endPos = endPosition;
	}
	
	public ParseException(int resourceId, String formatArgument, int parsePosition) {
		// With a format argument a single position becomes a one-character span: position 4 gives
		// start 4 and end 5, whereas the plain constructor above sets start equal to end.
		this(resourceId, formatArgument, parsePosition, parsePosition + 1);
	}
	
	public ParseException(int resourceId , String formatArgument, int startPosition, int endPosition) {
		error = String.format(context.getString(resourceId), formatArgument);
		this.startPos = startPosition;
		this.endPos = endPosition;
	}
	
	public ParseException(int resourceId, String formatArgument1, int formatArgument2ResourceId, int formatArgument3, int startPosition, int endPosition) {
		String description = SyreNex.getResourceString(formatArgument2ResourceId);
		// Upper-cases only the first character with a fixed locale, so the looked-up description
		// needs at least one character; the rest is kept as it is.
		description = description.substring(0, 1).toUpperCase(Locale.US) + description.substring(1);
		error = String.format(context.getString(resourceId), formatArgument1, description, formatArgument3);
		this.startPos = startPosition;
		this.endPos = endPosition;
	}
	
	@Override public String getMessage() {
		return error;
	}
	
	public int getStartPos() {
		return startPos;
	}
	public int getEndPos() {
		return endPos;
	}
}
