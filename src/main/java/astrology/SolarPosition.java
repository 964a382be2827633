/*
 * Turns a local UTC+7 date and clock time into a Julian date and hands it to
 * LunarConverter.sunLongitude.
 */
package astrology;

import lunar.LunarConverter;

/**
 * Apparent longitude of the sun by the low-precision formula of Meeus, Astronomical Algorithms
 * ch. 25 (about 0.01°).
 */
public abstract class SolarPosition {

	/** Degrees in [0, 360) at the given local time of UTC+7. */
	public static double getSunLongitude(int d, int m, int y, int hour, int minute) {
		// jdn − 0.5 is midnight UT, and subtracting 7 hours turns local time into UT. Example:
		// noon on 1/1/2000 gives 2451544.5 + 5/24.
		return LunarConverter.sunLongitude(LunarConverter.jdn(d, m, y) - 0.5 + (hour + minute / 60.0 - 7) / 24.0);
	}
}
