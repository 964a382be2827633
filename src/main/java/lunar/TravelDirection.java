/*
 * Builds a sentence naming the Hỷ thần and Tài thần directions for a day stem.
 */
package lunar;

/** Directions of Hỷ thần and Tài thần by the day's stem. */
public class TravelDirection {
    // Giáp/Kỷ, Ất/Canh, Bính/Tân, Đinh/Nhâm, Mậu/Quý.
    private static final String[] HY_THAN = {"Đông Bắc", "Tây Bắc", "Tây Nam", "Chính Nam", "Đông Nam"};
    private static final String[] TAI_THAN = {"Đông Nam", "Đông Nam", "Chính Đông", "Chính Đông", "Chính Bắc",
            "Chính Nam", "Tây Nam", "Tây Nam", "Chính Tây", "Tây Bắc"};

    public static String getDirections(String dayStem, String dayName) {
        // An unknown stem gives −1 and the table lookups throw. HY_THAN uses s % 5 because paired
        // stems such as Giáp (0) and Kỷ (5) are five apart. Example: Canh (6) gives Tây Bắc and
        // Tây Nam.
        int s = CanChi.indexOf(CanChi.STEMS, dayStem);
        return "Ngày " + dayName + ": đi hướng " + HY_THAN[s % 5] + " gặp Hỷ thần, hướng "
                + TAI_THAN[s] + " gặp Tài thần.";
    }
}
