/*
 * An immutable value: all four fields are final and are set once by the package-private
 * constructor, which only Qreki.RokuYo calls in the code shown.
 */
package jp.co.ralvevia.moon;

/**
 * One day's old-calendar date, rokuyo and moon as Qreki.RokuYo computes them.
 */
public class QrekiData {

	private final String qreki;
	private final int rokyo;
	/**
	 * A fractional number of days; it reaches about 29.5 on a new moon's day when the new moon
	 * comes after noon.
	 */
	private final double moonage;
	private final int moonphase;

	QrekiData(String qreki, int rokyo, double moonage, int moonphase) {
		this.qreki = qreki;
		this.rokyo = rokyo;
		this.moonage = moonage;
		this.moonphase = moonphase;
	}

	/** @return old-calendar month and day, e.g. 閏2月1日 */
	public String getQreki() {
		return qreki;
	}

	/** @return index into Main.rokuyo */
	public int getRokyo() {
		return rokyo;
	}

	/** @return days since the last new moon, at noon JST */
	public double getMoonage() {
		return moonage;
	}

	/** @return index 0-27 into Main.moonImage, 0 new moon and 14 full moon */
	public int getMoonphase() {
		return moonphase;
	}
}
