package com.syrenex.graphing.formula.token;

import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.operator.PostfixOperator;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.operator.arithmetic.AddOperator;
import com.syrenex.graphing.formula.operator.arithmetic.DivideOperator;
import com.syrenex.graphing.formula.operator.arithmetic.MultiplyOperator;
import com.syrenex.graphing.formula.operator.arithmetic.NegateOperator;
import com.syrenex.graphing.formula.operator.arithmetic.SubtractOperator;
import com.syrenex.graphing.formula.operator.complex.ConjugateOperator;
import com.syrenex.graphing.formula.operator.complex.ImaginaryPartOperator;
import com.syrenex.graphing.formula.operator.complex.RealPartOperator;
import com.syrenex.graphing.formula.operator.exponentiation.LogarithmOperator;
import com.syrenex.graphing.formula.operator.exponentiation.NaturalLogarithmOperator;
import com.syrenex.graphing.formula.operator.exponentiation.PowerOf10Operator;
import com.syrenex.graphing.formula.operator.exponentiation.PowerOfEOperator;
import com.syrenex.graphing.formula.operator.exponentiation.PowerOperator;
import com.syrenex.graphing.formula.operator.exponentiation.ReciprocalOperator;
import com.syrenex.graphing.formula.operator.exponentiation.RootOperator;
import com.syrenex.graphing.formula.operator.exponentiation.SquareOperator;
import com.syrenex.graphing.formula.operator.exponentiation.SquareRootOperator;
import com.syrenex.graphing.formula.operator.internal.FunctionOperator;
import com.syrenex.graphing.formula.operator.internal.InternalListOperator;
import com.syrenex.graphing.formula.operator.internal.InternalMatrixOperator;
import com.syrenex.graphing.formula.operator.internal.InternalMatrixRowOperator;
import com.syrenex.graphing.formula.operator.list.DifferenceOperator;
import com.syrenex.graphing.formula.operator.list.ElementOfOperator;
import com.syrenex.graphing.formula.operator.list.IntersectionOperator;
import com.syrenex.graphing.formula.operator.list.LengthOperator;
import com.syrenex.graphing.formula.operator.list.MaximumOperator;
import com.syrenex.graphing.formula.operator.list.MeanOperator;
import com.syrenex.graphing.formula.operator.list.MeanSquaredOperator;
import com.syrenex.graphing.formula.operator.list.MedianOperator;
import com.syrenex.graphing.formula.operator.list.MinimumOperator;
import com.syrenex.graphing.formula.operator.list.ModeOperator;
import com.syrenex.graphing.formula.operator.list.NotElementOfOperator;
import com.syrenex.graphing.formula.operator.list.ProductOperator;
import com.syrenex.graphing.formula.operator.list.RangeOperator;
import com.syrenex.graphing.formula.operator.list.SortAscendingOperator;
import com.syrenex.graphing.formula.operator.list.SortDescendingOperator;
import com.syrenex.graphing.formula.operator.list.StdDevPopOperator;
import com.syrenex.graphing.formula.operator.list.StdDevSampleOperator;
import com.syrenex.graphing.formula.operator.list.SubsetOperator;
import com.syrenex.graphing.formula.operator.list.SubsetOrEqualOperator;
import com.syrenex.graphing.formula.operator.list.SumOperator;
import com.syrenex.graphing.formula.operator.list.SupersetOperator;
import com.syrenex.graphing.formula.operator.list.SupersetOrEqualOperator;
import com.syrenex.graphing.formula.operator.list.SymmetricalDifferenceOperator;
import com.syrenex.graphing.formula.operator.list.UnionOperator;
import com.syrenex.graphing.formula.operator.matrix.CellOperator;
import com.syrenex.graphing.formula.operator.matrix.ColumnOperator;
import com.syrenex.graphing.formula.operator.matrix.DeterminantOperator;
import com.syrenex.graphing.formula.operator.matrix.DivideLeftOperator;
import com.syrenex.graphing.formula.operator.matrix.IdentityMatrixOperator;
import com.syrenex.graphing.formula.operator.matrix.ReducedRowEchelonFormOperator;
import com.syrenex.graphing.formula.operator.matrix.RowOperator;
import com.syrenex.graphing.formula.operator.matrix.TransposeOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.AbsoluteOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.CeilOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.FactorialOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.FloorOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.FractionPartOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.GammaOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.GreatestCommonDenominatorOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.IntegerPartOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.LeastCommonMultipleOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.PercentOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.RandomOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.RoundOperator;
import com.syrenex.graphing.formula.operator.miscellaneous.StoreOperator;
import com.syrenex.graphing.formula.operator.programming.AndOperator;
import com.syrenex.graphing.formula.operator.programming.ModuloOperator;
import com.syrenex.graphing.formula.operator.programming.NandOperator;
import com.syrenex.graphing.formula.operator.programming.NorOperator;
import com.syrenex.graphing.formula.operator.programming.NotOperator;
import com.syrenex.graphing.formula.operator.programming.OrOperator;
import com.syrenex.graphing.formula.operator.programming.RotateLeftOperator;
import com.syrenex.graphing.formula.operator.programming.RotateRightOperator;
import com.syrenex.graphing.formula.operator.programming.ShiftLeftOperator;
import com.syrenex.graphing.formula.operator.programming.ShiftRightOperator;
import com.syrenex.graphing.formula.operator.programming.XnorOperator;
import com.syrenex.graphing.formula.operator.programming.XorOperator;
import com.syrenex.graphing.formula.operator.statistics.BinomCdfOperator;
import com.syrenex.graphing.formula.operator.statistics.BinomPdfOperator;
import com.syrenex.graphing.formula.operator.statistics.ChiSquareCdfOperator;
import com.syrenex.graphing.formula.operator.statistics.ChiSquarePdfOperator;
import com.syrenex.graphing.formula.operator.statistics.FCdfOperator;
import com.syrenex.graphing.formula.operator.statistics.FPdfOperator;
import com.syrenex.graphing.formula.operator.statistics.GeometricCdfOperator;
import com.syrenex.graphing.formula.operator.statistics.GeometricPdfOperator;
import com.syrenex.graphing.formula.operator.statistics.InverseNormalOperator;
import com.syrenex.graphing.formula.operator.statistics.InverseTOperator;
import com.syrenex.graphing.formula.operator.statistics.NcrOperator;
import com.syrenex.graphing.formula.operator.statistics.NormalCdfOperator;
import com.syrenex.graphing.formula.operator.statistics.NormalPdfOperator;
import com.syrenex.graphing.formula.operator.statistics.NprOperator;
import com.syrenex.graphing.formula.operator.statistics.PoissonCdfOperator;
import com.syrenex.graphing.formula.operator.statistics.PoissonPdfOperator;
import com.syrenex.graphing.formula.operator.statistics.TCdfOperator;
import com.syrenex.graphing.formula.operator.statistics.TPdfOperator;
import com.syrenex.graphing.formula.operator.test.EqualsOperator;
import com.syrenex.graphing.formula.operator.test.GreaterOperator;
import com.syrenex.graphing.formula.operator.test.GreaterOrEqualOperator;
import com.syrenex.graphing.formula.operator.test.LessOperator;
import com.syrenex.graphing.formula.operator.test.LessOrEqualOperator;
import com.syrenex.graphing.formula.operator.test.NotEqualOperator;
import com.syrenex.graphing.formula.operator.trigonometric.CosineOperator;
import com.syrenex.graphing.formula.operator.trigonometric.HyperbolicCosineOperator;
import com.syrenex.graphing.formula.operator.trigonometric.HyperbolicSineOperator;
import com.syrenex.graphing.formula.operator.trigonometric.HyperbolicTangentOperator;
import com.syrenex.graphing.formula.operator.trigonometric.InverseCosineOperator;
import com.syrenex.graphing.formula.operator.trigonometric.InverseHyperbolicCosineOperator;
import com.syrenex.graphing.formula.operator.trigonometric.InverseHyperbolicSineOperator;
import com.syrenex.graphing.formula.operator.trigonometric.InverseHyperbolicTangentOperator;
import com.syrenex.graphing.formula.operator.trigonometric.InverseSineOperator;
import com.syrenex.graphing.formula.operator.trigonometric.InverseTangentOperator;
import com.syrenex.graphing.formula.operator.trigonometric.SineOperator;
import com.syrenex.graphing.formula.operator.trigonometric.TangentOperator;

