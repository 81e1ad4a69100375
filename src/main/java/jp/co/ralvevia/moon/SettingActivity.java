/*
 * Stores the installed app's version code in the default shared preferences under the key
 * "VersionCode" and reads it back; the activity's own onCreate does nothing beyond the base
 * preference screen setup.
 */
package jp.co.ralvevia.moon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private boolean ringtonePreference_OnPreferenceChange(Preference preference,
	 Object newValue) {
		return true;
	}

	/**
	 * バージョン番号を取得する
	 * @param ctx
	 * @return Preference に格納されているバージョン番号
	 */
	public static int getPreferenceVersionCode(Context ctx) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Falls back to 100 when nothing has been stored yet, for example before
		// setPreferenceVersionCode has ever run on this device.
		return settings.getInt("VersionCode", 100);
	}

	/**
	 * バージョン番号を登録する
	 */
	public static void setPreferenceVersionCode(Context ctx) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);

		//バージョン(Version Code)
		PackageInfo pi = null;
		try {
			// GET_META_DATA is requested, but only versionCode is read from the result below.
			pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch ( PackageManager.NameNotFoundException e ) {
			e.printStackTrace();
		}

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("VersionCode", pi.versionCode);
		// commit writes to storage before it returns, so a later getPreferenceVersionCode call
		// sees the new value.
		editor.commit();
	}
}
