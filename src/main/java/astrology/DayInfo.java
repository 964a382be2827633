/*
 * Converts a solar date to its lunar date once, in the constructor, and keeps both. The quality
 * checks and the special-bad-day list read the stored lunar month and day, while the can-chi
 * getters recompute from the solar date on each call.
 */
package astrology;

import lunar.CanChi;
import lunar.CanChiName;
import lunar.DayQuality;
import lunar.LunarConverter;

/**
 * One solar date with its lunar date (UTC+7) and the almanac facts the day detail shows.
 */
public class DayInfo {
	public final int day, month, year;
	public final int lunarDay, lunarMonth, lunarYear;

	/** Dương Công Kỵ: lunar day of each lunar month 1..12; month 7 also has day 29. */
	private static final int[] DUONG_CONG = {13, 11, 9, 7, 5, 3, 8, 27, 25, 23, 21, 19};

	public DayInfo(int d, int m, int y) {
		day = d;
		month = m;
		year = y;
		// Lunar date at UTC+7; the leap flag in l[3] is not kept, so a leap month is reported by
		// LeapMonth instead.
		int[] l = LunarConverter.solarToLunar(d, m, y, 7.0);
		lunarDay = l[0];
		lunarMonth = l[1];
		lunarYear = l[2];
	}

	/**
	 * getFlag only returns "10" or "01", so exactly one of isGoodDay and isBadDay is true for any
	 * date.
	 */
	public boolean isGoodDay() {
		return "10".equals(DayQuality.getFlag(day, month, year, lunarMonth));
	}

	public boolean isBadDay() {
		return "01".equals(DayQuality.getFlag(day, month, year, lunarMonth));
	}

	public CanChiName getDayCanChi() {
		return CanChi.forDay(day, month, year);
	}

	public CanChiName getMonthCanChi() {
		return CanChi.forMonth(day, month, year);
	}

	public CanChiName getYearCanChi() {
		return CanChi.forYear(day, month, year);
	}

	/**
	 * Tam Nương (lunar days 3, 7, 13, 18, 22, 27), Nguyệt Kỵ (5, 14, 23) and Dương Công Kỵ
	 * (one or two fixed days per lunar month), joined by ", "; "" when none falls on this day.
	 */
	public String getSpecialBadDays() {
		StringBuilder sb = new StringBuilder();
		switch (lunarDay) {
			case 3: case 7: case 13: case 18: case 22: case 27:
				sb.append("Tam Nương");
				break;
			case 5: case 14: case 23:
				sb.append("Nguyệt Kỵ");
				break;
		}
		// lunarMonth is 1..12 from the converter, so the index stays in range, and a leap month
		// uses the entry of its regular month. Example: lunar day 3 of month 6 matches Tam Nương
		// and DUONG_CONG[5] = 3, giving "Tam Nương, Dương Công Kỵ".
		if (lunarDay == DUONG_CONG[lunarMonth - 1] || (lunarMonth == 7 && lunarDay == 29)) {
			sb.append(sb.length() > 0 ? ", " : "").append("Dương Công Kỵ");
		}
		return sb.toString();
	}
}
