/*
 * Represents an evaluation error whose message is looked up in Android string resources through
 * the shared static context when the exception is built. The static context must be set before any
 * public constructor runs. getMessage returns that text, and getStringId returns the resource id.
 */
package com.syrenex.exception;

import android.content.Context;

import com.syrenex.R;
import com.syrenex.formula.operator.Operator;

//@formatter:off
public class ExecuteException extends Exception {
//@formatter:on

   private static final long serialVersionUID = -7064487982216435414L;

   protected ExecuteException() {
      error = "";
   }

   public static Context context;

   String error;

   int stringId;


   public ExecuteException(final int stringId, final Object... formatArgs) {
      this.stringId = stringId;
      this.error = context.getString(stringId, formatArgs);
   }

   /**
    * Places the specific message inside a template that also names the operator's identifier and
    * its resolved name.
    */
   public ExecuteException(final Operator operator, final int stringId) {
      this.stringId = stringId;
      this.error = context.getString(R.string.execute_error_in_operator, operator.getIdentifier(),
        context.getString(operator.getName()), context.getString(stringId));
   }

   public int getStringId() {
      return stringId;
   }

   @Override
   public String getMessage() {
      return error;
   }

}
