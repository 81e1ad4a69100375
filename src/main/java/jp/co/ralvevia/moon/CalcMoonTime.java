/*
 * Computes the moon's rise, set and meridian-transit times for one date and place, plus the
 * azimuth at rise and set. SunMoon2 must run first: it stores dT, R, E and K in static fields that
 * calc_MOON and the helpers read, so each call replaces the previous date's state. calc_MOON
 * iterates on the time of day: lng_MOON and lat_MOON give the ecliptic position, Kou2Seki turns it
 * into right ascension and declination, calc_THETA gives local sidereal time, and calc_dt returns
 * the hour-angle gap, converted to days until it converges. Angles are degrees; pai converts them
 * for trig.
 */
package jp.co.ralvevia.moon;

/**
 * 月出月入を算出する.
 * 
 */
public class CalcMoonTime {

	/**
	 * dT, R, E and K are written by SunMoon2 and read by calc_MOON and its helpers; until SunMoon2
	 * has run they hold 0.
	 */
	public static double dT; //世界時と力学時の差異（日）
	public static double pai = 0.017453292519943295; //度からラジアンへの変換係数
	/**
	 * Compared against the step in days, so 0.00005 day is about 4.3 seconds.
	 */
	public static double converge = 0.00005; //計算の収束判定値
	public static double R; //地平大気差
	public static double E; //位置の高さによる補正
	public static double K; //2000年基準の経過日数

	/**
	 * Main Calculate.
	 * 
	 * @param yy yyyy.
	 * @param mm mm.
	 * @param dd dd.
	 * @param lng double.
	 * @param lat double.
	 * @param hei double.
	 */
	public static void SunMoon2(int yy, int mm, int dd, double lng, double lat, double hei) {

		String zz;
		double UT;
		double ralt;
		double delt;
		double T, rm_moon, hk_moon;
		double w_date;

		// Example: for 2020 this is (57 + 0.8 * 30) / 86400 = 81 / 86400 = 0.0009375 day.
		dT = (57.0 + 0.8 * (yy - 1990)) / 86400; //世界時と力学時の差異（秒 を日に直す
		// R is in degrees, about 35 arcminutes; E grows with the square root of the height in
		// metres, so 100 m gives 0.353 degrees. Both lower the altitude that counts as rise or
		// set.
		R = 0.585556;
		E = 0.0353333 * Math.sqrt(hei);//m
		// K feeds every T computed below; the year is passed relative to 2000.
		K = calc_K(yy - 2000, mm, dd);

		// kmode 0:月の出 1:月の入 2:南中
		Double rshU = calc_MOON(lng, lat, 0); //月の出時刻の計算
		Double ashU = calc_MOON(lng, lat, 1); //月の入時刻の計算
		calc_MOON(lng, lat, 2); //南中時刻の計算

		// For each event found, the moon's position is recomputed at the event time so the azimuth
		// belongs to that moment.
		if (rshU != null) {
			ralt = lng;
			delt = lat;
			UT = rshU;
			// T counts years of 365.25 days, and UT is a fraction of the day, so a 06:00 event
			// adds 0.25 day.
			T = (K + UT + dT) / 365.25;
			rm_moon = lng_MOON(T);
			hk_moon = lat_MOON(T);
			zz = "" + calc_AZ(rm_moon, hk_moon, T, UT, ralt, delt) + "°";
			// Day fraction to hours: UT 0.25 gives 6.0, which num2jifun turns into "6.0:0.0".
			w_date = UT * 24.;
			num2jifun(w_date);
		}

		// Same steps for the moonset time, when one was found.
		if (ashU != null) {
			ralt = lng;
			delt = lat;
			UT = ashU;
			T = (K + UT + dT) / 365.25;
			rm_moon = lng_MOON(T);
			hk_moon = lat_MOON(T);
			zz = "" + calc_AZ(rm_moon, hk_moon, T, UT, ralt, delt) + "°";
			w_date = UT * 24.;
			num2jifun(w_date);
		}

	}

