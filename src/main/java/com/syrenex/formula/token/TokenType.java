/*
 * Classifies every kind of token in the formula language. For operators, it ties each kind to the
 * class that implements it and to a numeric priority. Each constant is built through one of four
 * private constructors. The one- and two-argument forms funnel into the three-argument form, which
 * records the priority and class, derives the notation type from the class's direct superclass,
 * and sets the virtual-parenthesis flag. The no-argument form leaves all of these at their field
 * defaults. The predicates then test a type mostly by identity with one constant, except
 * isConstant, which relies on declaration order.
 */
package com.syrenex.formula.token;

import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.operator.Operator;
import com.syrenex.formula.operator.PostfixOperator;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.operator.arithmetic.AddOperator;
import com.syrenex.formula.operator.arithmetic.DivideOperator;
import com.syrenex.formula.operator.arithmetic.MultiplyOperator;
import com.syrenex.formula.operator.arithmetic.NegateOperator;
import com.syrenex.formula.operator.arithmetic.SubtractOperator;
import com.syrenex.formula.operator.complex.ConjugateOperator;
import com.syrenex.formula.operator.complex.ImaginaryPartOperator;
import com.syrenex.formula.operator.complex.RealPartOperator;
import com.syrenex.formula.operator.exponentiation.LogarithmOperator;
import com.syrenex.formula.operator.exponentiation.NaturalLogarithmOperator;
import com.syrenex.formula.operator.exponentiation.PowerOf10Operator;
import com.syrenex.formula.operator.exponentiation.PowerOfEOperator;
import com.syrenex.formula.operator.exponentiation.PowerOperator;
import com.syrenex.formula.operator.exponentiation.ReciprocalOperator;
import com.syrenex.formula.operator.exponentiation.RootOperator;
import com.syrenex.formula.operator.exponentiation.SquareOperator;
import com.syrenex.formula.operator.exponentiation.SquareRootOperator;
import com.syrenex.formula.operator.internal.InternalListOperator;
import com.syrenex.formula.operator.internal.InternalMatrixOperator;
import com.syrenex.formula.operator.internal.InternalMatrixRowOperator;
import com.syrenex.formula.operator.list.DifferenceOperator;
import com.syrenex.formula.operator.list.ElementOfOperator;
import com.syrenex.formula.operator.list.IntersectionOperator;
import com.syrenex.formula.operator.list.LengthOperator;
import com.syrenex.formula.operator.list.MaximumOperator;
import com.syrenex.formula.operator.list.MeanOperator;
import com.syrenex.formula.operator.list.MeanSquaredOperator;
import com.syrenex.formula.operator.list.MedianOperator;
import com.syrenex.formula.operator.list.MinimumOperator;
import com.syrenex.formula.operator.list.ModeOperator;
import com.syrenex.formula.operator.list.NotElementOfOperator;
import com.syrenex.formula.operator.list.ProductOperator;
import com.syrenex.formula.operator.list.RangeOperator;
import com.syrenex.formula.operator.list.SortAscendingOperator;
import com.syrenex.formula.operator.list.SortDescendingOperator;
import com.syrenex.formula.operator.list.StdDevPopOperator;
import com.syrenex.formula.operator.list.StdDevSampleOperator;
import com.syrenex.formula.operator.list.SubsetOperator;
import com.syrenex.formula.operator.list.SubsetOrEqualOperator;
import com.syrenex.formula.operator.list.SumOperator;
import com.syrenex.formula.operator.list.SupersetOperator;
import com.syrenex.formula.operator.list.SupersetOrEqualOperator;
import com.syrenex.formula.operator.list.SymmetricalDifferenceOperator;
import com.syrenex.formula.operator.list.UnionOperator;
import com.syrenex.formula.operator.matrix.CellOperator;
import com.syrenex.formula.operator.matrix.ColumnOperator;
import com.syrenex.formula.operator.matrix.DeterminantOperator;
import com.syrenex.formula.operator.matrix.DivideLeftOperator;
import com.syrenex.formula.operator.matrix.IdentityMatrixOperator;
import com.syrenex.formula.operator.matrix.RowOperator;
import com.syrenex.formula.operator.matrix.TransposeOperator;
import com.syrenex.formula.operator.miscellaneous.AbsoluteOperator;
import com.syrenex.formula.operator.miscellaneous.CeilOperator;
import com.syrenex.formula.operator.miscellaneous.FactorialOperator;
import com.syrenex.formula.operator.miscellaneous.FloorOperator;
import com.syrenex.formula.operator.miscellaneous.FractionPartOperator;
import com.syrenex.formula.operator.miscellaneous.GammaOperator;
import com.syrenex.formula.operator.miscellaneous.GreatestCommonDenominatorOperator;
import com.syrenex.formula.operator.miscellaneous.IntegerPartOperator;
import com.syrenex.formula.operator.miscellaneous.LeastCommonMultipleOperator;
import com.syrenex.formula.operator.miscellaneous.PercentOperator;
import com.syrenex.formula.operator.miscellaneous.RandomOperator;
import com.syrenex.formula.operator.miscellaneous.RoundOperator;
import com.syrenex.formula.operator.miscellaneous.StoreOperator;
import com.syrenex.formula.operator.programming.AndOperator;
import com.syrenex.formula.operator.programming.ModuloOperator;
import com.syrenex.formula.operator.programming.NandOperator;
import com.syrenex.formula.operator.programming.NorOperator;
import com.syrenex.formula.operator.programming.NotOperator;
import com.syrenex.formula.operator.programming.OrOperator;
import com.syrenex.formula.operator.programming.RotateLeftOperator;
import com.syrenex.formula.operator.programming.RotateRightOperator;
import com.syrenex.formula.operator.programming.ShiftLeftOperator;
import com.syrenex.formula.operator.programming.ShiftRightOperator;
import com.syrenex.formula.operator.programming.XnorOperator;
import com.syrenex.formula.operator.programming.XorOperator;
import com.syrenex.formula.operator.statistics.BinomCdfOperator;
import com.syrenex.formula.operator.statistics.BinomPdfOperator;
import com.syrenex.formula.operator.statistics.ChiSquareCdfOperator;
import com.syrenex.formula.operator.statistics.ChiSquarePdfOperator;
import com.syrenex.formula.operator.statistics.FCdfOperator;
import com.syrenex.formula.operator.statistics.FPdfOperator;
import com.syrenex.formula.operator.statistics.GeometricCdfOperator;
import com.syrenex.formula.operator.statistics.GeometricPdfOperator;
import com.syrenex.formula.operator.statistics.InverseNormalOperator;
import com.syrenex.formula.operator.statistics.InverseTOperator;
import com.syrenex.formula.operator.statistics.NcrOperator;
import com.syrenex.formula.operator.statistics.NormalCdfOperator;
import com.syrenex.formula.operator.statistics.NormalPdfOperator;
import com.syrenex.formula.operator.statistics.NprOperator;
import com.syrenex.formula.operator.statistics.PoissonCdfOperator;
import com.syrenex.formula.operator.statistics.PoissonPdfOperator;
import com.syrenex.formula.operator.statistics.TCdfOperator;
import com.syrenex.formula.operator.statistics.TPdfOperator;
import com.syrenex.formula.operator.test.EqualsOperator;
import com.syrenex.formula.operator.test.GreaterOperator;
import com.syrenex.formula.operator.test.GreaterOrEqualOperator;
import com.syrenex.formula.operator.test.LessOperator;
import com.syrenex.formula.operator.test.LessOrEqualOperator;
import com.syrenex.formula.operator.test.NotEqualOperator;
import com.syrenex.formula.operator.trigonometric.CosineOperator;
import com.syrenex.formula.operator.trigonometric.HyperbolicCosineOperator;
import com.syrenex.formula.operator.trigonometric.HyperbolicSineOperator;
import com.syrenex.formula.operator.trigonometric.HyperbolicTangentOperator;
import com.syrenex.formula.operator.trigonometric.InverseCosineOperator;
import com.syrenex.formula.operator.trigonometric.InverseHyperbolicCosineOperator;
import com.syrenex.formula.operator.trigonometric.InverseHyperbolicSineOperator;
import com.syrenex.formula.operator.trigonometric.InverseHyperbolicTangentOperator;
import com.syrenex.formula.operator.trigonometric.InverseSineOperator;
import com.syrenex.formula.operator.trigonometric.InverseTangentOperator;
import com.syrenex.formula.operator.trigonometric.SineOperator;
import com.syrenex.formula.operator.trigonometric.TangentOperator;

