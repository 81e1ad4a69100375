/*
 * On a configuration change delivered to it, opens Main with an empty "now" list and closes
 * itself.
 */
package jp.co.ralvevia.moon;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;

public class CoverFlowActivity2 extends CoverFlowActivity {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		ArrayList<Integer> integers = new ArrayList<Integer>(); 
		
		Intent mainIntent = new Intent(this, Main.class);
		mainIntent.putIntegerArrayListExtra("now", integers);
		
		startActivity(mainIntent);
		finish();
	}

}