/**
 * Declaration order is part of the behaviour. isConstant() compares ordinals, so moving entries in
 * or out of the constant block changes which types count as constants.
 */
public enum TokenType {
	
	// token type variable, the most basic token type.
	VARIABLE,
	
	// token type literal (any number)
	NUMBER,
	
	// token type operator base. Does not have an operator class
	OPERATOR_BASE,
	
	// token type function base. Has a function class attached.
	FUNCTION(17, FunctionOperator.class, true),
	
	// constants
	CONST_IMAGINARY_UNIT,
	CONST_E,
	CONST_PI,
	CONST_SPEED_OF_LIGHT,
	CONST_NEWTONIAN_GRAVITATION,
	CONST_PLANCK,
	CONST_PLANCK_REDUCED,
	CONST_MAGNETIC_CONSTANT,
	CONST_ELETRIC_CONSTANT,
	CONST_CHARACTERISTIC_IMPEDANCE_OF_VACUUM,
	CONST_COULOMBS_CONSTANT,
	CONST_ELEMENTARY_CHARGE,
	CONST_BOHR_MAGNETON,	
	CONST_CONDUCTANCE_QUANTUM,
	CONST_INVERSE_CONDUCTANCE_QUANTUM,
	CONST_JOSEPHSON_CONSTANT,
	CONST_MAGNETIC_FLUX_QUANTUM,
	CONST_NUCLEAR_MAGNETON,
	CONST_VON_KLITZING_CONSTANT,
	CONST_BOHR_RADIUS,
	CONST_CLASSICAL_ELETRON_RADIUS,
	CONST_ELECTRON_MASS,
	CONST_FERMI_COUPLING_CONSTANT,
	CONST_FINE_STRUCTURE_CONSTANT,
	CONST_HARTREE_ENERGY,
	CONST_PROTON_MASS,
	CONST_NEUTRON_MASS,
	CONST_RYDBERG_CONSTANT,
	CONST_ATOMIC_MASS_UNIT,
	CONST_AVOGADROS_NUMBER,
	CONST_BOLTZMANN_CONSTANT,
	CONST_FARADAY_CONSTANT,
	CONST_FIRST_RADIATION_CONSTANT,
	CONST_FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE,
	CONST_LOSCHMIDT_CONSTANT,
	CONST_GAS_CONSTANT,
	CONST_MOLAR_PLANCK_CONSTANT,
	CONST_SECOND_RADIATION_CONSTANT,
	CONST_STEFAN_BOLTZMANN_CONSTANT,
	/**
	 * This must stay the last constant, because isConstant() uses it as the upper bound of the
	 * ordinal range. Add new constants above this line.
	 */
	CONST_WIEN_DISPLACEMENT_LAW_CONSTANT,
	
