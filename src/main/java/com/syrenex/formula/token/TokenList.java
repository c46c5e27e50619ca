/*
 * Turns a sequence of formula encodings into a postfix token list using a shunting-yard scheme:
 * operands go straight to output, while operators and openers wait on operatorStack until
 * precedence rules or a closing bracket release them. A parallel commaStack of BracketDescription
 * records, for each open parenthesis, brace or bracket, how many parameters were read and whether
 * closing it emits an owning token such as a function, list or matrix. Implicit multiplication is
 * inserted between adjacent operands while parsing. Callers then read the result from its end
 * through pop, isEmpty and size.
 */
package com.syrenex.formula.token;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ParseException;
import com.syrenex.formula.operator.Operator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.VariableValue;
import com.syrenex.ui.UIHelper;
import com.syrenex.ui.formulaview.Encoding;
import com.syrenex.ui.formulaview.FormulaString;

import java.util.Stack;
import java.util.Vector;

public class TokenList {
  /**
   * Per-bracket record kept on commaStack. belongsToOperator means the token just below the opener
   * on operatorStack is emitted with parameterCount when the bracket closes.
   */
  private final class BracketDescription {
    public int parameterCount = 0;
    public boolean belongsToOperator = false;
    public boolean belongsToInfixOperator = false;

    BracketDescription() {}

    BracketDescription(final boolean belongsToOperator) {
      this.belongsToOperator = belongsToOperator;
    }

    BracketDescription(final boolean belongsToOperator,
           final boolean belongsToInfixOperator) {
      this.belongsToOperator = belongsToOperator;
      this.belongsToInfixOperator = belongsToInfixOperator;
      // An infix operator's left operand is already in output, so its bracket starts with one
      // parameter counted.
      if (belongsToInfixOperator) {
        parameterCount = 1;
      }
    }

    /**
     * True until the first token inside the bracket has been counted; for infix-owned brackets a
     * count of 1 still means nothing was read inside.
     */
    public boolean noParametersRead() {
      return parameterCount == 0 || (parameterCount == 1 && belongsToInfixOperator);
    }
  }

  /**
   * Holds pending operators and opener tokens; owner tokens (function, INTERNAL_LIST,
   * INTERNAL_MATRIX, INTERNAL_MATRIX_ROW) sit directly beneath their opener.
   */
  Stack<Token> operatorStack = new Stack<Token>();
  /**
   * Postfix result; pop takes tokens from the end, so the last token added comes out first.
   */
  Vector<Token> output = new Vector<Token>();

  /**
   * Parsing happens at construction, so a malformed formula fails here with a ParseException.
   */
  public TokenList(final FormulaString formulaString) throws ParseException {
    parseFromFormulaString(formulaString);
  }

  /**
   * Encodings are appended in array order and then parsed exactly like a FormulaString.
   */
  public TokenList(Encoding encodings[])
      throws ParseException {
    FormulaString formulaString = new FormulaString();
    for (Encoding e : encodings) {
        formulaString.add(e);
    }
    parseFromFormulaString(formulaString);
  }

