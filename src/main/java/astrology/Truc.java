/*
 * Works out a day's trực from the month branch, taken from the sun longitude or else the lunar
 * month, and from the day branch that DayInfo supplies. It then serves the trực's texts by name:
 * TEXTS rows follow NAMES, so each getter finds the name in NAMES and reads that row.
 */
package astrology;

import lunar.CanChi;

/**
 * The 12 trực (Kiến trừ thập nhị khách). Kiến falls on the day whose branch is the branch of
 * the solar-term month (Dần from Lập Xuân, 315°); the others follow in order.
 */
public abstract class Truc {
	private static final String[] NAMES = {"Kiến", "Trừ", "Mãn", "Bình", "Định", "Chấp", "Phá",
			"Nguy", "Thành", "Thu", "Khai", "Bế"};

	/** Per trực: nature, good for, bad for, a child born on that day. */
	private static final String[][] TEXTS = {
		{"Tốt, khởi đầu mọi việc.", "Xuất hành, khai trương, nhậm chức, cưới hỏi.",
			"Động thổ, đào giếng, an táng.", "Mạnh mẽ, có chí tiến thủ."},
		{"Tốt, trừ bỏ cái cũ.", "Chữa bệnh, cúng giải hạn, dọn dẹp nhà cửa.",
			"Cưới hỏi, đi xa, khai trương.", "Khỏe mạnh, ít bệnh tật."},
		{"Tốt, đầy đủ sung túc.", "Cầu tài, cúng tế, xuất hành, nhập kho.",
			"Kiện tụng, nhậm chức, chữa bệnh.", "Đủ đầy, có phúc lộc."},
		{"Trung bình, bằng phẳng.", "Sửa đường, làm nhà, san nền, giao thiệp.",
			"Đào đất, trồng cây, khai mương.", "Tính hiền hòa, đời bình ổn."},
		{"Tốt, yên ổn vững vàng.", "Cưới hỏi, nhập học, ký kết, mua bán gia súc.",
			"Kiện tụng, xuất hành, đi thuyền.", "Điềm đạm, làm việc chắc chắn."},
		{"Trung bình, giữ gìn.", "Xây dựng, trồng cây, thuê người, bắt kẻ gian.",
			"Xuất hành, dọn nhà, mở kho xuất tiền.", "Cẩn thận, biết giữ của."},
		{"Xấu, hao tán.", "Phá dỡ nhà cũ, chữa bệnh, đi săn bắt.",
			"Cưới hỏi, khai trương, ký kết, làm nhà.", "Vất vả lúc nhỏ, về sau mới khá."},
		{"Xấu, nguy hiểm.", "Cúng tế, cầu an, việc nhỏ trong nhà.",
			"Leo cao, đi thuyền, khởi công, đi xa.", "Cần nuôi dạy cẩn thận, tránh sông nước."},
		{"Tốt, thành công.", "Khai trương, cưới hỏi, nhập học, xây dựng, nhập trạch.",
			"Kiện tụng, tranh chấp.", "Thông minh, thành đạt."},
		{"Trung bình, thu về.", "Thu hoạch, thu nợ, nhập kho, mua hàng.",
			"An táng, khởi công, đi xa, khai trương.", "Biết làm ăn, giàu có về sau."},
		{"Tốt, thông suốt.", "Khai trương, động thổ, nhậm chức, cưới hỏi, xuất hành.",
			"An táng, chôn cất, đào ao.", "Sáng dạ, cởi mở, được quý mến."},
		{"Xấu, bế tắc.", "Đắp đê, lấp hố, sửa tường, an táng.",
			"Khai trương, xuất hành, chữa mắt, nhậm chức.", "Trầm tính, ít nói, sức khỏe kém."}};

	/**
	 * The trực of the day. sunLongitude is the sun's longitude at the end of the day; a negative
	 * value (not computed) falls back to the lunar month (month 1 = Dần).
	 */
	public static String getTruc(DayInfo info, double sunLongitude) {
		// Lunar fallback: month 1 gives (1 + 1) % 12 = 2, Dần. Solar path: adding 45° moves the
		// 315° boundary to 0, so 315° to just under 345° gives Dần (2) and 345° gives Mão (3).
		// Each further 30° steps one branch, wrapping past Hợi to Tý.
		int monthBranch = sunLongitude < 0 ? (info.lunarMonth + 1) % 12
				: (2 + (int) ((sunLongitude + 45) % 360 / 30)) % 12;
		int dayBranch = CanChi.indexOf(CanChi.BRANCHES, info.getDayCanChi().branch);
		// Offset from the month branch to the day branch: equal branches give Kiến, and a Dần
		// month with a Thìn day gives 2, Mãn.
		return NAMES[(dayBranch - monthBranch + 12) % 12];
	}

	public static String getNature(String truc) {
		return TEXTS[index(truc)][0];
	}

	public static String getGoodFor(String truc) {
		return TEXTS[index(truc)][1];
	}

	public static String getBadFor(String truc) {
		return TEXTS[index(truc)][2];
	}

	public static String getBirthMeaning(String truc) {
		return TEXTS[index(truc)][3];
	}

	/**
	 * Returns −1 for a name that is not in NAMES, and the getters then throw
	 * ArrayIndexOutOfBoundsException; pass them a value from getTruc.
	 */
	private static int index(String truc) {
		return CanChi.indexOf(NAMES, truc);
	}
}