	// operators
	OPERATOR_PERCENT(16, PercentOperator.class),
	/**
	 * The priorities form one ladder across the whole enum: store 1, union 2, intersection and
	 * differences 3, or/nor 5, xor/xnor 6, and/nand 7, not 8, comparisons and set tests 9, shifts
	 * and rotates 10, add/subtract 11, multiply/divide/modulo 12, priority multiply 13, negate 14,
	 * power/square/reciprocal 15, most named functions 16 or 17, and grouping symbols 18. A new
	 * operator should be placed on this ladder relative to its neighbours.
	 */
	OPERATOR_ADD(11, AddOperator.class),
	OPERATOR_SUBTRACT(11, SubtractOperator.class),
	OPERATOR_MULTIPLY(12, MultiplyOperator.class),
	/**
	 * This uses the same MultiplyOperator class as OPERATOR_MULTIPLY. Only the priority, 13
	 * against 12, tells the two apart, so anything that picks between them does so for the
	 * priority alone.
	 */
	OPERATOR_MULTIPLY_PRIORITY(13, MultiplyOperator.class),
	OPERATOR_DIVIDE(12, DivideOperator.class),
	OPERATOR_NEGATE(14, NegateOperator.class),

	/**
	 * An entry passing true as the third argument gets a virtual opening parenthesis. This flag is
	 * set independently of the priority and the notation type.
	 */
	OPERATOR_LOG(16, LogarithmOperator.class, true),
	OPERATOR_LN(16, NaturalLogarithmOperator.class, true),
	OPERATOR_SINE(16, SineOperator.class, true),
	OPERATOR_COSINE(16, CosineOperator.class, true),
	OPERATOR_TANGENT(16, TangentOperator.class, true),
	OPERATOR_HYPERBOLIC_SINE(16, HyperbolicSineOperator.class, true),
	OPERATOR_HYPERBOLIC_COSINE(16, HyperbolicCosineOperator.class, true),
	OPERATOR_HYPERBOLIC_TANGENT(16, HyperbolicTangentOperator.class, true),
	OPERATOR_INVERSE_SINE(16, InverseSineOperator.class, true),
	OPERATOR_INVERSE_COSINE(16, InverseCosineOperator.class, true),
	OPERATOR_INVERSE_TANGENT(16, InverseTangentOperator.class, true),
	OPERATOR_INVERSE_HYPERBOLIC_SINE(16, InverseHyperbolicSineOperator.class, true),
	OPERATOR_INVERSE_HYPERBOLIC_COSINE(16, InverseHyperbolicCosineOperator.class, true),
	OPERATOR_INVERSE_HYPERBOLIC_TANGENT(16, InverseHyperbolicTangentOperator.class, true),
	
