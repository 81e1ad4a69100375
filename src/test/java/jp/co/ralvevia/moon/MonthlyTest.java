/*
 * Robolectric tests, run in Japan time, of the two monthly list activities. MonthlyMoonInfo is
 * reached from Main's menu for the picked month; it lists that month's phase events with their
 * moon images and moves by month and by year with the footer arrows. MonthlyMoonList is started
 * directly with a year, month and day in the now extra and lists one row per day.
 */
package jp.co.ralvevia.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonthlyTest {

	@Before
	public void japan() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		Locale.setDefault(Locale.JAPAN);
	}

	static View row(ListActivity activity, int position) {
		ListAdapter adapter = activity.getListAdapter();
		// Asks the adapter for a fresh row with no view to recycle, so each call shows the row's
		// current content.
		return adapter.getView(position, null, activity.getListView());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void monthOfPhasesFromMainsMenu() {
		Main main = MainTest.launch().get();
		shadowOf(main).clickMenuItem(Menu.FIRST + 3);
		// The month list follows the day picked in Main; Menu.FIRST + 1 starts MonthlyMoonInfo.
		MainTest.pick(2024, 2, 20);
		shadowOf(main).clickMenuItem(Menu.FIRST + 1);
		MonthlyMoonInfo info = Robolectric.buildActivity(MonthlyMoonInfo.class,
				CoverFlowTest.nextStarted(main, MonthlyMoonInfo.class)).setup().get();

		assertEquals("2024/02", MainTest.text(info, R.id.title_text));
		assertEquals(4, info.getListAdapter().getCount());
		ArrayList<String> rows = new ArrayList<String>();
		int moonHeight = info.getResources().getDrawable(Main.moonImage[0]).getIntrinsicHeight();
		for (int i = 0; i < 4; i++) {
			View row = row(info, i);
			rows.add(text(row, R.id.textview1) + " " + text(row, R.id.textview2));
			ImageView image = (ImageView) row.findViewById(R.id.imageview);
			// Each row's bitmap must be taller than the plain new-moon drawable.
			assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() > moonHeight);
		}
		// Four rows: the phase events whose JST day falls in the picked month, in time order, each
		// as its name and the date with weekday.
		assertEquals(Arrays.asList("下弦 2024/02/03(土)", "新月 2024/02/10(土)", "上弦 2024/02/17(土)",
				"満月 2024/02/24(土)"), rows);

		// footer_icon4 moves forward one month.
		info.findViewById(R.id.footer_icon4).performClick();
		assertEquals("2024/03", MainTest.text(info, R.id.title_text));
		assertEquals("新月 2024/03/10(日)", text(row(info, 1), R.id.textview1) + " " + text(row(info, 1), R.id.textview2));
		// footer_icon2 moves forward one year, keeping the month.
		info.findViewById(R.id.footer_icon2).performClick();
		assertEquals("2025/03", MainTest.text(info, R.id.title_text));

		View title = info.findViewById(R.id.title_text);
		((ViewGroup) title.getParent()).getChildAt(0).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void monthOfDaysFromIntent() {
		// now holds the year, the 1-based month and the day.
		ArrayList<Integer> now = new ArrayList<Integer>(Arrays.asList(2024, 2, 20));
		MonthlyMoonList list = Robolectric.buildActivity(MonthlyMoonList.class,
				new Intent().putIntegerArrayListExtra("now", now)).setup().get();

		assertEquals("2024/02", MainTest.text(list, R.id.title_text));
		// One row per day of the month, 29 in this leap-year February.
		assertEquals(29, list.getListAdapter().getCount());
		View first = row(list, 0);
		assertEquals("02/01(木)", text(first, R.id.textview1));
		// The age label is 月齢 followed by Double.toString of RokuYo's age.
		assertEquals("月齢" + Qreki.RokuYo(2024, 2, 1).getMoonage(), text(first, R.id.textview2));
		// Days without a phase event have an empty third label.
		assertEquals("", text(first, R.id.textview3));
		// Row 9 is the 10th, the JST day of the new moon; row 23 is the 24th, the day of the full
		// moon.
		assertEquals("新月", text(row(list, 9), R.id.textview3));
		assertEquals("満月", text(row(list, 23), R.id.textview3));
		int phase = Qreki.RokuYo(2024, 2, 24).getMoonphase();
		ImageView image = (ImageView) row(list, 23).findViewById(R.id.imageview);
		// The row image uses the same moonImage index as the day view.
		assertEquals(Main.moonImage[phase], shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
