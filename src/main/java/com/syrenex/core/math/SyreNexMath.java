package com.syrenex.core.math;

import com.syrenex.formula.value.ComplexValue;

/**
 * Helper class for math functions.
 *
 */
public final class SyreNexMath {

    /**
     * Relative stopping tolerance for the gamma series and the beta continued fraction. As a float
     * literal it widens to the nearest float to 1e-12 when compared with doubles, not to exactly
     * 1e-12.
     */
    public static final float EPSILON = 1e-12f;

	/**
	 * These are shared instances and ComplexValue has setters, so callers must not modify them in
	 * place or every later use of the constant changes.
	 */
	public static final ComplexValue PI =								new ComplexValue(Math.PI);
	public static final ComplexValue E = 								new ComplexValue(Math.E);
	public static final ComplexValue I =                                new ComplexValue(0,1);

    public static final ComplexValue ZERO =                             new ComplexValue(0);
    public static final ComplexValue ONE =                              new ComplexValue(1);
    public static final ComplexValue TWO =                              new ComplexValue(2);

    public static final ComplexValue SPEED_OF_LIGHT =                   new ComplexValue(299792458); // m·s−1
    public static final ComplexValue NEWTONIAN_CONSTANT_OF_GRAVITATION =new ComplexValue(6.67384e-11); // m3·kg−1·s−2
    public static final ComplexValue PLANCK_CONSTANT =                  new ComplexValue(6.62606957e-34); // J·s
    public static final ComplexValue REDUCED_PLANCK_CONSTANT =          new ComplexValue(1.054571726e-34); // J·s
    public static final ComplexValue MAGNETIC_CONSTANT =                new ComplexValue(1.256637061e-6); // N·A−2
    public static final ComplexValue ELETRIC_CONSTANT =                 new ComplexValue(8.854187817e-12); // F·m−1
    public static final ComplexValue CHARACTERISTIC_IMPEDANCE_OF_VACUUM=new ComplexValue(376.730313461); // Ω
    public static final ComplexValue COULOMBS_CONSTANT =                new ComplexValue(8.987551787e9); // N·m2·C−2
    public static final ComplexValue ELEMENTARY_CHARGE =                new ComplexValue(1.602176565e-19); // C
    public static final ComplexValue BOHR_MAGNETON =                    new ComplexValue(9.27400968e-24); // J·T−1
    public static final ComplexValue CONDUCTANCE_QUANTUM =              new ComplexValue(7.7480917346e-5); // S
    public static final ComplexValue INVERSE_CONDUCTANCE_QUANTUM =      new ComplexValue(12906.4037217); // Ω
    public static final ComplexValue JOSEPHSON_CONSTANT =               new ComplexValue(4.8359787e14); // Hz·V−1
    public static final ComplexValue MAGNETIC_FLUX_QUANTUM =            new ComplexValue(2.067833758e-15); // Wb
    public static final ComplexValue NUCLEAR_MAGNETON =                 new ComplexValue(5.05078353e-27); // J·T−1
    public static final ComplexValue VON_KLITZING_CONSTANT =            new ComplexValue(25812.8074434); // Ω
    public static final ComplexValue BOHR_RADIUS =                      new ComplexValue(5.2917721092e-11); // m
    public static final ComplexValue CLASSICAL_ELETRON_RADIUS =         new ComplexValue(2.8179403267e-15); // m
    public static final ComplexValue ELECTRON_MASS =                    new ComplexValue(9.10938291e-31); // kg
    public static final ComplexValue FERMI_COUPLING_CONSTANT =          new ComplexValue(1.166364e-5); // GeV−2
    public static final ComplexValue FINE_STRUCTURE_CONSTANT =          new ComplexValue(0.0072973525698); // (dimensionless)
    public static final ComplexValue HARTREE_ENERGY =                   new ComplexValue(4.35974434e-18); // J
    public static final ComplexValue PROTON_MASS =                      new ComplexValue(1.672621777e-27); // kg
    public static final ComplexValue RYDBERG_CONSTANT =                 new ComplexValue(1.0973731568539e7); // m-1