	/**
	 * At 1, store has the lowest priority of any operator. Only the plain types, at 0, are lower.
	 */
	OPERATOR_STORE(1, StoreOperator.class),
	
	// 10 to the power of x (^power operator on base 10)
	OPERATOR_POWER_OF_10(16, PowerOf10Operator.class, true),
	
	// E to the power of x
	OPERATOR_EPOWER(16, PowerOfEOperator.class, true),
	
	// miscellaneous
	MISC_PARENTHESIS_OPEN(18),
	/**
	 * Grouping symbols all share priority 18, the highest value in the enum, one above the
	 * function-style operators at 17.
	 */
	MISC_PARENTHESIS_CLOSE(18),
	
	// the divide 1/x operator
	OPERATOR_RECIPROCAL(15, ReciprocalOperator.class),
	
	// the squared x^2 operator
	OPERATOR_SQUARE(15, SquareOperator.class),
	
	// the power of operator.
	OPERATOR_POWER(15, PowerOperator.class),
	
	// braces
	MISC_BRACE_OPEN(18),
	MISC_BRACE_CLOSE(18),
		
	MISC_COMMA(18),
	
	// roots
	OPERATOR_SQUARE_ROOT(16, SquareRootOperator.class, true),
	OPERATOR_ROOT(16, RootOperator.class, true),
	
	// factorial x!
	OPERATOR_FACTORIAL(16, FactorialOperator.class),
	
	// gamma
	OPERATOR_GAMMA(16, GammaOperator.class, true),
		
	// brackets
	MISC_BRACKET_OPEN(18),
	MISC_BRACKET_CLOSE(18),
	
	
	// function operators
	OPERATOR_ABSOLUTE(17, AbsoluteOperator.class, true),
	OPERATOR_FLOOR(17, FloorOperator.class, true),
	OPERATOR_ROUND(17, RoundOperator.class, true),
	OPERATOR_CEIL(17, CeilOperator.class, true),
	OPERATOR_INTEGER_PART(17, IntegerPartOperator.class, true),
	OPERATOR_FRACTION_PART(17, FractionPartOperator.class, true),
	OPERATOR_CONJUGATE(17, ConjugateOperator.class, true),
	OPERATOR_IMAGINARY_PART(17, ImaginaryPartOperator.class, true),
	OPERATOR_REAL_PART(17, RealPartOperator.class, true),
	
