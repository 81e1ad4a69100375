/*
 * Draws the small widget: the moon image for today's phase, an optional black background, and the
 * moon age and moon info, each of which can be switched off. It attaches the same click broadcast
 * as the other widgets and pushes the views to every instance. onReceive starts Main on a click
 * and redraws on PREFERENCE_UPDATE, so a settings change takes effect without waiting for the next
 * system update.
 */
package jp.co.ralvevia.moon;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

public class WidgetSmall extends AbstractWidget {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		refresh(context);
	}



	/**
	 * 表示を更新する
	 */
	private void refresh(Context context) {
		// 日付の設定(本日の日付)
		Calendar date = Calendar.getInstance();

		_year   = date.get(Calendar.YEAR);            // 年
		_month  = date.get(Calendar.MONTH) + 1;       // 月は 0 〜 11 で返るため +1
		_date   = date.get(Calendar.DATE);            // 日
		QrekiData data = Qreki.RokuYo(_year, _month, _date);

		AppWidgetManager awm = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, WidgetSmall.class);
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_small);

		// The phase value indexes Main.moonImage directly, so it must fall within the array.
		rv.setImageViewResource(R.id.ImageView2, Main.moonImage[data.getMoonphase()]);

		if (WidgetSettingActivity.isDispBackground(context))
			rv.setViewVisibility(R.id.widget_background_black, View.VISIBLE);
		else
			rv.setViewVisibility(R.id.widget_background_black, View.INVISIBLE);


		if (WidgetSettingActivity.isDispMoonAge(context)) {
			// "%4.4s" keeps exactly four characters, so 12.345 shows as "12.3" and 3.5 as " 3.5".
			rv.setTextViewText(R.id.ageView, String.format("%4.4s", data.getMoonage()));
			rv.setTextViewText(R.id.moonAge, context.getString(R.string.MoonAge)); //MoonAge
		} else {
			rv.setTextViewText(R.id.ageView, "");
			rv.setTextViewText(R.id.moonAge, "");
		}

		// Two full-width spaces are set first, so the phase text is overwritten on every refresh
		// even when the info is switched off or getMoonInfo returns null.
		rv.setTextViewText(R.id.moonPhase, "　　");
		if (WidgetSettingActivity.isDispMoonInfo(context)) {
			String moonInfo = MyAstroHelper.getMoonInfo(_year, _month, _date, context);
			if (moonInfo != null)
				rv.setTextViewText(R.id.moonPhase, moonInfo);
		}

		// ウィジェットランチャーのPendingIntent取得
		Intent intent = new Intent(context, getClass());
		intent.setAction(ACTION_CLICK);
		PendingIntent pe = PendingIntent.getBroadcast(context, 0, intent, 0);
		// The click target uses the WidgetNormalView id, which widget_small must contain for taps
		// to reach ACTION_CLICK.
		rv.setOnClickPendingIntent(R.id.WidgetNormalView, pe);

		// 更新
		awm.updateAppWidget(cn, rv);

	}

	public void launchMyScreen(Context context) {
		Intent mainIntent = new Intent(context, Main.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mainIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		super.onReceive(context, intent);
		String action = intent.getAction();
	    // A click only launches Main; it does not redraw, because refresh runs only for
	    // PREFERENCE_UPDATE or onUpdate.
	    if (ACTION_CLICK.equals(action)) {
	    	launchMyScreen(context);
	    }

	    if (PREFERENCE_UPDATE.equals(action)) {
	    	refresh(context);
	    }

	}
}