/**
 * Declaration order matters here. isConstant treats every constant declared between
 * CONST_IMAGINARY_UNIT and CONST_WIEN_DISPLACEMENT_LAW_CONSTANT as a constant, and values() and
 * ordinals follow this order.
 */
public enum TokenType
{
	/**
	 * These are built with the no-argument constructor, so priority is 0, operatorClass and
	 * notationType are null, and isOperator returns false. The four are told apart only by the
	 * identity checks further down.
	 */
	VARIABLE, NUMBER, OPERATOR_BASE, FUNCTION,

	/**
	 * CONST_IMAGINARY_UNIT is the inclusive lower bound of the range that isConstant tests by
	 * ordinal, so any new constant must be declared between it and
	 * CONST_WIEN_DISPLACEMENT_LAW_CONSTANT.
	 */
	CONST_IMAGINARY_UNIT, CONST_E, CONST_PI,

	CONST_SPEED_OF_LIGHT, CONST_NEWTONIAN_GRAVITATION, CONST_PLANCK, CONST_PLANCK_REDUCED, CONST_MAGNETIC_CONSTANT,
	CONST_ELETRIC_CONSTANT, CONST_CHARACTERISTIC_IMPEDANCE_OF_VACUUM, CONST_COULOMBS_CONSTANT, CONST_ELEMENTARY_CHARGE,
	CONST_BOHR_MAGNETON, CONST_CONDUCTANCE_QUANTUM, CONST_INVERSE_CONDUCTANCE_QUANTUM, CONST_JOSEPHSON_CONSTANT,
	CONST_MAGNETIC_FLUX_QUANTUM, CONST_NUCLEAR_MAGNETON, CONST_VON_KLITZING_CONSTANT, CONST_BOHR_RADIUS,
	CONST_CLASSICAL_ELETRON_RADIUS, CONST_ELECTRON_MASS, CONST_FERMI_COUPLING_CONSTANT, CONST_FINE_STRUCTURE_CONSTANT,
	CONST_HARTREE_ENERGY, CONST_PROTON_MASS, CONST_RYDBERG_CONSTANT, CONST_ATOMIC_MASS_UNIT, CONST_AVOGADROS_NUMBER,
	CONST_BOLTZMANN_CONSTANT, CONST_FARADAY_CONSTANT, CONST_FIRST_RADIATION_CONSTANT,
	CONST_FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE, CONST_LOSCHMIDT_CONSTANT, CONST_GAS_CONSTANT,
	CONST_MOLAR_PLANCK_CONSTANT, CONST_SECOND_RADIATION_CONSTANT, CONST_STEFAN_BOLTZMANN_CONSTANT,
	/**
	 * This is the inclusive upper bound of the isConstant range. A token declared after this line
	 * is not reported as a constant, even if its name starts with CONST_.
	 */
	CONST_WIEN_DISPLACEMENT_LAW_CONSTANT,