	// Least common multiple
	OPERATOR_LCM(17, LeastCommonMultipleOperator.class, true),
	
	// greatest common denominator
	OPERATOR_GCD(17, GreatestCommonDenominatorOperator.class, true),
	
	// Random number
	OPERATOR_RANDOM(17, RandomOperator.class, true),
	
	// test operators
	OPERATOR_EQUALS(9, EqualsOperator.class),
	OPERATOR_LESS_OR_EQUAL(9, LessOrEqualOperator.class),
	OPERATOR_GREATER_OR_EQUAL(9, GreaterOrEqualOperator.class),
	OPERATOR_LESS(9, LessOperator.class),
	OPERATOR_GREATER(9, GreaterOperator.class),
	OPERATOR_NOT_EQUAL(9, NotEqualOperator.class),
	
	// Statistical operators
	// nCr (combination) operator
	OPERATOR_NCR(17, NcrOperator.class),
	
	// nPr (permutation) operator
	OPERATOR_NPR(17, NprOperator.class),
	
	// statistical distribution (CDF, PDF) operators
	OPERATOR_BINOM_CDF(17, BinomCdfOperator.class, true),
	OPERATOR_BINOM_PDF(17, BinomPdfOperator.class, true),
	OPERATOR_NORMAL_CDF(17, NormalCdfOperator.class, true),
	OPERATOR_NORMAL_PDF(17, NormalPdfOperator.class, true),
	OPERATOR_INVERSE_NORMAL(17, InverseNormalOperator.class, true),
	OPERATOR_T_CDF(17, TCdfOperator.class, true),
	OPERATOR_T_PDF(17, TPdfOperator.class, true),
	OPERATOR_INVERSE_T(17, InverseTOperator.class, true),
	OPERATOR_CHISQUARE_CDF(17, ChiSquareCdfOperator.class, true),
	OPERATOR_CHISQUARE_PDF(17, ChiSquarePdfOperator.class, true),
	OPERATOR_F_CDF(17, FCdfOperator.class, true),
	OPERATOR_F_PDF(17, FPdfOperator.class, true),
	OPERATOR_POISSON_CDF(17, PoissonCdfOperator.class, true),
	OPERATOR_POISSON_PDF(17, PoissonPdfOperator.class, true),
	OPERATOR_GEOMETRIC_CDF(17, GeometricCdfOperator.class, true),
	OPERATOR_GEOMETRIC_PDF(17, GeometricPdfOperator.class, true),
	
	// min, max
	OPERATOR_MIN(17, MinimumOperator.class, true),
	OPERATOR_MAX(17, MaximumOperator.class, true),
	
	// mean
	OPERATOR_MEAN(17, MeanOperator.class, true),
	
	// mean squared
	OPERATOR_MEANSQUARED(17, MeanSquaredOperator.class, true),
	
	// median
	OPERATOR_MEDIAN(17, MedianOperator.class, true),
	
	// the mode(s)
	OPERATOR_MODE(17, ModeOperator.class, true),
	
	// standard deviation (population)
	OPERATOR_STD_DEV_POP(17, StdDevPopOperator.class, true),
	
	// standard deviation (sample)
	OPERATOR_STD_DEV_SAMPLE(17, StdDevSampleOperator.class, true),
	
	// sum
	OPERATOR_SUM(17, SumOperator.class, true),
	
	// product
	OPERATOR_PRODUCT(17, ProductOperator.class, true),
	
