/*
 * Builds a day-by-day list for the chosen month, giving each day its M/D date, its moon age, any
 * phase-event name and a phase image. For every day, Qreki supplies the age and the phase index,
 * and MyAstroHelper supplies the event name. The start date comes from the "now" extra as year,
 * 1-based month and day. The arrow handlers shift the shared date field, then rebuild the list and
 * the title from it.
 */
package jp.co.ralvevia.moon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.ralvevia.moon.util.CalendarUtil;

/**
 * 【こよみ】
 * 月別カレンダーレイアウト画面
 */
public class MonthlyMoonList extends AbstractListActivity {
	/**
	 * Month on screen; refresh only reads it, and the arrow handlers move it.
	 */
	private Calendar date = Calendar.getInstance();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.moon_list);
		setTitle();
		ArrayList<Integer> now = getIntent().getIntegerArrayListExtra("now");
		date.set(Calendar.YEAR,now.get(0));
		// Calendar months are 0-based, so an extra of 1 (January) becomes 0.
		date.set(Calendar.MONTH,now.get(1)-1);
		date.set(Calendar.DAY_OF_MONTH,now.get(2));
		refresh();
		refreshTitle(date);
	}
	
	private void refresh(){
		List<bindData> data = new ArrayList<bindData>();
		// The 1-based month is kept so the loop can stop at the first day of the next month.
		int orgMonth = date.get(Calendar.MONTH) + 1;
		// A clone keeps the day-by-day stepping from moving date; starting at day 1 means February
		// 2024 yields 29 rows and stops at March 1.
		Calendar orgDate = (Calendar)date.clone();
		orgDate.set(Calendar.DATE,1);
		
		while(orgMonth==orgDate.get(Calendar.MONTH) + 1){
			int _year = orgDate.get(Calendar.YEAR);
			int _month = orgDate.get(Calendar.MONTH) + 1;
			int _date = orgDate.get(Calendar.DATE);

			QrekiData qrekiData = Qreki.RokuYo(_year, _month, _date);
			// This recomputes the whole year's events for every day, so up to 31 calcByYear runs
			// per refresh; it yields null on days with no event.
			String moonInfo = MyAstroHelper.getMoonInfo(_year, _month, _date, getApplicationContext());
			
			data.add(new bindData(
					CalendarUtil.getFormatCalMD(_year, _month, _date),
					"月齢" + qrekiData.getMoonage(),
					moonInfo,
					Main.moonImage[qrekiData.getMoonphase()])
			);
			orgDate.add(Calendar.DATE, 1);
		}
		MyAdapter adapter = new MyAdapter(this, R.layout.moon_list_item, data);
		setListAdapter(adapter);
	}
	
	private void setTitle(){
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_monthly);
	}
	private void refreshTitle(Calendar date){
		TextView mTitle = (TextView) findViewById(R.id.title_text);
		
		// Zero-padded year and month only, e.g. 2024 and month 3 give "2024/03".
		String title = String.format("%04d/%02d", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1);
		mTitle.setText(title);
		
	}
	
	/**
	 * <（月サイクル戻し）ボタン押下時イベント
	 * @param v
	 */
	public void onClickArrowLeft(View v){
		// Calendar.add carries January back into December of the previous year.
		date.add(Calendar.MONTH,-1);
		refresh();
		refreshTitle(date);
	}
	/**
	 * ▲（年サイクル送り）ボタン押下時イベント
	 * @param v
	 */
	public void onClickArrowUp(View v){
		// Year steps keep the month; February 29 moves to February 28.
		date.add(Calendar.YEAR,+1);
		refresh();
		refreshTitle(date);
	}
	/**
	 * ▼（年サイクル戻し）ボタン押下時イベント
	 * @param v
	 */
	public void onClickArrowDown(View v){
		date.add(Calendar.YEAR,-1);
		refresh();
		refreshTitle(date);
	}
	/**
	 * >（月サイクル送り）ボタン押下時イベント
	 * @param v
	 */
	public void onClickArrowRight(View v){
		date.add(Calendar.MONTH,+1);
		refresh();
		refreshTitle(date);
	}
	
	/**
	 * Row values: date text, moon-age text, event text (may be null) and a drawable resource id.
	 */
	class bindData{
		String text1,text2,text3;
		int imageResourceId;
		public bindData(String text1, String text2,String text3, int imageResourceId){
			this.text1 = text1;
			this.text2 = text2;
			this.text3 = text3;
			this.imageResourceId = imageResourceId;

		}
	}
	
	/**
	 * Caches a row's three text views and its image in the row tag for reuse.
	 */
	static class ViewHolder{
		TextView textView1;
		TextView textView2;
		TextView textView3;
		ImageView imageView;
	}
	
	public class MyAdapter extends ArrayAdapter<bindData>{
		private LayoutInflater inflater;
		private int layoutId;
		public MyAdapter(Context _context, int _layoutId,
		List<bindData> objects) {
			// A resource of 0 is passed because getView inflates layoutId itself.
			super(_context, 0, objects);
			this.inflater = (LayoutInflater) _context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
			this.layoutId = _layoutId;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = null;
			ViewHolder holder;
			if(convertView == null){
				row = inflater.inflate(layoutId, parent, false);
				holder = new ViewHolder();
				holder.textView1 = (TextView) row.findViewById(R.id.textview1);
				holder.textView2 = (TextView) row.findViewById(R.id.textview2);
				holder.textView3 = (TextView) row.findViewById(R.id.textview3);
				holder.imageView = (ImageView) row.findViewById(R.id.imageview);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ViewHolder) row.getTag();
			}
			bindData data = getItem(position);
			holder.textView1.setText(data.text1);
			holder.textView2.setText(data.text2);
			holder.textView3.setText(data.text3);
			// Rows here use a drawable resource id rather than a decoded bitmap.
			holder.imageView.setImageResource(data.imageResourceId);
			return row;
			}
		}

	
}
