/*
 * Robolectric tests of Main's day view, run in Japan's time zone and locale. launch starts Main as
 * the launcher would, text reads a label, and assertDay checks every label and the moon image
 * against Qreki.RokuYo for the expected day. The tests use these helpers to follow the shown day
 * through the footer arrows, swipes, recreation and the date picker, and they also check the
 * change-log and about dialogs.
 */
package jp.co.ralvevia.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.ralvevia.moon.util.CalendarUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void japan() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		Locale.setDefault(Locale.JAPAN);
	}

	static ActivityController<Main> launch() {
		return Robolectric.buildActivity(Main.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
	}

	/**
	 * Throws ClassCastException when the id does not belong to a TextView.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Every field of the day view shows the given day. */
	static void assertDay(Main main, Calendar day) {
		int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DATE);
		QrekiData q = Qreki.RokuYo(y, m, d);
		assertEquals(CalendarUtil.getFormatCalYMD(y, m, d), text(main, R.id.ymdView));
		// %4.4s keeps at most four characters of the age's text; for example, an age of 14.17
		// shows as 14.1.
		assertEquals(String.format("%4.4s", q.getMoonage()), text(main, R.id.ageView));
		assertEquals(Main.rokuyo[q.getRokyo()], text(main, R.id.rokuyoView));
		assertEquals(q.getQreki(), text(main, R.id.qrekiView));
		ImageView image = (ImageView) main.findViewById(R.id.ImageView2);
		// The image must come from the moonImage resource chosen by the 0-27 phase.
		assertEquals(Main.moonImage[q.getMoonphase()], shadowOf(image.getDrawable()).getCreatedFromResId());
		// Each label is a marker, then MM/dd, then a one-character weekday in parentheses; the
		// markers sit on opposite sides of the two labels.
		assertTrue(text(main, R.id.nextFullMoon).matches(" ● \\d\\d/\\d\\d\\(.\\)"));
		assertTrue(text(main, R.id.nextNewMoon).matches("○ \\d\\d/\\d\\d\\(.\\) "));
	}

	@Test
	public void launcherShowsToday() {
		Main main = launch().get();
		assertDay(main, Calendar.getInstance());
		assertTrue(text(main, R.id.qrekiView).matches("閏?\\d{1,2}月\\d{1,2}日"));
	}

	@Test
	public void arrowsSwipesAndRestoreMoveTheDay() {
		ActivityController<Main> controller = launch();
		Main main = controller.get();
		Calendar day = Calendar.getInstance();

		// footer_icon4 moves forward a day, footer_icon2 forward a month and footer_icon1 back a
		// day; day mirrors each step before it is checked.
		main.findViewById(R.id.footer_icon4).performClick();
		day.add(Calendar.DATE, 1);
		assertDay(main, day);
		main.findViewById(R.id.footer_icon2).performClick();
		day.add(Calendar.MONTH, 1);
		assertDay(main, day);
		main.findViewById(R.id.footer_icon1).performClick();
		day.add(Calendar.DATE, -1);
		assertDay(main, day);

		// A finger moving left: next day; moving down: previous month.
		main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		main.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 380, 0));
		day.add(Calendar.DATE, 1);
		assertDay(main, day);
		main.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 200, 100, 0));
		main.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 180, 400, 0));
		day.add(Calendar.MONTH, -1);
		assertDay(main, day);

		// The shown day must survive recreation of the activity.
		assertDay(controller.recreate().get(), day);
	}

	/**
	 * month is 1-based here, while DatePickerDialog wants it 0-based. Clicking the positive button
	 * applies the date, and idling runs the view updates that follow.
	 */
	static void pick(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickedDayShowsOldCalendarPhaseAndNextMoons() {
		Main main = launch().get();

		// Menu.FIRST + 3 opens the date picker that pick then reads as the latest dialog.
		shadowOf(main).clickMenuItem(Menu.FIRST + 3);
		pick(2024, 2, 24);
		assertEquals("2024/02/24(土)", text(main, R.id.ymdView));
		// 1月15日 gives (1 + 15) % 6 = 4 and (4 + 4) % 6 = 2, which reads 先負; 14.1 is the
		// four-character prefix of the age.
		assertEquals("1月15日", text(main, R.id.qrekiView));
		assertEquals("先負", text(main, R.id.rokuyoView));
		assertEquals("14.1", text(main, R.id.ageView));
		assertEquals("満月", text(main, R.id.moonPhase));

		// A touch-down on the date label opens the picker as well.
		main.findViewById(R.id.sYMDView).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		pick(2024, 2, 20);
		assertEquals("2024/02/20(火)", text(main, R.id.ymdView));
		// A day without a phase event shows two ideographic spaces.
		assertEquals("　　", text(main, R.id.moonPhase));
		// These are the next full and new moon after the shown day.
		assertEquals(" ● 02/24(土)", text(main, R.id.nextFullMoon));
		assertEquals("○ 03/10(日) ", text(main, R.id.nextNewMoon));
	}

	@Test
	public void changeLogOpensOnFirstStartOnlyAndMenuOpensDialogs() {
		Main main = launch().get();
		// The first launch shows the change log by itself.
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		assertEquals(main.getString(R.string.menu_change_log), shadowOf(first).getTitle().toString());
		first.dismiss();

		// A second launch opens no dialog, so the latest dialog is still the dismissed first one.
		launch();
		assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());

		// Menu.FIRST + 5 opens the about dialog, and Menu.FIRST + 6 opens the change log again as
		// a new dialog.
		shadowOf(main).clickMenuItem(Menu.FIRST + 5);
		assertEquals(main.getString(R.string.about), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		shadowOf(main).clickMenuItem(Menu.FIRST + 6);
		AlertDialog changeLog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(changeLog != first && changeLog.isShowing());
	}
}
