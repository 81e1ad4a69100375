/*
 * Checks Qreki.RokuYo against known old-calendar dates and rokuyo: a month starts on the JST day
 * of its new moon, leap months are numbered correctly, the rokuyo follow their cycle, and the moon
 * age is taken at noon JST. assertOld compares the date text and the rokuyo name looked up in
 * Main.rokuyo.
 */
package jp.co.ralvevia.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrekiTest {

	static void assertOld(String qreki, String rokuyo, int year, int month, int day) {
		QrekiData data = Qreki.RokuYo(year, month, day);
		assertEquals(qreki, data.getQreki());
		assertEquals(rokuyo, Main.rokuyo[data.getRokyo()]);
	}

	@Test
	public void monthStartsOnTheJstDayOfTheNewMoon() {
		// New moon 2024-02-09 22:59 UT, 2024-02-10 07:59 JST.
		assertOld("1月1日", "先勝", 2024, 2, 10);
		// The day before the new moon's JST day is still the last day of the old month.
		assertOld("12月30日", "大安", 2024, 2, 9);
		// New moon 2023-04-20 04:13 UT; 穀雨 falls later that day, in the new month.
		assertOld("3月1日", "先負", 2023, 4, 20);
	}

	@Test
	public void monthWithoutPrincipalTermIsLeapMonthOfTheMonthBefore() {
		// This month holds no principal term, so it repeats month 2 as a leap month, while the day
		// before it is still 2月30日.
		assertOld("閏2月1日", "友引", 2023, 3, 22);
		assertOld("閏2月29日", "赤口", 2023, 4, 19);
		assertOld("2月30日", "先勝", 2023, 3, 21);
		assertOld("閏4月1日", "仏滅", 2020, 5, 23);
	}

	@Test
	public void rokuyoFollowsOldMonthPlusDay() {
		// From 1月1日 the rokuyo advance one step a day and wrap after six.
		String[] fromNewYear = { "先勝", "友引", "先負", "仏滅", "大安", "赤口", "先勝" };
		for (int i = 0; i < fromNewYear.length; i++) {
			assertOld("1月" + (i + 1) + "日", fromNewYear[i], 2024, 2, 10 + i);
		}
		// 11月20日 gives (11 + 20) % 6 = 1 and (1 + 4) % 6 = 5, which reads 赤口.
		assertOld("11月20日", "赤口", 2024, 1, 1);
	}

	@Test
	public void oldNewYearMayOrMayNotHaveComeByLateJanuary() {
		// Old new year 2023 came on 2023-01-22; in 2024 it comes on 2024-02-10.
		assertOld("1月4日", "仏滅", 2023, 1, 25);
		// The lunation before the old new year still belongs to month 12.
		assertOld("12月15日", "友引", 2024, 1, 25);
		assertOld("12月1日", "赤口", 2024, 1, 11);
	}

	@Test
	public void moonAgeAndPhaseAtNoonJst() {
		QrekiData full = Qreki.RokuYo(2024, 2, 24);
		assertEquals(14.17, full.getMoonage(), 0.05);
		// Near full moon, rounding elongation * 28 / 360 can land on either 13 or 14, so both are
		// accepted.
		assertTrue(full.getMoonphase() == 13 || full.getMoonphase() == 14);
		// New moon 2024-02-10 07:59 JST: the age at noon counts from it.
		QrekiData newMoon = Qreki.RokuYo(2024, 2, 10);
		assertEquals(0.17, newMoon.getMoonage(), 0.05);
		assertEquals(0, newMoon.getMoonphase());
		// New moon 2023-04-20 13:13 JST, after noon: the age still counts from the month before.
		assertEquals(29.4, Qreki.RokuYo(2023, 4, 20).getMoonage(), 0.05);
	}
}
