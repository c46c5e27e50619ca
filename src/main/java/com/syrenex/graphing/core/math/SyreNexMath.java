package com.syrenex.graphing.core.math;

import com.syrenex.graphing.formula.value.ComplexValue;

/**
 * SyreNexMath is a class which does complex number operations between
 * instances of {@link ComplexValue}. It also contains operations associated
 * with the unit circle.
 * 
 */
public final class SyreNexMath {
	/**
	 * The value of Pi.
	 */
	public static final ComplexValue PI = new ComplexValue(Math.PI);
	/**
	 * The value of e.
	 */
	public static final ComplexValue E = new ComplexValue(Math.E);
	/**
	 * The value of i
	 */
	public static final ComplexValue I = new ComplexValue(0.0, 1.0);
	/**
	 * The value of 0
	 */
	public static final ComplexValue ZERO = new ComplexValue(0.0);
	/**
	 * The value of 1
	 */
	public static final ComplexValue ONE = new ComplexValue(1.0);
	/**
	 * The value of 2
	 */
	public static final ComplexValue TWO = new ComplexValue(2.0);
	/**
	 * Tolerance used by the series and continued fraction evaluations.
	 */
	public final static float EPSILON = (float) 1e-12;
	/**
	 * Lanczos coefficients used by {@link #logGamma(double)}, with g = 607/128.
	 */
	private final static double LANCZOS[] = { 0.9999999999999971,
			57.15623566586292, -59.59796035547549,
			14.136097974741746, -0.4919138160976202,
			3.399464998481189e-05, 4.652362892704858e-05,
			-9.837447530487956e-05, 0.0001580887032249125,
			-0.00021026444172410488, 0.00021743961811521265,
			-0.0001643181065367639, 8.441822398385275e-05,
			-2.6190838401581408e-05, 3.6899182659531625e-06, };
	/**
	 * A list of physical constants which can be called by the user in the
	 * expressions.
	 * 
	 * @see SyreNexMath#SPEED_OF_LIGHT
	 * @see SyreNexMath#NEWTONIAN_CONSTANT_OF_GRAVITATION
	 * @see SyreNexMath#PLANCK_CONSTANT
	 * @see SyreNexMath#REDUCED_PLANCK_CONSTANT
	 * @see SyreNexMath#MAGNETIC_CONSTANT
	 * @see SyreNexMath#ELETRIC_CONSTANT
	 * @see SyreNexMath#CHARACTERISTIC_IMPEDANCE_OF_VACUUM
	 * @see SyreNexMath#COULOMBS_CONSTANT
	 * @see SyreNexMath#ELEMENTARY_CHARGE
	 * @see SyreNexMath#BOHR_MAGNETON
	 * @see SyreNexMath#CONDUCTANCE_QUANTUM
	 * @see SyreNexMath#INVERSE_CONDUCTANCE_QUANTUM
	 * @see SyreNexMath#JOSEPHSON_CONSTANT
	 * @see SyreNexMath#MAGNETIC_FLUX_QUANTUM
	 * @see SyreNexMath#NUCLEAR_MAGNETON
	 * @see SyreNexMath#VON_KLITZING_CONSTANT
	 * @see SyreNexMath#BOHR_RADIUS
	 * @see SyreNexMath#CLASSICAL_ELETRON_RADIUS
	 * @see SyreNexMath#ELECTRON_MASS
	 * @see SyreNexMath#FERMI_COUPLING_CONSTANT
	 * @see SyreNexMath#FINE_STRUCTURE_CONSTANT
	 * @see SyreNexMath#HARTREE_ENERGY
	 * @see SyreNexMath#PROTON_MASS
	 * @see SyreNexMath#NEUTRON_MASS
	 * @see SyreNexMath#RYDBERG_CONSTANT
	 * @see SyreNexMath#ATOMIC_MASS_UNIT
	 * @see SyreNexMath#AVOGADROS_NUMBER
	 * @see SyreNexMath#BOLTZMANN_CONSTANT
	 * @see SyreNexMath#FARADAY_CONSTANT
	 * @see SyreNexMath#FIRST_RADIATION_CONSTANT
	 * @see SyreNexMath#FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE
	 * @see SyreNexMath#LOSCHMIDT_CONSTANT
	 * @see SyreNexMath#GAS_CONSTANT
	 * @see SyreNexMath#MOLAR_PLANCK_CONSTANT
	 * @see SyreNexMath#SECOND_RADIATION_CONSTANT
	 * @see SyreNexMath#STEFAN_BOLTZMANN_CONSTANT
	 * @see SyreNexMath#WIEN_DISPLACEMENT_LAW_CONSTANT
	 */
	public static final ComplexValue SPEED_OF_LIGHT = new ComplexValue(
			299792458.0);
	public static final ComplexValue NEWTONIAN_CONSTANT_OF_GRAVITATION = new ComplexValue(
			6.67384e-11);
	public static final ComplexValue PLANCK_CONSTANT = new ComplexValue(
			6.62606957e-34);
	public static final ComplexValue REDUCED_PLANCK_CONSTANT = new ComplexValue(
			1.054571726e-34);
	public static final ComplexValue MAGNETIC_CONSTANT = new ComplexValue(
			1.256637061e-6);
	public static final ComplexValue ELETRIC_CONSTANT = new ComplexValue(
			8.854187817e-12);
	public static final ComplexValue CHARACTERISTIC_IMPEDANCE_OF_VACUUM = new ComplexValue(
			376.730313461);
	public static final ComplexValue COULOMBS_CONSTANT = new ComplexValue(
			8.987551787e9);
	public static final ComplexValue ELEMENTARY_CHARGE = new ComplexValue(
			1.602176565e-19);
	public static final ComplexValue BOHR_MAGNETON = new ComplexValue(
			9.27400968e-24);
	public static final ComplexValue CONDUCTANCE_QUANTUM = new ComplexValue(
			7.7480917346e-5);
	public static final ComplexValue INVERSE_CONDUCTANCE_QUANTUM = new ComplexValue(
			12906.4037217);
	public static final ComplexValue JOSEPHSON_CONSTANT = new ComplexValue(
			483597.870e9);
	public static final ComplexValue MAGNETIC_FLUX_QUANTUM = new ComplexValue(
			2.067833758e-15);
	public static final ComplexValue NUCLEAR_MAGNETON = new ComplexValue(
			5.05078353e-27);
	public static final ComplexValue VON_KLITZING_CONSTANT = new ComplexValue(
			25812.8074434);
	public static final ComplexValue BOHR_RADIUS = new ComplexValue(
			5.2917721092e-11);
	public static final ComplexValue CLASSICAL_ELETRON_RADIUS = new ComplexValue(
			2.8179403267e-15);
	public static final ComplexValue ELECTRON_MASS = new ComplexValue(
			9.10938291e-31);
	public static final ComplexValue FERMI_COUPLING_CONSTANT = new ComplexValue(
			1.166364e-5);
	public static final ComplexValue FINE_STRUCTURE_CONSTANT = new ComplexValue(
			0.0072973525698);
	public static final ComplexValue HARTREE_ENERGY = new ComplexValue(
			4.35974434e-18);
	public static final ComplexValue PROTON_MASS = new ComplexValue(
			1.672621777e-27);
	public static final ComplexValue NEUTRON_MASS = new ComplexValue(
			1.674927211e-27);

