/*
 * Keeps the cover flow's picture array and the selected position; getPicture reads the array at
 * that position.
 */
package jp.co.ralvevia.moon.coverFlow.model;

/**
 * The cover flow's pictures and which of them is selected.
 */
public class PictureManager {

	/** Filled by the activity, one picture a day. */
	public Picture[] mPictures = new Picture[0];

	/**
	 * getPicture needs this index in 0 to getCount() − 1; on the initial empty array every index
	 * throws.
	 */
	private int mCurrentIndex;

	/**
	 * @return each picture's resource id, in order
	 */
	public int[] getThumbnailIds() {
		// Every entry must be non-null, because getResourceId is called on each element.
		int[] ids = new int[mPictures.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = mPictures[i].getResourceId();
		}
		return ids;
	}

	public int getCount() {
		return mPictures.length;
	}

	public void select(int index) {
		mCurrentIndex = index;
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * @return the selected picture
	 */
	public Picture getPicture() {
		return mPictures[mCurrentIndex];
	}
}