    public static final ComplexValue ATOMIC_MASS_UNIT =                 new ComplexValue(1.660538921e-27); // kg
    public static final ComplexValue AVOGADROS_NUMBER =                 new ComplexValue(6.02214129e23); // mol to the power of minus 1
    public static final ComplexValue BOLTZMANN_CONSTANT =               new ComplexValue(1.3806488e-23); // J⋅K−1
    public static final ComplexValue FARADAY_CONSTANT =                 new ComplexValue(96485.3365); // C mol−1

    public static final ComplexValue FIRST_RADIATION_CONSTANT =         new ComplexValue(3.74177153e-16); // W m2
    public static final ComplexValue FIRST_RADIATION_CONSTANT_FOR_SPECTRAL_RADIANCE =
            new ComplexValue(1.191042869e-16); // W·m2·sr−1

    public static final ComplexValue LOSCHMIDT_CONSTANT =               new ComplexValue(2.6867805e25); // m−3

    public static final ComplexValue GAS_CONSTANT =                     new ComplexValue(8.3144621); // J K−1 mol−1

    public static final ComplexValue MOLAR_PLANCK_CONSTANT =            new ComplexValue(3.9903127176e-10); // J·s·mol−1

    public static final ComplexValue SECOND_RADIATION_CONSTANT =        new ComplexValue(1.438777e-2); // m·K

    public static final ComplexValue STEFAN_BOLTZMANN_CONSTANT =        new ComplexValue(5.670373e-8); // W m−2 K−4

    public static final ComplexValue WIEN_DISPLACEMENT_LAW_CONSTANT=    new ComplexValue(2.8977721e-3); // m·K

	// Lanczos precalculation (for logGamma)
    private static final double[] LANCZOS = {
        0.99999999999999709182,
        57.156235665862923517,
        -59.597960355475491248,
        14.136097974741747174,
        -0.49191381609762019978,
        .33994649984811888699e-4,
        .46523628927048575665e-4,
        -.98374475304879564677e-4,
        .15808870322491248884e-3,
        -.21026444172410488319e-3,
        .21743961811521264320e-3,
        -.16431810653676389022e-3,
        .84418223983852743293e-4,
        -.26190838401581408670e-4,
        .36899182659531622704e-5,
    };
	
	/**
	 * Add two complex numbers
	 * 
	 * @param value1
	 *            first complex number
	 * @param value2
	 *            second complex number
	 * @return sum of given complex numbers
	 */
	public static final ComplexValue add(ComplexValue value1, ComplexValue value2) {
		return new ComplexValue(value1.getRealPart() + value2.getRealPart(), value1.getImaginaryPart() + value2.getImaginaryPart());
	}
	
	/**
	 * Subtract two complex numbers
	 * 
	 * @param value1
	 *            first complex number
	 * @param value2
	 *            second complex number
	 * @return difference of given complex numbers
	 */
	public static final ComplexValue subtract(ComplexValue value1, ComplexValue value2) {
		// A result part smaller than 1e-15 of value1's same part is treated as rounding noise and
		// set to 0. Only value1 is compared. For example 1.0 - 0.9999999999999999 gives about
		// 1.1e-16, a ratio near 9e15, so the real part becomes 0. Every caller, including
		// fractionPart and matrix elimination, inherits this.
		ComplexValue retVal = new ComplexValue(value1.getRealPart() - value2.getRealPart(), value1.getImaginaryPart() - value2.getImaginaryPart());
		
        //if required precision wasn't enough, make it zero
        if (retVal.getRealPart() != 0 && ( Math.abs(value1.getRealPart()/retVal.getRealPart()) > 1e15 ) ) {
            retVal.setRealPart(0);
        }
        // Same rule for the imaginary part, applied independently of the real part.
        if (retVal.getImaginaryPart() != 0 && ( Math.abs(value1.getImaginaryPart()/retVal.getImaginaryPart()) > 1e15)) {
            retVal.setImaginaryPart(0);
        }

        return retVal;
	}
	