	/**
	 * 月の出・月の入・南中の時刻を求める.
	 * 
	 * @param lng 経度.
	 * @param lat 緯度.
	 * @param kmode 0:月の出 1:月の入 2:南中.
	 * @return 時刻（日の割合）。当日中に無ければnull.
	 */
	public static Double calc_MOON(double lng, double lat, int kmode) {

		Double res;
		double dt;
		double D1; // day
		double T; // 経過年数
		double rm_moon; // 月黄経
		double hk_moon; // 月黄緯
		double to;
		// tk stays 0 in transit mode; calc_dt does not use it there.
		double tk = 0;
		double wd;
		double[] ra = { 0, 0 };

		// dt starts at 1 so the loop runs at least once; the first guess D1 is the middle of the
		// day.
		dt = 1;
		D1 = 0.5;

		// Stops once the step is within converge; a NaN step also ends the loop, since any
		// comparison with NaN is false.
		while (Math.abs(dt) > converge) {

			T = (K + D1 + dT) / 365.25;

			rm_moon = lng_MOON(T);
			hk_moon = lat_MOON(T);

			to = calc_THETA(lng, T, D1);
			// ra receives right ascension in ra[0] and declination in ra[1], both in degrees.
			Kou2Seki(rm_moon, hk_moon, T, ra);

			if (kmode != 2) {
				wd = para_MOON(T); //wd: 赤道視地平ﾊﾟﾗﾗｸｽ
				// Target altitude is parallax minus refraction and height dip: at height 0 with
				// parallax 0.9507 it is 0.9507 - 0.585556 = 0.365 degrees.
				tk = -R - E + wd; // 地平距離高度:出入時刻用
			}

			dt = calc_dt(ra[0], ra[1], to, tk, lat, kmode);

			// The moon's hour angle grows about 347.8 degrees per day, 360 minus its daily
			// eastward motion, so this turns degrees into days: 34.78 degrees becomes 0.1 day.
			dt = dt / 347.8;

			// The estimate may leave the range 0..1 while iterating; only the converged value is
			// checked below.
			D1 = D1 + dt;
		}

		// A converged time before 0 or at/after 1 belongs to another day, and NaN means the moon
		// never reaches the altitude (calc_dt's acos), so the event is reported as absent.
		if (D1 < 0 || D1 >= 1 || Double.isNaN(D1)) {
			res = null;
		} else {
			res = D1;
		}
		return res;

	}

	/**
	 * calc_AZ.
	 * 
	 * @param ramda 黄経.
	 * @param beta 黄緯.
	 * @param T 経過年数.
	 * @param D1 時刻（日の割合）.
	 * @param bk_x 経度.
	 * @param bk_y 緯度.
	 * @return 方位角.
	 */
	public static double calc_AZ(double ramda, double beta, double T, double D1, double bk_x, double bk_y) {

		double[] ans = { 0.0, 0.0 };

		// calc_AZe works from right ascension and declination, so the ecliptic position is
		// converted first.
		Kou2Seki(ramda, beta, T, ans);
		return calc_AZe(ans[0], ans[1], T, D1, bk_x, bk_y);

	}

	/**
	 * calc_AZe.
	 * 
	 * @param alpha 赤経.
	 * @param delta 赤緯.
	 * @param T 経過年数.
	 * @param D 時刻（日の割合）.
	 * @param w_x 経度.
	 * @param w_y 緯度.
	 * @return 方位角（小数1桁に丸め）.
	 */
	public static double calc_AZe(double alpha, double delta, double T, double D, double w_x, double w_y) {

		double a, a0, a1;
		double to, t;
		to = calc_THETA(w_x, T, D);

		// w_x is folded into the sidereal time, making it local; minus right ascension this is the
		// hour angle t, negative east of the meridian.
		t = to - alpha;
		// a0 / a1 is the tangent of the azimuth measured from north through east.
		a0 = (-Math.cos(pai * delta)) * (Math.sin(pai * t));

		a1 = Math.sin(pai * delta) * Math.cos(pai * w_y) - Math.cos(pai * delta) * Math.sin(pai * w_y) * Math.cos(pai * t);

		// atan only yields -90..90, so the next two steps choose the quadrant from the sign of a1.
		a = Math.atan(a0 / a1) / pai;

		// a1 > 0 means a northern azimuth, so negative results move into 270..360.
		if (a1 > 0 && a < 0) {

			a = a + 360.;
		}

		// a1 < 0 means a southern azimuth, 90..270. Example: on the meridian south of the zenith,
		// t is 0, a0 is 0 and a1 is negative, so a becomes 180.
		if (a1 < 0) {

			a = a + 180;
		}

		// Rounds to one decimal: 123.456 becomes 1234.56, rounds to 1235 and returns 123.5.
		return Math.round(10.0 * a) / 10.0;

	}

