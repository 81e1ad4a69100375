/*
 * Robolectric tests of the cover-flow screens, run in Japan's time zone and locale so that the
 * date text and day boundaries match the app's JST arithmetic. One test opens the cover flow from
 * Main's menu, waits for its pictures to load, checks the day count and the selected day, and
 * checks that moving the gallery selection updates the labels. The other checks that rotation
 * switches between Main and CoverFlowActivity2, and that a landscape start forwards today's date.
 */
package jp.co.ralvevia.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Menu;
import android.widget.Gallery;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.ralvevia.moon.util.CalendarUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoverFlowTest {

	@Before
	public void japan() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		Locale.setDefault(Locale.JAPAN);
	}

	/** Runs the main looper until the loading thread has posted its pictures. */
	static CoverFlowActivity loaded(CoverFlowActivity activity) throws InterruptedException {
		// Polls at most 600 times at 50 ms, about 30 seconds, and stops early once the index label
		// is non-empty; idling the main looper runs the UI updates the loader posted.
		for (int i = 0; i < 600 && MainTest.text(activity, R.id.content_index).isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	static Intent nextStarted(Activity activity, Class<?> expected) {
		// If no activity was started, the intent is null and getComponent throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void assertShows(CoverFlowActivity flow, Calendar day, int index) {
		// Calendar months are 0-based, so adding 1 gives the 1-12 month the app's helpers take.
		int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DATE);
		// getMoonInfo returns null on days without a phase event, and the label then shows an
		// empty string.
		String moonInfo = MyAstroHelper.getMoonInfo(y, m, d, flow);
		assertEquals(String.valueOf(index + 1), MainTest.text(flow, R.id.content_index));
		assertEquals(CalendarUtil.getFormatCalYMD(y, m, d), MainTest.text(flow, R.id.content_title));
		// The age label shows the full Double.toString of RokuYo's age, not a shortened value.
		assertEquals(Double.toString(Qreki.RokuYo(y, m, d).getMoonage()), MainTest.text(flow, R.id.moonAge));
		assertEquals(moonInfo == null ? "" : moonInfo, MainTest.text(flow, R.id.moonInfo));
	}

	@Test
	public void coverFlowFromMenuSelectsTodayAndFollowsTheSelection() throws InterruptedException {
		Main main = MainTest.launch().get();
		// Menu.FIRST + 2 starts CoverFlowActivity, as nextStarted asserts.
		shadowOf(main).clickMenuItem(Menu.FIRST + 2);
		CoverFlowActivity flow = loaded(Robolectric.buildActivity(CoverFlowActivity.class,
				nextStarted(main, CoverFlowActivity.class)).setup().get());

		Calendar today = Calendar.getInstance();
		// The flow covers the days from the 1st of this month up to, but not including, the same
		// date two months later. For today on the 15th, that is this month's days plus next
		// month's days plus 14.
		Calendar first = (Calendar) today.clone();
		first.set(Calendar.DATE, 1);
		Calendar end = (Calendar) today.clone();
		end.add(Calendar.MONTH, 2);
		int count = 0;
		// Calendar.compareTo returns exactly 1 while end is after c.
		for (Calendar c = (Calendar) first.clone(); end.compareTo(c) == 1; c.add(Calendar.DATE, 1)) {
			count++;
		}
		assertEquals("/" + count, MainTest.text(flow, R.id.content_count));
		// Today opens selected; its index is the day of month minus one, because the list starts
		// on the 1st.
		assertShows(flow, today, today.get(Calendar.DATE) - 1);

		Gallery gallery = (Gallery) flow.findViewById(R.id.content_list);
		assertEquals(count, gallery.getAdapter().getCount());
		// The selection listener runs through the main looper, so the looper is idled before the
		// labels are checked.
		gallery.setSelection(count - 1);
		shadowOf(Looper.getMainLooper()).idle();
		Calendar last = (Calendar) first.clone();
		last.add(Calendar.DATE, count - 1);
		assertShows(flow, last, count - 1);
	}

	@Test
	public void rotationSwitchesBetweenMainAndCoverFlow() {
		ActivityController<Main> main = MainTest.launch();
		Configuration landscape = new Configuration(main.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// A landscape change finishes Main and starts CoverFlowActivity2.
		main.configurationChange(landscape);
		assertTrue(main.get().isFinishing());
		ActivityController<CoverFlowActivity2> flow = Robolectric.buildActivity(CoverFlowActivity2.class,
				nextStarted(main.get(), CoverFlowActivity2.class)).setup();

		Configuration portrait = new Configuration(landscape);
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// Going back to portrait finishes the flow and starts Main again.
		flow.configurationChange(portrait);
		assertTrue(flow.get().isFinishing());
		nextStarted(flow.get(), Main.class);

		// A start that is already in landscape finishes Main at once and forwards today as year,
		// 1-based month and day in the integer list extra now.
		RuntimeEnvironment.setQualifiers("+land");
		Main landscapeStart = MainTest.launch().get();
		assertTrue(landscapeStart.isFinishing());
		Calendar today = Calendar.getInstance();
		assertEquals(Arrays.asList(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)),
				nextStarted(landscapeStart, CoverFlowActivity.class).getIntegerArrayListExtra("now"));
	}
}
