/*
 * Tests the lunar-calendar code at a fixed UTC+7 offset: Gregorian-to-lunar conversion and back,
 * leap months and their stem-branch names, day/month/year and hour stem-branch names, good hours,
 * day quality flags and the eight-gate divination. Lunar results are four ints, day, month, year
 * and a leap flag of 0 or 1; solar results are day, month, year.
 */
package lunar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LunarTest {
    /**
     * Always converts at zone 7 and uses the date as the failure message, so a broken case names
     * its input.
     */
    private static void lunar(int d, int m, int y, int... expected) {
        assertArrayEquals(d + "/" + m + "/" + y, expected, LunarConverter.solarToLunar(d, m, y, 7));
    }

    @Test
    public void convertsBothWays() {
        // Tết 2024 is 10 Feb, and the day before is still day 30 of month 12 of lunar 2023.
        lunar(10, 2, 2024, 1, 1, 2024, 0);
        lunar(9, 2, 2024, 30, 12, 2023, 0);
        lunar(21, 1, 1985, 1, 1, 1985, 0); // UTC+7: a month earlier than at UTC+8
        lunar(1, 1, 2000, 25, 11, 1999, 0);
        assertArrayEquals(new int[]{10, 2, 2024}, LunarConverter.lunarToSolar(1, 1, 2024, 0, 7));
        // Every day of 2019 to 2026 must convert to lunar and back to itself; stepping by JDN and
        // rebuilding the date with fromJdn crosses month and year ends without date arithmetic.
        for (int j = LunarConverter.jdn(1, 1, 2019); j < LunarConverter.jdn(1, 1, 2027); j++) {
            int[] s = LunarConverter.fromJdn(j), l = LunarConverter.solarToLunar(s[0], s[1], s[2], 7.0);
            assertArrayEquals(Arrays.toString(l), s, LunarConverter.lunarToSolar(l[0], l[1], l[2], l[3], 7.0));
        }
    }

    @Test
    public void leapMonths() {
        // Flag 1 marks the repeated copy of a month: 22 Mar 2023 opens leap month 2, which follows
        // the ordinary month 2 that began 20 Feb.
        lunar(22, 3, 2023, 1, 2, 2023, 1);
        lunar(25, 7, 2025, 1, 6, 2025, 1);
        lunar(22, 12, 2033, 1, 11, 2033, 1);
        assertTrue(CalendarUtils.hasLeapMonth(1, 2, 2023));
        assertFalse(CalendarUtils.hasLeapMonth(1, 3, 2023));
        assertTrue(CalendarUtils.hasLeapMonth(15, 6, 2025));
        assertFalse(CalendarUtils.hasLeapMonth(1, 6, 2024));
        assertArrayEquals(new int[]{20, 2, 2023}, LunarConverter.lunarToSolar(1, 2, 2023, 0, 7));
        assertArrayEquals(new int[]{22, 3, 2023}, LunarConverter.lunarToSolar(1, 2, 2023, 1, 7));
        assertArrayEquals(new int[]{20, 4, 2023}, LunarConverter.lunarToSolar(1, 3, 2023, 0, 7));
        // A leap flag for a month that has no leap copy that year gives all zeros, not an
        // exception.
        assertArrayEquals(new int[]{0, 0, 0}, LunarConverter.lunarToSolar(1, 3, 2023, 1, 7));
        assertArrayEquals(new int[]{0, 0, 0}, LunarConverter.lunarToSolar(1, 6, 2024, 1, 7));
    }

    @Test
    public void day30OfA29DayMonthIsTheNextMonthsFirst() {
        // Lunar month 12 of 2024 has 29 days, so day 30 is not rejected but lands on the next
        // month's first day.
        int[] s = LunarConverter.lunarToSolar(30, 12, 2024, 0, 7);
        assertArrayEquals(new int[]{29, 1, 2025}, s);
        lunar(s[0], s[1], s[2], 1, 1, 2025, 0);
        // Gregorian rule: 2024 is a leap year; 2100 is divisible by 100 but not by 400, so it is
        // not.
        assertEquals(29, CalendarUtils.daysInMonth(2, 2024));
        assertEquals(28, CalendarUtils.daysInMonth(2, 2100));
    }

    @Test
    public void canChiOfDayMonthYear() {
        assertEquals("Mậu Ngọ", CanChi.forDay(1, 1, 2000).getName());
        assertEquals("Bính Tý", CanChi.forMonth(1, 1, 2000).getName());
        // The year name follows the lunar year, so 1 Jan 2000, still lunar 1999, gets Kỷ Mão.
        assertEquals("Kỷ Mão", CanChi.forYear(1, 1, 2000).getName());
        List<CanChiName> tet = CanChi.forDate(10, 2, 2024);
        // Day and year are both Giáp Thìn here, so only the middle entry, the month, is pinned by
        // this check.
        assertEquals("Giáp Thìn|Bính Dần|Giáp Thìn",
                tet.get(0).getName() + "|" + tet.get(1).getName() + "|" + tet.get(2).getName());
        // Leap month 2 of 2023 takes Ất Mão, the name of the month it repeats.
        assertEquals("Ất Mão", CanChi.forMonth(22, 3, 2023).getName());
    }

    @Test
    public void hours() {
        ZodiacHourTable t = ZodiacHourTable.INSTANCE;
        assertEquals("Giáp Tý", t.getHourName(0, 30, "Giáp", 1));
        assertEquals("Ất Hợi", t.getHourName(22, 59, "Giáp", 1));
        // 23:00 of a Giáp day opens the next (Ất) day: one Tý hour
        assertEquals("Bính Tý", t.getHourName(23, 0, "Giáp", 1));
        assertEquals("Bính Tý", t.getHourName(0, 30, "Ất", 1));
        // Hours span two clock hours starting at odd ones, so 3:00 opens Dần, the third hour of a
        // Giáp day: Giáp Tý, Ất Sửu, Bính Dần.
        assertEquals("Bính Dần", t.getHourName(3, 0, "Giáp", 1));
        assertEquals("23h-1h", HourInfo.getHourRange("Tý", 1));
        assertEquals("21h-23h", HourInfo.getHourRange("Hợi", 1));
        assertEquals("[Tý (23h-1h), Sửu (1h-3h), Mão (5h-7h), Ngọ (11h-13h), Thân (15h-17h), Dậu (17h-19h)]",
                HourInfo.getGoodHours("Tý", 1).toString());
        for (String b : CanChi.BRANCHES) assertEquals(6, HourInfo.getGoodHours(b, 1).size());
    }

    @Test
    public void dayQualityInMonthOne() {
        // Month 1: Thanh Long on Tý days; hoàng đạo days are Tý, Sửu, Thìn, Tỵ, Mùi, Tuất.
        List<String> good = Arrays.asList("Tý", "Sửu", "Thìn", "Tỵ", "Mùi", "Tuất");
        for (int d = 10; d < 22; d++) {
            String branch = CanChi.forDay(d, 2, 2024).branch;
            // Days 10 to 21 Feb 2024 are twelve consecutive days, so each branch is checked once;
            // "10" marks a good day and "01" the rest.
            assertEquals(branch, good.contains(branch) ? "10" : "01", DayQuality.getFlag(d, 2, 2024, 1));
        }
    }

    @Test
    public void divinationCountsMonthDayHourOnEightGates() {
        // The gate comes from zero-based day, month and hour-branch counts summed modulo 8: here 0
        // + 0 + 0 gives Hưu, 23:10 counts as Tý like midnight, 1:00 is Sửu so 1 + 0 + 1 = 2 gives
        // Thương, and month 9 gives 8, which wraps to Hưu.
        assertEquals("Hưu", Divination.INSTANCE.castHexagram(1, 1, 0, 0)[1]);
        assertEquals("Hưu", Divination.INSTANCE.castHexagram(1, 1, 23, 10)[1]);
        assertEquals("Thương", Divination.INSTANCE.castHexagram(2, 1, 1, 0)[1]);
        assertEquals("Khai", Divination.INSTANCE.castHexagram(1, 8, 0, 0)[1]);
        assertEquals("Hưu", Divination.INSTANCE.castHexagram(1, 9, 0, 0)[1]);
        assertEquals("Đỗ", Divination.INSTANCE.castHexagram(30, 12, 22, 0)[1]); // 29 + 11 + Hợi 11
    }
}