	// 1. Percent
	OPERATOR_PERCENT(16, PercentOperator.class),

	// 2. Addition and subtraction
	OPERATOR_ADD(11, AddOperator.class), OPERATOR_SUBTRACT(11, SubtractOperator.class),

	// 3. Multiplication and division
	OPERATOR_MULTIPLY(12, MultiplyOperator.class), OPERATOR_MULTIPLY_PRIORITY(13, MultiplyOperator.class),
	/**
	 * OPERATOR_MULTIPLY_PRIORITY above reuses MultiplyOperator with priority 13, one above
	 * MULTIPLY and DIVIDE and one below NEGATE. The two multiply tokens therefore share one
	 * operator class and differ only in priority.
	 */
	OPERATOR_DIVIDE(12, DivideOperator.class),

	// 4. Unary minus
	OPERATOR_NEGATE(14, NegateOperator.class),

	// 5. Functions
	// Logarithms
	OPERATOR_LOG(16, LogarithmOperator.class, true), OPERATOR_LN(16, NaturalLogarithmOperator.class, true),
	// Sine/Cosine/Tangent
	OPERATOR_SINE(16, SineOperator.class, true), OPERATOR_COSINE(16, CosineOperator.class, true),
	OPERATOR_TANGENT(16, TangentOperator.class, true),
	// Hyperbolic sine/cosine/tangent
	OPERATOR_HYPERBOLIC_SINE(16, HyperbolicSineOperator.class, true),
	OPERATOR_HYPERBOLIC_COSINE(16, HyperbolicCosineOperator.class, true),
	OPERATOR_HYPERBOLIC_TANGENT(16, HyperbolicTangentOperator.class, true),
	// Inverse trigonometric functions
	OPERATOR_INVERSE_SINE(16, InverseSineOperator.class, true), OPERATOR_INVERSE_COSINE(16, InverseCosineOperator.class, true),
	OPERATOR_INVERSE_TANGENT(16, InverseTangentOperator.class, true),
	// Inverse hyperbolic functions
	OPERATOR_INVERSE_HYPERBOLIC_SINE(16, InverseHyperbolicSineOperator.class, true),
	OPERATOR_INVERSE_HYPERBOLIC_COSINE(16, InverseHyperbolicCosineOperator.class, true),
	OPERATOR_INVERSE_HYPERBOLIC_TANGENT(16, InverseHyperbolicTangentOperator.class, true),

