/*
 * Converts a formula, given as a sequence of encodings, into tokens in postfix order using the
 * shunting-yard method. The constructor runs the whole conversion at once. Each encoding is read
 * left to right: numbers, variables and constants go straight to output, while operators and
 * bracket markers wait on operatorStack until precedence or a closing bracket releases them. A
 * parallel stack of bracket descriptions counts the arguments inside each open bracket, so the
 * operator that owns the bracket can record its parameter count. Callers then take tokens back off
 * the end of the output with pop.
 */
package com.syrenex.graphing.formula.token;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.VariableValue;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaString;

import java.util.Collections;
import java.util.Stack;
import java.util.Vector;

/**
 * <h1>TokenList</h1>
 * Łańcuch tokenów genrowany naprzód supermegacool algorytmem zwanym też shunting-yard.
 * W zasadzie to konwerter z czystego ciągu znaków na Vector tokenów.
 * @see Token
 */
public class TokenList{
	/**
	 * Holds operators, function tokens, list and matrix markers and opening brackets that are not
	 * yet placed, top last; after parsing finishes it is always empty.
	 */
	Stack<Token> operatorStack = new Stack<Token>();
	/**
	 * The finished postfix sequence; for a plain binary expression such as a-b-c it holds a, b, -,
	 * c, - in that order.
	 */
	Vector<Token> output = new Vector<Token>();
	
	/**
	 * Tworzy tokenlistę z FormulaStringa.
	 * Tworzenie tokenlistę jest dość ciężkie. Trzeba się upewnić, że nie tworzymy co chwilę niepotrzebnych.
	 * @param str - odpowiednio zakodowany Vector z serią encodingów
	 * @throws ParseException 
	 */

	public TokenList(FormulaString str) throws ParseException{
		// All parsing work happens here, so a ParseException leaves no usable instance.
		parseFromFormulaString(str);
	}
    
	/**
	 * Tworzy tokenlistę z tablicy encodingów.
	 * Tworzenie tokenlistę jest dość ciężkie. Trzeba się upewnić, że nie tworzymy co chwilę niepotrzebnych.
	 * @param string - odpowiednio zakodowana tablica Encodingów
	 * @throws ParseException 
	 */

	public TokenList(Encoding[] string) throws ParseException{
		// Copies the array into a fresh FormulaString so both constructors share one parsing path.
		FormulaString str = new FormulaString();
		Collections.addAll(str, string);
		parseFromFormulaString(str);
	}
	
