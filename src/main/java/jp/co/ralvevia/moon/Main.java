/*
 * Shows one day's lunar data: formatted date, qreki text, rokuyo name, moon age, phase image, moon
 * info and the next new and full moon. The displayed date lives in _year, _month and _date.
 * Swipes, arrow handlers, both date pickers, double tap, restore and init all update those fields
 * first, then pass Qreki.RokuYo's result to refresh and call refreshNext. The options menu and
 * orientation changes hand the date as a [year, month, date] "now" list to other screens. Starting
 * in landscape opens the cover-flow screen instead.
 */
package jp.co.ralvevia.moon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import jp.co.ralvevia.moon.util.CalendarUtil;

/**
 * メインアクティビティクラス。
 * 
 */
public class Main extends Activity implements ViewSwitcher.ViewFactory {

    /**
     * Hold the most recently built dialogs; each menu choice or change-log check builds a new one
     * and replaces the previous reference.
     */
    private static AlertDialog infomationDialog;

    private static AlertDialog changeLogDialog;

    /**
     * 月の画像一覧。
     */
    public static final int[] moonImage = { R.drawable.image00, R.drawable.image01, R.drawable.image02,
            R.drawable.image03, R.drawable.image04, R.drawable.image05, R.drawable.image06, R.drawable.image07,
            R.drawable.image08, R.drawable.image09, R.drawable.image10, R.drawable.image11, R.drawable.image12,
            R.drawable.image13, R.drawable.image14, R.drawable.image15, R.drawable.image16, R.drawable.image17,
            R.drawable.image18, R.drawable.image19, R.drawable.image20, R.drawable.image21, R.drawable.image22,
            R.drawable.image23, R.drawable.image24, R.drawable.image25, R.drawable.image26, R.drawable.image27 };

    /**
     * 文字列6選曜の配列。
     */
    public static final String[] rokuyo = { "先勝", "友引", "先負", "仏滅", "大安", "赤口" };

    /**
     * Displayed date shared by every refresh path; _month is 1-based (1 to 12), so Calendar calls
     * subtract 1 when setting and add 1 when reading.
     */
    int _year;

    int _month;

    int _date;

    /**
     * Codes for refreshCalendar: 1 and 2 move by a month, 3 and 4 by a day; unknown codes leave
     * the date as is.
     */
    static final int MONTH_ADDITION = 1;

    static final int MONTH_SUBTRACTION = 2;

    static final int DATE_ADDITION = 3;

    static final int DATE_SUBTRACTION = 4;

    /**
     * Touch-down coordinates, kept so the up or cancel event can measure the swipe distance.
     */
    float initX;

    float initY;

    GestureDetector gestureDetector;

    /**
     * A double tap jumps back to today through init(); it only fires for events onTouchEvent
     * forwards to gestureDetector.
     */
    private final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(getClass().getName(), "onDoubleTap");

            init();

