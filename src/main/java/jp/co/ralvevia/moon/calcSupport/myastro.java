/*
 * Computes the times of lunar phases and the TT−UT correction, all as static functions with no
 * state. lunation turns a Julian day into a fractional lunation count. lunarterm turns such a
 * count back into the Julian Ephemeris Day of the phase its fraction names, adding the
 * periodic-term tables chosen for that phase. deltaT and jepoch let callers move between TT and
 * UT, as Qreki.newMoon does.
 */
package jp.co.ralvevia.moon.calcSupport;

/**
 * Lunar phases after the mean-phase series with periodic corrections of J. Meeus,
 * Astronomical Algorithms (2nd ed., chapter 49); deltaT after Espenak and Meeus' polynomials.
 */
public class myastro {

	/** JDE of the new moon of lunation 0, 2000-01-06. */
	static final double LUNATION0 = 2451550.09766;

	/**
	 * The mean length in days from one new moon to the next.
	 */
	static final double SYNODIC_MONTH = 29.530588861;

	/**
	 * Periodic terms in days: {coefficient, times M', times M, times F, power of E}.
	 */
	static final double[][] NEW_MOON = { { -0.40720, 1, 0, 0, 0 }, { 0.17241, 0, 1, 0, 1 },
			{ 0.01608, 2, 0, 0, 0 }, { 0.01039, 0, 0, 2, 0 }, { 0.00739, 1, -1, 0, 1 }, { -0.00514, 1, 1, 0, 1 },
			{ 0.00208, 0, 2, 0, 2 } };

	/**
	 * Same layout as NEW_MOON: each row adds coefficient * E^power * sin(aM' * Mm + bM * M + cF *
	 * F).
	 */
	static final double[][] FULL_MOON = { { -0.40614, 1, 0, 0, 0 }, { 0.17302, 0, 1, 0, 1 },
			{ 0.01614, 2, 0, 0, 0 }, { 0.01043, 0, 0, 2, 0 }, { 0.00734, 1, -1, 0, 1 }, { -0.00515, 1, 1, 0, 1 },
			{ 0.00209, 0, 2, 0, 2 } };

	/** The smaller terms that new and full moon share. */
	static final double[][] NEW_AND_FULL_MOON = { { -0.00111, 1, 0, -2, 0 }, { -0.00057, 1, 0, 2, 0 },
			{ 0.00056, 2, 1, 0, 1 }, { -0.00042, 3, 0, 0, 0 }, { 0.00042, 0, 1, 2, 1 }, { 0.00038, 0, 1, -2, 1 },
			{ -0.00024, 2, -1, 0, 1 }, { -0.00007, 1, 2, 0, 0 }, { 0.00004, 2, 0, -2, 0 }, { 0.00004, 0, 3, 0, 0 },
			{ 0.00003, 1, 1, -2, 0 }, { 0.00003, 2, 0, 2, 0 }, { -0.00003, 1, 1, 2, 0 }, { 0.00003, 1, -1, 2, 0 },
			{ -0.00002, 1, -1, -2, 0 }, { -0.00002, 3, 1, 0, 0 }, { 0.00002, 4, 0, 0, 0 } };

	/**
	 * One table serves both quarters; lunarterm adds its extra W correction for the first quarter
	 * and subtracts it for the last.
	 */
	static final double[][] QUARTER = { { -0.62801, 1, 0, 0, 0 }, { 0.17172, 0, 1, 0, 1 },
			{ -0.01183, 1, 1, 0, 1 }, { 0.00862, 2, 0, 0, 0 }, { 0.00804, 0, 0, 2, 0 }, { 0.00454, 1, -1, 0, 1 },
			{ 0.00204, 0, 2, 0, 2 }, { -0.00180, 1, 0, -2, 0 }, { -0.00070, 1, 0, 2, 0 }, { -0.00040, 3, 0, 0, 0 },
			{ -0.00034, 2, -1, 0, 1 }, { 0.00032, 0, 1, 2, 1 }, { 0.00032, 0, 1, -2, 1 }, { -0.00028, 1, 2, 0, 2 },
			{ 0.00027, 2, 1, 0, 1 }, { -0.00005, 1, -1, -2, 0 }, { 0.00004, 2, 0, 2, 0 }, { -0.00004, 1, 1, 2, 0 },
			{ 0.00004, 1, -2, 0, 0 }, { 0.00003, 1, 1, -2, 0 }, { 0.00003, 0, 3, 0, 0 }, { 0.00002, 2, 0, -2, 0 },
			{ 0.00002, 1, -1, 2, 0 }, { -0.00002, 3, 1, 0, 0 } };

