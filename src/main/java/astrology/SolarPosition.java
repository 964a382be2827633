package astrology;

/**
 * Apparent longitude of the sun by the low-precision formula of Meeus, Astronomical Algorithms
 * ch. 25 (about 0.01°).
 */
public abstract class SolarPosition {

	/** Degrees in [0, 360) at the given local time of UTC+7. */
	public static double getSunLongitude(int d, int m, int y, int hour, int minute) {
		double jd = julianDay(d, m, y) - 0.5 + (hour + minute / 60.0 - 7) / 24.0;
		double t = (jd - 2451545.0) / 36525;
		double r = Math.PI / 180;
		double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double ma = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * r;
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(ma)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * ma) + 0.000289 * Math.sin(3 * ma);
		double omega = (125.04 - 1934.136 * t) * r;
		double lon = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
		lon %= 360;
		return lon < 0 ? lon + 360 : lon;
	}

	/** Julian day number of a Gregorian date (the day starting at noon UTC). */
	static int julianDay(int d, int m, int y) {
		int a = (14 - m) / 12;
		int yy = y + 4800 - a;
		int mm = m + 12 * a - 3;
		return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
	}
}
