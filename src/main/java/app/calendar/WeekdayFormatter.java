/*
 * Maps a Calendar's day of week to a fixed Vietnamese weekday label, from Monday through Sunday.
 */
package app.calendar;

import java.util.Calendar;

public abstract class WeekdayFormatter {

	public static String getWeekdayName(Calendar cal) {
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
			return "Thứ Hai";
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
			return "Thứ Ba";
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
			return "Thứ Tư";
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
			return "Thứ Năm";
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
			return "Thứ Sáu";
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
			return "Thứ Bảy";
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
			return "Chủ Nhật";
		// Reached only when DAY_OF_WEEK matches none of the seven constants; callers then get an
		// empty string.
		return "";
	}

}