	// list operations. set operations, etc
	OPERATOR_UNION(2, UnionOperator.class),
	/**
	 * Union sits at 2, one step below intersection and the differences at 3, so the two groups do
	 * not share a priority.
	 */
	OPERATOR_INTERSECTION(3, IntersectionOperator.class),
	OPERATOR_DIFFERENCE(3, DifferenceOperator.class),
	OPERATOR_SYMMETRICAL_DIFFERENCE(3, SymmetricalDifferenceOperator.class),
	OPERATOR_SUBSET(9, SubsetOperator.class),
	OPERATOR_SUBSET_OR_EQUAL(9, SubsetOrEqualOperator.class),
	OPERATOR_SUPERSET(9, SupersetOperator.class),
	OPERATOR_SUPERSET_OR_EQUAL(9, SupersetOrEqualOperator.class),
	OPERATOR_SORT_ASCENDING(9, SortAscendingOperator.class, true),
	OPERATOR_SORT_DESCENDING(9, SortDescendingOperator.class, true),
	OPERATOR_ELEMENT_OF(9, ElementOfOperator.class),
	OPERATOR_NOT_ELEMENT_OF(9, NotElementOfOperator.class),
	OPERATOR_RANGE(17, RangeOperator.class, true),
	OPERATOR_LENGTH(17, LengthOperator.class, true),
	
	// matrix operations
	OPERATOR_DETERMINANT(17, DeterminantOperator.class, true),
	OPERATOR_IDENTITY(17, IdentityMatrixOperator.class, true),
	OPERATOR_ROW(17, RowOperator.class, true),
	OPERATOR_COLUMN(17, ColumnOperator.class, true),
	OPERATOR_CELL(17, CellOperator.class, true),
	/**
	 * Transpose is at 16 without a virtual opening parenthesis. Its notation comes only from
	 * TransposeOperator's direct superclass.
	 */
	OPERATOR_TRANSPOSE(16, TransposeOperator.class),
	OPERATOR_DIVIDE_LEFT(12, DivideLeftOperator.class),
	OPERATOR_RREF(17, ReducedRowEchelonFormOperator.class, true),
	
	// bitwise programming operations
	OPERATOR_SHIFT_LEFT(10, ShiftLeftOperator.class),
	OPERATOR_SHIFT_RIGHT(10, ShiftRightOperator.class),
	OPERATOR_ROTATE_LEFT(10, RotateLeftOperator.class),
	OPERATOR_ROTATE_RIGHT(10, RotateRightOperator.class),
	OPERATOR_XOR(6, XorOperator.class),
	OPERATOR_XNOR(6, XnorOperator.class),
	OPERATOR_MODULO(12, ModuloOperator.class),
	
	// boolean operations
	OPERATOR_AND(7, AndOperator.class),
	OPERATOR_NAND(7, NandOperator.class),
	OPERATOR_OR(5, OrOperator.class),
	OPERATOR_NOR(5, NorOperator.class),
	/**
	 * Not sits at 8, between and at 7 and the comparisons at 9.
	 */
	OPERATOR_NOT(8, NotOperator.class),
	
	// internal operators. Do not use.
	INTERNAL_LIST(17, InternalListOperator.class, true),
	INTERNAL_MATRIX(17, InternalMatrixOperator.class, true),
	INTERNAL_MATRIX_ROW(17, InternalMatrixRowOperator.class, true);
	
	
	
	/**
	 * The priority of this token
	 */
	int priority;
	
	/**
	 * Denotes whether this operator token should automatically append an opening parenthesis
	 */
	boolean virtualOpeningParenthesis = false;
	
	/**
	 * Indicates whether a token type is an operator
	 */
	boolean operator = false;
	
	/**
	 * The notation type of this TokenType.
	 * Used in operators.
	 */
	Operator.NotationType notationType = null;
	
	
	/**
	 * The class of the operator (if this is an operator)
	 */
	Class<?> operatorClass;
	
	
	/**
	 * Constructor for token types without priority or operator class
	 */
	private TokenType() {
		// Plain types such as variables, numbers and constants end up with priority 0, a null
		// operator class and a null notation type.
		this.priority = 0;
	}
	
	
	
