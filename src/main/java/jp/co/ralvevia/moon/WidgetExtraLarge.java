/*
 * Provides the extra-large home-screen widget: it redraws for today's date on each system update
 * and on each PREFERENCE_UPDATE broadcast, and it opens Main when its own click action arrives.
 * refresh stores today's year, month and day in the inherited _year, _month and _date fields and
 * builds a QrekiData for that date. It then passes that data with a widget_extra_large RemoteViews
 * to the inherited refresh4Large, which fills and pushes the views.
 */
package jp.co.ralvevia.moon;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;

public class WidgetExtraLarge extends AbstractWidget {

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
		// Qreki.RokuYo is given a 1-based month, which is why 1 is added to the Calendar month
		// above.
		QrekiData data = Qreki.RokuYo(_year, _month, _date);

		AppWidgetManager awm = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, WidgetExtraLarge.class);
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_extra_large);

		refresh4Large(context,  data, awm, cn, rv);
	}

	public void launchMyScreen(Context context) {
		Intent mainIntent = new Intent(context, Main.class);
		// A broadcast receiver's context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mainIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// super runs first, so the inherited handling of the intent happens before the two actions
		// below are checked.
		super.onReceive(context, intent);
		String action = intent.getAction();
	    if (ACTION_CLICK.equals(action)) {
	    	launchMyScreen(context);
	    }

	    if (PREFERENCE_UPDATE.equals(action)) {
	    	refresh(context);
	    }
	}
}
