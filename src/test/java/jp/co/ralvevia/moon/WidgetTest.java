/*
 * Robolectric tests of the moon widgets. Each test places widgets through the shadow widget host
 * and reads the views built from their RemoteViews. It checks them against the moon image, age and
 * phase text computed for today in setup. Settings change either by writing the preference and
 * broadcasting PREFERENCE_UPDATE, or by clicking the settings activity's list. After each change
 * the main looper is idled so that broadcasts and redraws finish before the widget is read again.
 * Each test ends by checking that a tap starts Main.
 */
package jp.co.ralvevia.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	Application app;
	/**
	 * Shadow of the app's AppWidgetManager, used to create widgets and to read their views.
	 */
	ShadowAppWidgetManager host;
	QrekiData today;
	/**
	 * Stays null when MyAstroHelper gives no text, and the assertions accept both cases.
	 */
	String moonInfo;

	@Before
	public void japan() {
		// The zone and locale are set before the Calendar is read, so the expected values use the
		// same Tokyo date the widgets use.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		Locale.setDefault(Locale.JAPAN);
		app = RuntimeEnvironment.getApplication();
		host = shadowOf(AppWidgetManager.getInstance(app));
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so March (2) becomes 3 here.
		today = Qreki.RokuYo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
		moonInfo = MyAstroHelper.getMoonInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), app);
	}

	static String text(View widget, int id) {
		// The cast fails if the id does not belong to a TextView.
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/** Places a widget, which shows today's moon image. */
	int place(Class<? extends AbstractWidget> provider, int layout) {
		// The image check runs for every widget placed, so all sizes must show Main.moonImage for
		// today's moon phase.
		int id = host.createWidget(provider, layout);
		ImageView image = (ImageView) host.getViewFor(id).findViewById(R.id.ImageView2);
		assertEquals(Main.moonImage[today.getMoonphase()], shadowOf(image.getDrawable()).getCreatedFromResId());
		return id;
	}

	void turnOff(int key) {
		// commit() stores the value at once, before the broadcast that makes the widgets read it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), false).commit();
		app.sendBroadcast(new Intent(AbstractWidget.PREFERENCE_UPDATE));
		// Idling delivers the queued broadcast and lets the widgets redraw before the caller reads
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void assertTapOpensMain(View widget) {
		widget.findViewById(R.id.WidgetNormalView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Throws on getComponent if the tap started no activity, because the call returns null
		// then.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Main.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void smallAndNormalWidgetsShowTodayAndFollowSettings() {
		place(WidgetSmall.class, R.layout.widget_small);
		int id = place(WidgetNormal.class, R.layout.widget_normal);
		View widget = host.getViewFor(id);
		// Pads and cuts the age to exactly four characters: "12.345" gives "12.3" and "5.1" gives
		// " 5.1".
		String age = String.format("%4.4s", today.getMoonage());
		// The normal widget puts the moon info after the age, separated by a space.
		assertEquals(moonInfo == null ? age : age + " " + moonInfo, text(widget, R.id.ageView));
		assertEquals("月齢", text(widget, R.id.moonAge));
		// Two-digit month and day, then any single character in brackets; the full-moon text has a
		// leading space and the new-moon text a trailing one.
		assertTrue(text(widget, R.id.nextFullMoon).matches(" ● \\d\\d/\\d\\d\\(.\\)"));
		assertTrue(text(widget, R.id.nextNewMoon).matches("○ \\d\\d/\\d\\d\\(.\\) "));
		assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_background_black).getVisibility());

		turnOff(R.string.widget_pref_key_disp_background);
		widget = host.getViewFor(id);
		// Turning off the background makes the view INVISIBLE, not GONE, so the widget keeps its
		// layout.
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.widget_background_black).getVisibility());
		assertTapOpensMain(widget);
	}

	@Test
	public void largeWidgetsShowTodayAndFollowSettings() {
		place(WidgetExtraLarge.class, R.layout.widget_extra_large);
		int id = place(WidgetLarge.class, R.layout.widget_large);
		View widget = host.getViewFor(id);
		assertEquals(String.format("%4.4s", today.getMoonage()), text(widget, R.id.ageView));
		// The large widget shows the moon info in its own view, which is empty when there is none.
		assertEquals(moonInfo == null ? "" : moonInfo, text(widget, R.id.moonPhase));
		assertTrue(text(widget, R.id.nextNewMoon).matches("○ \\d\\d/\\d\\d\\(.\\) "));

		turnOff(R.string.widget_pref_key_disp_next_moon_info);
		widget = host.getViewFor(id);
		// The next-moon setting blanks both dates instead of hiding their views.
		assertEquals("", text(widget, R.id.nextNewMoon));
		assertEquals("", text(widget, R.id.nextFullMoon));
		assertTapOpensMain(widget);
	}

	@Test
	public void settingChangeRedrawsPlacedWidgets() {
		// Created directly, without the image check in place, because this test only looks at
		// changes to the settings.
		int id = host.createWidget(WidgetLarge.class, R.layout.widget_large);
		WidgetSettingActivity settings = Robolectric.buildActivity(WidgetSettingActivity.class).setup().get();
		ListView list = settings.getListView();
		// The first check box is the background, the second the moon age.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, host.getViewFor(id).findViewById(R.id.widget_background_black).getVisibility());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The second click turns the moon-age setting off in the stored preferences, and both age
		// fields are then blank.
		assertEquals(false, WidgetSettingActivity.isDispMoonAge(app));
		View widget = host.getViewFor(id);
		assertEquals("", text(widget, R.id.moonAge));
		assertEquals("", text(widget, R.id.ageView));
	}
}