	/**
	 * Negate complex number
	 * 
	 * @param value
	 *            complex number
	 * @return negated complex number
	 */
	public static final ComplexValue negate(ComplexValue value) {
		return new ComplexValue(-value.getRealPart(), -value.getImaginaryPart());
	}
	
	/**
	 * Multiply two complex numbers
	 * 
	 * @param value1
	 *            first complex number
	 * @param value2
	 *            second complex number
	 * @return product of given complex numbers
	 */
    public static final ComplexValue multiply(ComplexValue value1, ComplexValue value2) {
    	double realPart1 = value1.getRealPart();
    	double imaginaryPart1 = value1.getImaginaryPart();
    	double realPart2 = value2.getRealPart();
    	double imaginaryPart2 = value2.getImaginaryPart();
        // (a+bi)(c+di) = (ac - bd) + (ad + bc)i.
        return new ComplexValue(((realPart1 * realPart2) - (imaginaryPart1 * imaginaryPart2)), ((realPart1 * imaginaryPart2) + (realPart2 * imaginaryPart1)));
    }
	
	/**
	 * Divide two complex numbers
	 * 
	 * @param valueNumerator
	 *            first (numerator) complex number
	 * @param valueDenominator
	 *            second (denominator) complex number
	 * @return divided complex number
	 */
	public static final ComplexValue divide(ComplexValue valueNumerator, ComplexValue valueDenominator) {
		double realPart1 = valueNumerator.getRealPart();
		double imaginaryPart1 = valueNumerator.getImaginaryPart();
		double realPart2 = valueDenominator.getRealPart();
		double imaginaryPart2 = valueDenominator.getImaginaryPart();
		// Multiplies by the conjugate of the denominator, so (a+bi)/(c+di) = ((ac+bd) +
		// (bc-ad)i)/(c²+d²). For example (1+2i)/(3+4i) = 0.44 + 0.08i. A zero denominator throws
		// nothing, and IEEE division yields NaN or Infinity parts.
		return new ComplexValue(((realPart1*realPart2 + imaginaryPart1*imaginaryPart2)/(realPart2*realPart2 + imaginaryPart2*imaginaryPart2)), ((imaginaryPart1*realPart2 - realPart1*imaginaryPart2)/(realPart2*realPart2 + imaginaryPart2*imaginaryPart2)));
	}
	
	/**
	 * Calculate sine of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return sine of given complex number
	 */
	public static final ComplexValue sin(ComplexValue value) {
		// Real input uses Math.sin directly. Otherwise sin(x+iy) = sin x cosh y + i cos x sinh y.
		return value.isRealValue() ? new ComplexValue(Math.sin(value.getRealPart())) : new ComplexValue(Math.sin(value.getRealPart()) * Math.cosh(value.getImaginaryPart()), Math.cos(value.getRealPart()) * Math.sinh(value
				.getImaginaryPart()));
	}
	
	/**
	 * Calculate cosine of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return cosine of given complex number
	 */
	public static final ComplexValue cos(ComplexValue value) {
		// cos(x+iy) = cos x cosh y - i sin x sinh y.
		return value.isRealValue() ? new ComplexValue(Math.cos(value.getRealPart())) : new ComplexValue(Math.cos(value.getRealPart()) * Math.cosh(value.getImaginaryPart()),
				-(Math.sin(value.getRealPart()) * Math.sinh(value.getImaginaryPart())));
	}
	
	/**
	 * Calculate tangent of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return tangent of given complex number
	 */
	public static final ComplexValue tan(ComplexValue value) {
		return value.isRealValue() ? new ComplexValue(Math.tan(value.getRealPart())) : divide(sin(value), cos(value));
	}
	
	/**
	 * Calculate hyperbolic sine of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return hyperbolic sine of given complex number
	 */
	public static final ComplexValue sinh(ComplexValue value) {
		// Uses sinh z = -i sin(iz).
		return value.isRealValue() ? new ComplexValue(Math.sinh(value.getRealPart())) : multiply(negate(I), sin(multiply(I, value)));
	}
	
