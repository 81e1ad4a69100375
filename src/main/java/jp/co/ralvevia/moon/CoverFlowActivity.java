/*
 * Shows a cover-flow gallery of moon pictures, one per day, from the first of the current month up
 * to two months after today. onCreate shows a toast and builds the Picture array on a background
 * thread from Qreki.RokuYo and MyAstroHelper. It then posts to the main-thread Handler to wire up
 * the gallery and select today's picture. After that, each selection goes through
 * PictureManager.select, and updateSelectionInfo redraws four text views from the current picture.
 * mPictureManager and the view fields stay null until initControls runs, so the listeners and
 * updateSelectionInfo depend on that order.
 */
package jp.co.ralvevia.moon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.ralvevia.moon.coverFlow.model.Picture;
import jp.co.ralvevia.moon.coverFlow.model.PictureManager;
import jp.co.ralvevia.moon.coverFlow.widget.CoverFlowGallery;
import jp.co.ralvevia.moon.coverFlow.widget.CoverFlowImageAdapter;
import jp.co.ralvevia.moon.util.CalendarUtil;

public class CoverFlowActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Request code checked in onActivityResult; only a result carrying this code resyncs the
     * gallery with PictureManager.
     */
    private static final int PICTURE_ACTIVITY = 100;

    private PictureManager mPictureManager;
    private CoverFlowGallery mCoverFlowGallery;
    private TextView mIndexTextView;
    private TextView mTitleTextView;

    private TextView mMoonAgeTextView;
    private TextView mMoonInfoTextView;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * loading thread run where views may be touched.
     */
    Handler mHandler = new Handler();
    /**
     * Taken once when the activity is constructed; both the start of the picture range and the
     * initial selection derive from it.
     */
    Calendar date = Calendar.getInstance();

    private void initControls() {
        mCoverFlowGallery = (CoverFlowGallery) findViewById(R.id.content_list);

        mCoverFlowGallery.setAdapter(new CoverFlowImageAdapter(getApplicationContext(), mPictureManager.getThumbnailIds(), 400, 400, false, true));

        // A negative spacing makes neighbouring covers overlap by 25 px.
        mCoverFlowGallery.setSpacing(-25);
        // Selection here uses PictureManager's index; the loading runnable overrides it right
        // after with today's position.
        mCoverFlowGallery.setSelection(mPictureManager.getCurrentIndex(), true);
        mCoverFlowGallery.setAnimationDuration(1000);

        mCoverFlowGallery.setOnItemClickListener(this);
        mCoverFlowGallery.setOnItemSelectedListener(this);

        mIndexTextView = (TextView) findViewById(R.id.content_index);
        mTitleTextView = (TextView) findViewById(R.id.content_title);

        mMoonAgeTextView = (TextView) findViewById(R.id.moonAge);
        mMoonInfoTextView = (TextView) findViewById(R.id.moonInfo);

        ((TextView) findViewById(R.id.content_count)).setText(String.format("/%d", mPictureManager.getCount()));

        // Fills the index, title, moon age and moon info views for the first selection so they are
        // not empty before any scroll.
        updateSelectionInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICTURE_ACTIVITY) {
            // Re-selects whatever index PictureManager holds on return, so the gallery matches a
            // change made by the other screen.
            mCoverFlowGallery.setSelection(mPictureManager.getCurrentIndex(), true);
            updateSelectionInfo();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.cover_flow);

        Toast toast = Toast.makeText(getApplicationContext(), "Loading data...", Toast.LENGTH_LONG);
        toast.show();

        // The per-day calculations for roughly 60 to 90 pictures run off the main thread; only the
        // posted runnable touches views.
        new Thread(new Runnable() {

            @Override
            public void run() {
                mPictureManager = new PictureManager();

                // Cloned so date itself is left unchanged for the selection step; the loop
                // advances this copy one day at a time from day 1.
                Calendar orgDate = (Calendar) date.clone();
                orgDate.set(Calendar.DATE, 1);

                Calendar endDate = (Calendar) date.clone();
                
                // End of range, exclusive. The loop runs while orgDate is earlier than
                // endDate. Example: opened on 15 March, the pictures cover 1 March to 14 May,
                // 75 days.
                endDate.add(Calendar.MONTH, 2);

                // Roop
                ArrayList<Picture> pictures = new ArrayList<Picture>();
                while (endDate.compareTo(orgDate) == 1) {

                    int _year = orgDate.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, while Qreki, MyAstroHelper and CalendarUtil take
                    // 1-based months.
                    int _month = orgDate.get(Calendar.MONTH) + 1;
                    int _date = orgDate.get(Calendar.DATE);

                    QrekiData qrekiData = Qreki.RokuYo(_year, _month, _date);

                    String moonInfo = MyAstroHelper.getMoonInfo(_year, _month, _date, getApplicationContext());
                    // The moon phase from Qreki indexes Main.moonImage to pick the picture, and
                    // the moon age is kept as its Double text.
                    Picture picture = new Picture(Main.moonImage[qrekiData.getMoonphase()], CalendarUtil.getFormatCalYMD(_year, _month, _date), Double.toString(qrekiData.getMoonage()), moonInfo);

                    pictures.add(picture);
                    orgDate.add(Calendar.DATE, 1);
                }

                // Assigned before the post below, so the main-thread runnable sees the complete
                // array.
                mPictureManager.mPictures = pictures.toArray(new Picture[0]);

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        initControls();
                        // 表示する日付
                        mCoverFlowGallery.setSelection(date.get(Calendar.DATE) - 1, true);
                        updateSelectionInfo();

                        try {
                            // progressDialog is only set by onCreateDialog; any exception from
                            // dismissing it here is swallowed so loading still completes.
                            progressDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });

            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The gallery position becomes PictureManager's current index, which updateSelectionInfo
        // reads back.
        mPictureManager.select(position);
        updateSelectionInfo();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void updateSelectionInfo() {
        // Shown 1-based next to the "/count" text, so index 0 of 75 reads "1" and "/75".
        mIndexTextView.setText(String.valueOf(mPictureManager.getCurrentIndex() + 1));
        mTitleTextView.setText(mPictureManager.getPicture().getTitle());
        mMoonAgeTextView.setText(mPictureManager.getPicture().getMoonAge());
        mMoonInfoTextView.setText(mPictureManager.getPicture().getMoonInfo());
    }

    private static final int DIALOG_ID = 1;

    ProgressDialog progressDialog = null;

    @Override
    protected Dialog onCreateDialog(int id) {

        ProgressDialog dialog;

        switch (id) {
            case DIALOG_ID:
                // Kept in the field as well so the loading runnable can dismiss this dialog.
                progressDialog = new ProgressDialog(this);
                // 円スタイルにする
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog = progressDialog;
                break;
            default:
                // Any other id gets no dialog.
                dialog = null;
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        switch (id) {
            case DIALOG_ID:
                // onPrepareDialog runs before each display, so the title and message are set every
                // time the dialog is shown.
                dialog.setTitle("Please wait");
                ((ProgressDialog) dialog).setMessage("Loading data...");
                break;
        }
    }

}
