/*
 * Lists the moon-phase events that fall in the chosen month, one row per event with the phase
 * name, the formatted date and a reflected moon image. The starting date comes from the "now"
 * intent extra, which holds the year, the 1-based month and the day. The date field is the shared
 * state: each arrow handler shifts it, then refresh rebuilds the list adapter from it and
 * refreshTitle rewrites the header from it.
 */
package jp.co.ralvevia.moon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import jp.co.ralvevia.moon.util.BitMapUtil;
import jp.co.ralvevia.moon.util.CalendarUtil;

/**
 * 【こよみ】
 * 月別暦
 */
public class MonthlyMoonInfo extends AbstractListActivity {
	/**
	 * Month on screen; handlers must change it before calling refresh and refreshTitle, which both
	 * read it.
	 */
	private Calendar date = Calendar.getInstance();
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.moon_list);
		setTitle();
		ArrayList<Integer> now = getIntent().getIntegerArrayListExtra("now");
		date.set(Calendar.YEAR,now.get(0));
		// Calendar months are 0-based, so a 1-based extra of 3 (March) is stored as 2.
		date.set(Calendar.MONTH,now.get(1)-1);
		date.set(Calendar.DAY_OF_MONTH,now.get(2));
		refresh();
		refreshTitle(date);
		
	}
	
	private void refresh(){
		List<bindData> data = new ArrayList<bindData>();
		// calcByMonth takes a 1-based month, hence the +1.
		List<MyAstroHelperData> myAstroHelperDatas = MyAstroHelper.calcByMonth(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1);
		for(MyAstroHelperData myAstroHelperData: myAstroHelperDatas){
			// The phase index selects the drawable from Main.moonImage, and a fresh bitmap is
			// decoded for each event row.
			Bitmap bm = BitmapFactory.decodeResource(getResources(), Main.moonImage[myAstroHelperData.getMoonphase()]);			
			data.add(new bindData(myAstroHelperData.getMoonphaseStr(getApplicationContext()),
					CalendarUtil.getFormatCalYMD(myAstroHelperData.getYear(), myAstroHelperData.getMonth(), myAstroHelperData.getDay()),
					BitMapUtil.makeReflectedImage(bm, 0)));
		}
		// A new adapter replaces the previous one, so the old rows are dropped on every refresh.
		MyAdapter adapter = new MyAdapter(this, R.layout.moon_list_item, data);
		setListAdapter(adapter);		
	}
	
	private void setTitle(){
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_monthly);
	}
	private void refreshTitle(Calendar date){
		TextView mTitle = (TextView) findViewById(R.id.title_text);
		mTitle.setText(CalendarUtil.getFormatCalYM(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,date.get(Calendar.DAY_OF_MONTH)));
	}
	
	/**
	 * <（月サイクル戻し）ボタン押下時イベント
	 * @param v
	 */
	public void onClickArrowLeft(View v){
		// Calendar.add carries across years and clamps the day, so March 31 minus one month gives
		// the last day of February.
		date.add(Calendar.MONTH,-1);
		refresh();
		refreshTitle(date);
	}
	/**
	 * ▲（年サイクル送り）ボタン押下時イベント
	 * @param v
	 */
	public void onClickArrowUp(View v){
		// A February 29 start moved one year ahead lands on February 28.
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
	 * Row values: text1 is the phase name and text2 the date; this file's adapter shows
	 * imageBitMap, not imageResourceId.
	 */
	class bindData{
		String text1,text2;
		int imageResourceId;
		Bitmap imageBitMap;
		public bindData(String text1, String text2, int imageResourceId){
			this.text1 = text1;
			this.text2 = text2;
			this.imageResourceId = imageResourceId;
		}
		public bindData(String text1, String text2,  Bitmap imageBitMap){
			this.text1 = text1;
			this.text2 = text2;
			this.imageBitMap = imageBitMap;
		}
	}
	
	/**
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		TextView textView1;
		TextView textView2;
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
				// attachToRoot is false because the ListView attaches the returned row itself.
				row = inflater.inflate(layoutId, parent, false);
				holder = new ViewHolder();
				holder.textView1 = (TextView) row.findViewById(R.id.textview1);
				holder.textView2 = (TextView) row.findViewById(R.id.textview2);
				holder.imageView = (ImageView) row.findViewById(R.id.imageview);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ViewHolder) row.getTag();
			}
			bindData data = getItem(position);
			holder.textView1.setText(data.text1);
			holder.textView2.setText(data.text2);
			holder.imageView.setImageBitmap(data.imageBitMap);
			return row;
			}
		}

	
}
