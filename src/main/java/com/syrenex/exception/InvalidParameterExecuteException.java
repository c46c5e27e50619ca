/*
 * Builds a localized message for an operator argument that failed validation. Each public
 * constructor looks up the specific message in the resources. The second constructor also fills in
 * a description of what kind of value was given. generateErrorMessage then adds a phrase naming
 * the faulty operand, chosen by the operator's notation, and stores the combined text in the
 * inherited error field. Only this class's own static context is read here.
 */
package com.syrenex.exception;

import android.content.Context;

import com.syrenex.R;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.operator.Operator;
import com.syrenex.formula.operator.PostfixOperator;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

//@formatter:off
public class InvalidParameterExecuteException extends ExecuteException {
//@formatter:on

   private static final long serialVersionUID = -4197200299577561270L;

   /**
    * The checks run in order, and the first one that matches wins. For example, a value that is
    * both zero and natural is described as zero, because isZero is tested first. A value that
    * matches none of the checks gets the unknown description.
    */
   private int getValueTypeString(final Value value) {
      //@formatter:off
      return value.isListValue() ? R.string.invalidparameter_value_type_list
           : value.isZero() ? R.string.invalidparameter_value_type_zero
           : value.isNaturalValue() ? R.string.invalidparameter_value_type_natural_number
           : value.isIntegerValue() ? R.string.invalidparameter_value_type_integer
           : value.isRealValue() ? R.string.invalidparameter_value_type_real_number
           : value.isComplexValue() ? R.string.invalidparameter_value_type_complex_number
           : value.isMatrixValue() ? R.string.invalidparameter_value_type_matrix
           : value.isLongValue() ? R.string.invalidparameter_value_type_long
           : R.string.invalidparameter_value_type_unknown;
       //@formatter:on
   }

   /**
    * Hides ExecuteException.context, so this field must be assigned on its own before these
    * constructors run.
    */
   public static Context context;


   public InvalidParameterExecuteException(final Operator operator, final int parameterIndex,
     final int specificMessageId) {
      final String specificMessage = context.getString(specificMessageId);
      generateErrorMessage(operator, parameterIndex, specificMessage);
   }

   public InvalidParameterExecuteException(final Operator operator, final int parameterIndex,
     final int specificMessageId, final Value value) {
      final String specificMessage = context.getString(specificMessageId,
        context.getString(getValueTypeString(value)));
      generateErrorMessage(operator, parameterIndex, specificMessage);
   }


   /**
    * For infix operators, index 0 means the left operand and any other index means the right one.
    * Postfix operators get the single-operand phrase. Prefix operators show a position counted
    * from one, so index 1 reads as parameter 2. Any other operator kind leaves the phrase empty.
    */
   protected void generateErrorMessage(final Operator operator, final int parameterIndex,
     final String specificMessage) {
      String operatorName = "";
      if (operator instanceof InfixOperator) {
         if (parameterIndex == 0) {
            operatorName = context.getString(R.string.invalidparameter_left_operand);
         } else {
            operatorName = context.getString(R.string.invalidparameter_right_operand);
         }
      } else if (operator instanceof PostfixOperator) {
         operatorName = context.getString(R.string.invalidparameter_only_operand);
      } else if (operator instanceof PrefixOperator) {
         operatorName = context.getString(R.string.invalidparameter_parameter_n, parameterIndex + 1);
      }

      this.error = context.getString(R.string.invalidparameter_of_operator, operatorName,
        operator.getIdentifier(), context.getString(operator.getName()), specificMessage);
   }

}
