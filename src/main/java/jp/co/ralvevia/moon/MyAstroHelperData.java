/*
 * Holds one phase event for MyAstroHelper's month and year lists: the Calendar with its exact
 * time, its year, month and day as separate ints, and a quarter index that is set after
 * construction through setLunation. getMoonphase and getMoonphaseStr both read that index, so both
 * report a new moon until setLunation is called.
 */
package jp.co.ralvevia.moon;

import android.content.Context;

import java.util.Calendar;

/**
 * One lunar phase of MyAstroHelper's list: its time and which quarter it is.
 */
public class MyAstroHelperData {

	private Calendar cal;
	private int year;
	private int month;
	private int day;
	/** 0 new moon, 1 first quarter, 2 full moon, 3 last quarter. */
	private int lunation;

	/**
	 * hour, min and msec are given by MyAstroHelper.timeToData; cal keeps the exact time.
	 */
	public MyAstroHelperData(Calendar cal, int year, int month, int day, int hour, int min, int msec) {
		this.cal = cal;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public Calendar getCal() {
		return cal;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public void setLunation(int lunation) {
		this.lunation = lunation;
	}

	/**
	 * @return index into Main.moonImage: 0 new moon, 7 first quarter, 14 full moon, 21 last quarter
	 */
	public int getMoonphase() {
		// Scales the quarter 0-3 onto the 28-step phase scale that QrekiData also uses; for
		// example, full moon 2 gives 2 * 7 = 14.
		return lunation * 7;
	}

	public String getMoonphaseStr(Context context) {
		final int[] names = { R.string.newMoon, R.string.halfMoon1, R.string.fullMoon, R.string.halfMoon2 };
		// A lunation outside 0-3 throws ArrayIndexOutOfBoundsException here.
		return context.getString(names[lunation]);
	}
}
