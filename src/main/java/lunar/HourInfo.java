/*
 * Clock ranges of the twelve branch hours and the hoàng đạo hours of a day.
 */
package lunar;

import java.util.ArrayList;
import java.util.List;

public class HourInfo {
    /** Clock hours of a branch's period, e.g. "23h-1h" for Tý. */
    public static String getHourRange(String branch, int lunarMonth) {
        int b = CanChi.indexOf(CanChi.BRANCHES, branch);
        // Example: Sửu (1) gives 1h-3h and Hợi (11) gives 21h-23h; the % 24 wraps Tý's start to
        // 23.
        return (b * 2 + 23) % 24 + "h-" + (b * 2 + 1) + "h";
    }

    /** The six hoàng đạo hours of a day with branch dayBranch, from Tý on, e.g. "Tý (23h-1h)". */
    public static List<CharSequence> getGoodHours(String dayBranch, int lunarMonth) {
        // Applies the Thanh Long rule of DayQuality to the day branch. Example: a Dần day has
        // Thanh Long at Tý, giving Tý, Sửu, Thìn, Tỵ, Mùi and Tuất.
        int t = DayQuality.thanhLong(CanChi.indexOf(CanChi.BRANCHES, dayBranch));
        List<CharSequence> hours = new ArrayList<>();
        for (int b = 0; b < 12; b++)
            if (DayQuality.isGood(b, t))
                hours.add(CanChi.BRANCHES[b] + " (" + getHourRange(CanChi.BRANCHES[b], lunarMonth) + ")");
        return hours;
    }
}