	/**
	 * Calculate hyperbolic cosine of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return hyperbolic cosine of given complex number
	 */
	public static final ComplexValue cosh(ComplexValue value) {
		// Uses cosh z = cos(iz).
		return value.isRealValue() ? new ComplexValue(Math.cosh(value.getRealPart())) : cos(multiply(I, value));
	}
	
	/**
	 * Calculate hyperbolic tangent of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return hyperbolic tangent of given complex number
	 */
	public static final ComplexValue tanh(ComplexValue value) {
		// Uses tanh z = -i tan(iz).
		return value.isRealValue() ? new ComplexValue(Math.tanh(value.getRealPart())) : multiply(negate(I), tan(multiply(I, value)));
	}
	
	/**
	 * Calculate inverse sine of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return inverse sine of given complex number
	 */
	public static final ComplexValue arcsin(ComplexValue value) {
		// Principal branch via arcsin z = -i ln(iz + sqrt(1 - z²)). A real argument takes the
		// Math.asin path, so a real value outside [-1, 1] yields NaN rather than a complex result.
		return value.isRealValue() ? new ComplexValue(Math.asin(value.getRealPart())) : multiply((new ComplexValue(0, -1)), log(add(multiply(I, value), sqrt(subtract(ONE,
				pow(value, TWO))))));
	}
	
	/**
	 * Calculate inverse cosine of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return inverse cosine of given complex number
	 */
	public static final ComplexValue arccos(ComplexValue value) {
		// arccos z = -i ln(z + sqrt(z² - 1)). Real arguments outside [-1, 1] give NaN through
		// Math.acos.
		return value.isRealValue() ? new ComplexValue(Math.acos(value.getRealPart())) : multiply((new ComplexValue(0, -1)), log(add(value, sqrt(subtract(pow(value, TWO), ONE)))));
	}
	
	/**
	 * Calculate inverse tangent of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return inverse tangent of given complex number
	 */
	public static final ComplexValue arctan(ComplexValue value) {
		// arctan z = (i/2)(ln(1 - iz) - ln(1 + iz)). For z = ±i one logarithm gets the argument 0.
		return value.isRealValue() ? new ComplexValue(Math.atan(value.getRealPart())) : multiply(divide(I, TWO), subtract(log(subtract(ONE, multiply(I, value))),
				log(add(ONE, multiply(I, value)))));
	}
	
	/**
	 * Calculate inverse hyperbolic sine of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return inverse hyperbolic sine of given complex number
	 */
	public static final ComplexValue arcsinh(ComplexValue value) {
		// asinh z = ln(z + sqrt(z² + 1)), with no separate path for real input.
		return log(add(value, sqrt(add(pow(value, TWO), ONE))));
	}
	
	/**
	 * Calculate inverse hyperbolic cosine of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return inverse hyperbolic cosine of given complex number
	 */
	public static final ComplexValue arccosh(ComplexValue value) {
		// Uses the product of two roots rather than sqrt(z² - 1). For example z = 0 gives
		// sqrt(1)·sqrt(-1) = i and a result of iπ/2.
		return log(add(value, multiply(sqrt(add(value, ONE)), sqrt(subtract(value, ONE)))));
	}
	
	/**
	 * Calculate inverse hyperbolic tangent of a complex number
	 * 
	 * @param value
	 *            complex number
	 * @return inverse hyperbolic tangent of given complex number
	 */
	public static final ComplexValue arctanh(ComplexValue value) {
		// atanh z = ln((1 + z)/(1 - z)) / 2. For z = 1 this divides by zero.
		return divide(log(divide(add(ONE, value), subtract(ONE, value))), TWO);
	}
	
	/**
	 * Calculate log (ln) of a complex number
	 * 
	 * @param c
	 *            complex number
	 * @return log (ln) of given complex number
	 */
    public static final ComplexValue log(ComplexValue c) {
        // Principal logarithm ln|z| + i·atan2(im, re), with the imaginary part in [-π, π]. Zero
        // gives a -Infinity real part and a 0 imaginary part.
        return new ComplexValue(Math.log(abs(c)), Math.atan2(c.getImaginaryPart(), c.getRealPart()));
    }
	