            return super.onDoubleTap(e);
        }
    };

    DatePickerDialog datePickerDialog;

    ProgressDialog progressDialog = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public View makeView() {
        // ImageView を作成して返す
        ImageView iv = new ImageView(this);
        // Supplies a full-size, centre-fitted ImageView whenever a ViewSwitcher using this factory
        // needs a child.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return iv;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 縦横取得
        Configuration config = getResources().getConfiguration();
        // In landscape the day screen is skipped: today's date goes to the cover-flow screen as
        // [year, month, date].
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // init() runs only below, so today is set here for the "now" extra.
            Calendar c1 = Calendar.getInstance();
            _year = c1.get(Calendar.YEAR);
            _month = c1.get(Calendar.MONTH) + 1;
            _date = c1.get(Calendar.DATE);

            ArrayList<Integer> integers = new ArrayList<Integer>();
            integers.add(_year);
            integers.add(_month);
            integers.add(_date);

            // 横表示の場合、カレンダー表示に遷移
            Intent coverFlowIntent = new Intent(this, CoverFlowActivity.class);
            // パラメータとして、表示月を渡して表示
            coverFlowIntent.putIntegerArrayListExtra("now", integers);

            // finish() only marks the activity to close; onCreate carries on and still builds the
            // portrait layout below.
            startActivity(coverFlowIntent);
            // カレンダービューに遷移後、この画面は閉じておく
            finish();
        }

        // タイトル
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The custom title has to be requested before setContentView, and setTitle's setFeatureInt
        // works only once that feature is set.
        setContentView(R.layout.main);

        setTitle();

        gestureDetector = new GestureDetector(this, simpleOnGestureListener);

        LinearLayout sYMDView = (LinearLayout) findViewById(R.id.sYMDView);
        // Touching the date area opens a date picker on the down event; returning true consumes
        // every event here, so these touches never reach the swipe handling in onTouchEvent.
        sYMDView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // The fields are set before refresh because refresh reads them for
                                // the date text and the moon info.
                                _year = year;
                                _month = monthOfYear + 1;
                                _date = dayOfMonth;

                                QrekiData data = Qreki.RokuYo(year, monthOfYear + 1, dayOfMonth);
                                refresh(data);

                                Calendar c1 = Calendar.getInstance();
                                c1.set(_year, _month - 1, _date);

                                refreshNext(c1);
                            }
                        };
                        // The picker opens on the displayed date; its month argument is 0-based,
                        // hence _month - 1.
                        datePickerDialog = new DatePickerDialog(Main.this, dateSetListener, _year, _month - 1, _date);

                        datePickerDialog.show();

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Runs on every creation, but with true it shows the change log only when the installed
        // version code differs from the stored one.
        showChangeLogDialog(true);

        init();
    }

    private void setTitle() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_daily);
    }

    /**
     * Activity-level touch handling for touches no view consumed: a swipe moves the date, a
     * near-still tap goes to the double-tap detector.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        Log.i(getClass().getName(), "onTouchEvent");

        String actionString = "";

        // アクションを判別
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                actionString = "ACTION_DOWN";
                // タッチ座標を保存しておく
                initX = ev.getX();
                initY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                actionString = "ACTION_MOVE";
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                actionString = "ACTION_UP";

                float centerX = ev.getX();
                float centerY = ev.getY();

                // Start minus end, so positive diffX means the finger moved left: down at x=300
                // and up at x=200 gives 100, the next day.
                float diffX = initX - centerX;
                float diffY = initY - centerY;

                // 移動量が小さい場合はgestureDetectorで処理する
                if (Math.abs(diffX) < 5 && Math.abs(diffY) < 5) {
                    // Only a move under 5 px on both axes takes this path, so a straight swipe
                    // still changes the page.
                    return gestureDetector.onTouchEvent(ev);
                }

                // 上下運動
                if (Math.abs(diffX) < Math.abs(diffY)) {
                    // Positive diffY means the finger moved up: down at y=500 and up at y=300
                    // gives 200, which wins over a smaller x move and opens the next month.
                    if (0 < diffY) {
                        refreshCalendar(MONTH_ADDITION);
                    } else if (0 > diffY) {
                        refreshCalendar(MONTH_SUBTRACTION);
                    }
                } else if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (0 < diffX) {
                        refreshCalendar(DATE_ADDITION);
                    } else if (0 > diffX) {
                        refreshCalendar(DATE_SUBTRACTION);
                    }
                }
                break;

            default:

                break;
        }

        // ログ出力
        String message = "action = " + actionString + ", x = " + String.valueOf(ev.getX()) + ", y = "
                + String.valueOf(ev.getY());
        Log.v("MotionEvent", message);

        // Every event, including the down event, is passed on so the detector sees the full
        // sequence a double tap needs.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Calendar c1 = Calendar.getInstance();
        // Keys come from onSaveInstanceState with a 1-based month; Calendar.set takes it 0-based.
        c1.set(savedInstanceState.getInt("year"), savedInstanceState.getInt("month") - 1, savedInstanceState
                .getInt("date"));

        // Read back from the Calendar so the fields hold its normalised values rather than the raw
        // stored ones.
        _year = c1.get(Calendar.YEAR);
        _month = c1.get(Calendar.MONTH) + 1;
        _date = c1.get(Calendar.DATE);

        QrekiData data = Qreki.RokuYo(_year, _month, _date);
        refresh(data);

        refreshNext(c1);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The month is stored 1-based, matching the field; onRestoreInstanceState subtracts 1
        // again.
        outState.putInt("year", _year);
        outState.putInt("month", _month);
        outState.putInt("date", _date);
    }

    private void refreshCalendar(int division) {

        Log.v("refreshCalendar", "division = " + division);

        Calendar c1 = Calendar.getInstance();
        // Only the date is set; hour and minute keep the current time from getInstance, which the
        // day-level math ignores.
        c1.set(_year, _month - 1, _date);

        switch (division) {
            case MONTH_ADDITION:
                // Calendar.add clamps the day: 31 January plus one month gives the last day of
                // February, and the fields then take that date.
                c1.add(Calendar.MONTH, 1);
                break;
            case MONTH_SUBTRACTION:
                c1.add(Calendar.MONTH, -1);
                break;
            case DATE_ADDITION:
                c1.add(Calendar.DATE, 1);
                break;
            case DATE_SUBTRACTION:
                c1.add(Calendar.DATE, -1);
                break;
            // An unknown code leaves the date unchanged but still redraws the screen.
            default:
                break;
        }

        // Copying back picks up rollovers: 31 December plus one day gives the next year, month 1,
        // date 1.
        _year = c1.get(Calendar.YEAR);
        _month = c1.get(Calendar.MONTH) + 1;
        _date = c1.get(Calendar.DATE);

        QrekiData data = Qreki.RokuYo(_year, _month, _date);
        refresh(data);

        refreshNext(c1);
    }

    private void init() {

        // Today's date; the fields are reset to it before refresh reads them.
        Calendar c1 = Calendar.getInstance();

        _year = c1.get(Calendar.YEAR);
        _month = c1.get(Calendar.MONTH) + 1;
        _date = c1.get(Calendar.DATE);

        QrekiData data = Qreki.RokuYo(_year, _month, _date);
        refresh(data);

        refreshNext(c1);
    }

    /**
     * Fills the day views from data and from the fields, so both must describe the same date when
     * it is called.
     */
    private void refresh(QrekiData data) {
        // カレンダー表示
        TextView sYMDView = (TextView) findViewById(R.id.ymdView);
        sYMDView.setText(getFormatCal());

        TextView ageView = (TextView) findViewById(R.id.ageView);
        TextView rokuyoView = (TextView) findViewById(R.id.rokuyoView);
        TextView qrekiView = (TextView) findViewById(R.id.qrekiView);

        // Qreki text comes straight from data, with no formatting here.
        qrekiView.setText(data.getQreki());

        // 選曜
        try {
            // A rokuyo index outside 0 to 5 raises ArrayIndexOutOfBoundsException and leaves the
            // text blank.
            rokuyoView.setText(rokuyo[data.getRokyo()]);
        } catch (ArrayIndexOutOfBoundsException e) {
            rokuyoView.setText("");
        }

        // 月齢
        Log.v("refresh--data.getMoonage() ", Double.toString(data.getMoonage()));

        // A width and precision of 4 cut the age text to 4 characters and left-pad shorter ones:
        // 12.345 shows "12.3", 3.5 shows " 3.5".
        ageView.setText(String.format("%4.4s", data.getMoonage()));

        Log.v("refresh", Integer.toString(data.getMoonphase()));

        ImageView iv = (ImageView) findViewById(R.id.ImageView2);

        // getMoonphase() indexes the 28-entry moonImage table, the same one the cover-flow
        // pictures use.
        iv.setImageDrawable(getResources().getDrawable(moonImage[data.getMoonphase()]));

        // 月の満ち欠け
        TextView moonPhase = (TextView) findViewById(R.id.moonPhase);

        // The placeholder stays when MyAstroHelper returns null for this date.
        moonPhase.setText("　　");
        String moonInfo = MyAstroHelper.getMoonInfo(_year, _month, _date, getApplicationContext());
        if (moonInfo != null) {
            moonPhase.setText(moonInfo);
        }
    }

    /**
     * Builds its own Calendar from the fields and reads the result map: key 14 fills the full-moon
     * view and key 0 the new-moon view.
     */
    private void refreshNext(Calendar c1) {
        // 次の新月・満月
        TextView nextNewMoon = (TextView) findViewById(R.id.nextNewMoon);
        TextView nextFullMoon = (TextView) findViewById(R.id.nextFullMoon);

        Calendar c2 = Calendar.getInstance();
        c2.set(_year, _month - 1, _date);

        HashMap<Integer, String> hashMap = MyAstroHelper.getNextMoonInfo(c2);
        // When the helper returns null, both views keep whatever text they showed before.
        if (hashMap != null) {
            nextFullMoon.setText(" ● " + hashMap.get(14));
            nextNewMoon.setText("○ " + hashMap.get(0) + " ");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Ids FIRST+1 to FIRST+6 match the cases in onOptionsItemSelected; order value 1 puts the
        // first three items before the three with 2.
        MenuItem menu1 = menu.add(Menu.NONE, Menu.FIRST + 1, 1, getString(R.string.menu_month_moon));
        MenuItem menu2 = menu.add(Menu.NONE, Menu.FIRST + 2, 1, getString(R.string.menu_coverFlow));
        MenuItem menu3 = menu.add(Menu.NONE, Menu.FIRST + 3, 1, getString(R.string.menu_search));
        MenuItem menu4 = menu.add(Menu.NONE, Menu.FIRST + 4, 2, getString(R.string.menu_widget_pref));
        MenuItem menu5 = menu.add(Menu.NONE, Menu.FIRST + 5, 2, getString(R.string.menu_about));
        MenuItem menu6 = menu.add(Menu.NONE, Menu.FIRST + 6, 2, getString(R.string.menu_change_log));
        menu1.setIcon(android.R.drawable.ic_menu_agenda);
        menu2.setIcon(android.R.drawable.ic_menu_gallery);
        menu3.setIcon(android.R.drawable.ic_menu_search);
        menu4.setIcon(android.R.drawable.ic_menu_preferences);
        menu5.setIcon(android.R.drawable.ic_menu_info_details);
        menu6.setIcon(android.R.drawable.ic_menu_recent_history);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The "now" list is [year, 1-based month, date] for the displayed day, built once for
        // whichever item was chosen.
        ArrayList<Integer> integers = new ArrayList<Integer>();
        integers.add(_year);
        integers.add(_month);
        integers.add(_date);

        boolean ret = true;
        switch (item.getItemId()) {
            case Menu.FIRST:

                // 月刊の月齢を表示
                Intent intent1 = new Intent(this, MonthlyMoonList.class);

                // 表示する月を渡して表示
                intent1.putIntegerArrayListExtra("now", integers);
                startActivity(intent1);

                break;
            // FIRST+1 opens MonthlyMoonInfo for the displayed month.
            case Menu.FIRST + 1:
                // 月刊の月齢を表示
                Intent monthlyMoonIntent = new Intent(this, MonthlyMoonInfo.class);

                // 表示する月を渡して表示
                monthlyMoonIntent.putIntegerArrayListExtra("now", integers);

                startActivity(monthlyMoonIntent);
                break;
            // FIRST+2 opens the cover-flow screen with the displayed date.
            case Menu.FIRST + 2:
                Intent coverFlowIntent = new Intent(this, CoverFlowActivity.class);

                coverFlowIntent.putIntegerArrayListExtra("now", integers);
                startActivity(coverFlowIntent);
                break;
            // FIRST+3 opens a date picker; choosing a date redraws the screen the same way as the
            // date-area picker.
            case Menu.FIRST + 3:

                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        _year = year;
                        _month = monthOfYear + 1;
                        _date = dayOfMonth;
                        TextView sYMDView = (TextView) findViewById(R.id.ymdView);
                        sYMDView.setText(getFormatCal());

                        QrekiData data = Qreki.RokuYo(year, monthOfYear + 1, dayOfMonth);
                        refresh(data);

                        Calendar c1 = Calendar.getInstance();
                        c1.set(_year, _month - 1, _date);

                        refreshNext(c1);
                    }
                };
                datePickerDialog = new DatePickerDialog(this, dateSetListener, _year, _month - 1, _date);

                datePickerDialog.show();
                break;
            // FIRST+4 opens the widget settings, with no date passed.
            case Menu.FIRST + 4:
                Intent fInfo = new Intent(this, WidgetSettingActivity.class);
                startActivity(fInfo);
                ret = true;
                break;
            case Menu.FIRST + 5:
                infomationDialog = showInfomaitonDialog();

                infomationDialog.show();

                ret = true;
                break;
            case Menu.FIRST + 6:
                showChangeLogDialog(false);
                ret = true;
                break;
            // Any other id goes to the platform's default handling.
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Only builds the about dialog; the caller shows it and keeps it in infomationDialog.
     */
    private AlertDialog showInfomaitonDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View textEntryView = inflater.inflate(R.layout.alert_dialog_infomaiton, null);

        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.about)).setView(textEntryView).setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
    }

    /**
     * With true, the change log appears only when the installed version code differs from the
     * stored one; with false, from the menu, it always appears.
     */
    private void showChangeLogDialog(boolean checkProfile) {
        if (checkProfile) {

            int preferenceVersionCode = SettingActivity.getPreferenceVersionCode(this);

            PackageInfo pi = null;
            try {
                pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Log.v("showChangeLogDialog - pi.versionCode", Integer.toString(pi.versionCode));
            Log.v("showChangeLogDialog - PreferenceVersionCode", Integer.toString(preferenceVersionCode));

            if (pi != null) {

                // An equal code means this version's change log was already shown, so nothing is
                // displayed.
                if (pi.versionCode == preferenceVersionCode) {
                    return;
                } else {
                    // The new version is stored before showing, so the next start with the same
                    // version skips the dialog.
                    SettingActivity.setPreferenceVersionCode(this);
                }
            }
        }

        changeLogDialog = createChangeLogDialog();

        changeLogDialog.show();
    }

    /**
     * Builds the change-log dialog with a single OK button that just closes it.
     */
    private AlertDialog createChangeLogDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View textEntryView = inflater.inflate(R.layout.alert_dialog_change_log, null);

        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.menu_change_log)).setView(textEntryView).setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
    }

    /**
     * カレンダーに表示されている日付のフォーマットされた文字列を取得。<br />
     * 
     * @return カレンダーに表示されている日付のフォーマットされた文字列。
     */
    private String getFormatCal() {
        
        return CalendarUtil.getFormatCalYMD(_year, _month, _date);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // When the platform hands a configuration change to this activity, the displayed date goes
        // to CoverFlowActivity2 and this screen closes; CoverFlowActivity2 opens Main again on its
        // own next change.
        super.onConfigurationChanged(newConfig);

        ArrayList<Integer> integers = new ArrayList<Integer>();
        integers.add(_year);
        integers.add(_month);
        integers.add(_date);

        Intent coverFlowIntent = new Intent(this, CoverFlowActivity2.class);
        coverFlowIntent.putIntegerArrayListExtra("now", integers);

        startActivity(coverFlowIntent);
        finish();
    }

    /**
     * The arrow handlers take public void (View), the form android:onClick needs, and use the same
     * codes as swipes: left is the previous day, up the next month.
     */
    public void onClickArrowLeft(View v) {
        refreshCalendar(DATE_SUBTRACTION);
    }

    public void onClickArrowUp(View v) {
        refreshCalendar(MONTH_ADDITION);
    }

    public void onClickArrowDown(View v) {
        refreshCalendar(MONTH_SUBTRACTION);
    }

    public void onClickArrowRight(View v) {
        refreshCalendar(DATE_ADDITION);
    }

    public void onClickInfoDtl(View v){
        // Locale.JAPAN is ja_JP, so in every other default locale this handler does nothing.
        if(Locale.JAPAN.equals(Locale.getDefault())){
            LinearLayout linearLayout = (LinearLayout)findViewById(R.id.infoDtlLayout);
            // Only GONE and VISIBLE swap; a layout that is INVISIBLE stays as it is.
            if(View.GONE == linearLayout.getVisibility()){
                linearLayout.setVisibility(View.VISIBLE);
            }else if(linearLayout.getVisibility() == View.VISIBLE){
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

}