	/**
	 * Parsuje z FormulaStringa i robi shunting-yard.
	 * @param formulaString - odpowiednio zakodowany Vector z serią encodingów
	 * @throws ParseException 
	 */
	private void parseFromFormulaString(FormulaString formulaString) throws ParseException{
		// Rejestruje, czy reading przebiega w nawiasach funkcji.
		Stack<BracketDescription> bracketDescriptionStack = new Stack<BracketDescription>();

		// Rejestruje ostatni przeczytany token (żeby sprawdzić, np. czy wystapił subtract na początku).
		TokenType lastToken = null;
		
		// Głębokość zagnieżdżenia nawiasów kwadratowych (macierz i jej wiersze).
		int matrixNestingDepth = 0;

		Encoding subjectEncoding;
		TokenType subjectTokenType;
		
		// The index i is moved by hand inside the loop: decreased to re-read an element after an
		// implicit multiplication, and pushed forward past the extra encodings of a number or base
		// postfix.
		for(int i = 0; i < formulaString.size(); i++){
			subjectEncoding = formulaString.get(i);
			subjectTokenType = subjectEncoding.getTokenType();
			
		
			// An encoding with no token type emits nothing, but lastToken still becomes null at
			// the end of the loop, so neither implicit multiplication nor a missing-operand check
			// looks back past it.
			if(subjectTokenType != null){
				// The first real token after an opening bracket counts as the first argument;
				// later arguments are counted by commas. For f(a,b) the count goes 0 at '(', 1 at
				// a, 2 at the comma, so f gets 2, and f() keeps 0. A closing bracket or a row
				// bracket inside a matrix does not count here.
				if(!bracketDescriptionStack.isEmpty() && bracketDescriptionStack.lastElement().noParametersRead() && !(
						subjectTokenType.equals(TokenType.MISC_PARENTHESIS_CLOSE) ||
						subjectTokenType.equals(TokenType.MISC_BRACE_CLOSE) ||
						(subjectTokenType.equals(TokenType.MISC_BRACKET_CLOSE)) || 
						(subjectTokenType.equals(TokenType.MISC_BRACKET_OPEN) && matrixNestingDepth > 0))){
					bracketDescriptionStack.lastElement().parameterCount++;
				}
			
				// Niejawne mnożenie: wstawia operator i ponownie czyta bieżący element.
				if(lastToken != null				&&
						subjectTokenType.multipliesLeft()	&&
						lastToken.multipliesRight()			&&
						!(subjectTokenType.isOpeningBracket() && lastToken.isClosingBracket() && matrixNestingDepth > 0)){
					// Stepping i back makes the next iteration read the same element again, while
					// this iteration handles the inserted multiplication; lastToken then becomes
					// the multiply type, which decides whether another multiplication is inserted
					// on the re-read.
					i--;
					subjectEncoding = Encoding.OPERATOR_MULTIPLY;
					// A multiplication in front of the imaginary unit uses its own token type, so
					// for example 2i is emitted with OPERATOR_MULTIPLY_PRIORITY rather than the
					// plain multiply type.
					if(subjectTokenType == TokenType.CONST_IMAGINARY_UNIT) subjectTokenType = TokenType.OPERATOR_MULTIPLY_PRIORITY;
					else subjectTokenType = subjectEncoding.getTokenType();
				}			

				// A number can span several encodings; they are joined into one string and emitted
				// as one NUMBER token covering positions i to last.
				if(subjectTokenType.isNumber()){ // Czytanie dosyć dużo kombinuje.
					int last = -1;
					
					StringBuilder sb = new StringBuilder(subjectEncoding.getRepresentation());
					// Joining continues while the next encoding is a digit-like token or is a
					// negate right after NUM_EXPONENT, so a negative exponent stays inside the
					// number; last ends as the index of the final encoding used.
					for(int ix = i; ix < formulaString.size() - 1; ix++){
						if(formulaString.get(ix + 1).getTokenType() != null && formulaString.get(ix + 1).getTokenType().isNumber() ||
								(formulaString.get(ix).equals(Encoding.NUM_EXPONENT) && formulaString.get(ix + 1).equals(Encoding.OPERATOR_NEGATE))){
							sb.append(formulaString.get(ix + 1).getRepresentation());
						}else{
							last = ix;
							break;
						}
					}
					// If the loop ran to the end of the formula without a break, the number ends
					// at the final encoding.
					if(last == -1) last = formulaString.size() - 1;
					// Commas are turned into dots before parsing, so 1,5 and 1.5 give the same
					// value; markup tags are then stripped for the value string.
					StringBuilder sbTmp = new StringBuilder(sb.toString().replace(',', '.'));
					String numberString = UIHelper.stripTags(sbTmp.toString());
					
					// A base postfix right after the digits selects binary, octal or hexadecimal
					// parsing, and the token span then includes the postfix, ending at last + 2.
					if(last < formulaString.size() - 1 && TokenType.OPERATOR_BASE.equals(formulaString.get(last + 1).getTokenType())){
						// The tag check runs on the unstripped text, so a number that carried any
						// markup is rejected in a base.
						if(sbTmp.toString().indexOf('<') != -1) throw new ParseException(R.string.parse_illegalValue, numberString, i, last + 1);
						if(formulaString.get(last + 1).equals(Encoding.NUM_BASE2)){
							output.add(new Token(TokenType.NUMBER, ComplexValue.fromString(numberString, i, last + 2, 2), i, last + 2));
						}else if(formulaString.get(last + 1).equals(Encoding.NUM_BASE8)){
							output.add(new Token(TokenType.NUMBER, ComplexValue.fromString(numberString, i, last + 2, 8), i, last + 2));
						}else if(formulaString.get(last + 1).equals(Encoding.NUM_BASE16)){
							output.add(new Token(TokenType.NUMBER, ComplexValue.fromString(numberString, i, last + 2, 16), i, last + 2));
						}else{
							throw new ParseException(R.string.parse_illegalValue, numberString, i, last + 2);
						}
						// Skips the postfix as well; the continue bypasses the normal lastToken
						// update, so it is set just before.
						i = last + 1;
						
						lastToken = subjectTokenType;
						continue;
					}			
					// The stored setting "mode" chooses the value type: 3 gives LongValue, any
					// other value, or the default 1, gives ComplexValue.
					if(SyreNex.getSettings().getInt("mode", 1) == 3){
						output.add(new Token(TokenType.NUMBER, LongValue.fromString(numberString, i, last + 1), i, last + 1));
					}else{
						output.add(new Token(TokenType.NUMBER, ComplexValue.fromString(numberString, i, last + 1), i, last + 1));
					}
					
					// The loop's own increment then moves to the first encoding after the number.
					i = last;
				}else if(subjectTokenType.isOperator()){
					while(!mayPushToStack(subjectTokenType)) output.addElement(operatorStack.pop());
					if(subjectTokenType.isFunction()){
						// A function token carries its index counted from FUNCTION_1, so
						// FUNCTION_1 itself gets 0.
						int id = subjectEncoding.getSerializedValue() - Encoding.FUNCTION_1.getSerializedValue();
						operatorStack.push(new Token(subjectTokenType, id, i, i + 1));
					}else{
						operatorStack.push(new Token(subjectTokenType, i));
					}
					// Operators that take bracketed arguments get a hidden '(' pushed above them,
					// so their arguments are collected like a real bracket and the matching ')'
					// later releases the operator with its count.
					if(subjectTokenType.hasVirtualOpeningParenthesis()){
						operatorStack.push(new Token(TokenType.MISC_PARENTHESIS_OPEN, i));
						bracketDescriptionStack.push(new BracketDescription(true, subjectTokenType.getNotationType() == Operator.NotationType.INFIX));
					}
					else if(subjectTokenType.compareTo(TokenType.OPERATOR_SUBTRACT) == 0 &&
							(lastToken == null ||
							lastToken.isOpeningParenthesis() ||
							lastToken.isOpeningBrace() ||
							lastToken.isOpeningBracket() ||
							lastToken.hasVirtualOpeningParenthesis() ||
							lastToken.compareTo(TokenType.MISC_COMMA) == 0)){
						// A subtract at the start, after any opening bracket, after a comma or
						// right after an operator with a hidden parenthesis has no left operand
						// and is rejected.
						throw new ParseException(R.string.parse_subtractOperatorMissingLeftOperand, i);
					}
				}else if(subjectTokenType.isOpeningParenthesis()){
					// A plain parenthesis gets a description that does not belong to an operator,
					// so closing it emits no extra token.
					operatorStack.push(new Token(subjectTokenType, i));
					bracketDescriptionStack.push(new BracketDescription());
				}else if(subjectTokenType.isOpeningBrace()){
					// The list marker is pushed under the brace and is released, with its element
					// count, when the matching brace closes.
					operatorStack.push(new Token(TokenType.INTERNAL_LIST, i));
					operatorStack.push(new Token(subjectTokenType, i));
					bracketDescriptionStack.push(new BracketDescription(true));
				}else if(subjectTokenType.isOpeningBracket()){
					if(matrixNestingDepth > 0){ // Jesteśmy w macierzy.
						operatorStack.push(new Token(TokenType.INTERNAL_MATRIX_ROW, i));
						bracketDescriptionStack.lastElement().parameterCount++; // Hack.
					}else{
						operatorStack.push(new Token(TokenType.INTERNAL_MATRIX, i));
					}
					// Depth is raised only after the row-or-matrix choice, so the outermost
					// bracket sees depth 0 and becomes the matrix.
					matrixNestingDepth++;
					operatorStack.push(new Token(subjectTokenType, i));
					bracketDescriptionStack.push(new BracketDescription(true));
				}else if(subjectTokenType.isClosingParenthesis() || subjectTokenType.isClosingBrace() || subjectTokenType.isClosingBracket()){
					// Depth drops before any check, so a following '[' at the outer level is
					// treated as a new matrix again.
					if(subjectTokenType.isClosingBracket()) matrixNestingDepth--;
					
					if(operatorStack.isEmpty()){
						if(subjectTokenType.isClosingParenthesis()) throw new ParseException(R.string.parse_unmatchedClosingParenthesis, i, i + 1);
						else if(subjectTokenType.isClosingBrace()) throw new ParseException(R.string.parse_unmatchedClosingBrace, i, i + 1);
						else if(subjectTokenType.isClosingBracket()) throw new ParseException(R.string.parse_unmatchedClosingBracket, i, i + 1);
					}
					
					TokenType matchingTokenType;
					if(subjectTokenType.isClosingParenthesis()) matchingTokenType = TokenType.MISC_PARENTHESIS_OPEN;
					else if(subjectTokenType.isClosingBrace()) matchingTokenType = TokenType.MISC_BRACE_OPEN;
					else matchingTokenType = TokenType.MISC_BRACKET_OPEN; 					
					
					// Pops operators to output until the opener of the same kind is on top;
					// meeting an opener of a different kind first means the brackets are crossed,
					// as in (a] or [a).
					while(!operatorStack.lastElement().getTokenType().equals(matchingTokenType)){
						// Niepasujący nawias otwierający na stosie oznacza błąd.
						if(operatorStack.lastElement().getTokenType().isOpeningParenthesis() && !subjectTokenType.isClosingParenthesis()){
							throw new ParseException(R.string.parse_unmatchedOpeningParenthesis, i, i + 1);
						}else if(operatorStack.lastElement().getTokenType().isOpeningBrace() && !subjectTokenType.isClosingBrace()){
							throw new ParseException(R.string.parse_unmatchedOpeningBrace, i, i + 1);
						}else if(operatorStack.lastElement().getTokenType().isOpeningBracket() && !subjectTokenType.isClosingBracket()){
							throw new ParseException(R.string.parse_unmatchedOpeningBracket, i, i + 1);
						}
						
						// If the stack runs empty before a matching opener turns up, the closing
						// bracket has no partner.
						output.addElement(operatorStack.pop());
						if(operatorStack.isEmpty()){
							if(subjectTokenType.isClosingParenthesis()) throw new ParseException(R.string.parse_unmatchedClosingParenthesis, i, i + 1);
							else if(subjectTokenType.isClosingBrace()) throw new ParseException(R.string.parse_unmatchedClosingBrace, i, i + 1);
							else if(subjectTokenType.isClosingBracket()) throw new ParseException(R.string.parse_unmatchedClosingBracket, i, i + 1);
						}
					}
					// Discards the matching opener itself; brackets never reach the output.
					operatorStack.pop();

					// The description popped here always belongs to the bracket just closed, since
					// descriptions are pushed and popped together with the openers.
					BracketDescription bDescription = bracketDescriptionStack.pop();
					if(bDescription.belongsToOperator){
						// The token under the closed bracket is its owner (function, list, matrix
						// or row); it gets its end position and argument count and moves to
						// output.
						operatorStack.lastElement().setEndPos(i + 1);
						operatorStack.lastElement().setParameterCount(bDescription.parameterCount);
						output.add(operatorStack.pop());
					}
				}else if(subjectTokenType.isVar()){
					// Variables keep their name with markup stripped.
					output.add(new Token(TokenType.VARIABLE, new VariableValue(UIHelper.stripTags(subjectEncoding.getRepresentation())), i));
				}else if(subjectTokenType.isConstant()){
					// Each named constant is emitted as a ready NUMBER value from SyreNexMath; a
					// constant type not listed falls to default and emits nothing.
					switch(subjectTokenType){
						case CONST_PI:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.PI, i));
							break;
						case CONST_E:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.E, i));
							break;
						case CONST_SPEED_OF_LIGHT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.SPEED_OF_LIGHT, i));
							break;
						case CONST_IMAGINARY_UNIT:
							// The imaginary unit keeps its own token type instead of NUMBER, with
							// the value 0 + 1i.
							output.add(new Token(subjectTokenType, new ComplexValue(0.0, 1.0), i));
							break;
						case CONST_NEWTONIAN_GRAVITATION:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.NEWTONIAN_CONSTANT_OF_GRAVITATION, i));
							break;
						case CONST_PLANCK:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.PLANCK_CONSTANT, i));
							break;
						case CONST_PLANCK_REDUCED:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.REDUCED_PLANCK_CONSTANT, i));
							break;
						case CONST_MAGNETIC_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.MAGNETIC_CONSTANT, i));
							break;
						case CONST_ELETRIC_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.ELETRIC_CONSTANT, i));
							break;
						case CONST_CHARACTERISTIC_IMPEDANCE_OF_VACUUM:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.CHARACTERISTIC_IMPEDANCE_OF_VACUUM, i));
							break;
						case CONST_COULOMBS_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.COULOMBS_CONSTANT, i));
							break;
						case CONST_ELEMENTARY_CHARGE:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.ELEMENTARY_CHARGE, i));
							break;
						case CONST_BOHR_MAGNETON:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.BOHR_MAGNETON, i));
							break;
						case CONST_CONDUCTANCE_QUANTUM:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.CONDUCTANCE_QUANTUM, i));
							break;
						case CONST_INVERSE_CONDUCTANCE_QUANTUM:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.INVERSE_CONDUCTANCE_QUANTUM, i));
							break;
						case CONST_JOSEPHSON_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.JOSEPHSON_CONSTANT, i));
							break;
						case CONST_MAGNETIC_FLUX_QUANTUM:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.MAGNETIC_FLUX_QUANTUM, i));
							break;
						case CONST_NUCLEAR_MAGNETON:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.NUCLEAR_MAGNETON, i));
							break;
						case CONST_VON_KLITZING_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.VON_KLITZING_CONSTANT, i));
							break;
						case CONST_BOHR_RADIUS:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.BOHR_RADIUS, i));
							break;
						case CONST_CLASSICAL_ELETRON_RADIUS:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.CLASSICAL_ELETRON_RADIUS, i));
							break;
						case CONST_ELECTRON_MASS:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.ELECTRON_MASS, i));
							break;
						case CONST_FERMI_COUPLING_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.FERMI_COUPLING_CONSTANT, i));
							break;
						case CONST_FINE_STRUCTURE_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.FINE_STRUCTURE_CONSTANT, i));
							break;
						case CONST_HARTREE_ENERGY:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.HARTREE_ENERGY, i));
							break;
						case CONST_PROTON_MASS:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.PROTON_MASS, i));
							break;
						case CONST_NEUTRON_MASS:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.NEUTRON_MASS, i));
							break;
						case CONST_RYDBERG_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.RYDBERG_CONSTANT, i));
							break;
						case CONST_ATOMIC_MASS_UNIT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.ATOMIC_MASS_UNIT, i));
							break;
						case CONST_AVOGADROS_NUMBER:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.AVOGADROS_NUMBER, i));
							break;
						case CONST_BOLTZMANN_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.BOLTZMANN_CONSTANT, i));
							break;
						case CONST_FARADAY_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.FARADAY_CONSTANT, i));
							break;
						case CONST_FIRST_RADIATION_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.FIRST_RADIATION_CONSTANT, i));
							break;
						case CONST_FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE, i));
							break;
						case CONST_LOSCHMIDT_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.LOSCHMIDT_CONSTANT, i));
							break;
						case CONST_GAS_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.GAS_CONSTANT, i));
							break;
						case CONST_MOLAR_PLANCK_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.MOLAR_PLANCK_CONSTANT, i));
							break;
						case CONST_SECOND_RADIATION_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.SECOND_RADIATION_CONSTANT, i));
							break;
						case CONST_STEFAN_BOLTZMANN_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.STEFAN_BOLTZMANN_CONSTANT, i));
							break;
						case CONST_WIEN_DISPLACEMENT_LAW_CONSTANT:
							output.add(new Token(TokenType.NUMBER, SyreNexMath.WIEN_DISPLACEMENT_LAW_CONSTANT, i));
							break;
						default:
							break;
					}
				}else if(subjectTokenType.compareTo(TokenType.MISC_COMMA) == 0){
					// Przecinek, po którym stoi encoding bez typu tokenu, jest pomijany.
					if(i >= formulaString.size() - 1 ||
							formulaString.get(i + 1).getTokenType() != null){
						// A comma outside any bracket cannot separate arguments.
						if(bracketDescriptionStack.isEmpty()){
							throw new ParseException(R.string.parse_unexpectedCommaFound, i, i + 1);
						}else{
							// Flushes the operators of the finished argument down to the nearest
							// opener of any kind, which stays on the stack for the next argument.
							while(!(operatorStack.lastElement().getTokenType().isOpeningBrace() ||
									operatorStack.lastElement().getTokenType().isOpeningParenthesis() ||
									operatorStack.lastElement().getTokenType().isOpeningBracket())){
								output.add(operatorStack.pop());
							}
							// Each accepted comma adds one argument to the innermost open bracket.
							bracketDescriptionStack.lastElement().parameterCount++;
						}
					}
				}else if(subjectTokenType.compareTo(TokenType.OPERATOR_BASE) == 0){
					// A base postfix reaches here only when it does not follow a number.
					throw new ParseException(R.string.parse_lonely_base_postfix_found, i, i + 1);
				}else{
					throw new ParseException(R.string.parse_unknownTokenFound, i, i + 1);
				}		
			}
			// Records the type used this round, which is the inserted multiply type after an
			// implicit multiplication and may be null.
			lastToken = subjectTokenType;
		}

		// Operators still waiting at the end are appended in stack order, top first.
		while(!operatorStack.empty()){
			output.addElement(operatorStack.pop());
		}
	}

	/**
	 * Returns true when the new token can go on the stack without popping first: the stack is
	 * empty, the top has strictly lower priority, or the top is an opener of any kind. Equal
	 * priority pops, which makes a-b-c group as (a-b)-c. A negate directly over a power stays, so
	 * the negate is applied before the power.
	 */
	private boolean mayPushToStack(TokenType t){
		return	operatorStack.empty() ||
				(operatorStack.lastElement().getTokenType().getPriority() < t.getPriority()) ||
				(operatorStack.lastElement().getTokenType().equals(TokenType.OPERATOR_POWER) && t.equals(TokenType.OPERATOR_NEGATE)) ||
				operatorStack.lastElement().getTokenType().isOpeningParenthesis() ||
				operatorStack.lastElement().getTokenType().isOpeningBrace() ||
				operatorStack.lastElement().getTokenType().isOpeningBracket();
	}
	
	/**
	 * Sczytuje i zdejmuje element z końca ciągu tokenów.
	 */
	public Token pop(){
		// Removes and returns the last token of the postfix output, which for a whole expression
		// is its outermost operator; throws if the output is empty.
		return output.remove(output.size() - 1);
	}
	
	public boolean isEmpty(){
		return output.isEmpty();
	}
	
	public int size(){
		return output.size();
	}

	/**
	 * Bookkeeping for one open bracket, pushed and popped in step with the opening markers on
	 * operatorStack.
	 */
	private static final class BracketDescription {
		public boolean belongsToOperator;
		public int parameterCount = 0;
		/**
		 * Set for brackets opened by an infix operator; the count then starts at 1 because the
		 * left operand is already in output.
		 */
		public boolean belongsToInfixOperator = false;

		/* package */ BracketDescription(){
			this.belongsToOperator = false;
			belongsToInfixOperator = false;
		}

		/* package */ BracketDescription(boolean belongsToOperator){
			this.belongsToOperator = belongsToOperator;
			belongsToInfixOperator = false;
		}

		/* package */ BracketDescription(boolean belongsToOperator, boolean belongsToInfixOperator){
			this.belongsToOperator = belongsToOperator;
			this.belongsToInfixOperator = belongsToInfixOperator;
			// For an infix operator, a(b) style input first raises the count to 2 when b is read.
			if (belongsToInfixOperator) this.parameterCount = 1;
		}

		public boolean noParametersRead(){
			// True while no argument inside the bracket has been read yet: a count of 0, or 1 when
			// the only counted operand is the infix left one.
			return (parameterCount == 0) || (parameterCount == 1 && belongsToInfixOperator);
		}
	}
}