	/**
	 * @param jd Julian day
	 * @return lunation number at jd, 0 at the new moon of 2000-01-06, counting on by one each
	 *         mean synodic month
	 */
	public static double lunation(double jd) {
		// The result is not rounded; floor gives the last mean new moon at or before jd. For
		// example, jd one synodic month after LUNATION0 gives 1.0.
		return (jd - LUNATION0) / SYNODIC_MONTH;
	}

	/**
	 * @param k lunation number; its fraction .0, .25, .5, .75 picks new moon, first quarter,
	 *            full moon, last quarter
	 * @return Julian Ephemeris Day of that phase
	 */
	public static double lunarterm(double k) {
		// T is in Julian centuries, at 1236.85 lunations per century.
		double T = k / 1236.85;
		double jde = LUNATION0 + SYNODIC_MONTH * k + T * T * (0.00015437 + T * (-0.00000015 + T * 0.00000000073));
		// E is applied to each term as E^power, taking the power from the row's last column.
		double E = 1 - T * (0.002516 + T * 0.0000074);
		double M = Math.toRadians(2.5534 + 29.10535670 * k - T * T * (0.0000014 + T * 0.00000011));
		double Mm = Math.toRadians(201.5643 + 385.81693528 * k
				+ T * T * (0.0107582 + T * (0.00001238 - T * 0.000000058)));
		double F = Math.toRadians(160.7108 + 390.67050284 * k
				- T * T * (0.0016118 + T * (0.00000227 - T * 0.000000011)));
		double omega = Math.toRadians(124.7746 - 1.56375588 * k + T * T * (0.0020672 + T * 0.00000215));

		// Using floor keeps the fraction in 0 to 1 for negative k as well; for example, k = -0.75
		// gives 0.25, a first quarter.
		double phase = k - Math.floor(k);
		// Fractions below 0.125 use the new-moon terms, fractions within 0.125 of 0.5 use the
		// full-moon terms, and anything else uses the quarter terms.
		double[][] terms = phase < 0.125 ? NEW_MOON : (Math.abs(phase - 0.5) < 0.125 ? FULL_MOON : QUARTER);
		// The quarter table already holds all of its terms, so the second pass over an empty table
		// adds nothing.
		double[][] more = terms == QUARTER ? new double[0][] : NEW_AND_FULL_MOON;
		for (double[][] table : new double[][][] { terms, more }) {
			for (double[] t : table) {
				jde += t[0] * Math.pow(E, t[4]) * Math.sin(t[1] * Mm + t[2] * M + t[3] * F);
			}
		}
		// This correction is applied for every phase.
		jde -= 0.00017 * Math.sin(omega);
		if (terms == QUARTER) {
			double w = 0.00306 - 0.00038 * E * Math.cos(M) + 0.00026 * Math.cos(Mm) - 0.00002 * Math.cos(Mm - M)
					+ 0.00002 * Math.cos(Mm + M) + 0.00002 * Math.cos(2 * F);
			// A fraction below 0.5 is the first quarter and gets +W; the last quarter gets −W.
			jde += phase < 0.5 ? w : -w;
		}
		return jde;
	}

	/**
	 * @param year year with fraction
	 * @return TT - UT in seconds
	 */
	public static double deltaT(double year) {
		// The branches test only their upper bounds, in order, so each one covers the years from
		// the previous bound up to its own. For example, year 2000 falls in the branch below 2005
		// with t = 0 and gives 63.86 seconds.
		double t = year - 2000;
		if (year < 1900 || year >= 2150) {
			double u = (year - 1820) / 100;
			return -20 + 32 * u * u;
		} else if (year < 1920) {
			t = year - 1900;
			return -2.79 + t * (1.494119 + t * (-0.0598939 + t * (0.0061966 - t * 0.000197)));
		} else if (year < 1941) {
			t = year - 1920;
			return 21.20 + t * (0.84493 + t * (-0.076100 + t * 0.0020936));
		} else if (year < 1961) {
			t = year - 1950;
			return 29.07 + t * (0.407 + t * (-1 / 233.0 + t / 2547.0));
		} else if (year < 1986) {
			t = year - 1975;
			return 45.45 + t * (1.067 + t * (-1 / 260.0 - t / 718.0));
		} else if (year < 2005) {
			return 63.86 + t * (0.3345 + t * (-0.060374 + t * (0.0017275 + t * (0.000651814 + t * 0.00002373599))));
		} else if (year < 2050) {
			return 62.92 + t * (0.32217 + t * 0.005589);
		}
		double u = (year - 1820) / 100;
		return -20 + 32 * u * u - 0.5628 * (2150 - year);
	}

	/**
	 * @param jed Julian Ephemeris Day
	 * @return Julian epoch year of jed, 2000.0 at J2000.0
	 */
	public static double jepoch(double jed) {
		// The year is counted in 365.25-day Julian years. Callers also pass UT days, which differ
		// from TT by under a minute and shift the year negligibly.
		return 2000.0 + (jed - 2451545.0) / 365.25;
	}
}
