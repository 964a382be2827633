/*
 * Maps a Gregorian date to its place in the 28-day mansion cycle through the Julian day number.
 */
package astrology;

import lunar.LunarConverter;

/**
 * The 28-day cycle of the mansions (Nhị thập bát tú). The cycle is tied to the week (Giác always
 * falls on a Thursday); 17/1/2019 (Julian day 2458501) was a Giác day.
 */
public class DayCycle {

	/** 1-based place of the day in the cycle: 1 = Giác ... 28 = Chẩn. */
	public int getDayNumber(int d, int m, int y) {
		// Example: 17/1/2019 gives 2458501 + 11 = 2458512 = 28 × 87804, so the result is 1 (Giác).
		return (LunarConverter.jdn(d, m, y) + 11) % 28 + 1;
	}
}
