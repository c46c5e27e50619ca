/*
 * Reports a parsing error as a localized message plus the span of input it concerns. The span is
 * given as start and end positions, which are -1 when no position applies. Messages are looked up
 * when the exception is built, so the static context must be set first.
 */
package com.syrenex.exception;

import android.content.Context;

import com.syrenex.SyreNex;

import java.util.Locale;

public class ParseException extends Exception {

   private static final long serialVersionUID = 6787122715193104917L;
   public static Context context;
   String error;
   int startPos;
   int endPos;


   public ParseException() {
      error = "";
      startPos = -1;
      endPos = -1;
   }

   public ParseException(final int stringId, final int pos) {
      this(stringId, pos, pos);
   }

   public ParseException(final int stringId, final int startPos, final int endPos) {
      error = context.getString(stringId);
      this.startPos = startPos;
      this.endPos = endPos;
   }

   public ParseException(final int stringId, final String insertedString, final int pos) {
      // The end is pos + 1, so pos 4 gives start 4 and end 5.
      this(stringId, insertedString, pos, pos + 1);
   }

   public ParseException(final int stringId, final String insertedString, final int startPos,
     final int endPos) {
      error = String.format(context.getString(stringId), insertedString);
      this.startPos = startPos;
      this.endPos = endPos;
   }

   public ParseException(final int stringId, final String operatorIdentifier,
     final int operatorNameId, final int parameterCount, final int startPos, final int endPos) {
      // The name comes through SyreNex, while the format string comes from context, so both
      // sources must be ready.
      final String operatorName = SyreNex.getResourceString(operatorNameId);
      // Capitalizes only the first character of the operator name, using US rules, so "sine"
      // becomes "Sine". An empty name throws at substring.
      error = String.format(context.getString(stringId), operatorIdentifier, operatorName
        .substring(0, 1).toUpperCase(Locale.US) + operatorName.substring(1), parameterCount);
      this.startPos = startPos;
      this.endPos = endPos;
   }

   @Override
   public String getMessage() {
      return error;
   }

   public int getStartPos() {
      return startPos;
   }

   public int getEndPos() {
      return endPos;
   }

}
