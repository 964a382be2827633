/*
 * Decides hoàng đạo or hắc đạo by the offset of a branch from the Thanh Long branch. HourInfo
 * reuses the same two helpers with the day branch to pick good hours.
 */
package lunar;

/**
 * Hoàng đạo / hắc đạo by the twelve gods (Thanh Long, Minh Đường, Thiên Hình, Chu Tước, Kim Quỹ,
 * Kim Đường, Bạch Hổ, Ngọc Đường, Thiên Lao, Huyền Vũ, Tư Mệnh, Câu Trận) counted over the branches
 * from the Thanh Long branch; six of them are hoàng đạo.
 */
public class DayQuality {
    /**
     * Position i is '1' when the i-th god in the order of the class comment is hoàng đạo, with
     * Thanh Long at 0.
     */
    private static final String GOOD = "110011010010";

    /** Thanh Long branch for a Dần, Mão ... month (or day) branch: Tý, Dần, Thìn, Ngọ, Thân, Tuất. */
    static int thanhLong(int branch) {
        // Example: Dần (2) gives 12 % 12 = 0, Tý, and Mão (3) gives 14 % 12 = 2, Dần. Branches six
        // apart share a result.
        return (branch % 6 * 2 + 8) % 12;
    }

    static boolean isGood(int branch, int thanhLong) {
        return GOOD.charAt((branch - thanhLong + 12) % 12) == '1';
    }

    /** "10" on a hoàng đạo day, "01" on a hắc đạo day. */
    public static String getFlag(int d, int m, int y, int lunarMonth) {
        // Same day-branch formula as CanChi.forDay.
        int day = (LunarConverter.jdn(d, m, y) + 1) % 12;
        // Month 1 is Dần (2), so its Thanh Long is Tý. Example: a Sửu day is offset 1 and hoàng
        // đạo; a Dần day is offset 2 and hắc đạo.
        return isGood(day, thanhLong((lunarMonth + 1) % 12)) ? "10" : "01";
    }
}
