/*
 * Maps a token type to a newly built Operator object that implements it. The one static method
 * switches on the enum constant, constructs one new instance per call and returns it. Nothing is
 * cached and no state is shared between calls, so each caller owns the object it receives. Any
 * token type without a case yields null, so callers must check the result before using it. The
 * cases span every operator subpackage imported above: arithmetic, complex, exponentiation,
 * internal, list, matrix, miscellaneous, programming, statistics, test and trigonometric.
 */
package com.syrenex.formula.operator;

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
import com.syrenex.formula.token.TokenType;

/**
 * Holds no fields. All of its use goes through the static method, so the class acts as a lookup
 * table from token types to operator classes.
 */
public class OperatorFactory {
	
	/**
	 * Returns a new Operator for operatorType, or null when the type has no case. Java switches on
	 * an enum value by dereferencing it, so a null operatorType throws NullPointerException before
	 * any case is tried. A null argument therefore never reaches the default branch.
	 */
	public static Operator getFormula(TokenType operatorType) {
		// Starts as null, so the method's result for an unmatched type is null even apart from the
		// explicit assignment in the default branch.
		Operator operator = null;

		// Each case assigns exactly one newly constructed operator and then breaks. If a new case
		// is added without its break, control falls into the next case and overwrites the
		// assignment with a different operator.
		switch (operatorType) {
		
		// The order of the cases has no effect on which one matches. Each enum constant may appear
		// in only one case label, and the compiler rejects duplicates, so one token type can never
		// map to two operators.
		case OPERATOR_PERCENT :
			operator = new PercentOperator();
			break;
			
				
		// Subtraction and negation are different token types with different operator classes.
		// Whether a minus sign is binary or unary must therefore already be settled in the token
		// type before this lookup, because the factory sees nothing else.
		case OPERATOR_ADD :
			operator = new AddOperator();
			break;
			
		case OPERATOR_SUBTRACT :
			operator = new SubtractOperator();
			break;		
			
		case OPERATOR_MULTIPLY :
			operator = new MultiplyOperator();
			break;		
			
		// Both multiply token types build the same MultiplyOperator. Whatever distinguishes the
		// priority variant lives only in the token type and is absent from the returned object, so
		// code that needs that distinction must read it from the token, not from the operator.
		case OPERATOR_MULTIPLY_PRIORITY :
			operator = new MultiplyOperator();
			break;		
			
		case OPERATOR_DIVIDE :
			operator = new DivideOperator();
			break;	
			
		case OPERATOR_NEGATE :
			operator = new NegateOperator();
			break;			
			
		// LOG and LN map to distinct classes. The factory passes no base and no operand, so all
		// argument handling belongs to each operator class itself.
		case OPERATOR_LOG :
			operator = new LogarithmOperator();
			break;			
			
		case OPERATOR_LN :
			operator = new NaturalLogarithmOperator();
			break;	
			
		// The twelve trigonometric token types each map one to one to a class in the trigonometric
		// package: the plain, hyperbolic, inverse and inverse hyperbolic forms of sine, cosine and
		// tangent.
		case OPERATOR_SINE :
			operator = new SineOperator();
			break;	
			
		case OPERATOR_COSINE :
			operator = new CosineOperator();
			break;	
			
		case OPERATOR_TANGENT :
			operator = new TangentOperator();
			break;					
			
		case OPERATOR_HYPERBOLIC_SINE :
			operator = new HyperbolicSineOperator();
			break;	
			
		case OPERATOR_HYPERBOLIC_COSINE :
			operator = new HyperbolicCosineOperator();
			break;	
			
		case OPERATOR_HYPERBOLIC_TANGENT :
			operator = new HyperbolicTangentOperator();
			break;				
			
		case OPERATOR_INVERSE_SINE :
			operator = new InverseSineOperator();
			break;	
			
		case OPERATOR_INVERSE_COSINE :
			operator = new InverseCosineOperator();
			break;	
			
		case OPERATOR_INVERSE_TANGENT :
			operator = new InverseTangentOperator();
			break;					
			
		case OPERATOR_INVERSE_HYPERBOLIC_SINE :
			operator = new InverseHyperbolicSineOperator();
			break;	
			
		case OPERATOR_INVERSE_HYPERBOLIC_COSINE :
			operator = new InverseHyperbolicCosineOperator();
			break;	
			
		case OPERATOR_INVERSE_HYPERBOLIC_TANGENT :
			operator = new InverseHyperbolicTangentOperator();
			break;	
			
		// STORE sits among the exponentiation cases but builds StoreOperator from the
		// miscellaneous package. The placement of a case in the switch carries no grouping
		// meaning.
		case OPERATOR_STORE :
			operator = new StoreOperator();
			break;	
			
		case OPERATOR_POWER_OF_10 :
			operator = new PowerOf10Operator();
			break;				
			
		case OPERATOR_EPOWER :
			operator = new PowerOfEOperator();
			break;				
			
		// Reciprocal, square, power, square root and root are each a separate class. For example,
		// a square token never goes through PowerOperator with an exponent of 2, so the two give
		// equal results only if their classes compute them the same way.
		case OPERATOR_RECIPROCAL :
			operator = new ReciprocalOperator();
			break;				
			
		case OPERATOR_SQUARE :
			operator = new SquareOperator();
			break;				
			
		case OPERATOR_POWER :
			operator = new PowerOperator();
			break;
			
		case OPERATOR_SQUARE_ROOT :
			operator = new SquareRootOperator();
			break;				
			
		case OPERATOR_ROOT :
			operator = new RootOperator();
			break;	
			
		// Factorial and gamma are separate operators, and the factory does not route one through
		// the other.
		case OPERATOR_FACTORIAL :
			operator = new FactorialOperator();
			break;	
			
		case OPERATOR_GAMMA :
			operator = new GammaOperator();
			break;	
			
		case OPERATOR_ABSOLUTE :
			operator = new AbsoluteOperator();
			break;					
			
		case OPERATOR_FLOOR :
			operator = new FloorOperator();
			break;	
			
		case OPERATOR_ROUND :
			operator = new RoundOperator();
			break;		
			
		case OPERATOR_CEIL :
			operator = new CeilOperator();
			break;	
			
		case OPERATOR_INTEGER_PART :
			operator = new IntegerPartOperator();
			break;			
			
		case OPERATOR_FRACTION_PART :
			operator = new FractionPartOperator();
			break;				
			
		// These three token types are the only ones mapped to classes from the complex package.
		case OPERATOR_CONJUGATE :
			operator = new ConjugateOperator();
			break;			
			
		case OPERATOR_IMAGINARY_PART :
			operator = new ImaginaryPartOperator();
			break;		
			
		case OPERATOR_REAL_PART :
			operator = new RealPartOperator();
			break;				
			
		case OPERATOR_LCM :
			operator = new LeastCommonMultipleOperator();
			break;			
			
		case OPERATOR_GCD :
			operator = new GreatestCommonDenominatorOperator();
			break;				
			
		// Like every other case, random gets a new instance on each call, so any per-instance
		// state inside RandomOperator starts fresh with each lookup.
		case OPERATOR_RANDOM :
			operator = new RandomOperator();
			break;				
			
		// The six comparison token types map to classes in the test package. Equals and not-equal
		// are two separate classes, not one class with its result negated.
		case OPERATOR_EQUALS :
			operator = new EqualsOperator();
			break;		
			
		case OPERATOR_LESS_OR_EQUAL :
			operator = new LessOrEqualOperator();
			break;			
			
		case OPERATOR_GREATER_OR_EQUAL :
			operator = new GreaterOrEqualOperator();
			break;		
			
		case OPERATOR_LESS :
			operator = new LessOperator();
			break;				
			
		case OPERATOR_GREATER :
			operator = new GreaterOperator();
			break;		
			
		case OPERATOR_NOT_EQUAL :
			operator = new NotEqualOperator();
			break;
			
		// Every distribution in the statistics cases has both a CDF class and a PDF class. Normal
		// and t each also have an inverse operator, and nCr and nPr sit in the same package.
		case OPERATOR_NCR :
			operator = new NcrOperator();
			break;					
			
		case OPERATOR_NPR :
			operator = new NprOperator();
			break;	
			
		case OPERATOR_BINOM_CDF :
			operator = new BinomCdfOperator();
			break;					
			
		case OPERATOR_BINOM_PDF :
			operator = new BinomPdfOperator();
			break;		
			
		case OPERATOR_NORMAL_CDF :
			operator = new NormalCdfOperator();
			break;					
			
		case OPERATOR_NORMAL_PDF :
			operator = new NormalPdfOperator();
			break;		
			
		case OPERATOR_INVERSE_NORMAL :
			operator = new InverseNormalOperator();
			break;					
			
		case OPERATOR_T_CDF :
			operator = new TCdfOperator();
			break;		
			
		case OPERATOR_T_PDF :
			operator = new TPdfOperator();
			break;					
			
		case OPERATOR_INVERSE_T :
			operator = new InverseTOperator();
			break;		

		case OPERATOR_CHISQUARE_CDF :
			operator = new ChiSquareCdfOperator();
			break;		
					
		case OPERATOR_CHISQUARE_PDF :
			operator = new ChiSquarePdfOperator();
			break;	
			
		case OPERATOR_F_CDF :
			operator = new FCdfOperator();
			break;		
			
		case OPERATOR_F_PDF :
			operator = new FPdfOperator();
			break;	
			
		case OPERATOR_POISSON_CDF :
			operator = new PoissonCdfOperator();
			break;		
			
		case OPERATOR_POISSON_PDF :
			operator = new PoissonPdfOperator();
			break;	
			
		case OPERATOR_GEOMETRIC_CDF :
			operator = new GeometricCdfOperator();
			break;		
			
		case OPERATOR_GEOMETRIC_PDF :
			operator = new GeometricPdfOperator();
			break;					
			
		// List aggregates all come from the list package. Population and sample standard deviation
		// are distinct token types and distinct classes, so the choice between them is made before
		// this lookup.
		case OPERATOR_MIN :
			operator = new MinimumOperator();
			break;						
			
		case OPERATOR_MAX :
			operator = new MaximumOperator();
			break;	
			
		case OPERATOR_MEAN :
			operator = new MeanOperator();
			break;	
			
		case OPERATOR_MEANSQUARED :
			operator = new MeanSquaredOperator();
			break;						
			
		case OPERATOR_MEDIAN :
			operator = new MedianOperator();
			break;							
			
		case OPERATOR_MODE :
			operator = new ModeOperator();
			break;	
			
		case OPERATOR_STD_DEV_POP :
			operator = new StdDevPopOperator();
			break;	
					
		case OPERATOR_STD_DEV_SAMPLE :
			operator = new StdDevSampleOperator();
			break;			
			
		case OPERATOR_SUM :
			operator = new SumOperator();
			break;			
			
		case OPERATOR_PRODUCT :
			operator = new ProductOperator();
			break;			
			
		// Union through superset-or-equal are set operations on lists. Subset and superset each
		// come in a strict and a non-strict form, giving four distinct operators.
		case OPERATOR_UNION :
			operator = new UnionOperator();
			break;				

		case OPERATOR_INTERSECTION :
			operator = new IntersectionOperator();
			break;					
			
		case OPERATOR_DIFFERENCE :
			operator = new DifferenceOperator();
			break;	
			
		case OPERATOR_SYMMETRICAL_DIFFERENCE :
			operator = new SymmetricalDifferenceOperator();
			break;				
			
		case OPERATOR_SUBSET :
			operator = new SubsetOperator();
			break;	
			
		case OPERATOR_SUBSET_OR_EQUAL :
			operator = new SubsetOrEqualOperator();
			break;	
			
		case OPERATOR_SUPERSET :
			operator = new SupersetOperator();
			break;	
			
		case OPERATOR_SUPERSET_OR_EQUAL :
			operator = new SupersetOrEqualOperator();
			break;					
			
		case OPERATOR_SORT_ASCENDING :
			operator = new SortAscendingOperator();
			break;	
			
		case OPERATOR_SORT_DESCENDING :
			operator = new SortDescendingOperator();
			break;				

		// Element-of and not-element-of are likewise separate classes, not one operator with a
		// negation flag.
		case OPERATOR_ELEMENT_OF :
			operator = new ElementOfOperator();
			break;	
			
		case OPERATOR_NOT_ELEMENT_OF :
			operator = new NotElementOfOperator();
			break;				
			
		// RANGE and LENGTH also come from the list package, not the matrix package.
		case OPERATOR_RANGE :
			operator = new RangeOperator();
			break;		
			
		case OPERATOR_LENGTH :
			operator = new LengthOperator();
			break;		
			
		// Matrix token types map to the matrix package. DIVIDE_LEFT gets its own class apart from
		// DIVIDE, so operand order for left division is handled inside that class rather than by
		// any argument swapping here.
		case OPERATOR_DETERMINANT :
			operator = new DeterminantOperator();
			break;		
			
		case OPERATOR_IDENTITY :
			operator = new IdentityMatrixOperator();
			break;			
			
		case OPERATOR_ROW :
			operator = new RowOperator();
			break;		
			
		case OPERATOR_COLUMN :
			operator = new ColumnOperator();
			break;				
			
		case OPERATOR_CELL :
			operator = new CellOperator();
			break;				

		case OPERATOR_TRANSPOSE :
			operator = new TransposeOperator();
			break;				
			
		case OPERATOR_DIVIDE_LEFT :
			operator = new DivideLeftOperator();
			break;	
			
		// Shift, rotate and bitwise logic map to the programming package. AND, OR, NOT, XOR and
		// their NAND, NOR and XNOR forms are each standalone classes.
		case OPERATOR_SHIFT_LEFT :
			operator = new ShiftLeftOperator();
			break;	
			
		case OPERATOR_SHIFT_RIGHT :
			operator = new ShiftRightOperator();
			break;					
			
		case OPERATOR_ROTATE_LEFT :
			operator = new RotateLeftOperator();
			break;	
			
		case OPERATOR_ROTATE_RIGHT :
			operator = new RotateRightOperator();
			break;	
			
		case OPERATOR_XOR :
			operator = new XorOperator();
			break;					
			
		case OPERATOR_XNOR :
			operator = new XnorOperator();
			break;	
			
		// MODULO sits with the bitwise operators and builds ModuloOperator from the programming
		// package, not from the arithmetic package.
		case OPERATOR_MODULO :
			operator = new ModuloOperator();
			break;						
			
		case OPERATOR_AND :
			operator = new AndOperator();
			break;		
			
		case OPERATOR_NAND :
			operator = new NandOperator();
			break;	
			
		case OPERATOR_OR :
			operator = new OrOperator();
			break;	
			
		case OPERATOR_NOR :
			operator = new NorOperator();
			break;						
			
		case OPERATOR_NOT :
			operator = new NotOperator();
			break;			
			
		// The INTERNAL_ token types build operators from the internal package. Like the others,
		// each is a fresh instance with no reference to any other operator the factory has
		// returned.
		case INTERNAL_LIST :
			operator = new InternalListOperator();
			break;			
			
		case INTERNAL_MATRIX :
			operator = new InternalMatrixOperator();
			break;							
			
		case INTERNAL_MATRIX_ROW :
			operator = new InternalMatrixRowOperator();
			break;	
			
		// Any token type without a case ends here and produces null. Adding a new operator token
		// to the enum without a matching case causes no compile error; the lookup simply returns
		// null at run time.
		default:
			operator = null;
			break;
		}

		// The result is either a new operator owned by the caller or null for an unmapped type.
		// Callers should test for null before evaluating it.
		return operator;
	}
}