	/**
	 * Simple constructor of operator token type
	 * @param _priority The priority of this token
	 * @param operatorClass The operator class for this TokenType, or null if this is not an operator
	 * @param virtualOpeningParenthesis True, if this token needs to automatically append an opening parenthesis
	 */
	private TokenType(int _priority, Class<?> operatorClass, boolean virtualOpeningParenthesis) {
		this.priority = _priority;
		this.operatorClass = operatorClass;
		if (operatorClass != null){
			// Only the direct superclass is checked. An operator class that extends an
			// intermediate class instead of PrefixOperator, InfixOperator or PostfixOperator keeps
			// a null notationType, and multipliesLeft() and multipliesRight() then ignore it.
			// operatorClass must also be a class, not an interface, because getSuperclass()
			// returns null for an interface and this call would fail while the enum is being
			// initialised.
			if(operatorClass.getSuperclass().equals(PrefixOperator.class)) {
				this.notationType = Operator.NotationType.PREFIX;
			}
			else if(operatorClass.getSuperclass().equals(InfixOperator.class)) {
				this.notationType = Operator.NotationType.INFIX;
			}
			else if(operatorClass.getSuperclass().equals(PostfixOperator.class)) {
				this.notationType = Operator.NotationType.POSTFIX;
			}
			
		}
		this.virtualOpeningParenthesis = virtualOpeningParenthesis;
		// The operator flag only mirrors whether an operator class was given. Parentheses, braces,
		// brackets and the comma pass null, so they are never operators even with priority 18.
		this.operator = operatorClass != null ? true : false;
	}
	
	
	
	/**
	 * Constructor for token types without an operator class
	 * @param _priority The priority of this token
	 */
	private TokenType(int _priority) {
		// The null goes to the (int, Class) constructor, so these types get a priority but no
		// operator class, no notation type and no virtual opening parenthesis.
		this(_priority, null);
	}
	
	
	
	/**
	 * Classic constructor of operator token type
	 * @param _priority The priority of this token
	 * @param operatorClass The operator class for this TokenType, or null if this is not an operator
	 */
	private TokenType(int _priority, Class<?> operatorClass) {
		this(_priority, operatorClass, false);
	}
	
	
	
	/**
	 * Returns the priority for this token.
	 */
	public int getPriority() {
		// This is 0 for variables, numbers, constants and the operator base, so any real operator
		// or grouping symbol ranks above them.
		return this.priority;
	}
	
	
	
	/**
	 * Returns the class for this token type (if this token type is not an operator, returns null)
	 */
	public Class<?> getOperatorClass() {
		// This is null for every type built without an operator class, including grouping symbols
		// and the comma.
		return this.operatorClass;
	}
	
	
	
	/**
	 * Returns true if this TokenType is a constant
	 * @return true if this TokenType is a constant
	 */
	public boolean isConstant() {
		// The constants are found by ordinal range, not by a flag. Every constant must stay
		// declared between CONST_IMAGINARY_UNIT and CONST_WIEN_DISPLACEMENT_LAW_CONSTANT. A
		// constant added after the last one, or after the operators, makes this return false for
		// it, and then it also drops out of multipliesLeft() and multipliesRight().
		return (compareTo(CONST_IMAGINARY_UNIT) >= 0) && (compareTo(CONST_WIEN_DISPLACEMENT_LAW_CONSTANT) <= 0);
	}
	
	
	
	/**
	 * Returns true if this TokenType is a numeric literal
	 * @return true if TokenType is a numeric literal
	 */
	public boolean isNumber() {
		// On an enum, compareTo compares ordinals, so == 0 holds only for this exact constant. The
		// same test is used by each of the single-type checks below.
		return compareTo(NUMBER) == 0;
	}
	
	
	
	/**
	 * Returns true if this Token represents an operator base token object.
	 * @return true if this token is an operator base token
	 */
	public boolean isBaseOperator() {
		return compareTo(OPERATOR_BASE) == 0;
	}
	
	
	
	/**
	 * Returns true if this Token represents a function token object.
	 * @return true if this token is a function
	 */
	public boolean isFunction() {
		return compareTo(FUNCTION) == 0;
	}
	
	
	
	/**
	 * Returns true if this TokenType is a variable matcher
	 * @return true if TokenType is a Variable.
	 */
	public boolean isVar() {
		return compareTo(VARIABLE) == 0;
	}
	
	
	
