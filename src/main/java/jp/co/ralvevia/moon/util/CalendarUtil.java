/*
 * Turns a year, month and day, or a Calendar, into display strings for dates and weekday names.
 * Each int-taking method fills a Calendar from its arguments with a one-based month. It then picks
 * a Japanese or an English layout by whether the default locale equals Locale.JAPAN exactly. The
 * full weekday name is always Japanese.
 */
package jp.co.ralvevia.moon.util;

import java.util.Calendar;
import java.util.Locale;

/**
 *  Calendarクラスを使用するユーティリティクラス.
 */
public class CalendarUtil {
	/**
	 * @return ex) 2010/04/04(日) or Sun,Apr 04,2010
	 */
	public static String getFormatCalYMD(final int year, final int month, final int day) {
		final Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so April arrives as 4 and is stored as 3; the lenient
		// default Calendar rolls out-of-range days over, e.g. April 31 becomes May 1.
		cal.set(year, month - 1, day);
		// Only the exact ja_JP locale matches, so Japanese without a country falls to the English
		// layout; the weekday and month names inside either pattern still follow the default
		// locale.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			return String.format("%1$tY/%1$tm/%1$td(%1$ta)", cal);
		} else {
			return String.format("%1$ta,%1$tb %1$td,%1$tY ", cal);
		}
	}

	/**
	 * @return ex) 2010/04 or Apr ,2010
	 */
	public static String getFormatCalYM(final int year, final int month, final int day) {
		final Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, day);
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			return String.format("%1$tY/%1$tm", cal);
		} else {
			return String.format("%1$tb ,%1$tY ", cal);
		}
	}

	/**
	 * @return ex) 04/04(日) or Sun,Apr 04
	 */
	public static String getFormatCalMD(final int year, final int month, final int day) {
		final Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, day);
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			return String.format("%1$tm/%1$td(%1$ta)", cal);
		} else {
			return String.format("%1$ta,%1$tb %1$td", cal);
		}

	}

	/**
	 * @return ex) 日曜日
	 */
	public static String getDayOfTheWeek(final Calendar cal) {
		final String dayOfTheWeek;
		// DAY_OF_WEEK is always one of the seven constants, so the exception is not reached.
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			dayOfTheWeek = "日曜日";
			break;
		case Calendar.MONDAY:
			dayOfTheWeek = "月曜日";
			break;
		case Calendar.TUESDAY:
			dayOfTheWeek = "火曜日";
			break;
		case Calendar.WEDNESDAY:
			dayOfTheWeek = "水曜日";
			break;
		case Calendar.THURSDAY:
			dayOfTheWeek = "木曜日";
			break;
		case Calendar.FRIDAY:
			dayOfTheWeek = "金曜日";
			break;
		case Calendar.SATURDAY:
			dayOfTheWeek = "土曜日";
			break;
		default:
			throw new IllegalStateException();
		}
		return dayOfTheWeek;
	}

	/**
	 * @return ex) 日 or Sun
	 */
	public static String getDayOfTheWeekShort(final int year, final int month, final int day) {
		final Calendar cal = Calendar.getInstance();
		// Setting YEAR, MONTH and DATE one at a time keeps the current time of day; the weekday is
		// recomputed when it is read.
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, day);
		return getDayOfTheWeekShort(cal);
	}

	/**
	 * @return ex) 日 or Sun
	 */
	public static String getDayOfTheWeekShort(final Calendar cal) {
		final String dayOfTheWeek;
		// Unlike the format methods, the non-Japanese branch returns fixed English abbreviations
		// whatever the default locale is.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				dayOfTheWeek = "日";
				break;
			case Calendar.MONDAY:
				dayOfTheWeek = "月";
				break;
			case Calendar.TUESDAY:
				dayOfTheWeek = "火";
				break;
			case Calendar.WEDNESDAY:
				dayOfTheWeek = "水";
				break;
			case Calendar.THURSDAY:
				dayOfTheWeek = "木";
				break;
			case Calendar.FRIDAY:
				dayOfTheWeek = "金";
				break;
			case Calendar.SATURDAY:
				dayOfTheWeek = "土";
				break;
			default:
				throw new IllegalStateException();
			}
		} else {
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				dayOfTheWeek = "Sun";
				break;
			case Calendar.MONDAY:
				dayOfTheWeek = "Mon";
				break;
			case Calendar.TUESDAY:
				dayOfTheWeek = "Tue";
				break;
			case Calendar.WEDNESDAY:
				dayOfTheWeek = "Wed";
				break;
			case Calendar.THURSDAY:
				dayOfTheWeek = "Thu";
				break;
			case Calendar.FRIDAY:
				dayOfTheWeek = "Fri";
				break;
			case Calendar.SATURDAY:
				dayOfTheWeek = "Sat";
				break;
			default:
				throw new IllegalStateException();
			}
		}
		return dayOfTheWeek;
	}
}