	public static final ComplexValue RYDBERG_CONSTANT = new ComplexValue(
			10973731.568539);
	public static final ComplexValue ATOMIC_MASS_UNIT = new ComplexValue(
			1.660538921e-27);
	public static final ComplexValue AVOGADROS_NUMBER = new ComplexValue(
			6.02214129e23);
	public static final ComplexValue BOLTZMANN_CONSTANT = new ComplexValue(
			1.3806488e-23);
	public static final ComplexValue FARADAY_CONSTANT = new ComplexValue(
			96485.3365);
	public static final ComplexValue FIRST_RADIATION_CONSTANT = new ComplexValue(
			3.74177153e-16);
	public static final ComplexValue FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE = new ComplexValue(
			1.191042869e-16);
	public static final ComplexValue LOSCHMIDT_CONSTANT = new ComplexValue(
			2.6867805e25);
	public static final ComplexValue GAS_CONSTANT = new ComplexValue(8.3144621);
	public static final ComplexValue MOLAR_PLANCK_CONSTANT = new ComplexValue(
			3.9903127176e-10);
	public static final ComplexValue SECOND_RADIATION_CONSTANT = new ComplexValue(
			0.01438777);
	public static final ComplexValue STEFAN_BOLTZMANN_CONSTANT = new ComplexValue(
			5.670373e-8);
	public static final ComplexValue WIEN_DISPLACEMENT_LAW_CONSTANT = new ComplexValue(
			0.0028977721);