	/**
	 * Store has priority 1, the lowest value passed to any constructor in the enum. Because it
	 * uses the two-argument constructor, it gets no virtual opening parenthesis.
	 */
	OPERATOR_STORE(1, StoreOperator.class),

	// 6. Exponents/powers/square root/root/scientific notation
	OPERATOR_POWER_OF_10(16, PowerOf10Operator.class, true), OPERATOR_EPOWER(16, PowerOfEOperator.class, true), 
	/**
	 * Delimiter tokens pass priority 18 and no class, so isOperator is false and notationType
	 * stays null for them. Their position among the operators does not matter, because they are
	 * recognised by identity rather than by ordinal.
	 */
	MISC_PARENTHESIS_OPEN(18), MISC_PARENTHESIS_CLOSE(18),
	OPERATOR_RECIPROCAL(15, ReciprocalOperator.class), OPERATOR_SQUARE(15, SquareOperator.class),
	OPERATOR_POWER(15, PowerOperator.class), MISC_BRACE_OPEN(18), MISC_BRACE_CLOSE(18), MISC_COMMA(18),
	OPERATOR_SQUARE_ROOT(16, SquareRootOperator.class, true), OPERATOR_ROOT(16, RootOperator.class, true),

	// 7. Factorial
	OPERATOR_FACTORIAL(16, FactorialOperator.class),
	// Gamma function
	OPERATOR_GAMMA(16, GammaOperator.class, true),

	/**
	 * Brackets follow the same pattern as the parentheses and braces: priority 18, no class, and
	 * never an operator.
	 */
	MISC_BRACKET_OPEN(18), MISC_BRACKET_CLOSE(18),

	// 8. Special functions
	// Rounding functions
	OPERATOR_ABSOLUTE(17, AbsoluteOperator.class, true), OPERATOR_FLOOR(17, FloorOperator.class, true),
	OPERATOR_ROUND(17, RoundOperator.class, true), OPERATOR_CEIL(17, CeilOperator.class, true),
	OPERATOR_INTEGER_PART(17, IntegerPartOperator.class, true), OPERATOR_FRACTION_PART(17, FractionPartOperator.class, true),
	// Complex Functions
	OPERATOR_CONJUGATE(17, ConjugateOperator.class, true), OPERATOR_IMAGINARY_PART(17, ImaginaryPartOperator.class, true),
	OPERATOR_REAL_PART(17, RealPartOperator.class, true),

	OPERATOR_LCM(17, LeastCommonMultipleOperator.class, true), OPERATOR_GCD(17, GreatestCommonDenominatorOperator.class, true),
	OPERATOR_RANDOM(17, RandomOperator.class, true),
	
	// 9. Comparison operators
	OPERATOR_EQUALS(9, EqualsOperator.class), OPERATOR_LESS_OR_EQUAL(9, LessOrEqualOperator.class),
	OPERATOR_GREATER_OR_EQUAL(9, GreaterOrEqualOperator.class), OPERATOR_LESS(9, LessOperator.class),
	OPERATOR_GREATER(9, GreaterOperator.class), OPERATOR_NOT_EQUAL(9, NotEqualOperator.class),

