/*
 * Checks the almanac helpers against fixed dates: solar terms from the sun's longitude, the trực
 * cycle, holidays, good and bad days, special bad days, leap months, the 28-day mansion cycle and
 * the element of a can-chi pair. Every test calls static helpers or a fresh DayInfo directly, so
 * no state carries from one test to the next.
 */
package astrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import holidays.SpecialDays;
import lunar.CanChi;
import lunar.DayQuality;

public class AlmanacTest {

	/**
	 * Samples the longitude at 23:59 so a term that begins at any time on that local day is
	 * already in effect; sampling at midnight would still give Đại Tuyết on 21/12/2024, since Đông
	 * Chí begins at 16:20.
	 */
	private static String termAtEndOfDay(int d, int m, int y) {
		return SolarTerms.getTermName(SolarPosition.getSunLongitude(d, m, y, 23, 59));
	}

	@Test
	public void solarTermsChangeOnTheirDay() {
		// Đông Chí 2024: 21/12 16:20 UTC+7; Lập Xuân 2024: 4/2 15:27 UTC+7;
		// Hạ Chí 2024: 20/6 20:51 UTC, already 21/6 in UTC+7.
		assertEquals("Mang Chủng", termAtEndOfDay(20, 6, 2024));
		assertEquals("Hạ Chí", termAtEndOfDay(21, 6, 2024));
		assertEquals("Đại Tuyết", termAtEndOfDay(20, 12, 2024));
		assertEquals("Đông Chí", termAtEndOfDay(21, 12, 2024));
		assertEquals("Đại Hàn", termAtEndOfDay(3, 2, 2024));
		assertEquals("Lập Xuân", termAtEndOfDay(4, 2, 2024));
		// A longitude just past 0° falls in the Xuân Phân range, and a negative longitude gives an
		// empty name rather than a term.
		assertEquals("Xuân Phân", SolarTerms.getTermName(0.5));
		assertEquals("", SolarTerms.getTermName(-1));
	}

	@Test
	public void trucFollowsSolarTermMonth() {
		// 3/2/2024 Đinh Dậu in the Sửu month, 4/2/2024 Mậu Tuất in the Dần month (Lập Xuân):
		// both Thành (the trực repeats on the term's day), then Thu.
		String[] expected = {"Thành", "Thành", "Thu"};
		// d runs 3..5 and indexes expected by d - 3, so 3/2 checks index 0 and 5/2 checks index 2.
		for (int d = 3; d <= 5; d++) {
			double lon = SolarPosition.getSunLongitude(d, 2, 2024, 23, 59);
			assertEquals(expected[d - 3], Truc.getTruc(new DayInfo(d, 2, 2024), lon));
		}
		// Without a longitude the lunar month decides: Tết 2024 (Giáp Thìn day, month Dần) is Mãn.
		assertEquals("Mãn", Truc.getTruc(new DayInfo(10, 2, 2024), -1));
	}

	@Test
	public void holidaysOnSolarAndLunarDates() {
		// The arguments are solar day and month, then lunar day and month; 2/9 matches on its
		// solar date alone, and a date with neither kind of holiday returns null.
		assertTrue(SpecialDays.getSpecialDayInfo(2, 9, 11, 8).contains("Quốc khánh"));
		DayInfo tet = new DayInfo(10, 2, 2024);
		assertEquals("Tết Nguyên Đán", SpecialDays.getSpecialDayInfo(10, 2, tet.lunarDay, tet.lunarMonth));
		assertEquals("Tết Trung Thu", SpecialDays.getSpecialDayInfo(17, 9, 15, 8));
		assertNull(SpecialDays.getSpecialDayInfo(12, 3, 2, 2));
	}

	@Test
	public void goodAndBadDaysAgreeWithDayQuality() {
		// Each day of July 2025 passes DayInfo's own lunar month to DayQuality, so both sides
		// judge the same month; flag "10" must mean good only, "01" bad only, and any other flag
		// makes both checks false.
		for (int d = 1; d <= 31; d++) {
			DayInfo info = new DayInfo(d, 7, 2025);
			String flag = DayQuality.getFlag(d, 7, 2025, info.lunarMonth);
			assertEquals("10".equals(flag), info.isGoodDay());
			assertEquals("01".equals(flag), info.isBadDay());
		}
	}

	@Test
	public void specialBadDaysByLunarDay() {
		// The trailing comments give the lunar day/month; lunar day 1 has no special bad day and
		// yields an empty string, while several matches are joined with ", " in a fixed order.
		assertEquals("", new DayInfo(10, 2, 2024).getSpecialBadDays()); // 1/1
		assertEquals("Tam Nương, Dương Công Kỵ", new DayInfo(22, 2, 2024).getSpecialBadDays()); // 13/1
		assertEquals("Nguyệt Kỵ, Dương Công Kỵ", new DayInfo(10, 6, 2024).getSpecialBadDays()); // 5/5
		assertEquals("Nguyệt Kỵ", new DayInfo(14, 2, 2024).getSpecialBadDays()); // 5/1
	}

	@Test
	public void leapMonthSuffixIn2025() {
		// Leap 6th month of 2025: 25/7 .. 22/8.
		assertEquals(" (Nhuận)", LeapMonth.getMonthSuffix(25, 7, 2025, 1));
		// The last two arguments are lunar day and month: 22/8/2025 is the 29th of the leap sixth
		// month, its last day, while 24/7 and 23/8 fall just outside it and take no suffix.
		assertTrue(LeapMonth.isLeapMonth(22, 8, 2025, 29, 6));
		assertEquals("", LeapMonth.getMonthSuffix(24, 7, 2025, 30));
		assertEquals("", LeapMonth.getMonthSuffix(23, 8, 2025, 1));
	}

	@Test
	public void mansionAndElementCycles() {
		// 17/1/2019 is a Giác day (a Thursday); the cycle wraps after 28 days.
		assertEquals(1, new DayCycle().getDayNumber(17, 1, 2019));
		// 16/1 is the day before a Giác day, so it is number 28, and 14/2 comes 28 days after
		// 17/1, so it is number 1 again.
		assertEquals(28, new DayCycle().getDayNumber(16, 1, 2019));
		assertEquals(1, new DayCycle().getDayNumber(14, 2, 2019));
		// 1/1/2024 Giáp Tý and 2/1 Ất Sửu share Hải Trung Kim; 31/12/2023 Quý Hợi is Đại Hải Thủy.
		assertTrue(ElementInfo.describe(CanChi.forDay(1, 1, 2024)).startsWith("Hải Trung Kim"));
		assertTrue(ElementInfo.describe(CanChi.forDay(2, 1, 2024)).startsWith("Hải Trung Kim"));
		// Elements come in pairs of consecutive can-chi days, so 3/1 begins the pair after Giáp Tý
		// and Ất Sửu and gets a new element.
		assertTrue(ElementInfo.describe(CanChi.forDay(3, 1, 2024)).startsWith("Lư Trung Hỏa"));
		assertTrue(ElementInfo.describe(CanChi.forDay(31, 12, 2023)).startsWith("Đại Hải Thủy"));
	}
}
