/*
 * Keeps the eight divination gates as title/text pairs and serves them by position. getTitles
 * lists the titles in table order and getText returns the text at the same index, so a position
 * taken from the titles list picks the matching text.
 */
package almanac;

import java.util.ArrayList;
import java.util.List;

/** The eight gates a divination can fall on, with their meaning; titles and texts in one order. */
public class DivinationTexts {
    /**
     * Divination reads row i through getTitles next to its own trigram list, which is in the same
     * order; reordering rows changes which gate a cast lands on.
     */
    private static final String[][] GATES = {
            {"Hưu", "Cửa Hưu (Khảm, Thủy) - cát. Nghỉ ngơi, yên ổn. Hợp gặp người trên, cầu xin, cưới hỏi, dọn nhà; không nên kiện tụng."},
            {"Sinh", "Cửa Sinh (Cấn, Thổ) - đại cát. Sinh sôi, có lợi. Hợp cầu tài, buôn bán, khởi công, đi xa; mọi việc dễ thành."},
            {"Thương", "Cửa Thương (Chấn, Mộc) - hung. Dễ tổn thương, tranh cãi, mất của. Không nên đi xa, cầu tài; chỉ hợp đòi nợ, săn bắt."},
            {"Đỗ", "Cửa Đỗ (Tốn, Mộc) - bình. Bế tắc, che lấp. Việc khó thông; hợp ẩn náu, tránh né, giữ kín; không nên khởi sự."},
            {"Cảnh", "Cửa Cảnh (Ly, Hỏa) - bình. Sáng sủa, văn thư. Hợp thi cử, dâng sớ, tìm tin tức; tiền bạc và việc lớn chưa nên."},
            {"Tử", "Cửa Tử (Khôn, Thổ) - đại hung. Mọi việc nên dừng, đề phòng ốm đau, tang chế; chỉ hợp việc tang, săn bắt."},
            {"Kinh", "Cửa Kinh (Đoài, Kim) - hung. Kinh sợ, thị phi, kiện tụng. Nên giữ miệng, tránh đi xa và giao dịch."},
            {"Khai", "Cửa Khai (Càn, Kim) - đại cát. Mở mang, hanh thông. Hợp khai trương, nhậm chức, đi xa, gặp quý nhân."}
    };

    /**
     * Builds a new list on every call, so a caller that changes it does not touch GATES.
     */
    public static List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        for (String[] g : GATES) titles.add(g[0]);
        return titles;
    }

    /**
     * position must be 0..7; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String getText(int position) {
        return GATES[position][1];
    }
}