	// Probability functions
	OPERATOR_NCR(17, NcrOperator.class), OPERATOR_NPR(17, NprOperator.class), OPERATOR_BINOM_CDF(17, BinomCdfOperator.class, true),
	/**
	 * NCR and NPR on the previous line use the two-argument constructor. Unlike the other
	 * probability tokens, they therefore report no virtual opening parenthesis.
	 */
	OPERATOR_BINOM_PDF(17, BinomPdfOperator.class, true), OPERATOR_NORMAL_CDF(17, NormalCdfOperator.class, true),
	OPERATOR_NORMAL_PDF(17, NormalPdfOperator.class, true), OPERATOR_INVERSE_NORMAL(17, InverseNormalOperator.class, true),
	OPERATOR_T_CDF(17, TCdfOperator.class, true), OPERATOR_T_PDF(17, TPdfOperator.class, true),
	OPERATOR_INVERSE_T(17, InverseTOperator.class, true), OPERATOR_CHISQUARE_CDF(17, ChiSquareCdfOperator.class, true),
	OPERATOR_CHISQUARE_PDF(17, ChiSquarePdfOperator.class, true), OPERATOR_F_CDF(17, FCdfOperator.class, true),
	OPERATOR_F_PDF(17, FPdfOperator.class, true), OPERATOR_POISSON_CDF(17, PoissonCdfOperator.class, true),
	OPERATOR_POISSON_PDF(17, PoissonPdfOperator.class, true), OPERATOR_GEOMETRIC_CDF(17, GeometricCdfOperator.class, true),
	OPERATOR_GEOMETRIC_PDF(17, GeometricPdfOperator.class, true),

	// 10. List functions
	// Statistics
	OPERATOR_MIN(17, MinimumOperator.class, true), OPERATOR_MAX(17, MaximumOperator.class, true),
	OPERATOR_MEAN(17, MeanOperator.class, true), OPERATOR_MEANSQUARED(17, MeanSquaredOperator.class, true),
	OPERATOR_MEDIAN(17, MedianOperator.class, true), OPERATOR_MODE(17, ModeOperator.class, true),
	OPERATOR_STD_DEV_POP(17, StdDevPopOperator.class, true), OPERATOR_STD_DEV_SAMPLE(17, StdDevSampleOperator.class, true),
	OPERATOR_SUM(17, SumOperator.class, true), OPERATOR_PRODUCT(17, ProductOperator.class, true),

	// Set operations
	OPERATOR_UNION(2, UnionOperator.class), OPERATOR_INTERSECTION(3, IntersectionOperator.class),
	/**
	 * Set operations span priorities 2 to 9: union at 2, intersection and the differences at 3,
	 * and the subset, superset and membership tests at 9, the same value as the comparison
	 * operators.
	 */
	OPERATOR_DIFFERENCE(3, DifferenceOperator.class), OPERATOR_SYMMETRICAL_DIFFERENCE(3, SymmetricalDifferenceOperator.class),
	OPERATOR_SUBSET(9, SubsetOperator.class), OPERATOR_SUBSET_OR_EQUAL(9, SubsetOrEqualOperator.class),
	OPERATOR_SUPERSET(9, SupersetOperator.class), OPERATOR_SUPERSET_OR_EQUAL(9, SupersetOrEqualOperator.class),
	/**
	 * Sorting keeps priority 9 like the set tests but, unlike them, passes true for the virtual
	 * opening parenthesis.
	 */
	OPERATOR_SORT_ASCENDING(9, SortAscendingOperator.class, true),
	OPERATOR_SORT_DESCENDING(9, SortDescendingOperator.class, true), OPERATOR_ELEMENT_OF(9, ElementOfOperator.class),
	OPERATOR_NOT_ELEMENT_OF(9, NotElementOfOperator.class), OPERATOR_RANGE(17, RangeOperator.class, true),
	OPERATOR_LENGTH(17, LengthOperator.class, true),

