/*
 * Base list screen whose top-left back icon handler simply closes the current activity.
 */
package jp.co.ralvevia.moon;

import android.app.ListActivity;
import android.view.View;

/**
 * Activityの共通処理
 *
 */
public abstract class AbstractListActivity extends ListActivity {

	/**
	 * 上部左側の戻るボタン
	 * @param view View
	 */
	public void onClickIconUndo(View view) {
		finish();
	}
}
