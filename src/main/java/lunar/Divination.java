/*
 * Counts a cast from lunar month, lunar day and hour branch modulo 8, then returns the trigram and
 * the gate title at that index from a single shared instance.
 */
package lunar;

import almanac.DivinationTexts;

/**
 * Eight gates on the eight trigrams: Hưu at Khảm, Sinh at Cấn, Thương at Chấn, Đỗ at Tốn, Cảnh at
 * Ly, Tử at Khôn, Kinh at Đoài, Khai at Càn.
 */
public final class Divination {
    public static final Divination INSTANCE = new Divination();
    private static final String[] TRIGRAMS = {"Khảm", "Cấn", "Chấn", "Tốn", "Ly", "Khôn", "Đoài", "Càn"};

    private Divination() {
    }

    /**
     * Month 1 stands on Hưu and the months go on from there; from the month's gate day 1, then from
     * the day's gate the hour Tý, count on to the hour's branch. {trigram, gate}.
     */
    public String[] castHexagram(int lunarDay, int lunarMonth, int hour, int minute) {
        // (hour + 1) / 2 % 12 is the hour branch, so 23h and 0h both give Tý. Example: month 3,
        // day 5, 10h (Tỵ, 5): (2 + 4 + 5) % 8 = 3, which is Tốn and Đỗ.
        int i = (lunarMonth - 1 + lunarDay - 1 + (hour + 1) / 2 % 12) % 8;
        return new String[]{TRIGRAMS[i], DivinationTexts.getTitles().get(i)};
    }
}