	// 11. Matrix functions
	OPERATOR_DETERMINANT(17, DeterminantOperator.class, true), OPERATOR_IDENTITY(17, IdentityMatrixOperator.class, true),
	OPERATOR_ROW(17, RowOperator.class, true), OPERATOR_COLUMN(17, ColumnOperator.class, true),
	/**
	 * Transpose uses the two-argument form, so it has priority 16 but no virtual opening
	 * parenthesis, unlike the other matrix functions declared beside it.
	 */
	OPERATOR_CELL(17, CellOperator.class, true), OPERATOR_TRANSPOSE(16, TransposeOperator.class),
	OPERATOR_DIVIDE_LEFT(12, DivideLeftOperator.class),

	// 12. Binary shift and rotate left and right
	OPERATOR_SHIFT_LEFT(10, ShiftLeftOperator.class), OPERATOR_SHIFT_RIGHT(10, ShiftRightOperator.class),
	OPERATOR_ROTATE_LEFT(10, RotateLeftOperator.class), OPERATOR_ROTATE_RIGHT(10, RotateRightOperator.class),

	// 13. Bitwise logic and modulo
	OPERATOR_XOR(6, XorOperator.class), 
	OPERATOR_XNOR(6, XnorOperator.class), 
	/**
	 * Modulo shares priority 12 with multiply and divide. The bitwise operators sit lower: NOT at
	 * 8, AND/NAND at 7, XOR/XNOR at 6 and OR/NOR at 5.
	 */
	OPERATOR_MODULO(12, ModuloOperator.class), 
	OPERATOR_AND(7, AndOperator.class), OPERATOR_NAND(7, NandOperator.class), 
	OPERATOR_OR(5, OrOperator.class), OPERATOR_NOR(5, NorOperator.class), 
	OPERATOR_NOT(8, NotOperator.class),

	// Internal functions
	INTERNAL_LIST(17, InternalListOperator.class, true), INTERNAL_MATRIX(17, InternalMatrixOperator.class, true),
	/**
	 * Internal tokens use priority 17 and the virtual-parenthesis flag, as the list and matrix
	 * functions do. The semicolon ends the constants.
	 */
	INTERNAL_MATRIX_ROW(17, InternalMatrixRowOperator.class, true);

	/**
	 * These initial values are what the no-argument constructor leaves behind. The three-argument
	 * constructor overwrites every field.
	 */
	int priority = 0;
	/**
	 * This is true only for constants that pass true to the three-argument constructor.
	 */
	boolean virtualOpeningParenthesis = false;
	/**
	 * Holds the result of operatorClass != null, computed once during construction.
	 */
	boolean operator = false;
	/**
	 * Stays null for non-operators, and for any operator class whose direct superclass is none of
	 * PrefixOperator, InfixOperator or PostfixOperator.
	 */
	Operator.NotationType notationType = null;
	/**
	 * Null for every token declared without a class, including the delimiters that pass only a
	 * priority.
	 */
	Class<?> operatorClass;

	/**
	 * Used by the tokens declared without arguments; it relies on the field initialisers for every
	 * value.
	 */
	private TokenType()
	{

	}

	/**
	 * Every parameterised constructor ends up here, so this is the single place where an
	 * operator's notation and flags are derived.
	 */
	private TokenType(int priority, Class<?> operatorClass, boolean virtualOpeningParenthesis)
	{
		this.priority = priority;
		this.operatorClass = operatorClass;
		if (operatorClass != null)
		{
			// Only the direct superclass is compared, using equals. A class that extends a
			// subclass of PrefixOperator, for example, matches none of the three branches, and
			// notationType stays null. The branches are exclusive, so at most one of them applies.
			if (operatorClass.getSuperclass().equals(PrefixOperator.class))
				notationType = Operator.NotationType.PREFIX;
			else if (operatorClass.getSuperclass().equals(InfixOperator.class))
				notationType = Operator.NotationType.INFIX;
			else if (operatorClass.getSuperclass().equals(PostfixOperator.class))
				notationType = Operator.NotationType.POSTFIX;
		}
		this.virtualOpeningParenthesis = virtualOpeningParenthesis;
		// Derived from the class argument rather than passed in, so a token counts as an operator
		// exactly when it names a class. The delimiters pass null and stay false.
		this.operator = (operatorClass != null);
	}

	private TokenType(int priority)
	{
		// Delegates with a null class, which reaches the three-argument constructor with
		// virtualOpeningParenthesis false.
		this(priority, null);
	}

