/*
 * Derives can-chi names by modular offsets into STEMS and BRANCHES. Days use the Julian day
 * number; months and years use the UTC+7 lunar date.
 */
package lunar;

import java.util.Arrays;
import java.util.List;

/** Can-chi of the day, lunar month and lunar year of a solar date (UTC+7). */
public class CanChi {
    public static final String[] STEMS = {"Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý"};
    public static final String[] BRANCHES = {"Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi"};

    public static int indexOf(String[] names, String name) {
        // Returns −1 when name is absent, and any array lookup with that result throws.
        return Arrays.asList(names).indexOf(name);
    }

    public static CanChiName forDay(int d, int m, int y) {
        int j = LunarConverter.jdn(d, m, y);
        // Example: 1/1/2000 has JDN 2451545, giving stem 4 (Mậu) and branch 6 (Ngọ).
        return new CanChiName(STEMS[(j + 9) % 10], BRANCHES[(j + 1) % 12]);
    }

    /** Month 1 is a Dần month; its stem follows the year's stem (Giáp/Kỷ years start with Bính Dần). */
    public static CanChiName forMonth(int d, int m, int y) {
        int[] l = LunarConverter.solarToLunar(d, m, y, 7);
        // The leap flag is not used, so a leap month gets the same can-chi as its regular month.
        // Example: lunar year 2000, month 1: (24000 + 4) % 10 = 4, Mậu Dần.
        return new CanChiName(STEMS[(l[2] * 12 + l[1] + 3) % 10], BRANCHES[(l[1] + 1) % 12]);
    }

    public static CanChiName forYear(int d, int m, int y) {
        int ly = LunarConverter.solarToLunar(d, m, y, 7)[2];
        // Example: lunar year 2000 gives stem 6 (Canh) and branch 4 (Thìn).
        return new CanChiName(STEMS[(ly + 6) % 10], BRANCHES[(ly + 8) % 12]);
    }

    /** [day, month, year]. */
    public static List<CanChiName> forDate(int d, int m, int y) {
        // The month and year parts each run their own lunar conversion of the date.
        return Arrays.asList(forDay(d, m, y), forMonth(d, m, y), forYear(d, m, y));
    }
}
