/*
 * Supplies a Gallery with one ImageView per resource id. getView decodes the resource, scales it
 * to the fixed width and height, optionally adds a reflection through BitMapUtil, and sizes the
 * view to the final bitmap. Items are the ids themselves and item ids are the positions.
 */
package jp.co.ralvevia.moon.coverFlow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import jp.co.ralvevia.moon.util.BitMapUtil;

/**
 * One image view a resource id, the image scaled to width x height.
 */
public class CoverFlowImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final int[] mResourceIds;
	private final int mWidth;
	private final int mHeight;
	private final boolean mFilter;
	private final boolean mReflected;

	/**
	 * @param filter    whether scaling filters the bitmap
	 * @param reflected whether a reflection is drawn below each image
	 */
	public CoverFlowImageAdapter(Context context, int[] resourceIds, int width, int height, boolean filter,
			boolean reflected) {
		mContext = context;
		mResourceIds = resourceIds;
		mWidth = width;
		mHeight = height;
		mFilter = filter;
		mReflected = reflected;
	}

	@Override
	public int getCount() {
		return mResourceIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mResourceIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The bitmap is decoded and scaled again on every call, even when a view is recycled; the
		// decoded original serves only as the source for the scaled copy.
		Bitmap bitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(mContext.getResources(), mResourceIds[position]), mWidth, mHeight, mFilter);
		if (mReflected) {
			// This replaces the scaled bitmap, so the layout params below take the size from the
			// result, which can differ from mWidth x mHeight.
			bitmap = BitMapUtil.makeReflectedImage(bitmap, 0);
		}
		// convertView is reused only when it is an ImageView; any other view is replaced by a new
		// one.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		imageView.setImageBitmap(bitmap);
		// The parent is a Gallery, so its own LayoutParams type is used.
		imageView.setLayoutParams(new Gallery.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		return imageView;
	}
}
