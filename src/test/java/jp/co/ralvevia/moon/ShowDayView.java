/*
 * Prints the tab-separated resource name and text of every visible text view on the launched main
 * screen, then renders the same window to a PNG. print walks the view tree depth-first, and start
 * calls it on the decor view before drawing that view into a bitmap it writes to disk.
 */
package jp.co.ralvevia.moon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches Main as the launcher does, prints the text of each shown view of the day
 * view and writes its screenshot to target/day-view.png. Run with `mvn -q test -Dtest=ShowDayView`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ja-rJP")
public class ShowDayView {

	static void print(View view) {
		// Returning before the children are visited skips a whole hidden subtree, even children
		// that are themselves visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views without an id print an empty name, because looking up an entry name needs a
			// real resource id.
			String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println(name + "\t" + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws IOException {
		View decor = MainTest.launch().get().getWindow().getDecorView();
		print(decor);
		// The bitmap takes the decor view's laid-out size, so the screen must already be measured;
		// a zero size makes createBitmap fail.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		File png = new File("target/day-view.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot\t" + png.getAbsolutePath());
	}
}
