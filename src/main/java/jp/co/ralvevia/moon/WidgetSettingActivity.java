/*
 * Shows the widgets' four display switches and offers static readers that the widget providers
 * call on every redraw. onCreate loads the checkboxes from widget_preference and gives each one
 * the same listener. Any change sends a PREFERENCE_UPDATE broadcast, which each provider's
 * onReceive handles by calling refresh. Each reader looks up a boolean in the default shared
 * preferences and falls back to a default parsed from a string resource.
 */
package jp.co.ralvevia.moon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class WidgetSettingActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The transparent list background together with a cache color hint of 0 keeps the list
		// from drawing an opaque fill while it scrolls.
		getListView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
		getListView().setCacheColorHint(0);

		addPreferencesFromResource(R.xml.widget_preference);

		// These keys come from string resources and must match the keys in widget_preference;
		// otherwise findPreference returns null and the next line throws.
		CheckBoxPreference prefBackground = (CheckBoxPreference)findPreference(getText(R.string.widget_pref_key_disp_background));
		prefBackground.setOnPreferenceChangeListener(preferenceChangeListener);

		CheckBoxPreference prefMoonAge = (CheckBoxPreference)findPreference(getText(R.string.widget_pref_key_disp_moon_age));
		prefMoonAge.setOnPreferenceChangeListener(preferenceChangeListener);

		CheckBoxPreference prefMoonInfo = (CheckBoxPreference)findPreference(getText(R.string.widget_pref_key_disp_moon_info));
		prefMoonInfo.setOnPreferenceChangeListener(preferenceChangeListener);

		CheckBoxPreference prefNextMoonInfo = (CheckBoxPreference)findPreference(getText(R.string.widget_pref_key_disp_next_moon_info));
		prefNextMoonInfo.setOnPreferenceChangeListener(preferenceChangeListener);
	}

	private Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// The intent names no component, so every receiver registered for PREFERENCE_UPDATE
			// gets it. Returning true accepts the new value so the checkbox stores it.
			sendBroadcast(new Intent(AbstractWidget.PREFERENCE_UPDATE));
			return true;
		}
	};

	public static boolean isDispMoonInfo(Context ctx) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		// new Boolean(String) is true only for "true" in any letter case; any other resource text
		// gives a default of false.
		return settings.getBoolean(
				ctx.getString(R.string.widget_pref_key_disp_moon_info),
				new Boolean(ctx.getString(R.string.widget_pref_default_value_disp_moon_info)));
	}

	public static boolean isDispMoonAge(Context ctx) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		return settings.getBoolean(
				ctx.getString(R.string.widget_pref_key_disp_moon_age),
				new Boolean(ctx.getString(R.string.widget_pref_default_value_disp_moon_age)));
	}

	public static boolean isDispMoonNextMoonInfo(Context ctx) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		return settings.getBoolean(
				ctx.getString(R.string.widget_pref_key_disp_next_moon_info),
				new Boolean(ctx.getString(R.string.widget_pref_default_value_disp_next_moon_info)));
	}

	public static boolean isDispBackground(Context ctx) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		return settings.getBoolean(
				ctx.getString(R.string.widget_pref_key_disp_background),
				new Boolean(ctx.getString(R.string.widget_pref_default_value_disp_background)));
	}
}