	private TokenType(int priority, Class<?> operatorClass)
	{
		// Supplies false for the virtual-parenthesis flag. This is why PERCENT, FACTORIAL,
		// TRANSPOSE and every other two-argument token report false from
		// hasVirtualOpeningParenthesis.
		this(priority, operatorClass, false);
	}

	public int getPriority()
	{
		// A value of 0 comes only from tokens built without arguments. The lowest priority passed
		// explicitly is 1, for OPERATOR_STORE, and the highest is 18, for the delimiters.
		return priority;
	}

	public Class<?> getOperatorClass()
	{
		// Null for every non-operator token. MULTIPLY and MULTIPLY_PRIORITY return the same class.
		return operatorClass;
	}

	public boolean isConstant()
	{
		// This is an ordinal range test, because an enum's compareTo compares declaration
		// positions. For CONST_PI both conditions hold, so the result is true. For NUMBER,
		// declared before the range, the first condition fails and the result is false.
		return compareTo(CONST_IMAGINARY_UNIT) >= 0 && compareTo(CONST_WIEN_DISPLACEMENT_LAW_CONSTANT) <= 0;
	}

	public boolean isNumber()
	{
		// For enums, compareTo returns 0 only for the same constant, so this check and the similar
		// ones below are identity tests.
		return compareTo(NUMBER) == 0;
	}

	public boolean isBaseOperator()
	{
		return compareTo(OPERATOR_BASE) == 0;
	}

	public boolean isFunction()
	{
		return compareTo(FUNCTION) == 0;
	}

	public boolean isVar()
	{
		return compareTo(VARIABLE) == 0;
	}

	public boolean isOpeningParenthesis()
	{
		return compareTo(MISC_PARENTHESIS_OPEN) == 0;
	}

	public boolean isClosingParenthesis()
	{
		return compareTo(MISC_PARENTHESIS_CLOSE) == 0;
	}

	public boolean isParenthesis()
	{
		// Braces and brackets are not included here; they have their own tests below.
		return isOpeningParenthesis() || isClosingParenthesis();
	}

	public boolean isOpeningBrace()
	{
		return compareTo(MISC_BRACE_OPEN) == 0;
	}

	public boolean isClosingBrace()
	{
		return compareTo(MISC_BRACE_CLOSE) == 0;
	}

	public boolean isBrace()
	{
		return isOpeningBrace() || isClosingBrace();
	}

	public boolean isOpeningBracket()
	{
		return compareTo(MISC_BRACKET_OPEN) == 0;
	}

	public boolean isClosingBracket()
	{
		return compareTo(MISC_BRACKET_CLOSE) == 0;
	}

	public boolean isBracket()
	{
		return isOpeningBracket() || isClosingBracket();
	}

	public boolean isOperator()
	{
		// Reads the flag set in the constructor instead of testing operatorClass again.
		return operator;
	}

	public boolean hasVirtualOpeningParenthesis()
	{
		return virtualOpeningParenthesis;
	}

	public Operator.NotationType getNotationType()
	{
		// Null for non-operators. Comparisons against a NotationType value, such as those in the
		// two multiplies methods, are therefore false for them.
		return notationType;
	}

	public boolean multipliesLeft()
	{
		// True for tokens that can begin an operand: prefix operators, any opening delimiter,
		// numbers, named constants and variables. For example, NUMBER and MISC_BRACKET_OPEN give
		// true, while FUNCTION and MISC_PARENTHESIS_CLOSE give false, because neither is an
		// operator nor in the list.
		return (isOperator() && getNotationType() == Operator.NotationType.PREFIX) || isOpeningParenthesis()
				|| isOpeningBrace() || isOpeningBracket() || isNumber() || isConstant() || isVar();
	}

	public boolean multipliesRight()
	{
		// Mirrors multipliesLeft for tokens that can end an operand: postfix operators, closing
		// delimiters, numbers, constants and variables. Numbers, constants and variables are true
		// on both sides. So for NUMBER followed by MISC_PARENTHESIS_OPEN, the left token's
		// multipliesRight and the right token's multipliesLeft are both true.
		return (isOperator() && getNotationType() == Operator.NotationType.POSTFIX) || isClosingParenthesis()
				|| isClosingBrace() || isClosingBracket() || isNumber() || isConstant() || isVar();
	}
}