	/**
	 * calc_dt.
	 * 
	 * @param alpha 赤経.
	 * @param delta 赤緯.
	 * @param theta 恒星時.
	 * @param k 出入時の高度.
	 * @param bk_y 緯度.
	 * @param kmode int.
	 * @return 時角の差（度）.
	 */
	public static double calc_dt(double alpha, double delta, double theta, double k, double bk_y, int kmode) {

		double htk, z, dt;
		double tk;

		// Transit targets hour angle 0, the meridian.
		if (kmode == 2) {
			tk = 0.;
		} else {
			// Cosine of the hour angle at which the moon stands at altitude k: (sin k - sin dec *
			// sin lat) / (cos dec * cos lat).
			htk = (Math.sin(pai * k) - Math.sin(pai * delta) * Math.sin(pai * bk_y)) / (Math.cos(pai * delta) * Math.cos(pai * bk_y));
			// acos returns 0..180 degrees, so tk is never negative here.
			tk = Math.acos(htk) / pai;

			// Rise happens east of the meridian, so its target hour angle is made negative; set
			// keeps the positive one.
			if (kmode == 0 && tk > 0) {

				tk = -tk; ////////////////////////////////////月（出入）時刻用
			}

			if (kmode == 1 && tk < 0) {

				tk = -tk; /////////////////////////////////// 月（出入）時刻用
			}

		}

		// z is the moon's current hour angle; dt is how far it still has to go.
		z = theta - alpha;
		dt = tk - z;

		// Wraps the gap into -180..180 so the step takes the shorter way round: tk -95 and z 300
		// give -395, then -35.
		if (dt > 180) {
			while (dt > 180) {
				dt = dt - 360;
			}
		}

		if (dt < -180) {
			while (dt < -180) {
				dt = dt + 360;
			}
		}

		return dt;

	}

	/**
	 * calc_K.
	 * 
	 * @param mY1 2000年からの年.
	 * @param mM1 月.
	 * @param mD1 日.
	 * @return 経過日数.
	 */
	public static double calc_K(int mY1, int mM1, int mD1) {

		double y = mY1;
		double m = mM1;

		// January and February count as months 13 and 14 of the previous year, so the leap day
		// falls at the end of a counted year instead of mid-year.
		if (m < 3) {

			y = y - 1;
			m = m + 12;
		}

		// floor(y/4) makes every fourth year a leap year, which matches the Gregorian calendar
		// only from 1901 to 2099. Worked value: calc_K(0,1,1) is -0.875 and calc_K(0,3,1) is
		// 59.125, so K + 0.875 counts days from 2000-01-01 0h JST.
		return 365. * y + 30. * m + mD1 - 33.875 + Math.floor(3. * (1. + m) / 5.) + Math.floor(y / 4.);

	}

	/**
	 * calc_THETA.
	 * 
	 * @param L 経度.
	 * @param T 経過年数.
	 * @param D 時刻（日の割合）.
	 * @return 恒星時（度）.
	 */
	public static double calc_THETA(double L, double T, double D) {

		double TH;
		// 360 * D adds a full turn per day and L adds the observer's longitude, making this local
		// sidereal time; norm then brings it into 0..360.
		TH = 325.4606 + 3.6000770536000000E+02 * T + 3.8790000000000000E-08 * T * T + (360. * D) + L;

		return norm(TH);

	}

	/**
	 * Kou2Seki.
	 * 
	 * @param ramda 黄経.
	 * @param beta 黄緯.
	 * @param T 経過年数.
	 * @param ans 赤経・赤緯の格納先.
	 */
	public static void Kou2Seki(double ramda, double beta, double T, double[] ans) {

		double U, V, W;
		double e, rm, bt;
		// Obliquity of the ecliptic in radians, drifting slowly with T.
		e = (23.439291 - 1.3004200000000000E-04 * T) * pai;
		rm = ramda * pai;
		bt = beta * pai;

		// U, V and W are the direction cosines of the position on the equatorial axes.
		U = Math.cos(bt) * Math.cos(rm);
		V = -Math.sin(bt) * Math.sin(e) + Math.cos(bt) * Math.sin(rm) * Math.cos(e);
		W = Math.sin(bt) * Math.cos(e) + Math.cos(bt) * Math.sin(rm) * Math.sin(e);
		// Right ascension comes from atan, giving -90..90; adding 180 when U is negative yields
		// -90..270, left unnormalised, as callers use it only through a wrapped difference or
		// trig.
		ans[0] = V / U;
		ans[1] = W / Math.sqrt(U * U + V * V); //tanδより
		ans[0] = Math.atan(ans[0]) / pai;
		if (U < 0.)
			ans[0] = ans[0] + 180;

		// Declination uses W over the length of the equatorial projection, so atan keeps it within
		// -90..90.
		ans[1] = Math.atan(ans[1]) / pai;

	}

