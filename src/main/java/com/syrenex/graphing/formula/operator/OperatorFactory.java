/*
 * Builds a new Operator for a given TokenType through one static switch, which is the single place
 * that ties each token type constant to the class that implements it. Each matching case calls
 * that class's no-argument constructor and returns the result at once, so the class keeps no state
 * and caches nothing between calls. A token type with no case reaches the final return and yields
 * null. The imports show which package holds each implementation: arithmetic, complex,
 * exponentiation, internal, list, matrix, miscellaneous, programming, statistics, test or
 * trigonometric.
 */
package com.syrenex.graphing.formula.operator;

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
import com.syrenex.graphing.formula.token.TokenType;

/**
 * Maps {@link TokenType}s to {@link Operator}s.
 */
public class OperatorFactory {

    /**
     * Returns a new operator for the given token type, or null when the switch has no case for it.
     * Because every case uses new, two calls with OPERATOR_ADD give two distinct AddOperator
     * objects, and any state one of them holds is never seen by the other. Passing a null type
     * makes the enum switch throw NullPointerException before any case is tried.
     */
    public static Operator getFormula(TokenType type) {
        // Every case ends in a return, so control never runs on into the next case except where
        // labels are stacked. A TokenType constant added later still compiles without a case here,
        // and the method then returns null for it at run time.
        switch (type) {
            // arithmetic
            case OPERATOR_ADD:
                return new AddOperator();
            case OPERATOR_SUBTRACT:
                return new SubtractOperator();
            case OPERATOR_MULTIPLY:
            // The OPERATOR_MULTIPLY label has no body and stacks onto this one, so both token
            // types produce the same MultiplyOperator class. Nothing in the returned object
            // records which of the two token types was passed.
            case OPERATOR_MULTIPLY_PRIORITY:
                return new MultiplyOperator();
            case OPERATOR_DIVIDE:
                return new DivideOperator();
            case OPERATOR_NEGATE:
                // OPERATOR_NEGATE has its own class, separate from OPERATOR_SUBTRACT, so the two
                // token types give operators of different classes.
                return new NegateOperator();

            case OPERATOR_LOG:
                // These cases sit under the arithmetic heading, but logarithm and natural
                // logarithm come from the exponentiation package. Sine, cosine and tangent come
                // from the trigonometric package.
                return new LogarithmOperator();
            case OPERATOR_LN:
                return new NaturalLogarithmOperator();
            case OPERATOR_SINE:
                return new SineOperator();
            case OPERATOR_COSINE:
                return new CosineOperator();
            case OPERATOR_TANGENT:
                return new TangentOperator();
            case OPERATOR_STORE:
                // OPERATOR_STORE maps to a class in the miscellaneous package, not to a neighbour
                // of the exponentiation and trigonometric classes around it.
                return new StoreOperator();
            case OPERATOR_POWER_OF_10:
                // The power of ten, power of e, reciprocal, square, power, square root and root
                // cases each have their own class in the exponentiation package. For example,
                // OPERATOR_SQUARE does not reuse PowerOperator.
                return new PowerOf10Operator();
            case OPERATOR_EPOWER:
                return new PowerOfEOperator();
            case OPERATOR_INVERSE_SINE:
                // The three inverse trigonometric token types map to classes separate from the
                // forward sine, cosine and tangent classes, all in the trigonometric package.
                return new InverseSineOperator();
            case OPERATOR_INVERSE_COSINE:
                return new InverseCosineOperator();
            case OPERATOR_INVERSE_TANGENT:
                return new InverseTangentOperator();
            case OPERATOR_RECIPROCAL:
                return new ReciprocalOperator();
            case OPERATOR_SQUARE:
                return new SquareOperator();
            case OPERATOR_POWER:
                return new PowerOperator();
            case OPERATOR_SQUARE_ROOT:
                return new SquareRootOperator();
            case OPERATOR_ROOT:
                return new RootOperator();
            case OPERATOR_FACTORIAL:
                // Factorial and gamma are two separate classes, both imported from the
                // miscellaneous package.
                return new FactorialOperator();
            case OPERATOR_GAMMA:
                return new GammaOperator();
            case OPERATOR_EQUALS:
                // OPERATOR_EQUALS resolves to EqualsOperator from the test package, which also
                // holds the less, greater and not-equal classes further down. It is unrelated to
                // StoreOperator.
                return new EqualsOperator();
            case OPERATOR_NPR:
                // NPR and NCR come from the statistics package, next to the distribution classes
                // further down.
                return new NprOperator();
            case OPERATOR_NCR:
                return new NcrOperator();

            // other
            case INTERNAL_LIST:
                // The three INTERNAL_ token types lack the OPERATOR_ prefix but go through this
                // same factory. Each maps to a class in the internal package and returns an
                // Operator like any other case.
                return new InternalListOperator();
            case INTERNAL_MATRIX:
                return new InternalMatrixOperator();
            case INTERNAL_MATRIX_ROW:
                return new InternalMatrixRowOperator();
            case OPERATOR_UNION:
                // Union, symmetrical difference, intersection and difference each map to their own
                // class in the list package, as do minimum and maximum.
                return new UnionOperator();
            case OPERATOR_MIN:
                return new MinimumOperator();
            case OPERATOR_MAX:
                return new MaximumOperator();
            case OPERATOR_SYMMETRICAL_DIFFERENCE:
                return new SymmetricalDifferenceOperator();
            case OPERATOR_MEAN:
                // Mean, mean squared, median, mode, both standard deviations, sum and product come
                // from the list package, not the statistics package. The population and sample
                // deviations are two distinct classes.
                return new MeanOperator();
            case OPERATOR_MEANSQUARED:
                return new MeanSquaredOperator();
            case OPERATOR_MEDIAN:
                return new MedianOperator();
            case OPERATOR_MODE:
                return new ModeOperator();
            case OPERATOR_STD_DEV_POP:
                return new StdDevPopOperator();
            case OPERATOR_STD_DEV_SAMPLE:
                return new StdDevSampleOperator();
            case OPERATOR_SUM:
                return new SumOperator();
            case OPERATOR_PRODUCT:
                return new ProductOperator();
            case OPERATOR_INTERSECTION:
                return new IntersectionOperator();
            case OPERATOR_DIFFERENCE:
                return new DifferenceOperator();
            case OPERATOR_SUBSET:
                // The four subset and superset token types each get their own class. The or-equal
                // variants are separate classes, not built from the strict ones here.
                return new SubsetOperator();
            case OPERATOR_SUBSET_OR_EQUAL:
                return new SubsetOrEqualOperator();
            case OPERATOR_SUPERSET:
                return new SupersetOperator();
            case OPERATOR_SUPERSET_OR_EQUAL:
                return new SupersetOrEqualOperator();
            case OPERATOR_SORT_ASCENDING:
                return new SortAscendingOperator();
            case OPERATOR_SORT_DESCENDING:
                return new SortDescendingOperator();
            case OPERATOR_ELEMENT_OF:
                // Element-of and not-element-of are two independent list package classes. The
                // second is not produced by wrapping the first.
                return new ElementOfOperator();
            case OPERATOR_NOT_ELEMENT_OF:
                return new NotElementOfOperator();
            case OPERATOR_RANGE:
                // OPERATOR_RANGE and OPERATOR_LENGTH both map to classes in the list package.
                return new RangeOperator();
            case OPERATOR_LENGTH:
                return new LengthOperator();
            case OPERATOR_ABSOLUTE:
                // Absolute value, floor, round and ceiling map to classes in the miscellaneous
                // package.
                return new AbsoluteOperator();
            case OPERATOR_FLOOR:
                return new FloorOperator();
            case OPERATOR_ROUND:
                return new RoundOperator();
            case OPERATOR_CEIL:
                return new CeilOperator();
            case OPERATOR_CONJUGATE:
                // Conjugate, real part and imaginary part come from the complex package. The
                // integer part and fraction part cases that follow come from the miscellaneous
                // package.
                return new ConjugateOperator();
            case OPERATOR_REAL_PART:
                return new RealPartOperator();
            case OPERATOR_IMAGINARY_PART:
                return new ImaginaryPartOperator();
            case OPERATOR_INTEGER_PART:
                return new IntegerPartOperator();
            case OPERATOR_FRACTION_PART:
                return new FractionPartOperator();
            case OPERATOR_GCD:
                // OPERATOR_GCD maps to GreatestCommonDenominatorOperator and OPERATOR_LCM maps to
                // LeastCommonMultipleOperator, both in the miscellaneous package.
                return new GreatestCommonDenominatorOperator();
            case OPERATOR_LCM:
                return new LeastCommonMultipleOperator();
            case OPERATOR_RANDOM:
                // As with every other case, a fresh RandomOperator is built on each call, so any
                // state it keeps belongs only to that one instance.
                return new RandomOperator();
            case OPERATOR_LESS:
                // These five comparison classes come from the test package. Together with
                // EqualsOperator above, they make six comparison token types that each have their
                // own class.
                return new LessOperator();
            case OPERATOR_LESS_OR_EQUAL:
                return new LessOrEqualOperator();
            case OPERATOR_NOT_EQUAL:
                return new NotEqualOperator();
            case OPERATOR_GREATER_OR_EQUAL:
                return new GreaterOrEqualOperator();
            case OPERATOR_GREATER:
                return new GreaterOperator();

            // statistics equations
            case OPERATOR_BINOM_PDF:
                // The statistics group has sixteen cases. Binomial, normal, t, chi-square, F,
                // Poisson and geometric each have separate pdf and cdf classes, and inverse normal
                // and inverse t close the group.
                return new BinomPdfOperator();
            case OPERATOR_BINOM_CDF:
                return new BinomCdfOperator();
            case OPERATOR_NORMAL_PDF:
                return new NormalPdfOperator();
            case OPERATOR_NORMAL_CDF:
                return new NormalCdfOperator();
            case OPERATOR_T_PDF:
                return new TPdfOperator();
            case OPERATOR_T_CDF:
                return new TCdfOperator();
            case OPERATOR_CHISQUARE_PDF:
                return new ChiSquarePdfOperator();
            case OPERATOR_CHISQUARE_CDF:
                return new ChiSquareCdfOperator();
            case OPERATOR_F_PDF:
                return new FPdfOperator();
            case OPERATOR_F_CDF:
                return new FCdfOperator();
            case OPERATOR_POISSON_PDF:
                return new PoissonPdfOperator();
            case OPERATOR_POISSON_CDF:
                return new PoissonCdfOperator();
            case OPERATOR_GEOMETRIC_PDF:
                return new GeometricPdfOperator();
            case OPERATOR_GEOMETRIC_CDF:
                return new GeometricCdfOperator();
            case OPERATOR_INVERSE_NORMAL:
                // Only the normal and t distributions have an inverse token type mapped here. Each
                // inverse is its own class, not derived from the matching cdf class.
                return new InverseNormalOperator();
            case OPERATOR_INVERSE_T:
                return new InverseTOperator();

            // matrices
            case OPERATOR_DETERMINANT:
                // The matrix group has eight cases, all imported from the matrix package.
                return new DeterminantOperator();
            case OPERATOR_IDENTITY:
                return new IdentityMatrixOperator();
            case OPERATOR_ROW:
                return new RowOperator();
            case OPERATOR_COLUMN:
                return new ColumnOperator();
            case OPERATOR_CELL:
                return new CellOperator();
            case OPERATOR_RREF:
                return new ReducedRowEchelonFormOperator();
            case OPERATOR_TRANSPOSE:
                return new TransposeOperator();
            case OPERATOR_DIVIDE_LEFT:
                // OPERATOR_DIVIDE_LEFT maps to a matrix package class, separate from the
                // arithmetic DivideOperator used for OPERATOR_DIVIDE.
                return new DivideLeftOperator();

            // programming
            case OPERATOR_AND:
                // The bitwise and logic token types, the shifts, the rotations and modulo map to
                // classes in the programming package, one class per token type.
                return new AndOperator();
            case OPERATOR_OR:
                return new OrOperator();
            case OPERATOR_XOR:
                return new XorOperator();
            case OPERATOR_NOT:
                return new NotOperator();
            case OPERATOR_SHIFT_LEFT:
                return new ShiftLeftOperator();
            case OPERATOR_SHIFT_RIGHT:
                return new ShiftRightOperator();
            case OPERATOR_ROTATE_LEFT:
                return new RotateLeftOperator();
            case OPERATOR_ROTATE_RIGHT:
                return new RotateRightOperator();
            case OPERATOR_MODULO:
                return new ModuloOperator();
            case OPERATOR_NAND:
                return new NandOperator();
            case OPERATOR_NOR:
                return new NorOperator();
            case OPERATOR_XNOR:
                return new XnorOperator();
            case OPERATOR_PERCENT:
                // OPERATOR_PERCENT is listed in the programming block, but its class is imported
                // from the miscellaneous package.
                return new PercentOperator();

            //hyp
            case OPERATOR_HYPERBOLIC_SINE:
                // The six hyperbolic and inverse hyperbolic token types each map to their own
                // class in the trigonometric package.
                return new HyperbolicSineOperator();
            case OPERATOR_HYPERBOLIC_COSINE:
                return new HyperbolicCosineOperator();
            case OPERATOR_HYPERBOLIC_TANGENT:
                return new HyperbolicTangentOperator();
            case OPERATOR_INVERSE_HYPERBOLIC_SINE:
                return new InverseHyperbolicSineOperator();
            case OPERATOR_INVERSE_HYPERBOLIC_COSINE:
                return new InverseHyperbolicCosineOperator();
            case OPERATOR_INVERSE_HYPERBOLIC_TANGENT:
                return new InverseHyperbolicTangentOperator();
        }
        // The switch has no default branch, so any unmapped type reaches this line. The method
        // gives null instead of throwing, and a caller that invokes an Operator method on that
        // result gets a NullPointerException away from this switch.
        return null;
    }
}