	/**
	 * 
	 * @param c
	 *            current complex value
	 * @param cv
	 *            complex value added
	 * @return the sum of two complex values
	 */
	public static ComplexValue add(ComplexValue c, ComplexValue cv) {
		double real = c.getRealPart() + cv.getRealPart();
		double imag = c.getImaginaryPart() + cv.getImaginaryPart();
		return new ComplexValue(real, imag);
	}

	public static ComplexValue subtract(ComplexValue c, ComplexValue cv) {
		ComplexValue sub = new ComplexValue(c.getRealPart()
				- cv.getRealPart(), c.getImaginaryPart()
				- cv.getImaginaryPart());		
		// When the difference is more than 1e15 times smaller than the minuend's part, it is taken
		// as rounding residue and set to exactly zero. For example, 1.0 - 0.9999999999999999 gives
		// about 1.1e-16, a ratio near 9e15, so the real part becomes 0. Every function here that
		// calls subtract inherits this snapping. The non-zero test keeps the ratio from dividing
		// by zero.
		if (sub.getRealPart() != 0
				&& Math.abs(c.getRealPart() / sub.getRealPart()) > 1e+15)
			sub.setRealPart(0.0);
		// Applies the same 1e15 snapping rule to the imaginary part, independently of the real
		// part.
		if (sub.getImaginaryPart() != 0
				&& Math.abs(c.getImaginaryPart() / sub.getImaginaryPart()) > 1e+15)
			sub.setImaginaryPart(0.0);
		return sub;
	}

	/**
	 * return the negative of a ComplexValue
	 * 
	 * @param x
	 *            the input ComplexValue to be negated
	 * @return the negative ComplexValue
	 */
	public static ComplexValue negate(ComplexValue x) {
		return new ComplexValue(-1 * x.getRealPart(), -1 * x.getImaginaryPart());
	}

	/**
	 * Method multiply
	 * 
	 * @param co1
	 *            ComplexValue 1
	 * @param co2
	 *            ComplexValue 2
	 * @return co1*co2
	 */
	public static ComplexValue multiply(ComplexValue co1, ComplexValue co2) {
		double A = co1.getRealPart();
		double B = co1.getImaginaryPart();
		double C = co2.getRealPart();
		double D = co2.getImaginaryPart();
		return new ComplexValue(A * C - B * D, B * C + A * D);
	}

	/**
	 * this method divides one complex value with another
	 * 
	 * @param co1
	 *            current complex value
	 * @param co2
	 *            complex value divided by base
	 * @return result of co1/co2
	 */
	public static ComplexValue divide(ComplexValue co1, ComplexValue co2) {
		double A = co1.getRealPart();
		double B = co1.getImaginaryPart();
		double C = co2.getRealPart();
		double D = co2.getImaginaryPart();
		// r is |co2|^2. A zero divisor makes r zero, and finite numerators then give NaN parts.
		// Example: (1+2i)/(3+4i) has r = 25, giving 11/25 = 0.44 and 2/25 = 0.08.
		double r = C * C + D * D;

		return new ComplexValue((A * C + B * D) / r, (B * C - A * D) / r);
	}

