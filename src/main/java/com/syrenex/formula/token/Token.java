/*
 * Holds one element of a lexed formula: its type, an optional Value, its source span from start to
 * end position and, for function tokens, a function index. The parameter count and end position
 * can be set after construction, so a token's argument count and span may be updated later.
 */
package com.syrenex.formula.token;

import com.syrenex.formula.value.Value;

public class Token {
	TokenType tokenType;
	Value value;
	int parameterCount;
	int startPos, endPos;
	int functionIndex;

	/**
	 * A single position yields a one-character span, so pos 4 gives start 4 and end 5.
	 */
	public Token(TokenType tokenType, int pos) {
		this(tokenType, pos, pos + 1);
	}

	public Token(TokenType tokenType, int startPos, int endPos) {
		this.tokenType = tokenType;
		// default to null value, and a parameter count of 0
		value = null;
		parameterCount = 0;
		this.startPos = startPos;
		this.endPos = endPos;
	}

	public Token(TokenType tokenType, Value value, int pos) {
		this(tokenType, value, pos, pos + 1);
	}

	public Token(TokenType tokenType, Value value, int startPos, int endPos) {
		this.tokenType = tokenType;
		this.value = value;

		this.startPos = startPos;
		this.endPos = endPos;
	}

	/**
	 * Value stays null and parameterCount stays 0 through Java's field defaults.
	 */
	public Token(TokenType tokenType, int functionIndex, int startPos,
			int endPos) {
		this.tokenType = tokenType;
		this.functionIndex = functionIndex;

		this.startPos = startPos;
		this.endPos = endPos;
	}

	public TokenType getTokenType() {
		return tokenType;
	}

	public Value getValue() {
		return value;
	}

	public void setParameterCount(int parameterCount) {
		this.parameterCount = parameterCount;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public int getParameterCount() {
		return parameterCount;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getFunctionIndex() {
		return functionIndex;
	}
}
