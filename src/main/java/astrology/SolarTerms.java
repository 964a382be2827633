/*
 * Names the solar term for a sun longitude in 15° steps counted from 0°.
 */
package astrology;

/** The 24 solar terms (tiết khí), 15° of sun longitude each, Xuân Phân at 0°. */
public abstract class SolarTerms {
	private static final String[] NAMES = {"Xuân Phân", "Thanh Minh", "Cốc Vũ", "Lập Hạ",
			"Tiểu Mãn", "Mang Chủng", "Hạ Chí", "Tiểu Thử", "Đại Thử", "Lập Thu", "Xử Thử",
			"Bạch Lộ", "Thu Phân", "Hàn Lộ", "Sương Giáng", "Lập Đông", "Tiểu Tuyết", "Đại Tuyết",
			"Đông Chí", "Tiểu Hàn", "Đại Hàn", "Lập Xuân", "Vũ Thủy", "Kinh Trập"};

	/** The term in force at that longitude; "" for a negative longitude (no computation). */
	public static String getTermName(double longitude) {
		if (longitude < 0) return "";
		// Example: 100° gives index 6, Hạ Chí. The % 24 keeps a longitude of 360° or more in
		// range.
		return NAMES[(int) (longitude / 15) % 24];
	}
}
