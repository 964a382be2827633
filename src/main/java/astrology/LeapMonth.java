/*
 * Both methods rerun the solar-to-lunar conversion at UTC+7 and read its leap flag (index 3);
 * nothing is cached between calls.
 */
package astrology;

import lunar.LunarConverter;

/** Whether a solar date lies in a leap (nhuận) lunar month. */
public abstract class LeapMonth {

	public static boolean isLeapMonth(int d, int m, int y, int lunarDay, int lunarMonth) {
		return LunarConverter.solarToLunar(d, m, y, 7.0)[3] == 1;
	}

	/** " (Nhuận)" to append to the lunar month's name in a leap month, "" otherwise. */
	public static String getMonthSuffix(int d, int m, int y, int lunarDay) {
		return LunarConverter.solarToLunar(d, m, y, 7.0)[3] == 1 ? " (Nhuận)" : "";
	}
}
