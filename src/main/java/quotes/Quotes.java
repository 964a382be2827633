/*
 * Fixed list of proverbs served at random or by index, with count giving the index range.
 */
package quotes;

import java.util.Random;

/** Vietnamese proverbs for the day view and the wallpaper. */
public abstract class Quotes {
	/**
	 * One Random shared by all callers, created without a seed, so picks differ between runs.
	 */
	private static final Random RANDOM = new Random();
	/**
	 * The order matters only to getMessage, which UtilityItems walks from 0 to count() − 1.
	 */
	private static final String[] QUOTES = {
		"Có công mài sắt, có ngày nên kim.",
		"Uống nước nhớ nguồn.",
		"Ăn quả nhớ kẻ trồng cây.",
		"Một cây làm chẳng nên non, ba cây chụm lại nên hòn núi cao.",
		"Gần mực thì đen, gần đèn thì sáng.",
		"Đi một ngày đàng, học một sàng khôn.",
		"Tốt gỗ hơn tốt nước sơn.",
		"Lời nói chẳng mất tiền mua, lựa lời mà nói cho vừa lòng nhau.",
		"Thất bại là mẹ thành công.",
		"Không thầy đố mày làm nên.",
		"Học thầy không tày học bạn.",
		"Kiến tha lâu cũng đầy tổ.",
		"Tích tiểu thành đại.",
		"Chị ngã em nâng.",
		"Lá lành đùm lá rách.",
		"Thương người như thể thương thân.",
		"Một miếng khi đói bằng một gói khi no.",
		"Đói cho sạch, rách cho thơm.",
		"Cái nết đánh chết cái đẹp.",
		"Muốn sang thì bắc cầu kiều, muốn con hay chữ thì yêu lấy thầy.",
		"Công cha như núi Thái Sơn, nghĩa mẹ như nước trong nguồn chảy ra.",
		"Tiên học lễ, hậu học văn.",
		"Ăn trông nồi, ngồi trông hướng.",
		"Trâu chậm uống nước đục.",
		"Chớ thấy sóng cả mà ngã tay chèo.",
		"Thua keo này, bày keo khác.",
		"Chọn bạn mà chơi, chọn nơi mà ở.",
		"Bán anh em xa, mua láng giềng gần.",
		"Nhiễu điều phủ lấy giá gương, người trong một nước phải thương nhau cùng.",
		"Một điều nhịn, chín điều lành.",
		"Ở hiền gặp lành.",
		"Gieo gió gặt bão.",
		"Sai một li, đi một dặm.",
		"Cẩn tắc vô áy náy.",
		"Tai vách mạch rừng.",
		"Học ăn, học nói, học gói, học mở.",
		"Siêng làm thì có, siêng học thì hay.",
		"Một nghề cho chín còn hơn chín nghề.",
		"Uốn cây từ thuở còn non, dạy con từ thuở con còn ngây thơ.",
		"Giấy rách phải giữ lấy lề.",
		"Nói chín thì nên làm mười.",
		"Một chữ cũng là thầy, nửa chữ cũng là thầy.",
		"Muốn biết phải hỏi, muốn giỏi phải học.",
		"Có chí thì nên.",
		"Cần cù bù thông minh.",
		"Nước chảy đá mòn.",
		"Ăn vóc học hay.",
		"Người ta là hoa đất.",
		"Có đi có lại mới toại lòng nhau.",
		"Một con ngựa đau, cả tàu bỏ cỏ."};

	public static String getRandom() {
		// nextInt(length) returns 0..length − 1, so every proverb can come up and repeats between
		// calls are possible.
		return QUOTES[RANDOM.nextInt(QUOTES.length)];
	}

	public static String getMessage(int i) {
		// i must be in 0..count() − 1; any other value throws ArrayIndexOutOfBoundsException.
		return QUOTES[i];
	}

	public static int count() {
		return QUOTES.length;
	}
}
