/*
 * A Gallery subclass that adds only the two-argument constructor layout inflation calls, so the
 * class can be named in a layout file.
 */
package jp.co.ralvevia.moon.coverFlow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The cover flow's strip of pictures, inflated from layout cover_flow.
 */
public class CoverFlowGallery extends Gallery {

	public CoverFlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
