/*
 * Computes the moon's quarter-phase event times for a year with myastro and mycal, and turns each
 * time into a MyAstroHelperData. The other lookups filter that list by month or by exact day, or
 * scan two years for the next phases 0 and 14. No result is cached, so each lookup runs the full
 * calcByYear computation again.
 */
package jp.co.ralvevia.moon;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import jp.co.ralvevia.moon.calcSupport.myastro;
import jp.co.ralvevia.moon.calcSupport.mycal;
import jp.co.ralvevia.moon.util.CalendarUtil;

public class MyAstroHelper {

	public static List<MyAstroHelperData> calcByYear(int year) {
		
		List<MyAstroHelperData> myAstroHelperDataList = new ArrayList<MyAstroHelperData>();
		
		// Estimates the Julian day near the start of the year from the mean Gregorian year; for
		// 2024, 24 × 365.2425 + 2451544.0 = 2460309.82.
		double jd1 = (year - 2000) * 365.2425 + 2451544.0;
		// Flooring gives the whole lunation number used as the loop's base.
		double lun = Math.floor(myastro.lunation(jd1));

		// 14 lunations times 4 quarter offsets (0, 0.25, 0.5, 0.75) give 56 events spanning past
		// the year, so callers must filter by year.
		for (int i = 0; i < 14; i++) {
			for (int j = 0; j < 4; j++) {
				double jed = myastro.lunarterm(i + lun + j / 4.0);
				// deltaT is divided by 86400 to turn seconds into days before it is subtracted.
				double jd = jed - myastro.deltaT(myastro.jepoch(jed)) / 86400.0;
				long t = mycal.jdtotime(jd);
				MyAstroHelperData myAstroHelperData = timeToData(t);
				// Stores the quarter index 0 to 3, not the lunation count.
				myAstroHelperData.setLunation(j);
				myAstroHelperDataList.add(myAstroHelperData);
			}
		}
		return myAstroHelperDataList;
	}
	
	public static List<MyAstroHelperData> calcByMonth(int year, int month) {
		// The list spills into next year, so both year and month are checked.
		List<MyAstroHelperData> myAstroHelperDataListByYear = calcByYear(year);
		List<MyAstroHelperData> myAstroHelperDataList = new ArrayList<MyAstroHelperData>();
		
		for( MyAstroHelperData myAstroHelperDataByYear : myAstroHelperDataListByYear ){
			if(myAstroHelperDataByYear.getYear() == year
						&& myAstroHelperDataByYear.getMonth() == month)
				{
					myAstroHelperDataList.add(myAstroHelperDataByYear);
				}
		}
		return myAstroHelperDataList;
	}
	
	public static String getMoonInfo(int year ,int month, int day ,Context context) {
		List<MyAstroHelperData> myAstroHelperDataListByYear = calcByYear(year);
		for( MyAstroHelperData myAstroHelperDataByYear : myAstroHelperDataListByYear ){
			if(myAstroHelperDataByYear.getYear() == year
					&& myAstroHelperDataByYear.getMonth() == month
					&& myAstroHelperDataByYear.getDay() == day)
			{
				// Only the first event on that day is returned; days without one get null.
				return myAstroHelperDataByYear.getMoonphaseStr(context);
			}
		}
		return null;
	}
	
    static public HashMap<Integer, String> getNextMoonInfo(Calendar calendar) {
    	List<MyAstroHelperData> myAstroHelperDataListByYear = calcByYear(calendar.get(Calendar.YEAR));
    	List<MyAstroHelperData> myAstroHelperDataListByNextYear = calcByYear(calendar.get(Calendar.YEAR) + 1);
    	// Appending next year's events lets a date late in December still find upcoming phases.
    	myAstroHelperDataListByYear.addAll(myAstroHelperDataListByNextYear);
    	HashMap<Integer, String> resultMap = new HashMap<Integer, String>();
    	
    	for( MyAstroHelperData myAstroHelperDataByYear : myAstroHelperDataListByYear ){
			// Strictly later events only; an event at the exact same instant is skipped.
			if(calendar.compareTo(myAstroHelperDataByYear.getCal()) == -1) // 指定日(calendar)より未来の暦データのみ採用
			{
				if (myAstroHelperDataByYear.getMoonphase() == 14)
				{
					resultMap.put(myAstroHelperDataByYear.getMoonphase(), CalendarUtil.getFormatCalMD(
							myAstroHelperDataByYear.getYear(), myAstroHelperDataByYear.getMonth(), myAstroHelperDataByYear.getDay()));
				}
				if (myAstroHelperDataByYear.getMoonphase() == 0)
				{
					resultMap.put(myAstroHelperDataByYear.getMoonphase(), CalendarUtil.getFormatCalMD(
							myAstroHelperDataByYear.getYear(), myAstroHelperDataByYear.getMonth(), myAstroHelperDataByYear.getDay()));
				}
				
				// Returns as soon as both phase 0 and phase 14 have an M/D date; null if the two
				// years never supply both.
				if (resultMap.containsKey(0) && resultMap.containsKey(14))
				{
					return resultMap;
				}
			}
		}
    	
    	return null;
    }
	
	public static MyAstroHelperData timeToData(long t) {
		GregorianCalendar cal = new GregorianCalendar();
		// A gregorian change at the earliest Date makes the calendar proleptic Gregorian for every
		// date.
		cal.setGregorianChange(new Date(Long.MIN_VALUE));
		cal.setTimeInMillis(t);
		int era = cal.get(Calendar.ERA);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		int msec = cal.get(Calendar.MILLISECOND);
		if (era == GregorianCalendar.BC) {
			// BC years become astronomical years, so 1 BC becomes 0 and 2 BC becomes -1.
			year = 1 - year;
		}
		// Rounds to the nearest minute, so 10:59:45 becomes 11:00, while exactly 30 seconds is not
		// rounded up.
		if (sec > 30) {
			min += 1;
		}
		if (min == 60) {
			min = 0;
			hour += 1;
		}
		// The unrounded cal is kept for comparisons, and msec is passed while sec is dropped.
		return new MyAstroHelperData(cal, year, month, day, hour, min, msec);
	}
	
}
