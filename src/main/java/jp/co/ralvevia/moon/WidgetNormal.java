/*
 * Draws the normal-size widget itself instead of using refresh4Large. It picks the moon image for
 * today's phase and shows or hides the black background, the moon age, the moon info text and the
 * next-moon dates according to the WidgetSettingActivity switches. It then attaches a click
 * broadcast and pushes the views. onReceive routes that click to Main and routes PREFERENCE_UPDATE
 * back into refresh.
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
import java.util.HashMap;

public class WidgetNormal extends AbstractWidget {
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
		ComponentName cn = new ComponentName(context, WidgetNormal.class);
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_normal);

		// getMoonphase is used directly as an index into Main.moonImage, so it has to lie within
		// that array's bounds.
		rv.setImageViewResource(R.id.ImageView2, Main.moonImage[data.getMoonphase()]);

		if (WidgetSettingActivity.isDispBackground(context))
			rv.setViewVisibility(R.id.widget_background_black, View.VISIBLE);
		else
			rv.setViewVisibility(R.id.widget_background_black, View.INVISIBLE);


		String moonAgeAndMoonPhase = "";
		if (WidgetSettingActivity.isDispMoonAge(context)) {
			// "%4.4s" pads to four characters and cuts at four: a value printed as 12.345 becomes
			// "12.3", and one printed as 3.5 becomes " 3.5".
			moonAgeAndMoonPhase += String.format("%4.4s", data.getMoonage());
			rv.setTextViewText(R.id.moonAge, context.getString(R.string.MoonAge));
		} else {
			rv.setTextViewText(R.id.moonAge, "");
		}
		if(WidgetSettingActivity.isDispMoonInfo(context)) {
			String moonInfo = MyAstroHelper.getMoonInfo(_year, _month, _date, context);
			if (moonInfo != null) {
				// The separating space is added only when the age text is already there, so with
				// the age switched off the info stands alone.
				if (moonAgeAndMoonPhase.length() > 0)
					moonAgeAndMoonPhase += " ";
				moonAgeAndMoonPhase += moonInfo;
			}
		}
		rv.setTextViewText(R.id.ageView, moonAgeAndMoonPhase);

		if (WidgetSettingActivity.isDispMoonNextMoonInfo(context)) {
			Calendar date2 = Calendar.getInstance();
			// Calendar months are 0-based, hence the -1. The time of day stays at the current
			// time.
			date2.set(_year, _month - 1, _date);
			HashMap<Integer,String> hashMap =  MyAstroHelper.getNextMoonInfo(date2);
			// The map is read at keys 14 and 0; if a key is absent, the string concatenation
			// prints "null" in the label.
			rv.setTextViewText(R.id.nextFullMoon, " ● " + hashMap.get(14));
			rv.setTextViewText(R.id.nextNewMoon, "○ " + hashMap.get(0) + " ");
		} else {
			rv.setTextViewText(R.id.nextNewMoon,"");
			rv.setTextViewText(R.id.nextFullMoon, "");
		}


		// ウィジェットランチャーのPendingIntent取得
		Intent intent = new Intent(context, getClass());
		intent.setAction(ACTION_CLICK);
		// With request code 0 and flags 0, each refresh gets back the same PendingIntent for this
		// class's ACTION_CLICK intent.
		PendingIntent pe = PendingIntent.getBroadcast(context, 0, intent, 0);
		rv.setOnClickPendingIntent(R.id.WidgetNormalView, pe);

		// Updating by ComponentName applies these views to every placed instance of WidgetNormal.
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
	    if (ACTION_CLICK.equals(action)) {
	    	launchMyScreen(context);
	    }

	    if (PREFERENCE_UPDATE.equals(action)) {
	    	refresh(context);
	    }
	}
}