	/**
	 * norm.
	 * 
	 * @param x 角度.
	 * @return 0以上360未満の角度.
	 */
	public static double norm(double x) {

		// Uses floor, so negatives wrap as well: -30 gives -30 + 360 = 330, and 725 gives 5.
		return x - (Math.floor(x / 360.) * 360.);
	}

	/**
	 * num2jifun.
	 * 
	 * @param num 時間.
	 * @return 時:分.
	 */
	public static String num2jifun(double num) {

		double num1;
		double num2;
		String str;

		// num1 and num2 stay doubles, so the text reads like "6.0:30.0".
		num1 = Math.floor(num);
		num2 = (num - num1) * 60;
		num2 = Math.round(num2);
		// Rounding can reach 60 minutes, which is carried into the hour: 5.9999 gives "6.0:0.0".
		// Hours are not wrapped, so 23.999 gives "24.0:0.0".
		if (num2 == 60) {
			num1 = num1 + 1;
			num2 = num2 - 60;
		}

		str = num1 + ":" + num2;

		return str;
	}

	/**
	 * moon lng.
	 * 
	 * @param T 経過年数.
	 * @return moon lng.
	 */
	public static double lng_MOON(double T) {

		double rm_moon, Am;
		// Am is a small correction added inside the argument of the largest periodic term below.
		Am = 0.0006 * Math.sin(pai * norm(54 + 19.3 * T));
		Am = Am + 0.0006 * Math.sin(pai * norm(71 + 0.2 * T));
		Am = Am + 0.002 * Math.sin(pai * norm(55 + 19.34 * T));
		Am = Am + 0.004 * Math.sin(pai * norm(119.5 + 1.33 * T));

		// Periodic terms in degrees, each an amplitude times the sine of an angle that advances
		// linearly with T.
		rm_moon = 0.0003 * Math.sin(pai * norm(280 + 23221.3 * T));
		rm_moon = rm_moon + 0.0003 * Math.sin(pai * norm(161 + 40.7 * T));
		rm_moon = rm_moon + 0.0003 * Math.sin(pai * norm(311 + 5492.0 * T));
		rm_moon = rm_moon + 0.0003 * Math.sin(pai * norm(147 + 18089.3 * T));
		rm_moon = rm_moon + 0.0003 * Math.sin(pai * norm(66 + 3494.7 * T));
		rm_moon = rm_moon + 0.0003 * Math.sin(pai * norm(83 + 3814.0 * T));
		rm_moon = rm_moon + 0.0004 * Math.sin(pai * norm(20 + 720.0 * T));
		rm_moon = rm_moon + 0.0004 * Math.sin(pai * norm(71 + 9584.7 * T));
		rm_moon = rm_moon + 0.0004 * Math.sin(pai * norm(278 + 120.1 * T));
		rm_moon = rm_moon + 0.0004 * Math.sin(pai * norm(313 + 398.7 * T));
		rm_moon = rm_moon + 0.0005 * Math.sin(pai * norm(332 + 5091.3 * T));
		rm_moon = rm_moon + 0.0005 * Math.sin(pai * norm(114 + 17450.7 * T));
		rm_moon = rm_moon + 0.0005 * Math.sin(pai * norm(181 + 19088.0 * T));
		rm_moon = rm_moon + 0.0005 * Math.sin(pai * norm(247 + 22582.7 * T));
		rm_moon = rm_moon + 0.0006 * Math.sin(pai * norm(128 + 1118.7 * T));
		rm_moon = rm_moon + 0.0007 * Math.sin(pai * norm(216 + 278.6 * T));
		rm_moon = rm_moon + 0.0007 * Math.sin(pai * norm(275 + 4853.3 * T));
		rm_moon = rm_moon + 0.0007 * Math.sin(pai * norm(140 + 4052.0 * T));
		rm_moon = rm_moon + 0.0008 * Math.sin(pai * norm(204 + 7906.7 * T));
		rm_moon = rm_moon + 0.0008 * Math.sin(pai * norm(188 + 14037.3 * T));
		rm_moon = rm_moon + 0.0009 * Math.sin(pai * norm(218 + 8586.0 * T));
		rm_moon = rm_moon + 0.0011 * Math.sin(pai * norm(276.5 + 19208.02 * T));
		rm_moon = rm_moon + 0.0012 * Math.sin(pai * norm(339 + 12678.71 * T));
		rm_moon = rm_moon + 0.0016 * Math.sin(pai * norm(242.2 + 18569.38 * T));
		rm_moon = rm_moon + 0.0018 * Math.sin(pai * norm(4.1 + 4013.29 * T));
		rm_moon = rm_moon + 0.0020 * Math.sin(pai * norm(55 + 19.34 * T));
		rm_moon = rm_moon + 0.0021 * Math.sin(pai * norm(105.6 + 3413.37 * T));
		rm_moon = rm_moon + 0.0021 * Math.sin(pai * norm(175.1 + 719.98 * T));
		rm_moon = rm_moon + 0.0021 * Math.sin(pai * norm(87.5 + 9903.97 * T));
		rm_moon = rm_moon + 0.0022 * Math.sin(pai * norm(240.6 + 8185.36 * T));
		rm_moon = rm_moon + 0.0024 * Math.sin(pai * norm(252.8 + 9224.66 * T));
		rm_moon = rm_moon + 0.0024 * Math.sin(pai * norm(211.9 + 988.63 * T));
		rm_moon = rm_moon + 0.0026 * Math.sin(pai * norm(107.2 + 13797.39 * T));
		rm_moon = rm_moon + 0.0027 * Math.sin(pai * norm(272.5 + 9183.99 * T));
		rm_moon = rm_moon + 0.0037 * Math.sin(pai * norm(349.1 + 5410.62 * T));
		rm_moon = rm_moon + 0.0039 * Math.sin(pai * norm(111.3 + 17810.68 * T));
		rm_moon = rm_moon + 0.0040 * Math.sin(pai * norm(119.5 + 1.33 * T));
		rm_moon = rm_moon + 0.0040 * Math.sin(pai * norm(145.6 + 18449.32 * T));
		rm_moon = rm_moon + 0.0040 * Math.sin(pai * norm(13.2 + 13317.34 * T));
		rm_moon = rm_moon + 0.0048 * Math.sin(pai * norm(235 + 19.34 * T));
		rm_moon = rm_moon + 0.0050 * Math.sin(pai * norm(295.4 + 4812.66 * T));
		rm_moon = rm_moon + 0.0052 * Math.sin(pai * norm(197.2 + 319.32 * T));
		rm_moon = rm_moon + 0.0068 * Math.sin(pai * norm(53.2 + 9265.33 * T));
		rm_moon = rm_moon + 0.0079 * Math.sin(pai * norm(278.2 + 4493.34 * T));
		rm_moon = rm_moon + 0.0085 * Math.sin(pai * norm(201.5 + 8266.71 * T));
		rm_moon = rm_moon + 0.0100 * Math.sin(pai * norm(44.89 + 14315.966 * T));
		rm_moon = rm_moon + 0.0107 * Math.sin(pai * norm(336.44 + 13038.696 * T));
		rm_moon = rm_moon + 0.0110 * Math.sin(pai * norm(231.59 + 4892.052 * T));
		rm_moon = rm_moon + 0.0125 * Math.sin(pai * norm(141.51 + 14436.029 * T));
		rm_moon = rm_moon + 0.0153 * Math.sin(pai * norm(130.84 + 758.698 * T));
		rm_moon = rm_moon + 0.0305 * Math.sin(pai * norm(312.49 + 5131.979 * T));
		rm_moon = rm_moon + 0.0348 * Math.sin(pai * norm(117.84 + 4452.671 * T));
		rm_moon = rm_moon + 0.0410 * Math.sin(pai * norm(137.43 + 4411.998 * T));
		rm_moon = rm_moon + 0.0459 * Math.sin(pai * norm(238.18 + 8545.352 * T));
		rm_moon = rm_moon + 0.0533 * Math.sin(pai * norm(10.66 + 13677.331 * T));
		rm_moon = rm_moon + 0.0572 * Math.sin(pai * norm(103.21 + 3773.363 * T));
		rm_moon = rm_moon + 0.0588 * Math.sin(pai * norm(214.22 + 638.635 * T));
		rm_moon = rm_moon + 0.1143 * Math.sin(pai * norm(6.546 + 9664.0404 * T));
		rm_moon = rm_moon + 0.1856 * Math.sin(pai * norm(177.525 + 359.9905 * T));
		rm_moon = rm_moon + 0.2136 * Math.sin(pai * norm(269.926 + 9543.9773 * T));
		rm_moon = rm_moon + 0.6583 * Math.sin(pai * norm(235.700 + 8905.3422 * T));
		rm_moon = rm_moon + 1.2740 * Math.sin(pai * norm(100.738 + 4133.3536 * T));
		rm_moon = rm_moon + 6.2887 * Math.sin(pai * norm(134.961 + 4771.9886 * T + Am));

		// Adds the normalised mean longitude; the sum itself is not normalised and may lie
		// slightly outside 0..360, which is harmless since Kou2Seki only takes its sine and
		// cosine.
		rm_moon = rm_moon + norm(218.3161 + 4812.67881 * T);

		return rm_moon;

	}

