/*
 * Converts a Gregorian day into its Japanese old-calendar date, a rokuyo index, and the moon age
 * and 28-step phase at noon Japan time. RokuYo finds the lunation whose new moon falls on or
 * before the day and lets monthOf number it from the principal solar terms. The phase comes from
 * CalcMoonTime's lunar longitude minus sunLongitude. newMoon, dayOf and dayStart convert between
 * myastro's ephemeris-time lunations and JST day numbers counted from the Java epoch, and every
 * day comparison goes through them.
 */
package jp.co.ralvevia.moon;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import jp.co.ralvevia.moon.calcSupport.myastro;
import jp.co.ralvevia.moon.calcSupport.mycal;

/**
 * 旧暦 (Japanese old calendar) in Japan time: a month starts on the day of a new moon and takes
 * its number from the principal solar term (中気) that falls in it; a month without one is the
 * leap month of the month before.
 */
public class Qreki {

	/** JST - UT in days. */
	static final double JST = 9 / 24.0;

	/**
	 * @param year  year
	 * @param month month 1-12
	 * @param day   day of month
	 * @return old-calendar date, rokuyo, moon age and phase of that day
	 */
	public static QrekiData RokuYo(int year, int month, int day) {
		// The UTC midnight of the date divided by one day gives its day count from the epoch,
		// which is the same count dayOf uses for JST days.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(year, month - 1, day);
		long today = cal.getTimeInMillis() / 86400000L;
		// JD_UNIX_EPOCH + today is 00:00 UT of that day, + 0.5 makes it 12:00 UT, and subtracting
		// the 9 hours gives 12:00 JST, that is 03:00 UT.
		double noon = mycal.JD_UNIX_EPOCH + today + 0.5 - JST;

		// The old month: the last new moon whose day is not after today.
		double k = Math.floor(myastro.lunation(noon));
		// The mean-lunation estimate can be one lunation off around the new moon's day, so these
		// two loops move k until newMoon(k) is on or before today and newMoon(k + 1) is after it.
		while (dayOf(newMoon(k)) > today) {
			k--;
		}
		while (dayOf(newMoon(k + 1)) <= today) {
			k++;
		}
		int qMonth = monthOf(k);
		// The new moon's own JST day counts as day 1.
		int qDay = (int) (today - dayOf(newMoon(k))) + 1;
		// (month + day) mod 6: 0 大安, 1 赤口, 2 先勝 ..., turned into an index of Main.rokuyo.
		int rokuyo = ((Math.abs(qMonth) + qDay) % 6 + 4) % 6;
		String qreki = (qMonth < 0 ? "閏" : "") + Math.abs(qMonth) + "月" + qDay + "日";

		// The moon age: days from the last new moon before noon.
		double lastNewMoon = newMoon(k);
		// On a new moon's day the event can fall after noon; the age then counts from the previous
		// new moon, which gives values near 29.5.
		if (lastNewMoon > noon) {
			lastNewMoon = newMoon(k - 1);
		}
		// The moon's longitude is taken in ephemeris time, as Julian years from J2000.0, at the
		// same instant as the sun's longitude.
		double jde = noon + myastro.deltaT(myastro.jepoch(noon)) / 86400;
		double elongation = CalcMoonTime.norm(
				CalcMoonTime.lng_MOON((jde - 2451545.0) / 365.25) - sunLongitude(noon));
		// Rounding can give 28 just before a new moon, for example 355° gives round(27.6) = 28;
		// the % 28 folds that back to 0. 180° gives 14.
		int phase = (int) Math.round(elongation * 28 / 360) % 28;

		return new QrekiData(qreki, rokuyo, noon - lastNewMoon, phase);
	}

	/**
	 * @return old month number of lunation k, negative for a leap month
	 */
	static int monthOf(double k) {
		// Measuring at 00:00 JST of each new moon's day puts a term that falls later on the new
		// moon's day into the new month, not into the old one.
		double l0 = sunLongitude(dayStart(newMoon(k)));
		double l1 = sunLongitude(dayStart(newMoon(k + 1)));
		// This unwraps the 360° to 0° crossing so that l0 < l1 holds.
		if (l1 < l0) {
			l1 += 360;
		}
		// The first multiple of 30° at or after l0; a term landing exactly at the day start counts
		// for this month. For example, l0 = 325 gives term 330, and (11 + 1) % 12 + 1 = 1.
		double term = Math.ceil(l0 / 30) * 30;
		if (term < l1) {
			// 雨水 (330°) is in month 1, 春分 (0°) in month 2, 冬至 (270°) in month 11.
			return ((int) (term / 30) + 1) % 12 + 1;
		}
		// With no term in the month, the month takes the number of the month before, negated; abs
		// keeps that number positive even when the month before was itself a leap month. The
		// recursion goes back one lunation per termless month.
		return -Math.abs(monthOf(k - 1));
	}

	/** @return Julian day (UT) of new moon k */
	static double newMoon(double k) {
		double jed = myastro.lunarterm(k);
		// lunarterm gives TT, and deltaT is in seconds, so dividing by 86400 turns it into days
		// and converts the time to UT.
		return jed - myastro.deltaT(myastro.jepoch(jed)) / 86400;
	}

	/** @return JST day of jd, as days from 1970-01-01 */
	static long dayOf(double jd) {
		// Adding 9 hours before flooring moves the day boundary to midnight JST.
		return (long) Math.floor(jd - mycal.JD_UNIX_EPOCH + JST);
	}

	/** @return Julian day of 00:00 JST on the day of jd */
	static double dayStart(double jd) {
		return mycal.JD_UNIX_EPOCH + dayOf(jd) - JST;
	}

	/**
	 * Apparent longitude of the sun, after J. Meeus' low-accuracy solar coordinates (about 0.01°).
	 *
	 * @param jd Julian day (UT)
	 * @return degrees 0-360
	 */
	static double sunLongitude(double jd) {
		// T counts Julian centuries of ephemeris time from J2000.0; deltaT converts the UT input.
		double T = (jd + myastro.deltaT(myastro.jepoch(jd)) / 86400 - 2451545.0) / 36525;
		double M = Math.toRadians(357.52911 + T * (35999.05029 - 0.0001537 * T));
		double C = (1.914602 - T * (0.004817 + 0.000014 * T)) * Math.sin(M)
				+ (0.019993 - 0.000101 * T) * Math.sin(2 * M) + 0.000289 * Math.sin(3 * M);
		double omega = Math.toRadians(125.04 - 1934.136 * T);
		return CalcMoonTime.norm(280.46646 + T * (36000.76983 + 0.0003032 * T) + C - 0.00569
				- 0.00478 * Math.sin(omega));
	}
}
