/*
 * Returns a new bitmap with the source image on top, a gap-high band drawn in the default black
 * paint, and then the bottom half of the image flipped upside down and faded out by a gradient
 * mask.
 */
package jp.co.ralvevia.moon.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class BitMapUtil {
	/** 画像の反射エフェクト生成メソッド */
	public static Bitmap makeReflectedImage(Bitmap imageBitmap, int gap) {
		// -- 上下反転用マトリクス作成 -- //
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1); // 上下反転

		// -- 反転用画像作成 -- //
		int imageWidth = imageBitmap.getWidth();
		int imageHeight = imageBitmap.getHeight();
		// Output height; e.g. a 200-pixel image gives 250, so with gap 4 only 46 of the 100
		// flipped rows fit.
		int reflectionHeight = imageHeight + imageHeight / 4;
		Bitmap reflectionBitmap = Bitmap.createBitmap(imageBitmap, 0, imageHeight / 2, imageWidth,
				imageHeight / 2, matrix, false);
		Bitmap mirrorImageBitmap = Bitmap.createBitmap(imageWidth, reflectionHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mirrorImageBitmap);
		canvas.drawBitmap(imageBitmap, 0, 0, null);
		Paint paint = new Paint();
		canvas.drawRect(0, imageHeight, imageWidth, imageHeight + gap, paint);
		canvas.drawBitmap(reflectionBitmap, 0, imageHeight + gap, null);
		
		// -- グラデーション -- //
		paint = new Paint();
		paint.setShader(new LinearGradient(0, imageHeight, 0, reflectionHeight + gap, 0x70ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		// DST_IN keeps the pixels already drawn but scales their alpha by the gradient, from 0x70
		// at the image's bottom edge down to zero.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, imageHeight, imageWidth, reflectionHeight + gap, paint);
		return mirrorImageBitmap;
	}
}
