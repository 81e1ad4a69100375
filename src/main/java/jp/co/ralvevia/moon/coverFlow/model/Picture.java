package jp.co.ralvevia.moon.coverFlow.model;

/**
 * Immutable value holder: every field is set once in the constructor and no setter exists.
 * Arguments are stored as given, with no null check.
 */
public class Picture {
	private int mResourceId;
	private String mTitle;
	private String moonAge;
	private String moonInfo;

	/**
	 * コンストラクタ
	 * 
	 * @param resourceId
	 * @param title
	 * @param moonAge
	 * @param moonInfo
	 */
	public Picture(int resourceId, String title, String moonAge,
			String moonInfo) {

		mResourceId = resourceId;
		mTitle = title;
		this.moonAge = moonAge;
		this.moonInfo = moonInfo;
	}

	/**
	 * リソースIDを取得します。
	 * 
	 * @return リソースID
	 */
	public int getResourceId() {
		return mResourceId;
	}

	/**
	 * タイトルを取得します。
	 * 
	 * @return タイトル
	 */
	public String getTitle() {
		return mTitle;
	}

	public String getMoonAge() {
		return moonAge;
	}

	public String getMoonInfo() {
		return moonInfo;
	}
}