	/**
	 * Calculate power of a complex number
	 * 
	 * @param base
	 *            base complex number
     * @param exponent
     *            exponent complex number
     *
	 * @return power of given complex number
	 */
    public static final ComplexValue pow(ComplexValue base, ComplexValue exponent) {
        ComplexValue retVal;
        // A zero base returns 0 for every exponent, 0^0 included, so log(0) is never taken here.
        if (base.getRealPart() == 0 && base.getImaginaryPart() == 0) {
            retVal = new ComplexValue(0,0);
        } else {
            // z^w = exp(w·ln z) on the principal branch. Round-off leaves residues: i^2 = exp(iπ)
            // comes out as -1 + 1.2e-16i before discardTiny is called.
            retVal = exp( multiply(exponent, log(base) ) );

            retVal.discardTiny();
        }

        return retVal;
	}
	
	/**
	 * Calculate absolute value of a complex number
	 * 
	 * @param c
	 *            complex number
	 * @return absolute value of given complex number
	 */
    public static final double abs(ComplexValue c) {
        return Math.sqrt( Math.pow(c.getRealPart(),2) + Math.pow(c.getImaginaryPart(),2) );
    }

    /**
     * Each part is rounded independently, so floor(1.5 - 2.5i) = 1 - 3i.
     */
    public static final ComplexValue floor(ComplexValue c) {
        return new ComplexValue(Math.floor(c.getRealPart()), Math.floor(c.getImaginaryPart()));
    }

    /**
     * Math.round sends halves toward positive infinity, per part, so -2.5 becomes -2 and 2.5
     * becomes 3.
     */
    public static final ComplexValue round(ComplexValue c) {
        return new ComplexValue(Math.round(c.getRealPart()), Math.round(c.getImaginaryPart()));
    }

    public static final ComplexValue ceil(ComplexValue c) {
        return new ComplexValue(Math.ceil(c.getRealPart()), Math.ceil(c.getImaginaryPart()));
    }

    /**
     * For example -2.7 + 3.2i gives -2 + 3i.
     */
    public static final ComplexValue integerPart(ComplexValue c) {
        double real, imag;

        // truncate towards zero
        real = (c.getRealPart() < 0) ? Math.ceil(c.getRealPart()) : Math.floor(c.getRealPart());
        imag = (c.getImaginaryPart() < 0) ? Math.ceil(c.getImaginaryPart()) : Math.floor(c.getImaginaryPart());

        return new ComplexValue(real,imag);
    }

    /**
     * The fraction keeps the sign of the input, so -2.7 gives about -0.7. Because it goes through
     * subtract, a fraction below 1e-15 of the value is zeroed, so 1e15 + 0.5 returns 0.
     */
    public static final ComplexValue fractionPart(ComplexValue c) {
        return subtract(c, integerPart(c));
    }

	/**
	 * Calculate square root of a complex number
	 * 
	 * @param c
	 *            complex number
	 * @return square root of given complex number
	 */
	public static final ComplexValue sqrt(ComplexValue c) {
		// Principal root, whose real part is never negative. Zero returns the argument instance
		// itself, not a new value.
		double real = c.getRealPart();
        double imaginary = c.getImaginaryPart();
        if (real != 0 || imaginary != 0)
        {
            // save some calculation effort, since this is recurring
            double intermedVal = Math.sqrt((Math.abs(real) + SyreNexMath.abs(c)) / 2);
            // intermedVal is the larger-magnitude part of the root, taken from |re| + |z| without
            // the cancellation that |z| - |re| would cause. The other part follows from im =
            // 2·x·y. For 3+4i, |z| = 5, intermedVal = 2 and the root is 2 + i.
            if (real >= 0)
            {
                c = new ComplexValue(intermedVal, imaginary / (2 * intermedVal));
            }
            else
            {
                // For a negative real part intermedVal becomes the imaginary part, signed like the
                // input's. A zero imaginary part, -0.0 included, counts as positive, so -4 gives
                // 2i.
                double sign = (imaginary >= 0) ? 1 : -1;
                c = new ComplexValue(Math.abs(imaginary) / (2 * intermedVal), intermedVal * sign);
            }
        }

        return c;
	}
	
