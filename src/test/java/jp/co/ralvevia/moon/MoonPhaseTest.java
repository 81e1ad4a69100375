/*
 * Robolectric tests, run in Japan time, of MyAstroHelper's phase lists and labels and of
 * CalcMoonTime's rise, set and transit times. Expected phase times are built in UTC with utc and
 * compared within three minutes. Month and year lists are also checked for which events they hold
 * at their edges.
 */
package jp.co.ralvevia.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoonPhaseTest {

	@Before
	public void japan() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		Locale.setDefault(Locale.JAPAN);
	}

	/**
	 * month is 1-based; clear() zeroes the seconds and milliseconds, so the result is exact to the
	 * minute.
	 */
	static long utc(int year, int month, int day, int hour, int min) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(year, month - 1, day, hour, min);
		return cal.getTimeInMillis();
	}

	@Test
	public void quartersOfFebruary2024() {
		List<MyAstroHelperData> month = MyAstroHelper.calcByMonth(2024, 2);
		assertEquals(4, month.size());
		long[] expected = { utc(2024, 2, 9, 22, 59), utc(2024, 2, 16, 15, 1), utc(2024, 2, 24, 12, 30),
				utc(2024, 3, 3, 15, 23) };
		String[] names = { "新月", "上弦", "満月", "下弦" };
		// February's rows: last quarter 02/02, then new moon, first quarter, full moon.
		List<MyAstroHelperData> phases = new ArrayList<MyAstroHelperData>(month.subList(1, 4));
		// The last quarter that follows is the first event of the next month's list.
		phases.add(MyAstroHelper.calcByMonth(2024, 3).get(0));
		for (int i = 0; i < 4; i++) {
			MyAstroHelperData phase = phases.get(i);
			// Each event must be within three minutes of the expected UTC time.
			assertEquals(expected[i], phase.getCal().getTimeInMillis(), 3 * 60000);
			// Event i has moonImage index 0, 7, 14 or 21 and the matching name.
			assertEquals(i * 7, phase.getMoonphase());
			assertEquals(names[i], phase.getMoonphaseStr(RuntimeEnvironment.getApplication()));
		}
		assertEquals("満月", MyAstroHelper.getMoonInfo(2024, 2, 24, RuntimeEnvironment.getApplication()));
		// A day without an event gives null.
		assertNull(MyAstroHelper.getMoonInfo(2024, 2, 25, RuntimeEnvironment.getApplication()));
	}

	@Test
	public void yearListCoversTheWholeYear() {
		List<MyAstroHelperData> year = MyAstroHelper.calcByYear(2024);
		// Last quarter 2024-01-04 12:30 JST and new moon 2024-12-31 07:27 JST.
		assertEquals("下弦", MyAstroHelper.getMoonInfo(2024, 1, 4, RuntimeEnvironment.getApplication()));
		assertEquals("新月", MyAstroHelper.getMoonInfo(2024, 12, 31, RuntimeEnvironment.getApplication()));
		// At its ends the year list reaches into the previous and the following year.
		assertEquals(2023, year.get(0).getYear());
		assertEquals(2025, year.get(year.size() - 1).getYear());
	}

	@Test
	public void nextMoonsAcrossTheYearsEnd() {
		Calendar day = Calendar.getInstance();
		// getInstance keeps the current time of day and set changes only the date; month 1 is
		// February because Calendar months are 0-based.
		day.set(2024, 1, 20);
		HashMap<Integer, String> next = MyAstroHelper.getNextMoonInfo(day);
		// The map is keyed by phase index, 14 for full moon and 0 for new moon, and each value is
		// the next such date as MM/dd(weekday).
		assertEquals("02/24(土)", next.get(14));
		assertEquals("03/10(日)", next.get(0));

		// Late on the year's last day, both next events fall in the new year.
		day.set(2024, 11, 31, 12, 0);
		next = MyAstroHelper.getNextMoonInfo(day);
		assertEquals("01/14(火)", next.get(14));
		assertEquals("01/29(水)", next.get(0));
	}

	@Test
	public void moonriseAndMoonsetInTokyo() {
		double lng = 139.7447, lat = 35.6544;
		// SunMoon2 computes the day's values that calc_MOON then reads, so it must run first for
		// the same day and place. Index 0 is rise, 1 is set and 2 is transit, each a fraction of
		// the day, or null when the event does not happen that day.
		CalcMoonTime.SunMoon2(2024, 2, 24, lng, lat, 0);
		// (17 * 60 + 13) / 1440 is 17:13 as a fraction of the day, checked within two minutes.
		assertEquals((17 * 60 + 13) / 1440.0, CalcMoonTime.calc_MOON(lng, lat, 0), 2 / 1440.0);
		assertEquals((6 * 60 + 20) / 1440.0, CalcMoonTime.calc_MOON(lng, lat, 1), 2 / 1440.0);
		// The moon transits after midnight that night.
		assertNull(CalcMoonTime.calc_MOON(lng, lat, 2));
		// A transit just before midnight JST stays on its day.
		CalcMoonTime.SunMoon2(2026, 3, 3, lng, lat, 0);
		assertEquals((23 * 60 + 58) / 1440.0, CalcMoonTime.calc_MOON(lng, lat, 2), 2 / 1440.0);
		// At 69.65°N the moon stays below the horizon all of 2024-01-10 JST: no rise and no set.
		CalcMoonTime.SunMoon2(2024, 1, 10, 18.95, 69.65, 0);
		assertNull(CalcMoonTime.calc_MOON(18.95, 69.65, 0));
		assertNull(CalcMoonTime.calc_MOON(18.95, 69.65, 1));
	}
}
