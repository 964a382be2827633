/*
 * Looks up holiday names in two flat tables of alternating key and name strings, one keyed by
 * solar and one by lunar day/month. The two hits are merged into one label.
 */
package holidays;

/** Holidays and memorial days of the solar and of the lunar calendar. */
public abstract class SpecialDays {
	/** "day/month" of the solar calendar, then its name. */
	private static final String[] SOLAR = {
		"1/1", "Tết Dương lịch", "9/1", "Ngày Học sinh - Sinh viên",
		"3/2", "Ngày thành lập Đảng", "14/2", "Lễ Tình nhân",
		"27/2", "Ngày Thầy thuốc Việt Nam", "8/3", "Ngày Quốc tế Phụ nữ",
		"26/3", "Ngày thành lập Đoàn", "30/4", "Ngày Giải phóng miền Nam",
		"1/5", "Ngày Quốc tế Lao động", "19/5", "Ngày sinh Chủ tịch Hồ Chí Minh",
		"1/6", "Ngày Quốc tế Thiếu nhi", "28/6", "Ngày Gia đình Việt Nam",
		"27/7", "Ngày Thương binh Liệt sĩ", "19/8", "Ngày Cách mạng tháng Tám",
		"2/9", "Ngày Quốc khánh", "10/10", "Ngày Giải phóng Thủ đô",
		"20/10", "Ngày Phụ nữ Việt Nam", "20/11", "Ngày Nhà giáo Việt Nam",
		"22/12", "Ngày thành lập QĐND Việt Nam", "24/12", "Lễ Giáng sinh"};

	/** "day/month" of the lunar calendar, then its name. */
	private static final String[] LUNAR = {
		"1/1", "Tết Nguyên Đán", "2/1", "Mùng 2 Tết", "3/1", "Mùng 3 Tết",
		"15/1", "Rằm tháng Giêng (Tết Nguyên Tiêu)", "3/3", "Tết Hàn Thực",
		"10/3", "Giỗ Tổ Hùng Vương", "15/4", "Lễ Phật Đản", "5/5", "Tết Đoan Ngọ",
		"15/7", "Lễ Vu Lan", "15/8", "Tết Trung Thu", "23/12", "Ông Táo chầu trời"};

	/**
	 * The day's holiday: the solar one, the lunar one, or both joined by " - "; null on an
	 * ordinary day.
	 */
	public static String getSpecialDayInfo(int d, int m, int lunarDay, int lunarMonth) {
		// Keys carry no leading zeros, matching table entries such as "1/1".
		String solar = find(SOLAR, d + "/" + m);
		// The lunar key has no leap flag, so a day in a leap month matches the same entry as the
		// regular month of that number.
		String lunar = find(LUNAR, lunarDay + "/" + lunarMonth);
		if (solar == null) return lunar;
		// Example: a day that is both 1/6 solar and 5/5 lunar gives "Ngày Quốc tế Thiếu nhi - Tết
		// Đoan Ngọ".
		return lunar == null ? solar : solar + " - " + lunar;
	}

	private static String find(String[] table, String key) {
		// Steps by two because keys sit at even indexes with their names right after; the first
		// match wins.
		for (int i = 0; i < table.length; i += 2) {
			if (table[i].equals(key)) return table[i + 1];
		}
		return null;
	}
}
