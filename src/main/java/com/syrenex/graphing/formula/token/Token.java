/*
 * Holds one formula token: its TokenType, an optional Value, a parameter count, a function index
 * and its span of positions from startPos to endPos. The constructors differ only in which of
 * these fields they fill; the rest keep null or the Java default 0.
 */
package com.syrenex.graphing.formula.token;

import com.syrenex.graphing.formula.value.Value;

public class Token {
    //Data type of Token
    TokenType tokenType;

    //Value of Token
    Value value;
    //Number of parameters (only for parameters used, otherwise 0)
    int parameterCount;

    /**
     * The single-position constructors set endPos to startPos + 1, so startPos 4 gives endPos 5.
     */
    int startPos;
    int endPos;

    /**
     * Only the constructor that takes a functionIndex sets this; with any other constructor it
     * stays 0.
     */
    int functionIndex;

    public Token(TokenType tokenType, int startPos) {
        this(tokenType, startPos, startPos + 1);
    }

    public Token(TokenType tokenType, int startPos, int endPos) {
        this.tokenType = tokenType;
        value = null;
        this.parameterCount = 0;

        this.startPos = startPos;
        this.endPos = endPos;
    }

    public Token(TokenType tokenType, Value value, int startPos) {
        this(tokenType, value, startPos, startPos + 1);
    }

    /**
     * This constructor does not touch parameterCount, so it stays at the default 0, just as the
     * no-value constructors set it explicitly.
     */
    public Token(TokenType tokenType, Value value, int startPos, int endPos) {
        this.tokenType = tokenType;
        this.value = value;

        this.startPos = startPos;
        this.endPos = endPos;
    }

    /**
     * This overload is picked over the Value one when the second argument is an int; value stays
     * null.
     */
    public Token(TokenType tokenType, int functionIndex, int startPos, int endPos) {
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

    /**
     * This lets the end of the span be moved after the token is built.
     */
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