	/**
	 * Returns true if this TokenType is a opening parenthesis type
	 * @return true if this TokenType is an opening parenthesis
	 */
	public boolean isOpeningParenthesis() {
		return compareTo(MISC_PARENTHESIS_OPEN) == 0;
	}
	
	
	
	/**
	 * Returns true if this TokenType is an closing parenthesis type
	 * @return true if this TokenType is an closing parenthesis
	 */
	public boolean isClosingParenthesis() {
		return compareTo(MISC_PARENTHESIS_CLOSE) == 0;
	}
	
	
	
	/**
	 * Returns true if this TokenType is a parenthesis
	 * @return true if this TokenType is a parenthesis
	 */
	public boolean isParenthesis() {
		// This covers round parentheses only. Braces and brackets have their own checks and are
		// not included here.
		return isOpeningParenthesis() || isClosingParenthesis();
	}
	
	
	
	/**
	 * Returns whether this TokenType is an opening brace or not.
	 */
	public boolean isOpeningBrace() {
		return compareTo(MISC_BRACE_OPEN) == 0;
	}
	
	
	
	/**
	 * Returns whether this TokenType is a closing brace or not.
	 */
	public boolean isClosingBrace() {
		return compareTo(MISC_BRACE_CLOSE) == 0;
	}
	
	
	
	/**
	 * Returns true if the token is a brace
	 */
	public boolean isBrace() {
		return isOpeningBrace() || isClosingBrace();
	}
	
	
	
	/**
	 * Returns whether this TokenType is an opening bracket or not.
	 */
	public boolean isOpeningBracket() {
		return compareTo(MISC_BRACKET_OPEN) == 0;
	}
	
	
	
	/**
	 * Returns whether this TokenType is a closing bracket or not.
	 */
	public boolean isClosingBracket() {
		return compareTo(MISC_BRACKET_CLOSE) == 0;
	}
	
	
	
	/**
	 * Returns true if the token is a bracket
	 */
	public boolean isBracket() {
		return isOpeningBracket() || isClosingBracket();
	}
	
	
	
	/**
	 * Returns true if this TokenType has an operator class.
	 * @return true if this TokenType is an operator
	 */
	public boolean isOperator() {
		return this.operator;
	}
	
	
	
	/**
	 * Returns true if the Operator Token automatically inserts a virtual opening parenthesis token.
	 * @return If the Operator Token automatically inserts a virtual opening parenthesis token after it, returns true
	 */
	public boolean hasVirtualOpeningParenthesis() {
		return this.virtualOpeningParenthesis;
	}
	
	
	
	/**
	 * Returns the notation type for this TokenType
	 */
	public Operator.NotationType getNotationType() {
		// This is null when there is no operator class, and also when the operator class's direct
		// superclass is none of the three notation base classes.
		return this.notationType;
	}
	
	
	
	/**
	 * Returns true if this token is implicitly multiplied by its left token
	 */
	public boolean multipliesLeft() {
		// This is true for tokens that can start an operand: prefix operators, opening
		// parenthesis, brace or bracket, numbers, constants and variables. For "2x",
		// NUMBER.multipliesRight() and VARIABLE.multipliesLeft() are both true. A type whose
		// notation type is null counts here only if it is one of the listed non-operator kinds.
		return (isOperator() && (getNotationType() == Operator.NotationType.PREFIX)) || isOpeningParenthesis() || isOpeningBrace() || isOpeningBracket() || isNumber() || isConstant() || isVar();
	}
	
	
	
	/**
	 * Returns true if this token is implicitly multiplied by its right token
	 */
	public boolean multipliesRight() {
		// This mirrors multipliesLeft() for tokens that can end an operand: postfix operators,
		// closing parenthesis, brace or bracket, numbers, constants and variables. For ")(",
		// MISC_PARENTHESIS_CLOSE.multipliesRight() and MISC_PARENTHESIS_OPEN.multipliesLeft() are
		// both true.
		return (isOperator() && (getNotationType() == Operator.NotationType.POSTFIX)) || isClosingParenthesis() || isClosingBrace() || isClosingBracket() || isNumber() || isConstant() || isVar();
	}
	
	
}
