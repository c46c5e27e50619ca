/*
 * Defines every symbol the formula editor can hold: placeholders, digits, variables, constants,
 * operators, ten function slots and brackets. Each symbol has a hand-assigned serialized id, an
 * optional TokenType and a markup string used for display. Most of this data is fixed when the
 * enum class initializes, including the strings read from app resources. getRepresentation and
 * getPlaceHolders also read stored settings on each call: the separator style, the angle mode, and
 * the saved graph descriptions for the function slots. Operators that take arguments carry an
 * ordered array of placeholder constants, and getBracketCounterPart pairs the three bracket kinds.
 */
package com.syrenex.graphing.ui.formulaview;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SettingsActivity;
import com.syrenex.graphing.formula.token.TokenType;
import com.syrenex.graphing.ui.graphing.GraphDescription;

import java.util.Locale;

/**
 * Serialized ids don't follow declaration order; PLACEHOLDER_X is 232 yet sits among ids 0 to 16,
 * and some numbers such as 6, 7 and 17 are skipped. Reordering constants changes ordinal() but not
 * getSerializedValue(). The FUNCTION range checks below rely on ordinal(), so they are sensitive
 * to order.
 */
public enum Encoding {
    // Placeholders
    PLACEHOLDER_ANGLE(0, SyreNex.getResourceString(R.string.encoding_placeholder_angle_radians), SyreNex.getResourceString(R.string.encoding_placeholder_angle_degrees), SyreNex.getResourceString(R.string.encoding_placeholder_angle_gradians)),
    /**
     * Every SyreNex.getResourceString argument is evaluated once, when the enum class initializes.
     * The stored text therefore stays as it was loaded for the life of the class.
     */
    PLACEHOLDER_TRIALS(1, SyreNex.getResourceString(R.string.encoding_placeholder_trials), true),
    /**
     * The placeholders are declared before all operators because operator constants name them in
     * their placeholder arrays. Java rejects a simple-name reference to an enum constant declared
     * later in the list.
     */
    PLACEHOLDER_PROBABILITY(2, "<i><#aaa>P</#aaa></i>", true),
    PLACEHOLDER_POP_MEAN(3, "<i><#aaa>\u03BC</#aaa></i>", true),
    PLACEHOLDER_MEAN(4, SyreNex.getResourceString(R.string.encoding_placeholder_mean), true),
    PLACEHOLDER_POP_STDDEV(5, "<i><#aaa>\u03C3</#aaa></i>", true),
    /**
     * The degrees-of-freedom labels differ only in their subscript markup. F distributions use DF1
     * and DF2 together, while t and chi-square use the plain DF.
     */
    PLACEHOLDER_DEGREES_OF_FREEDOM(8, "<i><#aaa>df</#aaa></i>", true),
    PLACEHOLDER_DEGREES_OF_FREEDOM1(9, "<i><#aaa>df<sub>1</sub></#aaa></i>", true),
    PLACEHOLDER_DEGREES_OF_FREEDOM2(10, "<i><#aaa>df<sub>2</sub></#aaa></i>", true),
    PLACEHOLDER_VALUE(11, SyreNex.getResourceString(R.string.encoding_placeholder_value), true),
    /**
     * PLACEHOLDER_REAL reuses PLACEHOLDER_VALUE's resource string, so the two look identical on
     * screen. They are told apart only by constant and by serialized id (11 vs 12).
     */
    PLACEHOLDER_REAL(12, SyreNex.getResourceString(R.string.encoding_placeholder_value), true),
    PLACEHOLDER_NATURAL(13, "<i><#aaa>n</#aaa></i>", true),
    PLACEHOLDER_INTEGER(14, "<i><#aaa>z</#aaa></i>", true),
    PLACEHOLDER_COMPLEX(15, "<i><#aaa>c</#aaa></i>", true),
    /**
     * No operator below lists PLACEHOLDER_X or PLACEHOLDER_PHI. getPlaceHolders hands one of them
     * to FUNCTION_1..FUNCTION_10, depending on the saved graph's variable name.
     */
    PLACEHOLDER_X(232, "<i><#aaa>x</#aaa></i>", true),
    PLACEHOLDER_PHI(240, "<i><#aaa>\u03C6</#aaa></i>", true),
    PLACEHOLDER_LIST(16, "<i><#aaa>{L}</#aaa></i>", true),
    PLACEHOLDER_MATRIX(175, "<i><#aaa>[M]</#aaa></i>", true),
    PLACEHOLDER_MIN(176, SyreNex.getResourceString(R.string.encoding_placeholder_min), true),
    PLACEHOLDER_MAX(177, SyreNex.getResourceString(R.string.encoding_placeholder_max), true),
    PLACEHOLDER_STEP(178, SyreNex.getResourceString(R.string.encoding_placeholder_step), true),
    // Numbers
    NUM_1(18, "1", TokenType.NUMBER),
    NUM_2(19, "2", TokenType.NUMBER),
    NUM_3(20, "3", TokenType.NUMBER),
    NUM_4(21, "4", TokenType.NUMBER),
    NUM_5(22, "5", TokenType.NUMBER),
    NUM_6(23, "6", TokenType.NUMBER),
    NUM_7(24, "7", TokenType.NUMBER),
    NUM_8(25, "8", TokenType.NUMBER),
    NUM_9(26, "9", TokenType.NUMBER),
    NUM_0(27, "0", TokenType.NUMBER),
    NUM_A(28, "A", TokenType.NUMBER),
    NUM_B(29, "B", TokenType.NUMBER),
    NUM_C(30, "C", TokenType.NUMBER),
    NUM_D(31, "D", TokenType.NUMBER),
    NUM_E(32, "E", TokenType.NUMBER),
    NUM_F(33, "F", TokenType.NUMBER),
    /**
     * The "." here is only a fallback. getRepresentation returns "," instead when the European
     * separator setting is active.
     */
    NUM_DECIMAL(34, ".", TokenType.NUMBER),
    /**
     * NUM_EXPONENT and NUM_E both display a letter E. The exponent marker is wrapped in an extra
     * markup tag and has its own id (35 vs 32), which is how the two are kept apart.
     */
    NUM_EXPONENT(35, "<70%>E</70%>", TokenType.NUMBER),
    // Base
    NUM_BASE2(36, SyreNex.getResourceString(R.string.encoding_num_base2), TokenType.OPERATOR_BASE),
    NUM_BASE8(37, SyreNex.getResourceString(R.string.encoding_num_base8), TokenType.OPERATOR_BASE),
    NUM_BASE16(38, SyreNex.getResourceString(R.string.encoding_num_base16), TokenType.OPERATOR_BASE),
    // Variables
    VAR_A(39, "<b>a</b>", TokenType.VARIABLE),
    VAR_B(40, "<b>b</b>", TokenType.VARIABLE),
    VAR_C(41, "<b>c</b>", TokenType.VARIABLE),
    VAR_D(42, "<b>d</b>", TokenType.VARIABLE),
    VAR_E(43, "<b>e</b>", TokenType.VARIABLE),
    VAR_F(44, "<b>f</b>", TokenType.VARIABLE),
    VAR_G(45, "<b>g</b>", TokenType.VARIABLE),
    VAR_H(46, "<b>h</b>", TokenType.VARIABLE),
    VAR_I(47, "<b>i</b>", TokenType.VARIABLE),
    VAR_J(48, "<b>j</b>", TokenType.VARIABLE),
    VAR_K(49, "<b>k</b>", TokenType.VARIABLE),
    VAR_L(50, "<b>l</b>", TokenType.VARIABLE),
    VAR_M(51, "<b>m</b>", TokenType.VARIABLE),
    VAR_N(52, "<b>n</b>", TokenType.VARIABLE),
    VAR_O(53, "<b>o</b>", TokenType.VARIABLE),
    VAR_P(54, "<b>p</b>", TokenType.VARIABLE),
    VAR_Q(55, "<b>q</b>", TokenType.VARIABLE),
    VAR_R(56, "<b>r</b>", TokenType.VARIABLE),
    VAR_S(57, "<b>s</b>", TokenType.VARIABLE),
    VAR_T(58, "<b>t</b>", TokenType.VARIABLE),
    VAR_U(59, "<b>u</b>", TokenType.VARIABLE),
    VAR_V(60, "<b>v</b>", TokenType.VARIABLE),
    VAR_W(61, "<b>w</b>", TokenType.VARIABLE),
    VAR_X(62, "<b>x</b>", TokenType.VARIABLE),
    VAR_Y(63, "<b>y</b>", TokenType.VARIABLE),
    VAR_Z(64, "<b>z</b>", TokenType.VARIABLE),
    /**
     * VAR_PHI has id 239, outside the 39..64 run of VAR_A..VAR_Z. Code cannot derive a letter
     * variable from an id offset without special-casing it.
     */
    VAR_PHI(239, "<b>\u03C6</b>", TokenType.VARIABLE),
    /**
     * VAR_ANS is the constant isAns tests for; its label comes from resources.
     */
    VAR_ANS(65, SyreNex.getResourceString(R.string.encoding_var_ans), TokenType.VARIABLE),
    // Operators
    OPERATOR_PERCENT(231, "%", TokenType.OPERATOR_PERCENT),
    // Constants
    CONST_IMAGINARY_UNIT(66, "i", TokenType.CONST_IMAGINARY_UNIT),
    /**
     * CONST_E shows plain "e", VAR_E a bold "e" and CONST_ELEMENTARY_CHARGE an italic "e". The
     * markup is the only visual difference among the three.
     */
    CONST_E(67, "e", TokenType.CONST_E),
    CONST_PI(68, "\u03C0", TokenType.CONST_PI),
    // # Physics
    CONST_SPEED_OF_LIGHT(192, "<i>c</i>", TokenType.CONST_SPEED_OF_LIGHT),
    CONST_NEWTONIAN_GRAVITATION(193, "<i>G</i>", TokenType.CONST_NEWTONIAN_GRAVITATION),
    CONST_PLANCK(194, "<i>h</i>", TokenType.CONST_PLANCK),
    CONST_PLANCK_REDUCED(195, "<i>\u0127</i>", TokenType.CONST_PLANCK_REDUCED),
    CONST_MAGNETIC_CONSTANT(196, "<i>\u03BC<sub>0</sub></i>", TokenType.CONST_MAGNETIC_CONSTANT),
    CONST_ELETRIC_CONSTANT(197, "<i>\u03B5<sub>0</sub></i>", TokenType.CONST_ELETRIC_CONSTANT),
    CONST_CHARACTERISTIC_IMPEDANCE_OF_VACUUM(198, "<i>Z<sub>0</sub></i>", TokenType.CONST_CHARACTERISTIC_IMPEDANCE_OF_VACUUM),
    CONST_COULOMBS_CONSTANT(199, "<i>k<sub>e</sub></i>", TokenType.CONST_COULOMBS_CONSTANT),
    CONST_ELEMENTARY_CHARGE(200, "<i>e</i>", TokenType.CONST_ELEMENTARY_CHARGE),
    CONST_BOHR_MAGNETON(201, "<i>\u03BC<sub>B</sub></i>", TokenType.CONST_BOHR_MAGNETON),
    CONST_CONDUCTANCE_QUANTUM(202, "<i>G<sub>0</sub></i>", TokenType.CONST_CONDUCTANCE_QUANTUM),
    CONST_INVERSE_CONDUCTANCE_QUANTUM(203, "<i>G<sub>0</sub><sup>-1</sup></i>", TokenType.CONST_INVERSE_CONDUCTANCE_QUANTUM),
    CONST_JOSEPHSON_CONSTANT(204, "<i>K<sub>J</sub></i>", TokenType.CONST_JOSEPHSON_CONSTANT),
    CONST_MAGNETIC_FLUX_QUANTUM(205, "<i>\u03D5<sub>0</sub></i>", TokenType.CONST_MAGNETIC_FLUX_QUANTUM),
    CONST_NUCLEAR_MAGNETON(206, "<i>\u03BC<sub>N</sub></i>", TokenType.CONST_NUCLEAR_MAGNETON),
    CONST_VON_KLITZING_CONSTANT(207, "<i>R<sub>K</sub></i>", TokenType.CONST_VON_KLITZING_CONSTANT),
    CONST_BOHR_RADIUS(208, "<i>a<sub>0</sub></i>", TokenType.CONST_BOHR_RADIUS),
    CONST_CLASSICAL_ELETRON_RADIUS(209, "<i>r<sub>e</sub></i>", TokenType.CONST_CLASSICAL_ELETRON_RADIUS),
    CONST_ELECTRON_MASS(210, "<i>m<sub>e</sub></i>", TokenType.CONST_ELECTRON_MASS),
    CONST_FERMI_COUPLING_CONSTANT(211, "<i>G<sub>F</sub></i>", TokenType.CONST_FERMI_COUPLING_CONSTANT),
    CONST_FINE_STRUCTURE_CONSTANT(212, "<i>\u03B1</i>", TokenType.CONST_FINE_STRUCTURE_CONSTANT),
    CONST_HARTREE_ENERGY(213, "<i>E<sub>h</sub></i>", TokenType.CONST_HARTREE_ENERGY),
    CONST_PROTON_MASS(214, "<i>m<sub>p</sub></i>", TokenType.CONST_PROTON_MASS),
    CONST_NEUTRON_MASS(215, "<i>m<sub>n</sub></i>", TokenType.CONST_NEUTRON_MASS),
    CONST_RYDBERG_CONSTANT(216, "<i>R<sub>\u221E</sub></i>", TokenType.CONST_RYDBERG_CONSTANT),
    // # Chemistry
    CONST_ATOMIC_MASS_UNIT(219, "<i>m<sub>u</sub></i>", TokenType.CONST_ATOMIC_MASS_UNIT),
    CONST_AVOGADROS_NUMBER(220, "<i>N<sub>A</sub></i>", TokenType.CONST_AVOGADROS_NUMBER),
    CONST_BOLTZMANN_CONSTANT(221, "<i>k</i>", TokenType.CONST_BOLTZMANN_CONSTANT),
    CONST_FARADAY_CONSTANT(222, "<i>F</i>", TokenType.CONST_FARADAY_CONSTANT),
    CONST_FIRST_RADIATION_CONSTANT(223, "<i>c<sub>1</sub></i>", TokenType.CONST_FIRST_RADIATION_CONSTANT),
    CONST_FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE(224, "<i>c<sub>1L</sub></i>", TokenType.CONST_FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE),
    CONST_LOSCHMIDT_CONSTANT(225, "<i>n<sub>0</sub></i>", TokenType.CONST_LOSCHMIDT_CONSTANT),
    CONST_GAS_CONSTANT(226, "<i>R</i>", TokenType.CONST_GAS_CONSTANT),
    CONST_MOLAR_PLANCK_CONSTANT(227, "<i>N<sub>a</sub>h</i>", TokenType.CONST_MOLAR_PLANCK_CONSTANT),
    CONST_SECOND_RADIATION_CONSTANT(228, "<i>c<sub>2</sub></i>", TokenType.CONST_SECOND_RADIATION_CONSTANT),
    CONST_STEFAN_BOLTZMANN_CONSTANT(229, "<i>\u03C3</i>", TokenType.CONST_STEFAN_BOLTZMANN_CONSTANT),
    CONST_WIEN_DISPLACEMENT_LAW_CONSTANT(230, "<i>b</i>", TokenType.CONST_WIEN_DISPLACEMENT_LAW_CONSTANT),
    // Function 1-10
    FUNCTION_1(181, TokenType.FUNCTION),
    FUNCTION_2(182, TokenType.FUNCTION),
    FUNCTION_3(183, TokenType.FUNCTION),
    FUNCTION_4(184, TokenType.FUNCTION),
    FUNCTION_5(185, TokenType.FUNCTION),
    FUNCTION_6(186, TokenType.FUNCTION),
    FUNCTION_7(187, TokenType.FUNCTION),
    FUNCTION_8(188, TokenType.FUNCTION),
    FUNCTION_9(189, TokenType.FUNCTION),
    FUNCTION_10(190, TokenType.FUNCTION),
    // Miscellaneous
    MISC_PARENTHESIS_OPEN(69, "(", TokenType.MISC_PARENTHESIS_OPEN),
    MISC_PARENTHESIS_CLOSE(70, ")", TokenType.MISC_PARENTHESIS_CLOSE),
    MISC_BRACE_OPEN(71, "{", TokenType.MISC_BRACE_OPEN),
    MISC_BRACE_CLOSE(72, "}", TokenType.MISC_BRACE_CLOSE),
    MISC_BRACKET_OPEN(73, "[", TokenType.MISC_BRACKET_OPEN),
    MISC_BRACKET_CLOSE(74, "]", TokenType.MISC_BRACKET_CLOSE),
    /**
     * The ", " text is only a fallback. Under European separators getRepresentation returns "; ",
     * so the argument separator never looks like the "," decimal mark.
     */
    MISC_COMMA(75, ", ", TokenType.MISC_COMMA),
    // Binary Operators
    OPERATOR_ADD(76, " + ", TokenType.OPERATOR_ADD),
    OPERATOR_SUBTRACT(77, " \u2212 ", TokenType.OPERATOR_SUBTRACT),
    OPERATOR_MULTIPLY(78, " \u00D7 ", TokenType.OPERATOR_MULTIPLY),
    OPERATOR_DIVIDE(79, " / ", TokenType.OPERATOR_DIVIDE),
    // Unary Operators
    OPERATOR_NEGATE(80, "-", TokenType.OPERATOR_NEGATE),
    /**
     * Placeholder arrays list the argument slots in order. Single-argument functions like this one
     * hold one PLACEHOLDER_COMPLEX.
     */
    OPERATOR_LOG(81, "log(", TokenType.OPERATOR_LOG, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_LN(82, "ln(", TokenType.OPERATOR_LN, new Encoding[] { PLACEHOLDER_COMPLEX }),
    /**
     * Forward trig and hyperbolic functions take PLACEHOLDER_ANGLE, so their empty argument label
     * follows the angle mode. The inverse functions take PLACEHOLDER_COMPLEX instead.
     */
    OPERATOR_SINE(83, "sin(", TokenType.OPERATOR_SINE, new Encoding[] { PLACEHOLDER_ANGLE }),
    OPERATOR_COSINE(84, "cos(", TokenType.OPERATOR_COSINE, new Encoding[] { PLACEHOLDER_ANGLE }),
    OPERATOR_TANGENT(85, "tan(", TokenType.OPERATOR_TANGENT, new Encoding[] { PLACEHOLDER_ANGLE }),
    OPERATOR_HYPERBOLIC_SINE(233, "sinh(", TokenType.OPERATOR_HYPERBOLIC_SINE, new Encoding[] { PLACEHOLDER_ANGLE }),
    OPERATOR_HYPERBOLIC_COSINE(234, "cosh(", TokenType.OPERATOR_HYPERBOLIC_COSINE, new Encoding[] { PLACEHOLDER_ANGLE }),
    OPERATOR_HYPERBOLIC_TANGENT(235, "tanh(", TokenType.OPERATOR_HYPERBOLIC_TANGENT, new Encoding[] { PLACEHOLDER_ANGLE }),
    OPERATOR_INVERSE_SINE(89, "sin<sup>-1</sup>(", TokenType.OPERATOR_INVERSE_SINE, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_INVERSE_COSINE(90, "cos<sup>-1</sup>(", TokenType.OPERATOR_INVERSE_COSINE, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_INVERSE_TANGENT(91, "tan<sup>-1</sup>(", TokenType.OPERATOR_INVERSE_TANGENT, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_INVERSE_HYPERBOLIC_SINE(236, "sinh<sup>-1</sup>(", TokenType.OPERATOR_INVERSE_HYPERBOLIC_SINE, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_INVERSE_HYPERBOLIC_COSINE(237, "cosh<sup>-1</sup>(", TokenType.OPERATOR_INVERSE_HYPERBOLIC_COSINE, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_INVERSE_HYPERBOLIC_TANGENT(238, "tanh<sup>-1</sup>(", TokenType.OPERATOR_INVERSE_HYPERBOLIC_TANGENT, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_STORE(86, " \u2192 ", TokenType.OPERATOR_STORE),
    OPERATOR_POWER_OF_10(87, "10^(", TokenType.OPERATOR_POWER_OF_10, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_EPOWER(88, "e^(", TokenType.OPERATOR_EPOWER, new Encoding[] { PLACEHOLDER_COMPLEX }),
    /**
     * Postfix operators such as reciprocal, square, power and factorial have no placeholder array,
     * so getPlaceHolders returns null for them.
     */
    OPERATOR_RECIPROCAL(92, "<sup>-1</sup>", TokenType.OPERATOR_RECIPROCAL),
    OPERATOR_SQUARE(93, "<sup>2</sup>", TokenType.OPERATOR_SQUARE),
    OPERATOR_POWER(94, "^", TokenType.OPERATOR_POWER),
    OPERATOR_SQUARE_ROOT(95, "\u221A(", TokenType.OPERATOR_SQUARE_ROOT, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_ROOT(96, "<sup>x</sup>\u221A(", TokenType.OPERATOR_ROOT, new Encoding[] { PLACEHOLDER_COMPLEX }),
    /**
     * OPERATOR_FACTORIAL and OPERATOR_NOT both display "!". Only their token type and id (97 vs
     * 174) differ.
     */
    OPERATOR_FACTORIAL(97, "!", TokenType.OPERATOR_FACTORIAL),
    OPERATOR_GAMMA(98, "\u0393(", TokenType.OPERATOR_GAMMA, new Encoding[] { PLACEHOLDER_COMPLEX }),
    // Functions
    OPERATOR_ABSOLUTE(99, "abs(", TokenType.OPERATOR_ABSOLUTE, new Encoding[] { PLACEHOLDER_COMPLEX }),
    /**
     * Rounding and part-taking functions declare PLACEHOLDER_REAL rather than PLACEHOLDER_COMPLEX,
     * although both placeholders render with the same text.
     */
    OPERATOR_FLOOR(100, "floor(", TokenType.OPERATOR_FLOOR, new Encoding[] { PLACEHOLDER_REAL }),
    OPERATOR_ROUND(101, "round(", TokenType.OPERATOR_ROUND, new Encoding[] { PLACEHOLDER_REAL }),
    OPERATOR_CEIL(102, "ceil(", TokenType.OPERATOR_CEIL, new Encoding[] { PLACEHOLDER_REAL }),
    OPERATOR_INTEGER_PART(103, "int(", TokenType.OPERATOR_INTEGER_PART, new Encoding[] { PLACEHOLDER_REAL }),
    OPERATOR_FRACTION_PART(104, "frac(", TokenType.OPERATOR_FRACTION_PART, new Encoding[] { PLACEHOLDER_REAL }),
    OPERATOR_CONJUGATE(105, "conj(", TokenType.OPERATOR_CONJUGATE, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_IMAGINARY_PART(106, "\u2111(", TokenType.OPERATOR_IMAGINARY_PART, new Encoding[] { PLACEHOLDER_COMPLEX }),
    OPERATOR_REAL_PART(107, "\u211C(", TokenType.OPERATOR_REAL_PART, new Encoding[] { PLACEHOLDER_COMPLEX }),
    // Number Theory
    OPERATOR_LCM(108, SyreNex.getResourceString(R.string.encoding_operator_lcm), TokenType.OPERATOR_LCM, new Encoding[] { PLACEHOLDER_NATURAL, PLACEHOLDER_NATURAL }),
    OPERATOR_GCD(109, SyreNex.getResourceString(R.string.encoding_operator_gcd), TokenType.OPERATOR_GCD, new Encoding[] { PLACEHOLDER_NATURAL, PLACEHOLDER_NATURAL }),
    OPERATOR_RANDOM(110, SyreNex.getResourceString(R.string.encoding_operator_random), TokenType.OPERATOR_RANDOM, new Encoding[] { PLACEHOLDER_NATURAL, PLACEHOLDER_NATURAL }),
    // Boolean Operators/Functions
    OPERATOR_EQUALS(111, " = ", TokenType.OPERATOR_EQUALS),
    OPERATOR_LESS_OR_EQUAL(112, " \u2264 ", TokenType.OPERATOR_LESS_OR_EQUAL),
    OPERATOR_GREATER_OR_EQUAL(113, " \u2265 ", TokenType.OPERATOR_GREATER_OR_EQUAL),
    OPERATOR_LESS(114, " < ", TokenType.OPERATOR_LESS),
    OPERATOR_GREATER(115, " > ", TokenType.OPERATOR_GREATER),
    OPERATOR_NOT_EQUAL(116, " \u2260 ", TokenType.OPERATOR_NOT_EQUAL),
    // Probability
    OPERATOR_NCR(117, " nCr ", TokenType.OPERATOR_NCR),
    OPERATOR_NPR(118, " nPr ", TokenType.OPERATOR_NPR),
    /**
     * Binomial CDF lists three slots in order: trials, probability, value.
     */
    OPERATOR_BINOM_CDF(119, SyreNex.getResourceString(R.string.encoding_operator_binom_cdf), TokenType.OPERATOR_BINOM_CDF,
            new Encoding[] { PLACEHOLDER_TRIALS, PLACEHOLDER_PROBABILITY, PLACEHOLDER_VALUE }),
    OPERATOR_BINOM_PDF(120, SyreNex.getResourceString(R.string.encoding_operator_binom_pdf), TokenType.OPERATOR_BINOM_PDF,
            new Encoding[] { PLACEHOLDER_TRIALS, PLACEHOLDER_PROBABILITY, PLACEHOLDER_VALUE }),
    /**
     * Normal CDF lists four slots in order: min, max, population mean, population standard
     * deviation.
     */
    OPERATOR_NORMAL_CDF(121, SyreNex.getResourceString(R.string.encoding_operator_normal_cdf), TokenType.OPERATOR_NORMAL_CDF,
            new Encoding[] { PLACEHOLDER_MIN, PLACEHOLDER_MAX, PLACEHOLDER_POP_MEAN, PLACEHOLDER_POP_STDDEV }),
    OPERATOR_NORMAL_PDF(122, SyreNex.getResourceString(R.string.encoding_operator_normal_pdf), TokenType.OPERATOR_NORMAL_PDF,
            new Encoding[] { PLACEHOLDER_VALUE, PLACEHOLDER_POP_MEAN, PLACEHOLDER_POP_STDDEV }),
    OPERATOR_INVERSE_NORMAL(123, SyreNex.getResourceString(R.string.encoding_operator_inverse_normal), TokenType.OPERATOR_INVERSE_NORMAL,
            new Encoding[] { PLACEHOLDER_PROBABILITY, PLACEHOLDER_POP_MEAN, PLACEHOLDER_POP_STDDEV }),
    OPERATOR_T_CDF(124, "t-cdf(", TokenType.OPERATOR_T_CDF,
            new Encoding[] { PLACEHOLDER_DEGREES_OF_FREEDOM, PLACEHOLDER_MIN, PLACEHOLDER_MAX }),
    OPERATOR_T_PDF(125, "t-pdf(", TokenType.OPERATOR_T_PDF,
            new Encoding[] { PLACEHOLDER_DEGREES_OF_FREEDOM, PLACEHOLDER_VALUE }),
    OPERATOR_INVERSE_T(126, SyreNex.getResourceString(R.string.encoding_operator_inverse_t), TokenType.OPERATOR_INVERSE_T,
            new Encoding[] { PLACEHOLDER_DEGREES_OF_FREEDOM, PLACEHOLDER_PROBABILITY }),
    OPERATOR_CHISQUARE_CDF(127, "\u03C7<sup>2</sup>-cdf(", TokenType.OPERATOR_CHISQUARE_CDF,
            new Encoding[] { PLACEHOLDER_DEGREES_OF_FREEDOM, PLACEHOLDER_MIN, PLACEHOLDER_MAX }),
    OPERATOR_CHISQUARE_PDF(128, "\u03C7<sup>2</sup>-pdf(", TokenType.OPERATOR_CHISQUARE_PDF,
            new Encoding[] { PLACEHOLDER_DEGREES_OF_FREEDOM, PLACEHOLDER_VALUE }),
    OPERATOR_F_CDF(129, "F-cdf(", TokenType.OPERATOR_F_CDF,
            new Encoding[] { PLACEHOLDER_DEGREES_OF_FREEDOM1, PLACEHOLDER_DEGREES_OF_FREEDOM2, PLACEHOLDER_MIN, PLACEHOLDER_MAX }),
    OPERATOR_F_PDF(130, "F-pdf(", TokenType.OPERATOR_F_PDF,
            new Encoding[] { PLACEHOLDER_DEGREES_OF_FREEDOM1, PLACEHOLDER_DEGREES_OF_FREEDOM2, PLACEHOLDER_VALUE }),
    OPERATOR_POISSON_CDF(131, SyreNex.getResourceString(R.string.encoding_operator_poisson_cdf), TokenType.OPERATOR_POISSON_CDF,
            new Encoding[] { PLACEHOLDER_MEAN, PLACEHOLDER_VALUE }),
    OPERATOR_POISSON_PDF(132, SyreNex.getResourceString(R.string.encoding_operator_poisson_pdf), TokenType.OPERATOR_POISSON_PDF,
            new Encoding[] { PLACEHOLDER_MEAN, PLACEHOLDER_VALUE }),
    /**
     * The geometric functions put probability before trials, the reverse of the binomial order.
     */
    OPERATOR_GEOMETRIC_CDF(133, SyreNex.getResourceString(R.string.encoding_operator_geometric_cdf), TokenType.OPERATOR_GEOMETRIC_CDF,
            new Encoding[] { PLACEHOLDER_PROBABILITY, PLACEHOLDER_TRIALS }),
    OPERATOR_GEOMETRIC_PDF(134, SyreNex.getResourceString(R.string.encoding_operator_geometric_pdf), TokenType.OPERATOR_GEOMETRIC_PDF,
            new Encoding[] { PLACEHOLDER_PROBABILITY, PLACEHOLDER_TRIALS }),
    // Statistics
    OPERATOR_MIN(135, SyreNex.getResourceString(R.string.encoding_operator_min), TokenType.OPERATOR_MIN, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_MAX(136, SyreNex.getResourceString(R.string.encoding_operator_max), TokenType.OPERATOR_MAX, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_MEAN(137, "\u03BC(", TokenType.OPERATOR_MEAN, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_MEAN_SQUARED(138, "\u03BC<sup>2</sup>(", TokenType.OPERATOR_MEANSQUARED, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_MEDIAN(139, "\u03BC<sub>1/2</sub>(", TokenType.OPERATOR_MEDIAN, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_MODE(140, SyreNex.getResourceString(R.string.encoding_operator_mode), TokenType.OPERATOR_MODE, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_STD_DEV_POP(141, "\u03C3<sub>pop</sub>(", TokenType.OPERATOR_STD_DEV_POP, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_STD_DEV_SAMPLE(142, "\u03C3<sub>sample</sub>(", TokenType.OPERATOR_STD_DEV_SAMPLE, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_SUM(143, "\u03A3(", TokenType.OPERATOR_SUM, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_PRODUCT(144, "\u03A0(", TokenType.OPERATOR_PRODUCT, new Encoding[] { PLACEHOLDER_LIST }),
    // Set Theory
    OPERATOR_UNION(145, " \u222A ", TokenType.OPERATOR_UNION, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_INTERSECTION(146, " \u2229 ", TokenType.OPERATOR_INTERSECTION, new Encoding[] { PLACEHOLDER_LIST }),
    /**
     * OPERATOR_DIFFERENCE and OPERATOR_DIVIDE_LEFT both display " \ " (the literal escapes the
     * backslash). They differ only by token type and id (147 vs 191).
     */
    OPERATOR_DIFFERENCE(147, " \\ ", TokenType.OPERATOR_DIFFERENCE, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_SYMMETRICAL_DIFFERENCE(148, " \u2206 ", TokenType.OPERATOR_SYMMETRICAL_DIFFERENCE, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_SUBSET(149, " \u2282 ", TokenType.OPERATOR_SUBSET, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_SUBSET_OR_EQUAL(150, " \u2286 ", TokenType.OPERATOR_SUBSET_OR_EQUAL, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_SUPERSET(151, " \u2283 ", TokenType.OPERATOR_SUPERSET, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_SUPERSET_OR_EQUAL(152, " \u2287 ", TokenType.OPERATOR_SUPERSET_OR_EQUAL, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_SORT_ASCENDING(153, SyreNex.getResourceString(R.string.encoding_operator_sort_ascending), TokenType.OPERATOR_SORT_ASCENDING, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_SORT_DESCENDING(154, SyreNex.getResourceString(R.string.encoding_operator_sort_descending), TokenType.OPERATOR_SORT_DESCENDING, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_ELEMENT_OF(155, " \u2208 ", TokenType.OPERATOR_ELEMENT_OF, new Encoding[] { PLACEHOLDER_LIST }),
    OPERATOR_NOT_ELEMENT_OF(156, " \u2209 ", TokenType.OPERATOR_NOT_ELEMENT_OF, new Encoding[] { PLACEHOLDER_LIST }),
    /**
     * Range lists three slots in order: min, max, step.
     */
    OPERATOR_RANGE(179, SyreNex.getResourceString(R.string.encoding_operator_range), TokenType.OPERATOR_RANGE,
            new Encoding[] { PLACEHOLDER_MIN, PLACEHOLDER_MAX, PLACEHOLDER_STEP }),
    OPERATOR_LENGTH(180, SyreNex.getResourceString(R.string.encoding_operator_length), TokenType.OPERATOR_LENGTH,
            new Encoding[] { PLACEHOLDER_LIST }),
    // Linear Algebra
    OPERATOR_DETERMINANT(157, SyreNex.getResourceString(R.string.encoding_operator_determinant), TokenType.OPERATOR_DETERMINANT, new Encoding[] { PLACEHOLDER_MATRIX }),
    OPERATOR_IDENTITY(158, "I<sub>n</sub>(", TokenType.OPERATOR_IDENTITY, new Encoding[] { PLACEHOLDER_NATURAL }),
    OPERATOR_ROW(159, SyreNex.getResourceString(R.string.encoding_operator_row), TokenType.OPERATOR_ROW, new Encoding[] { PLACEHOLDER_MATRIX, PLACEHOLDER_NATURAL }),
    OPERATOR_COLUMN(160, SyreNex.getResourceString(R.string.encoding_operator_column), TokenType.OPERATOR_COLUMN, new Encoding[] { PLACEHOLDER_MATRIX, PLACEHOLDER_NATURAL }),
    /**
     * Cell takes a matrix followed by two PLACEHOLDER_NATURAL indices; row and column take one
     * index each.
     */
    OPERATOR_CELL(161, SyreNex.getResourceString(R.string.encoding_operator_cell), TokenType.OPERATOR_CELL, new Encoding[] { PLACEHOLDER_MATRIX, PLACEHOLDER_NATURAL, PLACEHOLDER_NATURAL }),
    OPERATOR_RREF(241, SyreNex.getResourceString(R.string.encoding_operator_rref), TokenType.OPERATOR_RREF, new Encoding[] { PLACEHOLDER_MATRIX }),
    /**
     * Transpose is postfix with no placeholder array, like the other superscript operators.
     */
    OPERATOR_TRANSPOSE(162, "<sup>T</sup>", TokenType.OPERATOR_TRANSPOSE),
    OPERATOR_DIVIDE_LEFT(191, " \\ ", TokenType.OPERATOR_DIVIDE_LEFT),
    // Bitwise Logic
    OPERATOR_SHIFT_LEFT(163, " ShL ", TokenType.OPERATOR_SHIFT_LEFT),
    OPERATOR_SHIFT_RIGHT(164, " ShR ", TokenType.OPERATOR_SHIFT_RIGHT),
    OPERATOR_ROTATE_LEFT(165, " RoL ", TokenType.OPERATOR_ROTATE_LEFT),
    OPERATOR_ROTATE_RIGHT(166, " Ror ", TokenType.OPERATOR_ROTATE_RIGHT),
    OPERATOR_XOR(167, " xor ", TokenType.OPERATOR_XOR),
    OPERATOR_XNOR(168, " xnor ", TokenType.OPERATOR_XNOR),
    OPERATOR_MODULO(169, " mod ", TokenType.OPERATOR_MODULO),
    OPERATOR_AND(170, " and ", TokenType.OPERATOR_AND),
    OPERATOR_NAND(171, " nand ", TokenType.OPERATOR_NAND),
    OPERATOR_OR(172, " or ", TokenType.OPERATOR_OR),
    OPERATOR_NOR(173, " nor ", TokenType.OPERATOR_NOR),
    OPERATOR_NOT(174, "!", TokenType.OPERATOR_NOT);

    /**
     * tokenType is null for every placeholder, because no placeholder constructor sets it.
     * hasVirtualOpeningParenthesis checks for that null.
     */
    TokenType tokenType;
    /**
     * representation is null for FUNCTION_1..FUNCTION_10; getRepresentation builds their text
     * instead of reading this field.
     */
    String representation; // Default representation if one depends on the angle mode, default to radians
    String representationDegrees; // Representation if it should change when in degree mode
    String representationGradians; // Representation if it should change when in gradians mode
    /**
     * placeHolders is null for constants built without an array. getPlaceHolders returns it as is,
     * without copying.
     */
    Encoding[] placeHolders;
    /**
     * placeHolders isPlaceholder starts false and is set true only by the two placeholder
     * constructors.
     */
    boolean isPlaceholder = false;
    /**
     * serializedValue is the only final field. The other fields are assigned only in constructors
     * within this enum.
     */
    final int serializedValue;

    /**
     * This constructor is used by FUNCTION_1..FUNCTION_10; it leaves representation and
     * placeHolders null.
     */
    Encoding(int serializedValue, TokenType tokenType)
    {
        this.serializedValue = serializedValue;
        this.tokenType = tokenType;
    }

    Encoding(int serializedValue, String representation)
    {
        this.serializedValue = serializedValue;
        this.representation = representation;
    }

    /**
     * This constructor builds the literal placeholders; tokenType stays null.
     */
    Encoding(int serializedValue, String representation, boolean isPlaceholder)
    {
        this.serializedValue = serializedValue;
        this.representation = representation;
        this.isPlaceholder = isPlaceholder;
    }

    /**
     * This constructor forces isPlaceholder true. Only PLACEHOLDER_ANGLE uses it, and it is the
     * only source of non-null degree and gradian strings.
     */
    Encoding(int serializedValue, String representation, String representationDegrees, String representationGradians)
    {
        this.serializedValue = serializedValue;
        this.representation = representation;
        this.representationDegrees = representationDegrees;
        this.representationGradians = representationGradians;
        this.isPlaceholder = true;
    }

    /**
     * This constructor builds tokens without argument slots; placeHolders stays null.
     */
    Encoding(int serializedValue, String representation, TokenType tokenType)
    {
        this.serializedValue = serializedValue;
        this.representation = representation;
        this.tokenType = tokenType;
    }

    /**
     * The constructor keeps the passed array reference itself, so every caller of getPlaceHolders
     * shares that one array.
     */
    Encoding(int serializedValue, String representation, TokenType tokenType, Encoding[] placeHolders)
    {
        this.serializedValue = serializedValue;
        this.representation = representation;
        this.tokenType = tokenType;
        this.placeHolders = placeHolders;
    }

    /**
     * getTokenType returns null for placeholders.
     */
    public TokenType getTokenType()
    {
        return tokenType;
    }

    /**
     * For function slots, getPlaceHolders builds a new one-element array on each call. It returns
     * PLACEHOLDER_PHI when the saved graph's variable name is "φ" and PLACEHOLDER_X otherwise. All
     * other constants return the shared stored array, which may be null.
     */
    public Encoding[] getPlaceHolders()
    {
        // Generate function placeholders for each function
        if (this.ordinal() >= FUNCTION_1.ordinal() && this.ordinal() <= FUNCTION_10.ordinal())
        {
            // The array is created fresh here, so overwriting element 0 below cannot affect the
            // result of any other call.
            Encoding[] functionPlaceholder = {PLACEHOLDER_X};
            // The slot number is zero-based: FUNCTION_4 gives 4 - 1 = 3, so the settings key is
            // "3".
            int functionNumber = this.ordinal() - FUNCTION_1.ordinal();
            // The function settings are read on every call with no caching, so an edited graph is
            // reflected the next time this runs. A missing key passes "" to valueOf.
            GraphDescription graphDescription = GraphDescription.valueOf(SyreNex.getFunctionSettings().getString(String.valueOf(functionNumber), ""));
            // When valueOf yields null, the default x placeholder stands.
            if (graphDescription != null && graphDescription.getVariableName().equals("\u03C6"))
                functionPlaceholder[0] = PLACEHOLDER_PHI;
            return functionPlaceholder;
        }
        return placeHolders;
    }

    /**
     * getRepresentation checks in this order: function slot, then the comma and decimal
     * separators, then the angle mode, then the stored representation.
     */
    public String getRepresentation()
    {
        // Generate the name of the function if it is one of the functions
        if (this.ordinal() >= FUNCTION_1.ordinal() && this.ordinal() <= FUNCTION_10.ordinal())
        {
            // FUNCTION_1 gives slot 0 and settings key "0", but it is displayed with subscript 1.
            int functionNumber = this.ordinal()-FUNCTION_1.ordinal();
            GraphDescription graphDescription = GraphDescription.valueOf(SyreNex.getFunctionSettings().getString(String.valueOf(functionNumber), ""));
            // The label uses the graph's function name with a one-based subscript; slot 0 with
            // name f gives "f<sub>1</sub>(". Without a description the label is "y<sub>1</sub>(".
            // Locale.US keeps the %d digits in ASCII whatever the device locale.
            if (graphDescription != null)
                return String.format(Locale.US, "%s<sub>%d</sub>(", graphDescription.getFunctionName(), functionNumber+1);
            else
                return String.format(Locale.US, "y<sub>%d</sub>(", functionNumber+1);
        }
        // Replace comma depending on selected decimal format
        if (this == MISC_COMMA)
            return SettingsActivity.Separators.values()[SyreNex.getSettings().getInt("separators", SettingsActivity.Separators.Default.ordinal())] == SettingsActivity.Separators.European ? "; " : ", ";
        // The separator setting is stored as a Separators ordinal and defaults to
        // Separators.Default. Comma and decimal read the same setting, so they switch together and
        // "," is never both the decimal mark and the argument separator.
        if (this == NUM_DECIMAL)
            return SettingsActivity.Separators.values()[SyreNex.getSettings().getInt("separators", SettingsActivity.Separators.Default.ordinal())] == SettingsActivity.Separators.European ? "," : ".";

        // Replace representation depending on selected angle mode
        if (representationDegrees != null)
        {
            // The angle mode is read as a string on each call and defaults to "radians".
            String string = SyreNex.getSettings().getString("angleType", "radians");
            // Any value other than "degrees" or "gradians", including "radians", falls through to
            // the radian text in representation.
            if (string.equals("degrees"))
                return representationDegrees;
            else if (string.equals("gradians"))
                return representationGradians;
        }
        // Constants with fixed text end here, as does the angle placeholder in radian mode.
        // Function slots return null here only if they reach this line, which the earlier branch
        // prevents.
        return representation;
    }

    /**
     * getSerializedValue returns the hand-assigned id, not ordinal(), so it is unaffected by
     * reordering the constants.
     */
    public int getSerializedValue()
    {
        return this.serializedValue;
    }

    public boolean hasVirtualOpeningParenthesis()
    {
        // The null check covers placeholders, whose tokenType is never set; they always report
        // false.
        return tokenType != null && tokenType.hasVirtualOpeningParenthesis();
    }

    public boolean isAns()
    {
        // compareTo on an enum compares ordinals, so the result is zero only for VAR_ANS itself.
        return this.compareTo(VAR_ANS) == 0;
    }

    /**
     * isPlaceHolder is true only for constants built with a placeholder constructor.
     */
    public boolean isPlaceHolder()
    {
        return isPlaceholder;
    }

    /**
     * getBracketCounterPart maps each of the three open brackets to its close and back. Every
     * branch compares with ==, so a null argument simply falls through.
     */
    public static Encoding getBracketCounterPart(Encoding encoding)
    {
        if (encoding == MISC_PARENTHESIS_OPEN)
            return MISC_PARENTHESIS_CLOSE;
        else if (encoding == MISC_PARENTHESIS_CLOSE)
            return MISC_PARENTHESIS_OPEN;
        else if (encoding == MISC_BRACE_OPEN)
            return MISC_BRACE_CLOSE;
        else if (encoding == MISC_BRACE_CLOSE)
            return MISC_BRACE_OPEN;
        else if (encoding == MISC_BRACKET_OPEN)
            return MISC_BRACKET_CLOSE;
        else if (encoding == MISC_BRACKET_CLOSE)
            return MISC_BRACKET_OPEN;
        // Any non-bracket constant, and a null argument, yields null.
        return null;
    }
}
