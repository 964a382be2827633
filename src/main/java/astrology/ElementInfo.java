/*
 * Finds the nạp âm element of a can-chi pair by turning its stem and branch indexes into the
 * pair's place in the 60-cycle. Halving that place gives the table entry, because each element
 * covers two consecutive pairs.
 */
package astrology;

import lunar.CanChi;
import lunar.CanChiName;

/** Nạp âm: the element of each pair of the 60 can-chi cycle. */
public abstract class ElementInfo {
	/** One entry per two consecutive pairs of the cycle, from Giáp Tý / Ất Sửu. */
	private static final String[] NAP_AM = {
		"Hải Trung Kim (vàng trong biển)", "Lư Trung Hỏa (lửa trong lò)",
		"Đại Lâm Mộc (gỗ rừng già)", "Lộ Bàng Thổ (đất ven đường)",
		"Kiếm Phong Kim (vàng mũi kiếm)", "Sơn Đầu Hỏa (lửa trên núi)",
		"Giản Hạ Thủy (nước dưới khe)", "Thành Đầu Thổ (đất trên thành)",
		"Bạch Lạp Kim (vàng chân đèn)", "Dương Liễu Mộc (gỗ cây dương liễu)",
		"Tuyền Trung Thủy (nước giữa dòng suối)", "Ốc Thượng Thổ (đất trên nóc nhà)",
		"Tích Lịch Hỏa (lửa sấm sét)", "Tùng Bách Mộc (gỗ tùng bách)",
		"Trường Lưu Thủy (nước chảy dài)", "Sa Trung Kim (vàng trong cát)",
		"Sơn Hạ Hỏa (lửa dưới núi)", "Bình Địa Mộc (gỗ đồng bằng)",
		"Bích Thượng Thổ (đất trên vách)", "Kim Bạch Kim (vàng pha bạc)",
		"Phú Đăng Hỏa (lửa ngọn đèn)", "Thiên Hà Thủy (nước trên trời)",
		"Đại Dịch Thổ (đất cõi lớn)", "Thoa Xuyến Kim (vàng trang sức)",
		"Tang Đố Mộc (gỗ cây dâu)", "Đại Khê Thủy (nước khe lớn)",
		"Sa Trung Thổ (đất lẫn cát)", "Thiên Thượng Hỏa (lửa trên trời)",
		"Thạch Lựu Mộc (gỗ cây lựu)", "Đại Hải Thủy (nước biển lớn)"};

	public static String describe(CanChiName canChi) {
		// A valid pair has stem and branch of the same parity, which makes 6s − 5b fit both
		// remainders. Example: Canh Thìn (s = 6, b = 4) gives 16, entry 8. Giáp Tuất (0, 10) gives
		// −50, which the + 60 turns into 10, entry 5.
		int s = CanChi.indexOf(CanChi.STEMS, canChi.stem), b = CanChi.indexOf(CanChi.BRANCHES, canChi.branch);
		// The place in the 60 cycle is the number n with n % 10 = s and n % 12 = b.
		return NAP_AM[((6 * s - 5 * b) % 60 + 60) % 60 / 2];
	}
}
