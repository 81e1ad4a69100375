/*
 * Shared rendering for moon widgets: refresh4Large fills a RemoteViews with the moon phase image
 * and, for each display setting read from WidgetSettingActivity, the black background, moon age,
 * moon info text and next full and new moon dates. It reads the date from the _year, _month and
 * _date fields, so they must be set before it runs. It then wires a click broadcast to the
 * concrete subclass and pushes the views to the provider's widgets.
 */
package jp.co.ralvevia.moon;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 
 * ウィジェット抽象クラス
 *
 */
public abstract class AbstractWidget extends AppWidgetProvider {
	/**
	 * 月齢ウィジェットクリックイベント定数。
	 */
	public static final String ACTION_CLICK = "jp.co.ralvevia.moon.AbstractWidget.ACTION_CLICK";
	/**
	 *  設定画面からのプリファレンス更新処理。
	 */
	public static final String PREFERENCE_UPDATE = "jp.co.ralvevia.moon.AbstractWidget.PREFERENCE_UPDATE";
	
	/**
	 * Date read by refresh4Large; _month is 1-based, since the Calendar call subtracts 1 from it.
	 */
	int _year;
	int _month;
	int _date;
	
	
	protected void refresh4Large(Context context, QrekiData qrekiData,
			AppWidgetManager awm, ComponentName componentName, RemoteViews v) {
		// getMoonphase() is used directly as an array index, so it must fall within the bounds of
		// Main.moonImage.
		v.setImageViewResource(R.id.ImageView2, Main.moonImage[qrekiData.getMoonphase()]);

		if(WidgetSettingActivity.isDispBackground(context)){
			v.setViewVisibility(R.id.widget_background_black, View.VISIBLE);
		}else{
			v.setViewVisibility(R.id.widget_background_black, View.INVISIBLE);
		}
		
		String moonAgeTmp = "";
		if(WidgetSettingActivity.isDispMoonAge(context)){
			// Width and precision 4 both pad and cut the text form of the age: 12.345 shows as
			// "12.3" and 3.5 as " 3.5".
			moonAgeTmp += String.format("%4.4s", qrekiData.getMoonage());
			v.setTextViewText(R.id.moonAge, context.getString(R.string.MoonAge));
			v.setTextViewText(R.id.ageView, moonAgeTmp);
		}else{
			v.setTextViewText(R.id.moonAge, "");
			v.setTextViewText(R.id.ageView, moonAgeTmp);
		}
		
		if(WidgetSettingActivity.isDispMoonInfo(context)){
			String moonPhaseTmp = MyAstroHelper.getMoonInfo(
					_year, _month, _date, context);
			v.setTextViewText(R.id.moonPhase, moonPhaseTmp);
		}else{
			v.setTextViewText(R.id.moonPhase, "");
		}
		
		if(WidgetSettingActivity.isDispMoonNextMoonInfo(context)){
			Calendar cal = Calendar.getInstance();
			cal.set(_year, _month - 1, _date);
			// キー 14:次の満月, 0:次の新月
			HashMap<Integer, String> moonInfos = MyAstroHelper.getNextMoonInfo(cal);
			v.setTextViewText(R.id.nextFullMoon, 
					" ● " + moonInfos.get(14));
			v.setTextViewText(R.id.nextNewMoon, 
					"○ " + moonInfos.get(0) + " ");			
		}else{
			v.setTextViewText(R.id.nextNewMoon, "");
			v.setTextViewText(R.id.nextFullMoon, "");			
		}
		
		// ウィジェットタッチ時の処理
        Intent clickIntent = new Intent(context, this.getClass()); 
        clickIntent.setAction(ACTION_CLICK); 
        PendingIntent pendingIntent 
            = PendingIntent.getBroadcast(
              context, 0, clickIntent, 0);
        v.setOnClickPendingIntent(R.id.WidgetNormalView, pendingIntent);

		// Updating by ComponentName applies these views to every instance of this provider at
		// once.
		awm.updateAppWidget(componentName, v);		
	}
	
}
