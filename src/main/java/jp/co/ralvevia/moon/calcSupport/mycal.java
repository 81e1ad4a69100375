/*
 * Converts Julian days to Java epoch milliseconds, using the Julian day of the epoch as its
 * origin.
 */
package jp.co.ralvevia.moon.calcSupport;

/**
 * Julian day conversions.
 */
public class mycal {

	/** Julian day of 1970-01-01 00:00 UT, the Java epoch. */
	public static final double JD_UNIX_EPOCH = 2440587.5;

	/**
	 * @param jd Julian day (UT)
	 * @return Java epoch milliseconds of jd
	 */
	public static long jdtotime(double jd) {
		// Rounds to the nearest millisecond; for example, JD_UNIX_EPOCH + 0.5 gives 43200000.
		return Math.round((jd - JD_UNIX_EPOCH) * 86400000.0);
	}
}