  private void parseFromFormulaString(final FormulaString formulaString)
      throws ParseException {
    // previousTokenType is the type seen in the previous iteration; after an encoding without a
    // type it is null, which disables implicit multiplication and counts as a formula start for
    // the subtract check.
    TokenType previousTokenType = null;
    TokenType tokenType = null;
    int matrixDepth = 0;
    Stack<BracketDescription> commaStack = new Stack<BracketDescription>();

    // x is also moved inside the body: decremented to reread an encoding after an inserted
    // multiplication, and advanced as digits and base postfixes are consumed.
    for (int x = 0; x < formulaString.size(); x++) {
      previousTokenType = tokenType;
      Encoding encoding = formulaString.get(x);
      tokenType = encoding.getTokenType();

      if (tokenType == null)
      {
        continue;
      }
      // The first token read inside a bracket counts as its first parameter. Closers are excluded
      // so empty brackets keep 0, and a row bracket inside a matrix is excluded because the row
      // branch increments the count itself.
      if (!commaStack.isEmpty() && commaStack.lastElement().noParametersRead() &&
        !tokenType.equals(TokenType.MISC_PARENTHESIS_CLOSE) &&
        !tokenType.equals(TokenType.MISC_BRACE_CLOSE) &&
        !tokenType.equals(TokenType.MISC_BRACKET_CLOSE) &&
        !(tokenType.equals(TokenType.MISC_BRACKET_OPEN) && matrixDepth > 0)) {
        commaStack.lastElement().parameterCount++;
      }
      // insert missing multiplication operators
      if (
        previousTokenType != null && // check potential multiplication
        tokenType.multipliesLeft() && previousTokenType.multipliesRight() &&
        // exception: consecutive rows inside a matrix
        !(tokenType.isOpeningBracket() && previousTokenType.isClosingBracket() && matrixDepth > 0)
        ) {
        // Step back so the current encoding is processed again next iteration, after the inserted
        // multiplication. Example: encodings 2 then x become 2, multiply, x.
        x--;
        // an implicit multiplication with the imaginary unit gets a higher priority
        encoding = Encoding.OPERATOR_MULTIPLY;
        // Only the token type is raised; encoding stays OPERATOR_MULTIPLY, so the token is built
        // from the multiply encoding.
        if (tokenType == TokenType.CONST_IMAGINARY_UNIT) {
          tokenType = TokenType.OPERATOR_MULTIPLY_PRIORITY;
        } else {
          tokenType = encoding.getTokenType();
        }
      }

      if (tokenType.isNumber()) {
        // Consecutive digits build a multiple-digit number
        String number = new String(encoding.getRepresentation());
        // startPos and the final x + 1 bound the source span reported in tokens and errors.
        int startPos = x;
        // Absorb following number-typed encodings, and also a negate right after NUM_EXPONENT, so
        // a mantissa, exponent marker, minus and exponent digits form one literal.
        while (x < formulaString.size() - 1 && (formulaString.get(x+1).getTokenType() != null &&
             formulaString.get(x+1).getTokenType().isNumber() ||
             (formulaString.get(x).equals(Encoding.NUM_EXPONENT) &&
             formulaString.get(x+1).equals(Encoding.OPERATOR_NEGATE))
            )) {
          number += formulaString.get(++x).getRepresentation();
        }
        number = number.replace(',', '.');  // Allow ',' as decimal separator
        // number keeps markup for the check below, while s_number, without tags, is what gets
        // parsed.
        String s_number = UIHelper.stripTags(number);
        // A base postfix immediately after the literal selects radix 2, 8 or 16; any other base
        // encoding is an error.
        if (x < formulaString.size() - 1 &&
            TokenType.OPERATOR_BASE.equals(formulaString.get(x+1).getTokenType())) {
          // this is a number followed by a base postfix
          // values containing markup (e.g. an exponent) are not allowed here
          if (number.indexOf('<') != -1) {
            throw new ParseException(R.string.parse_illegalValue,
              s_number, startPos, x + 1);
          }
          // Consume the base encoding so the main loop does not reach it.
          Encoding base = formulaString.get(++x);
          if (base.equals(Encoding.NUM_BASE2)) {

            output.add(new Token(TokenType.NUMBER,
                ComplexValue.fromString(s_number, startPos, x + 1, 2),
                startPos, x + 1));

          } else if (base.equals(Encoding.NUM_BASE8)) {

            output.add(new Token(TokenType.NUMBER,
                ComplexValue.fromString(s_number, startPos, x + 1, 8),
                startPos, x + 1));

          } else if (base.equals(Encoding.NUM_BASE16)) {

            output.add(new Token(TokenType.NUMBER,
                ComplexValue.fromString(s_number, startPos, x + 1, 16),
                startPos, x + 1));

          } else {

            throw new ParseException(R.string.parse_illegalValue, s_number,
                startPos, x + 1);

          }
        } else {
          // The "mode" setting, default 1, picks the value type: 3 yields a LongValue, anything
          // else a ComplexValue.
          if (SyreNex.getSettings().getInt("mode", 1) == 3) {
            output.add(new Token(TokenType.NUMBER, LongValue
                .fromString(s_number, startPos, x + 1), startPos, x + 1));
          } else {
            output
                .add(new Token(TokenType.NUMBER,
                    ComplexValue.fromString(s_number, startPos, x + 1),
                    startPos, x + 1));
          }
        }
      } else if (tokenType.isOperator()) {
        // Operators of equal or higher priority leave the stack first, giving left associativity:
        // for a-b-c the first minus is output before the second is pushed, producing a b - c -.
        while (!mayPushToStack(tokenType)) {
          output.addElement(operatorStack.pop());
        }
        if (tokenType.isFunction()) {
          // function index relative to the first function encoding
          final int code = encoding.getSerializedValue() -
            Encoding.FUNCTION_1.getSerializedValue();
          operatorStack.push(
              new Token(tokenType, code, x, x + 1));
        } else {
          operatorStack.push(new Token(tokenType, x));
        }
        // Operators with a virtual opening parenthesis get an opener pushed above them, so the
        // matching closing parenthesis emits the operator with its parameter count.
        if (tokenType.hasVirtualOpeningParenthesis()) {
          operatorStack.push(new Token(TokenType.MISC_PARENTHESIS_OPEN, x));
          commaStack.push(new BracketDescription(true, tokenType.getNotationType() == Operator.NotationType.INFIX));
        } else if (tokenType.compareTo(TokenType.OPERATOR_SUBTRACT) == 0 &&
                   (previousTokenType == null ||
            previousTokenType.isOpeningParenthesis() ||
            previousTokenType.isOpeningBrace() ||
            previousTokenType.isOpeningBracket() ||
            previousTokenType.hasVirtualOpeningParenthesis() ||
            previousTokenType.compareTo(TokenType.MISC_COMMA) == 0)) {
          throw new ParseException(R.string.parse_subtractOperatorMissingLeftOperand, x);
        }
      } else if (tokenType.isOpeningParenthesis()) {
        // A plain parenthesis owns no token, so closing it only discards the opener.
        operatorStack.push(new Token(tokenType, x));
        commaStack.push(new BracketDescription());
      } else if (tokenType.isOpeningBrace()) {
        // INTERNAL_LIST sits under the brace opener and is emitted with the element count when the
        // brace closes.
        operatorStack.push(new Token(TokenType.INTERNAL_LIST, x));
        operatorStack.push(new Token(tokenType, x));
        commaStack.push(new BracketDescription(true));
      } else if (tokenType.isOpeningBracket()) {
        // Only the outermost bracket creates INTERNAL_MATRIX; brackets nested inside it become
        // rows and count as one parameter of the enclosing bracket.
        if (matrixDepth > 0) {
          // nested brackets inside a matrix form its rows
          operatorStack.push(new Token(TokenType.INTERNAL_MATRIX_ROW, x));
          commaStack.lastElement().parameterCount++;
        } else {
          operatorStack.push(new Token(TokenType.INTERNAL_MATRIX, x));
        }
        matrixDepth++;
        operatorStack.push(new Token(tokenType, x));
        commaStack.push(new BracketDescription(true));
      } else if (tokenType.isClosingParenthesis() ||
          tokenType.isClosingBrace() || tokenType.isClosingBracket()) {
        if (tokenType.isClosingBracket()) {
          // Depth drops before the checks, so code after this sees the level outside the closing
          // bracket.
          matrixDepth--;
        }
        if (operatorStack.isEmpty()) {
          if (tokenType.isClosingParenthesis()) {
            throw new ParseException(R.string.parse_unmatchedClosingParenthesis, x, x + 1);
          } else if (tokenType.isClosingBrace()) {
            throw new ParseException(R.string.parse_unmatchedClosingBrace, x, x + 1);
          } else if (tokenType.isClosingBracket()) {
            throw new ParseException(R.string.parse_unmatchedClosingBracket, x, x + 1);
          }
        }

        TokenType opener;
        if (tokenType.isClosingParenthesis()) {
          opener = TokenType.MISC_PARENTHESIS_OPEN;
        } else if (tokenType.isClosingBrace()) {
          opener = TokenType.MISC_BRACE_OPEN;
        } else {
          opener = TokenType.MISC_BRACKET_OPEN;
        }

        // Move operators to output until the matching opener is on top; meeting a different kind
        // of opener first means the brackets are crossed, as in ( ] .
        while (!(operatorStack.lastElement().getTokenType()).equals(opener)) {
          if (operatorStack.lastElement().getTokenType().isOpeningParenthesis() &&
          !tokenType.isClosingParenthesis()) {
            throw new ParseException(R.string.parse_unmatchedOpeningParenthesis, x, x + 1);
          } else if (operatorStack.lastElement().getTokenType().isOpeningBrace() &&
                   !tokenType.isClosingBrace()) {
            throw new ParseException(R.string.parse_unmatchedOpeningBrace, x, x + 1);
          } else if (operatorStack.lastElement().getTokenType().isOpeningBracket() &&
                   !tokenType.isClosingBracket()) {
            throw new ParseException(R.string.parse_unmatchedOpeningBracket, x, x + 1);
          }

          output.addElement(operatorStack.pop());
          // Running out of stack without finding the opener means this closer has no match.
          if (operatorStack.isEmpty()) {
            if (tokenType.isClosingParenthesis()) {
              throw new ParseException(R.string.parse_unmatchedClosingParenthesis, x, x + 1);
            } else if (tokenType.isClosingBrace()) {
              throw new ParseException(R.string.parse_unmatchedClosingBrace, x, x + 1);
            } else if (tokenType.isClosingBracket()) {
              throw new ParseException(R.string.parse_unmatchedClosingBracket, x, x + 1);
            }
          }
        }
        operatorStack.pop();  // Discard opener
        BracketDescription bracketDescription = commaStack.pop();

        // For owned brackets the owner now on top gets its end position and parameter count, then
        // is output. Example: {1,2,3} counts 1 at the first element and 1 per comma, so
        // INTERNAL_LIST leaves with 3.
        if (bracketDescription.belongsToOperator) {
          operatorStack.lastElement().setEndPos(x + 1);
          operatorStack.lastElement().setParameterCount(bracketDescription.parameterCount);
          output.add(operatorStack.pop());
        }
      } else if (tokenType.isVar()) {
        // Variable names are stored without markup tags.
        output.add(new Token(TokenType.VARIABLE, new VariableValue(UIHelper.stripTags(encoding.getRepresentation())), x));
      } else if (tokenType.isConstant()) {
        // The imaginary unit keeps its own token type with value 0+1i; each named constant becomes
        // a NUMBER token with the matching SyreNexMath value. Constant types not listed add
        // nothing.
        switch (tokenType) {
          case CONST_IMAGINARY_UNIT:
            output.add(new Token(tokenType, new ComplexValue(0.0, 1.0), x));
            break;
          case CONST_E:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.E, x));
            break;
          case CONST_PI:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.PI, x));
            break;
          case CONST_SPEED_OF_LIGHT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.SPEED_OF_LIGHT, x));
            break;
          case CONST_NEWTONIAN_GRAVITATION:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.NEWTONIAN_CONSTANT_OF_GRAVITATION, x));
            break;
          case CONST_PLANCK:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.PLANCK_CONSTANT, x));
            break;
          case CONST_PLANCK_REDUCED:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.REDUCED_PLANCK_CONSTANT, x));
            break;
          case CONST_MAGNETIC_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.MAGNETIC_CONSTANT, x));
            break;
          case CONST_ELETRIC_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.ELETRIC_CONSTANT, x));
            break;
          case CONST_CHARACTERISTIC_IMPEDANCE_OF_VACUUM:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.CHARACTERISTIC_IMPEDANCE_OF_VACUUM, x));
            break;
          case CONST_COULOMBS_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.COULOMBS_CONSTANT, x));
            break;
          case CONST_ELEMENTARY_CHARGE:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.ELEMENTARY_CHARGE, x));
            break;
          case CONST_BOHR_MAGNETON:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.BOHR_MAGNETON, x));
            break;
          case CONST_CONDUCTANCE_QUANTUM:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.CONDUCTANCE_QUANTUM, x));
            break;
          case CONST_INVERSE_CONDUCTANCE_QUANTUM:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.INVERSE_CONDUCTANCE_QUANTUM, x));
            break;
          case CONST_JOSEPHSON_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.JOSEPHSON_CONSTANT, x));
            break;
          case CONST_MAGNETIC_FLUX_QUANTUM:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.MAGNETIC_FLUX_QUANTUM, x));
            break;
          case CONST_NUCLEAR_MAGNETON:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.NUCLEAR_MAGNETON, x));
            break;
          case CONST_VON_KLITZING_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.VON_KLITZING_CONSTANT, x));
            break;
          case CONST_BOHR_RADIUS:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.BOHR_RADIUS, x));
            break;
          case CONST_CLASSICAL_ELETRON_RADIUS:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.CLASSICAL_ELETRON_RADIUS, x));
            break;
          case CONST_ELECTRON_MASS:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.ELECTRON_MASS, x));
            break;
          case CONST_FERMI_COUPLING_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.FERMI_COUPLING_CONSTANT, x));
            break;
          case CONST_FINE_STRUCTURE_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.FINE_STRUCTURE_CONSTANT, x));
            break;
          case CONST_HARTREE_ENERGY:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.HARTREE_ENERGY, x));
            break;
          case CONST_PROTON_MASS:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.PROTON_MASS, x));
            break;
          case CONST_RYDBERG_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.RYDBERG_CONSTANT, x));
            break;
          case CONST_ATOMIC_MASS_UNIT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.ATOMIC_MASS_UNIT, x));
            break;
          case CONST_AVOGADROS_NUMBER:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.AVOGADROS_NUMBER, x));
            break;
          case CONST_BOLTZMANN_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.BOLTZMANN_CONSTANT, x));
            break;
          case CONST_FARADAY_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.FARADAY_CONSTANT, x));
            break;
          case CONST_FIRST_RADIATION_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.FIRST_RADIATION_CONSTANT, x));
            break;
          case CONST_FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE, x));
            break;
          case CONST_LOSCHMIDT_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.LOSCHMIDT_CONSTANT, x));
            break;
          case CONST_GAS_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.GAS_CONSTANT, x));
            break;
          case CONST_MOLAR_PLANCK_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.MOLAR_PLANCK_CONSTANT, x));
            break;
          case CONST_SECOND_RADIATION_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.SECOND_RADIATION_CONSTANT, x));
            break;
          case CONST_STEFAN_BOLTZMANN_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.STEFAN_BOLTZMANN_CONSTANT, x));
            break;
          case CONST_WIEN_DISPLACEMENT_LAW_CONSTANT:
            output.add(new Token(TokenType.NUMBER, SyreNexMath.WIEN_DISPLACEMENT_LAW_CONSTANT, x));
            break;
          default:
            break;
        }
      } else if (tokenType.compareTo(TokenType.MISC_COMMA) == 0) {
        // a comma followed by an encoding without token type is skipped
        if (x >= formulaString.size() - 1
            || formulaString.get(x + 1).getTokenType() != null) {
          // A comma outside every bracket has no parameter list to separate.
          if (commaStack.isEmpty()) {
            throw new ParseException(R.string.parse_unexpectedCommaFound, x, x + 1);
          }
          // Flush operators of the finished argument down to the nearest opener of any kind.
          while (!operatorStack.lastElement().getTokenType().isOpeningBrace() &&
                 !operatorStack.lastElement().getTokenType().isOpeningParenthesis() &&
                 !operatorStack.lastElement().getTokenType().isOpeningBracket()) {
            output.add(operatorStack.pop());
          }
          commaStack.lastElement().parameterCount++;
        }
      } else if (tokenType.compareTo(TokenType.OPERATOR_BASE) == 0) {
        // A base postfix reaching here was not directly preceded by a number.
        throw new ParseException(R.string.parse_lonely_base_postfix_found, x, x + 1);
      } else {
        // exception handling for unknown tokens
        throw new ParseException(R.string.parse_unknownTokenFound, x, x + 1);
      }
    }

    // Remaining stack entries are appended in stack order, top first.
    while (!operatorStack.empty()) {
      output.addElement(operatorStack.pop());
    }
  }

  /**
   * @param tokenType the token type to be checked
   * @return true, if the specified token type may be pushed to the
   *                operatorStack without first moving the top token to the
   *                output list (precedence rules)
   */
  private boolean mayPushToStack(final TokenType tokenType) {
    // Pushing is allowed when the stack is empty, the top has strictly lower priority, or the top
    // is an opener. Power followed by negate is also allowed, so in 2^-3 the power stays on the
    // stack and negate binds to 3.
    return operatorStack.empty() ||
      operatorStack.lastElement().getTokenType().getPriority() < tokenType.getPriority() ||
      // Handle special case -> operator priority
      (operatorStack.lastElement().getTokenType().equals(
        TokenType.OPERATOR_POWER) &&
       tokenType.equals(TokenType.OPERATOR_NEGATE)) ||
      // Handle push after opening parenthesis
      operatorStack.lastElement().getTokenType().isOpeningParenthesis() ||
      operatorStack.lastElement().getTokenType().isOpeningBrace() ||
      operatorStack.lastElement().getTokenType().isOpeningBracket();
  }

  /**
   * Removes and returns the last output token; on an empty list Vector.remove with index -1 throws
   * ArrayIndexOutOfBoundsException, so check isEmpty first.
   */
  public Token pop() {
    return output.remove(output.size() - 1);
  }

  public boolean isEmpty() {
    return output.isEmpty();
  }

  public int size() {
    return output.size();
  }
}