	/**
	 * moon lat.
	 * 
	 * @param T 経過年数.
	 * @return moon lat.
	 */
	public static double lat_MOON(double T) {

		double Bm, hk_moon;
		// Bm corrects the argument of the largest term, the 5.1282-degree one.
		Bm = 0.0005 * Math.sin(pai * norm(307 + 19.4 * T));
		Bm = Bm + 0.0026 * Math.sin(pai * norm(55 + 19.34 * T));
		Bm = Bm + 0.004 * Math.sin(pai * norm(119.5 + 1.33 * T));
		Bm = Bm + 0.0043 * Math.sin(pai * norm(322.1 + 19.36 * T));
		Bm = Bm + 0.0267 * Math.sin(pai * norm(234.95 + 19.341 * T));

		// There is no mean term, so the latitude in degrees swings around 0.
		hk_moon = 0.0003 * Math.sin(pai * norm(234 + 19268.0 * T));
		hk_moon = hk_moon + 0.0003 * Math.sin(pai * norm(146 + 3353.3 * T));
		hk_moon = hk_moon + 0.0003 * Math.sin(pai * norm(107 + 18149.4 * T));
		hk_moon = hk_moon + 0.0003 * Math.sin(pai * norm(205 + 22642.7 * T));
		hk_moon = hk_moon + 0.0004 * Math.sin(pai * norm(147 + 14097.4 * T));
		hk_moon = hk_moon + 0.0004 * Math.sin(pai * norm(13 + 9325.4 * T));
		hk_moon = hk_moon + 0.0004 * Math.sin(pai * norm(81 + 10242.6 * T));
		hk_moon = hk_moon + 0.0004 * Math.sin(pai * norm(238 + 23281.3 * T));
		hk_moon = hk_moon + 0.0004 * Math.sin(pai * norm(311 + 9483.9 * T));
		hk_moon = hk_moon + 0.0005 * Math.sin(pai * norm(239 + 4193.4 * T));
		hk_moon = hk_moon + 0.0005 * Math.sin(pai * norm(280 + 8485.3 * T));
		hk_moon = hk_moon + 0.0006 * Math.sin(pai * norm(52 + 13617.3 * T));
		hk_moon = hk_moon + 0.0006 * Math.sin(pai * norm(224 + 5590.7 * T));
		hk_moon = hk_moon + 0.0007 * Math.sin(pai * norm(294 + 13098.7 * T));
		hk_moon = hk_moon + 0.0008 * Math.sin(pai * norm(326 + 9724.1 * T));
		hk_moon = hk_moon + 0.0008 * Math.sin(pai * norm(70 + 17870.7 * T));
		hk_moon = hk_moon + 0.0010 * Math.sin(pai * norm(18 + 12978.66 * T));
		hk_moon = hk_moon + 0.0011 * Math.sin(pai * norm(138.3 + 19147.99 * T));
		hk_moon = hk_moon + 0.0012 * Math.sin(pai * norm(148.2 + 4851.36 * T));
		hk_moon = hk_moon + 0.0012 * Math.sin(pai * norm(38.4 + 4812.68 * T));
		hk_moon = hk_moon + 0.0013 * Math.sin(pai * norm(155.4 + 379.35 * T));
		hk_moon = hk_moon + 0.0013 * Math.sin(pai * norm(95.8 + 4472.03 * T));
		hk_moon = hk_moon + 0.0014 * Math.sin(pai * norm(219.2 + 299.96 * T));
		hk_moon = hk_moon + 0.0015 * Math.sin(pai * norm(45.8 + 9964.0 * T));
		hk_moon = hk_moon + 0.0015 * Math.sin(pai * norm(211.1 + 9284.69 * T));
		hk_moon = hk_moon + 0.0016 * Math.sin(pai * norm(135.7 + 420.02 * T));
		hk_moon = hk_moon + 0.0017 * Math.sin(pai * norm(99.8 + 14496.06 * T));
		hk_moon = hk_moon + 0.0018 * Math.sin(pai * norm(270.8 + 5192.01 * T));
		hk_moon = hk_moon + 0.0018 * Math.sin(pai * norm(243.3 + 8206.68 * T));
		hk_moon = hk_moon + 0.0019 * Math.sin(pai * norm(230.7 + 9244.02 * T));
		hk_moon = hk_moon + 0.0021 * Math.sin(pai * norm(170.1 + 1058.66 * T));
		hk_moon = hk_moon + 0.0022 * Math.sin(pai * norm(331.4 + 13377.37 * T));
		hk_moon = hk_moon + 0.0025 * Math.sin(pai * norm(196.5 + 8605.38 * T));
		hk_moon = hk_moon + 0.0034 * Math.sin(pai * norm(319.9 + 4433.31 * T));
		hk_moon = hk_moon + 0.0042 * Math.sin(pai * norm(103.9 + 18509.35 * T));
		hk_moon = hk_moon + 0.0043 * Math.sin(pai * norm(307.6 + 5470.66 * T));
		hk_moon = hk_moon + 0.0082 * Math.sin(pai * norm(144.9 + 3713.33 * T));
		hk_moon = hk_moon + 0.0088 * Math.sin(pai * norm(176.7 + 4711.96 * T));
		hk_moon = hk_moon + 0.0093 * Math.sin(pai * norm(277.4 + 8845.31 * T));
		hk_moon = hk_moon + 0.0172 * Math.sin(pai * norm(3.18 + 14375.997 * T));
		hk_moon = hk_moon + 0.0326 * Math.sin(pai * norm(328.96 + 13737.362 * T));
		hk_moon = hk_moon + 0.0463 * Math.sin(pai * norm(172.55 + 698.667 * T));
		hk_moon = hk_moon + 0.0554 * Math.sin(pai * norm(194.01 + 8965.374 * T));
		hk_moon = hk_moon + 0.1732 * Math.sin(pai * norm(142.427 + 4073.322 * T));
		hk_moon = hk_moon + 0.2777 * Math.sin(pai * norm(138.311 + 60.0316 * T));
		hk_moon = hk_moon + 0.2806 * Math.sin(pai * norm(228.235 + 9604.0088 * T));
		hk_moon = hk_moon + 5.1282 * Math.sin(pai * norm(93.273 + 4832.0202 * T + Bm));

		return hk_moon;

	}