	/**
	 * Calculate e^c of a complex number
	 * 
	 * @param power
	 *            complex number
	 * @return e^c of a complex number
	 */
	public static final ComplexValue exp(ComplexValue power) {
		// e^(a+ib) = e^a(cos b + i sin b).
		return new ComplexValue(Math.exp(power.getRealPart()) * Math.cos(power.getImaginaryPart()), Math.exp(power.getRealPart()) * Math.sin(power.getImaginaryPart()));
	}
	
	/**
	 * Regularized incomplete beta I_x(a, b). Returns NaN when x is outside [0, 1] or a or b is not
	 * positive.
	 */
	public static final double regularizedBeta(double x, double a, double b) {
	    if(x < 0 || x > 1 || a <= 0 || b <= 0) {
	        return Double.NaN;
	    } else if(x > ((a + 1.0) / (a + b + 2.0))) {
	        // Symmetry I_x(a, b) = 1 - I_(1-x)(b, a) keeps the continued fraction where x ≤
	        // (a+1)/(a+b+2). After the swap 1-x lies strictly below (b+1)/(a+b+2), so this
	        // recursion happens at most once. x = 1 always takes this branch.
	        return 1 - regularizedBeta(1-x, b, a);
	    } else {
	        // For n = 1 the coefficient is -(a+b)x/(a+1). The x parameter shadows the outer x but
	        // receives the same value through evaluate.
	        ContinuedFraction cf = new ContinuedFraction() {

	            @Override protected double getB(int n, double x) {
	                double ret;
					if (n % 2 == 0)  {
						double m = n / 2.0d;
						ret = (m * (b - m) * x) / ((a + (2 * m) - 1) * (a + (2 * m)));
					} else {
						double m = (n - 1.0d) / 2.0d;
						ret = -((a + m) * (a + b + m) * x) / ((a + (2 * m)) * (a + (2 * m) + 1.0));
					}
	                return ret;
	            }

	            @Override protected double getA(int n, double x) {
	                return 1.0;
	            }

	        };

	        // The prefactor x^a(1-x)^b / (a·B(a, b)) is formed in log space, so the powers and the
	        // beta function are never evaluated on their own. At x = 0 the log is -Infinity and
	        // the prefactor is 0.
	        return Math.exp((a * Math.log(x)) + (b * Math.log(1-x)) - Math.log(a) - logBeta(a, b)) * 1 / cf.evaluate(x, EPSILON);
	    }
	}

    /**
     * ln B(a, b) = lnΓ(a) + lnΓ(b) - lnΓ(a+b), guarded against NaN and non-positive arguments.
     */
    public static final double logBeta(double a, double b) {
        if(Double.isNaN(a) || Double.isNaN(b) || a <= 0.0 || b <= 0.0) {
            return Double.NaN;
        } else {
            return SyreNexMath.logGamma(a) + SyreNexMath.logGamma(b) - SyreNexMath.logGamma(a + b);    
        }
    }

    /**
     * B(x, y) = Γ(x)Γ(y)/Γ(x+y) computed directly rather than through logarithms, so complex
     * arguments are accepted.
     */
    public static final ComplexValue beta(ComplexValue x, ComplexValue y) {
        return SyreNexMath.divide(SyreNexMath.multiply(SyreNexMath.gamma(x), SyreNexMath.gamma(y)), SyreNexMath.gamma(SyreNexMath.add(x, y)));
    }

