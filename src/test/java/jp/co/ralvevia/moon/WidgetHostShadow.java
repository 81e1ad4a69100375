/*
 * Robolectric shadow of AppWidgetManager that sends a provider-wide update on to every widget
 * placed for that provider.
 */
package jp.co.ralvevia.moon;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The widget host's part: hands updateAppWidget(ComponentName, RemoteViews) on to the placed
 * widgets of that provider, which Robolectric's shadow leaves out.
 */
@Implements(AppWidgetManager.class)
public class WidgetHostShadow extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// Resolves the provider to the ids of its placed widgets and reuses the per-id update.
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
