/*
 * Reports a recursion problem found during parsing. It carries no input position, so both
 * positions are -1.
 */
package com.syrenex.exception;

//@formatter:off
public class RecursionParseException extends ParseException {
//@formatter:on

   private static final long serialVersionUID = -8039091274810050821L;


   public RecursionParseException(int stringId) {
      super(stringId, -1);
   }

}