	// / <summary>
    // / Returns the regularized gamma function P(a, x).
	// / </summary>
	// / <returns>The regularized gamma function P(a, x).</returns>
	// / <param name="a">The a parameter.</param>
	// / <param name="x">The x parameter.</param>
    public static final double regularizedGammaP(double a, double x) {
        // Series form P(a, x) = e^(-x) x^a / Γ(a) · Σ x^n / (a(a+1)...(a+n)), where each term is
        // the previous one times x/(a+n). For a = 1, x = 1 the terms 1, 1/2, 1/6, ... sum to e -
        // 1, giving 1 - 1/e ≈ 0.632.
        double ret;

		// Only x = 0 is special-cased. All other arguments go straight to the series.
		if (x == 0.0) {
            ret = 0.0;
        } else {
            double n = 0.0;
            double del = 1.0/a;
            double sum = del;

            // Stops once a term is at most EPSILON of the sum, after Integer.MAX_VALUE terms, or
            // when the sum overflows.
            while (Math.abs(del / sum) > EPSILON && (n < Integer.MAX_VALUE) && (sum < Double.POSITIVE_INFINITY)) {
                n += 1.0;
                del *= x / (a + n);
                sum += del;
            }

            // Reaching the term cap returns NaN, and an overflowed sum is reported as 1.
            if (n >= Integer.MAX_VALUE) {
                ret = Double.NaN;
            } else if (Double.isInfinite(sum)) {
                ret = 1.0;
            } else {
                ret = Math.exp(-x + (a * Math.log(x)) - logGamma(a)) * sum;
            }
		}

        return ret;
	}

	/**
	 * Returns the value of the gamma function (available over the left plane as well)
	 * @param c complex argument
	 * @return Gamma of z
	 */
    public static final ComplexValue gamma(ComplexValue c) {
        // Lanczos approximation with g = 7 and nine coefficients, matching t = z - 1 + 7.5 below.
        double[] p = {0.99999999999980993, 676.5203681218851, -1259.1392167224028, 771.32342877765313, -176.61502916214059, 12.507343278686905, -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};

        // Reflection Γ(z) = π / (sin(πz)Γ(1-z)) for Re z < 0.5. 1 - z then has a real part above
        // 0.5, so the recursion goes only one level deep.
        if (c.getRealPart() < 0.5) {
            return divide(PI, multiply(sin(multiply(PI, c)), gamma(subtract(ONE, c))));
        } else {
            ComplexValue value = subtract(c, ONE);
            ComplexValue x = new ComplexValue(p[0]);
            for (int i = 1; i < 9; i++) {
                x = add(x, divide(new ComplexValue(p[i]), (add(value, new ComplexValue(i)))));
            }
            // Γ(z) = √(2π) · t^(z-0.5) · e^(-t) · A, where value = z - 1 and A is the coefficient
            // sum in x.
            ComplexValue t = add(value, add(new ComplexValue(7), new ComplexValue(0.5)));
            return multiply(
                    multiply(sqrt( multiply(new ComplexValue(2.0), PI)),
                    pow(t, add(value, new ComplexValue(0.5)))),
                    multiply(exp(subtract(new ComplexValue(0), t)), x));
        }
    }

    /**
	 * Log Gamma from Lanczos method.
	 *
	 * @param x Value to find Log Gamma
	 * @return Log Gamma
	 */
	public static final double logGamma(double x) {
        // Defined only for x > 0; NaN otherwise.
        if(Double.isNaN(x) || x <= 0.0) {
            return Double.NaN;
        } else {
            // Lanczos form with g = 4.7421875 (607/128) and the 15 LANCZOS coefficients. It yields
            // lnΓ(x) directly by dividing the series by x in the final term.
            double g = 4.7421875d;
            double sum = 0.0;
            // Summing from the highest index down adds the smallest terms first, which limits
            // rounding loss.
            for(int i = LANCZOS.length - 1; i > 0; --i) {
                sum = sum + (LANCZOS[i] / (x + i));
            }
            sum = sum + LANCZOS[0];

            double tmp = x + g + .5;
            return ((x + .5) * Math.log(tmp)) - tmp + (Math.log(2 * Math.PI) * .5) + Math.log(sum / x);
        }
	}
	