	/**
	 * Calculate the SIN value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the SIN of the input ComplexValue
	 */
	public static ComplexValue sin(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.sin(comp.getRealPart()));
		return new ComplexValue(Math.sin(comp.getRealPart())
				* Math.cosh(comp.getImaginaryPart()),
				Math.cos(comp.getRealPart())
						* Math.sinh(comp.getImaginaryPart()));
	}

	/**
	 * Calculate the COS value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the COS of the input ComplexValue
	 */
	public static ComplexValue cos(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.cos(comp.getRealPart()));
		return new ComplexValue(Math.cos(comp.getRealPart())
				* Math.cosh(comp.getImaginaryPart()),
				-Math.sin(comp.getRealPart())
						* Math.sinh(comp.getImaginaryPart()));
	}

	/**
	 * Calculate the TAN value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the TAN of the input ComplexValue
	 */
	public static ComplexValue tan(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.tan(comp.getRealPart()));
		// Computes sin/cos. Where cos is zero, divide produces NaN parts.
		return divide(sin(comp), cos(comp));
	}

	// Hyperbolic Trigonometric functions
	/**
	 * Calculate the SINH value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the SINH of the input ComplexValue
	 */
	public static ComplexValue sinh(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.sinh(comp.getRealPart()));
		// Uses sinh(z) = -i sin(iz).
		return multiply(negate(I), sin(multiply(I, comp)));
	}

	/**
	 * Calculate the COSH value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the COSH of the input ComplexValue
	 */
	public static ComplexValue cosh(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.cosh(comp.getRealPart()));
		// Uses cosh(z) = cos(iz).
		return cos(multiply(I, comp));
	}

	/**
	 * Calculate the TANH value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the TANH of the input ComplexValue
	 */
	public static ComplexValue tanh(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.tanh(comp.getRealPart()));
		// Uses tanh(z) = -i tan(iz).
		return multiply(negate(I), tan(multiply(I, comp)));
	}

	// Inverse Trigonometric Functions
	/**
	 * Calculate the ARCSIN value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the ARCSIN of the input ComplexValue
	 */
	public static ComplexValue arcsin(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.asin(comp.getRealPart()));
		return multiply(
				new ComplexValue(0.0, -1.0),
				log(add(multiply(I, comp),
						sqrt(subtract(ONE, pow(comp, TWO)))))); // -iln(iz+√(1-z^2))
	}

	/**
	 * Calculate the ARCCOS value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the ARCCOS of the input ComplexValue
	 */
	public static ComplexValue arccos(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.acos(comp.getRealPart()));
		return multiply(new ComplexValue(0.0, -1.0),
				log(add(comp, sqrt(subtract(pow(comp, TWO), ONE)))));// -iln(z+√(z^2-1))
	}

	/**
	 * Calculate the ARCTAN value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the ARCTAN of the input ComplexValue
	 */
	public static ComplexValue arctan(ComplexValue comp) {
		if (comp.isRealValue())
			return new ComplexValue(Math.atan(comp.getRealPart()));
		// Computes (i/2)(ln(1 - iz) - ln(1 + iz)).
		return multiply(
				divide(I, TWO),
				subtract(log(subtract(ONE, multiply(I, comp))),
						log(add(ONE, multiply(I, comp)))));
	}

	// Inverse Hyperbolic Trigonomtric Functions
	/**
	 * Calculate the ARCSINH value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the ARCSINH of the input ComplexValue
	 */
	public static ComplexValue arcsinh(ComplexValue comp) {
		// Has no real shortcut, so real inputs also go through pow, which is exp of a log.
		return log(add(comp, sqrt(add(pow(comp, TWO), ONE))));
	}

	/**
	 * Calculate the ARCCOSH value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the ARCCOSH of the input ComplexValue
	 */
	public static ComplexValue arccosh(ComplexValue comp) {
		// Using the product sqrt(z+1)*sqrt(z-1), rather than sqrt(z^2-1), keeps the principal
		// branch for real parts below -1.
		return log(add(comp,
				multiply(sqrt(add(comp, ONE)), sqrt(subtract(comp, ONE)))));
	}

	/**
	 * Calculate the ARCTANH value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the ARCTANH of the input ComplexValue
	 */
	public static ComplexValue arctanh(ComplexValue comp) {
		// Computes (1/2) ln((1+z)/(1-z)). z = 1 makes the inner divisor zero.
		return divide(log(divide(add(ONE, comp), subtract(ONE, comp))), TWO);
	}

	/**
	 * Calculate the LOG value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the LOG of the input ComplexValue
	 */
	public static ComplexValue log(ComplexValue comp) {
		// Gives the principal value. atan2 keeps the imaginary part in (-PI, PI]; adding 0.0 turns
		// an imaginary part of -0.0 (as negation gives) into 0.0, for which atan2 would give -PI. A
		// zero input gives a real part of -Infinity and an imaginary part of 0.
		return new ComplexValue(Math.log(abs(comp)), Math.atan2(
				comp.getImaginaryPart() + 0.0, comp.getRealPart()));
	}

	/**
	 * Calculate the POWER of a ComplexValue
	 * 
	 * @param base
	 *            the base ComplexValue
	 * @param index
	 *            the exponent ComplexValue
	 * @return base raised to the power of index
	 */
	public static ComplexValue pow(ComplexValue base, ComplexValue index) {
		// Zero raised to any power, including 0^0 and negative powers, returns 0 here. Without
		// this check, log(0) would give a -Infinity real part inside exp.
		if ((base.getRealPart() == 0) && (base.getImaginaryPart() == 0)) {
			return new ComplexValue(0.0, 0.0);
		} else {
			ComplexValue powCom = exp(multiply(index, log(base)));
			powCom.discardTiny();
			return powCom;
		}
	}

	/**
	 * Calculate the ABSOLUTE value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the ABSOLUTE value of the input ComplexValue
	 */
	public static double abs(ComplexValue comp) {
		double re = comp.getRealPart();
		double im = comp.getImaginaryPart();
		return Math.sqrt(Math.pow(re, 2) + Math.pow(im, 2));
	}

	/**
	 * Calculate the FLOOR value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the FLOOR of the input ComplexValue
	 */
	public static ComplexValue floor(ComplexValue comp) {
		return new ComplexValue(Math.floor(comp.getRealPart()),
				Math.floor(comp.getImaginaryPart()));
	}

	/**
	 * Calculate the ROUND value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the ROUND of the input ComplexValue
	 */
	public static ComplexValue round(ComplexValue comp) {
		// Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2. Its long result is
		// widened back to double.
		return new ComplexValue(Math.round(comp.getRealPart()),
				Math.round(comp.getImaginaryPart()));
	}

	/**
	 * Calculate the CEIL value of a ComplexValue
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the CEIL of the input ComplexValue
	 */
	public static ComplexValue ceil(ComplexValue comp) {
		return new ComplexValue(Math.ceil(comp.getRealPart()),
				Math.ceil(comp.getImaginaryPart()));
	}

	/****
	 * MISC Methods: 1. int(x) 2. frac(x) 3. sqrt(x) 4. exp(x)
	 */

	/**
	 * Calculates Integer part (truncated towards zero)
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the Integer part of the input ComplexValue
	 */
	public static ComplexValue integerPart(ComplexValue comp) {
		// Truncates each part toward zero. Floor already does this for non-negatives. Negative
		// non-integers get +1: -2.3 floors to -3, then becomes -2. A value such as -3.0 stays -3.
		return new ComplexValue(
				Math.floor(comp.getRealPart())
						+ (comp.getRealPart() < 0 && comp.getRealPart() != Math.floor(comp.getRealPart()) ? 1 : 0),
				Math.floor(comp.getImaginaryPart())
						+ (comp.getImaginaryPart() < 0 && comp.getImaginaryPart() != Math.floor(comp.getImaginaryPart()) ? 1 : 0));
	}

	/**
	 * Calculates Fractional part N-int(n)
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the Fractional part of the input ComplexValue
	 */
	public static ComplexValue fractionPart(ComplexValue comp) {
		// The fraction keeps the input's sign. -2.3 gives about -0.3, and the integer part is -2.
		return subtract(comp, integerPart(comp));
	}

	/**
	 * Calculates Square Root
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the Square root of the input ComplexValue
	 */
	public static ComplexValue sqrt(ComplexValue comp) {
		double x, y, sqr, scl;
		x = comp.getRealPart();
		y = comp.getImaginaryPart();
		// Zero is returned as is, because sqr would be 0 and y/(2*sqr) would become 0/0.
		if (x == 0.0 && y == 0.0)
			return comp;
		// Taking sqrt((|x| + |z|)/2) avoids the cancellation that x + |z| suffers when x is
		// negative. For 3+4i, |z| = 5 and sqr = 2, which gives 2+i. For -4, sqr = 2 and the result
		// is 2i.
		sqr = Math.sqrt((Math.abs(x) + abs(comp)) / 2);
		if (x >= 0) {
			return new ComplexValue(sqr, y / (2 * sqr));
		} else {
			// The sign of y picks the half plane. y = 0 (and -0.0, since it compares >= 0) gives
			// the root with a positive imaginary part.
			scl = (y >= 0) ? 1 : -1;
			return new ComplexValue(Math.abs(y) / (2 * sqr), scl * sqr);
		}
	}

	/**
	 * Calculates E^x
	 * 
	 * @param comp
	 *            the input ComplexValue
	 * @return the E^x of the input ComplexValue
	 */
	public static ComplexValue exp(ComplexValue comp) {
		// Computes e^(x+iy) = e^x (cos y + i sin y).
		return new ComplexValue(Math.exp(comp.getRealPart())
				* Math.cos(comp.getImaginaryPart()),
				Math.exp(comp.getRealPart()) * Math.sin(comp.getImaginaryPart()));
	}

	/****************** Unit Circle Methods *****************************/
	public static ComplexValue radiansToDegrees(ComplexValue comp) {
		// Multiplies by 180/PI, so PI maps to 180.
		return divide(multiply(comp, new ComplexValue(180.0)), PI);
	}

	public static ComplexValue degreesToRadians(ComplexValue comp) {
		return divide(multiply(comp, PI), new ComplexValue(180.0));
	}

	public static ComplexValue radiansToGradians(ComplexValue comp) {
		// Multiplies by 200/PI, so PI maps to 200 gradians.
		return divide(multiply(comp, new ComplexValue(200.0)), PI);
	}

	public static ComplexValue gradiansToRadians(ComplexValue comp) {
		return divide(multiply(comp, PI), new ComplexValue(200.0));
	}

	/*********************************************************************************************
	 * Notable Special Functions and Their Methods
	 *********************************************************************************************/

	/**
	 * returns a double which is
	 * 
	 * <pre>
	 *  regularised incomplete beta function
	 *  The regularized incomplete beta function is defined as:
	 *                          gamma(a + b) * int(0, x, t^(a - 1)*(1 - t)^(b - 1) * dt)
	 *  I[x](a, b) = B(x; a, b)/B(a, b) ==> -----------------------------------------------------------------------------
	 *                                                                                     gamma(a)*gamma(b)
	 * 
	 * @param x
	 * @param a
	 * @param b
	 * @return
	 */
	public static double regularizedBeta(double x, final double a, final double b) {
		double epsilon = EPSILON;

		// validate status
		if (x < 0 || x > 1 || a <= 0.0 || b <= 0.0) {
			return Double.NaN;
		}

		// use the symmetry relation I[x](a, b) = 1 - I[1 - x](b, a)
		if (x > (a + 1.0) / (a + b + 2.0)) {
			return 1.0 - regularizedBeta(1.0 - x, b, a); // e.g regularisedBeata(0.75,3,4) => 1.0 - regularisedBeta(1.0
															// - 0.75, 4, 3),
		}
		// continued fraction expansion
		final ContinuedFraction continuedFraction = new ContinuedFraction() {
			@Override
			protected double getA(int number, double x) {
				return 1.0;
			}

			@Override
			protected double getB(int number, double x) {
				double result;
				if (number % 2 == 0) { // even
					double m = number / 2.0;
					result = (m * (b - m) * x) / ((a + (2 * m) - 1) * (a + (2 * m)));
				} else {
					double m = (number - 1.0) / 2.0;
					result = -((a + m) * (a + b + m) * x) / ((a + (2 * m)) * (a + (2 * m) + 1.0));
				}
				return result;
			}
		};
		// Builds x^a (1 - x)^b / (a B(a, b)) in log space so large a or b cannot overflow, then
		// divides by the fraction. At x = 0, log(0) is -Infinity, so the exponential gives 0. At x
		// = 1, the symmetry branch returns 1 - I[0](b, a), which is 1.
		double result = Math.exp((a * Math.log(x)) + (b * Math.log(1.0 - x)) - Math.log(a) - logBeta(
				a, b)) *
				1.0 / continuedFraction.evaluate(x, epsilon);
		return result;
	}

	/**
	 * returns a double which is
	 * 
	 * <pre>
	 *  natural logarithm of the beta function.
	 *          logB(a,b) = ln(gamma(a)) + ln(gamma(b)) - ln(gamma(a + b))
	 * @param a
	 * @param b
	 * @return
	 */
	public static double logBeta(double a, double b) {
		if (Double.isNaN(a) || Double.isNaN(b) || a <= 0.0 || b <= 0.0) {
			return Double.NaN;
		}

		// Working in logs lets beta values be formed for arguments whose gamma would overflow a
		// double.
		return logGamma(a) + logGamma(b) - logGamma(a + b);
	}

	/**
	 * <pre>
	 * The beta function, symmetric function of x and y
	 *          B(x,y) = [gamma(x)*gamma(y)] / gamma(x + y) = [gamma(y)*gamma(x)] / gamma(y + x) = B(y, x)
	 * @param x
	 * @param y
	 * @return
	 */
	public static ComplexValue beta(ComplexValue x, ComplexValue y) {
		return divide(multiply(gamma(x), gamma(y)), gamma(add(x, y)));
	}

	/**
	 * This method calculates the REGULAR INCOMPLETE GAMMA FUNCTION.
	 * 
	 * @param a
	 *            the parameter of the function.
	 * @param x
	 *            the value to evaluate the function for.
	 * @return the value of the function.
	 */
	public static double regularizedGammaP(double a, double x) {
		// Computes the series sum of x^n / (a(a+1)...(a+n)), scaled by e^(-x) x^a / Gamma(a). Only
		// x = 0 gets a special answer.
		double epsilon = EPSILON;
		double delta, sum;
		int i;
		int itmax = Integer.MAX_VALUE;

		// validate status
		if (x == 0.0)
			return 0.0;

		// series expansion
		delta = sum = 1.0 / a;
		// Stops once a term is at most EPSILON relative to the sum, or once the sum overflows.
		// EPSILON is a float, so its 1e-12 carries float rounding.
		for (i = 0; (Math.abs(delta / sum) > epsilon) && (i < itmax)
				&& (sum < Double.POSITIVE_INFINITY); i++) {
			delta *= x / (a + (i + 1));
			sum += delta;

		}
		if (i >= itmax) {
			return Double.NaN;
		}
		// An overflowed sum is clamped to 1.0, the upper limit of the regularized function.
		if (Double.isInfinite(sum)) {
			return 1.0;
		}

		return Math.exp(-x + (Math.log(x) * a) - logGamma(a)) * sum;
	}

	/**
	 * Returns Gamma(z).
	 * 
	 * @param z
	 *            Complex Number
	 * @return The value of the Gamma function.
	 */
	public static ComplexValue gamma(ComplexValue z) {

		/**
		 * Real part coefficient for this Lanczos approximation.
		 */
		double[] p = { 0.9999999999998099, 676.5203681218851,
				-1259.1392167224028, 771.3234287776531, -176.6150291621406, 12.507343278686905,
				-0.13857109526572012, 9.984369578019572e-06, 1.5056327351493116e-07 };

		/*
		 * Reflection formula Gamma(1 - s) * Gamma(s) = PI / sin(PI*s)
		 */

		if (z.getRealPart() < 0.5) {
			// The reflection formula moves arguments with real part below 0.5 to 1 - z, whose real
			// part is above 0.5. The recursion therefore takes only one step. Near non-positive
			// integers, sin(PI*z) is close to zero, so the result grows very large.
			return divide(PI, multiply(sin(multiply(PI, z)), gamma(subtract(ONE, z))));
		} else {
			ComplexValue s = subtract(z, ONE);
			ComplexValue x = new ComplexValue(p[0]);
			ComplexValue a;
			// Adds p[i]/(s + i) for i = 1..8 to p[0]. All nine entries of p are used.
			for (int i = 1; i < 9; i++) {
				a = new ComplexValue(p[i]);
				x = add(x, divide(a, add(s, new ComplexValue((double) i))));
			} {
				// 7.5 is g + 0.5 with g = 7, the value the nine coefficients in p belong to. The
				// result is sqrt(2*PI) * t^(s+0.5) * e^(-t) * x, where t = s + 7.5.
				ComplexValue temp = add(s, new ComplexValue(7.5));
				return multiply(multiply(sqrt(multiply(TWO, PI)),
						pow(temp, add(s, new ComplexValue(0.5)))),
						multiply(exp(subtract(ZERO, temp)), x));
			}

		}
	}

	/**
	 * <pre>
	 *  natural logarithm of the gamma function.
	 *      ln(gamma(x)) = SUM(i=0, (n-1), Lanczos_i/(x+i)+Lanczos_n)+(x+0.5)*ln(x+g+0.5)-(x+g+0.5)+0.5*ln(2*Pi)
	 * x should be greater than 0, otherwise Double.NaN is returned.
	 * 
	 * 
	 * @param x
	 * @return
	 */
	public static double logGamma(double x) {
		if (Double.isNaN(x) || (x <= 0.0)) {
			return Double.NaN;
		}

		// Must stay g = 607/128 because the LANCZOS coefficients are fitted to this g. Changing
		// one without the other breaks the result.
		double g = 607 / 128.0;

		double sum = 0.0;
		// Sums from the highest index down, so the smallest coefficients are added first and lose
		// less to rounding.
		for (int i = LANCZOS.length - 1; i > 0; --i) {
			sum = sum + (LANCZOS[i] / (x + i));
		}
		sum = sum + LANCZOS[0];

		double tmp = x + g + 0.5;
		// The terms form ln Gamma(x + 1). Dividing sum by x inside the last log turns that into ln
		// Gamma(x).
		return ((x + 0.5) * Math.log(tmp)) - tmp + (0.5 * Math.log(2 * Math.PI)) + Math.log(sum / x);
	}

	/**
	 * This method calculates the INCOMPLETE GAMMA function.
	 * 
	 * @param a
	 *            the parameter of the function.
	 * @param x
	 *            the value to evaluate the function for.
	 * @return the value of the function.
	 */
	public static double gamma(final double a, final double x) {
		// Runs the same series and prefactor as regularizedGammaP, so for a > 0 and x > 0 it
		// returns the same value. It adds the NaN checks for a and negative x.
		double epsilon = EPSILON;
		double delta, sum;
		int i;
		int itmax = Integer.MAX_VALUE;

		// validate status
		if (Double.isNaN(a) || Double.isNaN(x)) {
			return Double.NaN;
		}
		if (a <= 0.0) {
			return Double.NaN;
		}
		if (x < 0.0) {
			return Double.NaN;
		}
		if (x == 0.0) {
			return 0.0;
		}

		// series expansion
		delta = sum = 1.0 / a;
		for (i = 0; (Math.abs(delta / sum) > epsilon) && (i < itmax)
				&& (sum < Double.POSITIVE_INFINITY); i++) {
			delta *= x / (a + (i + 1));
			sum += delta;

		}
		if (Double.isInfinite(sum)) {
			// An overflowed sum is clamped to 1.0, as in regularizedGammaP.
			return 1.0;
		}
		return Math.exp(-x + (Math.log(x) * a) - logGamma(a)) * sum;
	}

	/*********************************************************************************************
	 * Number Theory Functions 1. Greatest Common Divisor 2. Lowest Common
	 * Multiple 3. Factorial
	 *********************************************************************************************/

	public static int gcd(int m, int n) {
		// Euclid's algorithm: gcd(12, 18) steps to gcd(18, 12), then gcd(12, 6), then gcd(6, 0) =
		// 6. The result takes its sign from Java's %, so negative inputs can give a negative
		// result. gcd(0, 0) is 0.
		return n != 0 ? gcd(n, m % n) : m;
	}

	public static int lcm(final int a, final int b) {
		// lcm(4, 6) = 24 / 2 = 12. When both inputs are zero, gcd is 0 and the int division throws
		// ArithmeticException.
		return (int) (Math.abs((long) a * b) / gcd(a, b));
	}

	public static ComplexValue factorial(ComplexValue num) {
		// Only the real part is read, and the loop runs to its floor. So 3.7 gives 6, and anything
		// below 2, including negatives, gives 1. Past 170 the double overflows to Infinity.
		double result = 1;
		for (int i = 2; i <= num.getRealPart(); i++) {
			result *= i;
		}
		return new ComplexValue(result);
	}
}
