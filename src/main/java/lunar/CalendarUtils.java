/*
 * Gregorian month lengths and a check for a given lunar leap month.
 */
package lunar;

public class CalendarUtils {
    /** Days in a Gregorian month. */
    public static int daysInMonth(int month, int year) {
        // Gregorian leap rule: 2024 and 2000 give 29, 1900 gives 28.
        if (month == 2) return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 29 : 28;
        return month == 4 || month == 6 || month == 9 || month == 11 ? 30 : 31;
    }

    /** True when lunar year ly's leap month is month lm (UTC+7). */
    public static boolean hasLeapMonth(int ld, int lm, int ly) {
        // Asks for day 1 of leap month lm. lunarToSolar returns {0, 0, 0} when there is none, and
        // a real date never has day 0.
        return LunarConverter.lunarToSolar(1, lm, ly, 1, 7)[0] != 0;
    }
}