	/**
	 * Returns the regularized gamma function P(a, x), computed as a series.
	 * @param a
	 * @param x
	 * @return P(a, x).
	 */
	public static final double gamma(double a, double x) {
        // Same series as regularizedGammaP, with a domain guard: NaN for NaN arguments, a ≤ 0 or x
        // < 0.
        double ret;
        if(Double.isNaN(a) || Double.isNaN(x) || a <= 0.0 || x < 0.0) {
            ret = Double.NaN;
        } else if(x == 0.0) {
            ret = 0.0;
        } else {
            // Compute using the sum of a series
            double n = 0.0;
            double an = 1.0/a;
            double sum = an;
    
            while ((Math.abs(an / sum) > EPSILON) && (n < Integer.MAX_VALUE) && sum < Double.POSITIVE_INFINITY) {
                n = n + 1;
                an = an*(x / (a+n));
                sum = sum + an;
            }

            // Unlike regularizedGammaP, reaching the term cap does not yield NaN; the partial sum
            // is used.
            if(Double.isInfinite(sum)) {
                ret = 1.0;
            } else {
                ret = Math.exp(-x + (a * Math.log(x)) - logGamma(a)) * sum;
            }
        }

        return ret;
    }
	
	/**
	 * Calculate greatest common divisor
	 * 
	 * @param z1
	 *            first integer
	 * @param z2
	 *            second integer
	 * @return greatest common divisor of given integers
	 */
	public static final int gcd(int z1, int z2) {
		// Euclid's algorithm. Java's % keeps the dividend's sign, so the result can be negative:
		// gcd(4, -6) = -2 while gcd(-4, 6) = 2. gcd(0, 0) = 0.
		return z2 != 0 ? gcd(z2, z1 % z2) : z1;
	}
	
	/**
	 * Calculate lowest common multiple
	 * 
	 * @param z1
	 *            first integer
	 * @param z2
	 *            second integer
	 * @return lowest common multiple of given integers
	 */
	public static final int lcm(int z1, int z2) {
		// If both arguments are zero, gcd is 0 and the int division throws ArithmeticException. A
		// negative gcd carries through, so lcm(4, -6) = -12.
		return (int) (Math.abs((long) z1 * z2) / gcd(z1, z2));
	}
	
	/**
	 * Calculate factorial
	 * 
	 * @param x
	 *            an integer
	 * @return factorial of x
	 */
    public static final ComplexValue factorial(ComplexValue x) {
        // Only the real part is used and it is not rounded. The loop multiplies 2 through
        // floor(re), so 4.9 gives 24 and any value below 2 gives 1. Above 170 the double product
        // becomes Infinity.
        double result = 1;
        for (int i = 2 ; i <= x.getRealPart() ; i++) {
            result *= i;
        }

        return new ComplexValue(result);
    }
	
	/**
	 * Convert a value in radians into a value in degrees
	 * 
	 * @param radians
	 *            value in radians
	 * @return same value converted into degrees
	 */
	public static final ComplexValue radiansToDegrees(ComplexValue radians) {
		// Multiplies before dividing by π, so π/2 gives 90.
		return SyreNexMath.divide(SyreNexMath.multiply(radians, new ComplexValue(180)), PI);
	}

	/**
	 * Convert a value in degrees into a value in radians
	 * 
	 * @param degrees
	 *            value in degrees
	 * @return same value converted into radians
	 */
	public static final ComplexValue degreesToRadians(ComplexValue degrees) {
		return SyreNexMath.divide(SyreNexMath.multiply(degrees, PI), new ComplexValue(180));
	}

	/**
	 * Convert a value in radians into a value in gradians
	 * 
	 * @param radians
	 *            value in radians
	 * @return same value converted into gradians
	 */
	public static final ComplexValue radiansToGradians(ComplexValue radians) {
		// Uses 200 gradians per π radians, so π/2 gives 100.
		return SyreNexMath.divide(SyreNexMath.multiply(radians, new ComplexValue(200)), PI);
	}

	/**
	 * Convert a value in gradians into a value in radians
	 * 
	 * @param degrees
	 *            value in gradians
	 * @return same value converted into radians
	 */
	public static final ComplexValue gradiansToRadians(ComplexValue degrees) {
		return SyreNexMath.divide(SyreNexMath.multiply(degrees, PI), new ComplexValue(200));
	}
}