	/**
	 * moon para.
	 * 
	 * @param T 経過年数.
	 * @return moon para.
	 */
	public static double para_MOON(double T) {

		double p_moon;
		// Horizontal parallax in degrees, built the same way as the longitude and latitude series.
		p_moon = 0.0003 * Math.sin(pai * norm(227 + 4412.0 * T));
		p_moon = p_moon + 0.0004 * Math.sin(pai * norm(194 + 3773.4 * T));
		p_moon = p_moon + 0.0005 * Math.sin(pai * norm(329 + 8545.4 * T));
		p_moon = p_moon + 0.0009 * Math.sin(pai * norm(100 + 13677.3 * T));
		p_moon = p_moon + 0.0028 * Math.sin(pai * norm(0 + 9543.98 * T));
		p_moon = p_moon + 0.0078 * Math.sin(pai * norm(325.7 + 8905.34 * T));
		p_moon = p_moon + 0.0095 * Math.sin(pai * norm(190.7 + 4133.35 * T));
		p_moon = p_moon + 0.0518 * Math.sin(pai * norm(224.98 + 4771.989 * T));

		// sin of 90 degrees is 1, so this adds the constant 0.9507; the terms above total at most
		// 0.0742 either way, keeping the result between 0.8765 and 1.0249.
		p_moon = p_moon + 0.9507 * Math.sin(pai * norm(90));

		return p_moon;

	}

}
