/*
 * Names a clock time's two-hour period by stem and branch from the day stem.
 */
package lunar;

/** Can-chi names of the twelve two-hour periods of a day. */
public final class ZodiacHourTable {
    public static final ZodiacHourTable INSTANCE = new ZodiacHourTable();

    private ZodiacHourTable() {
    }

    /**
     * Tý runs from 23:00 to 00:59. Its stem follows the day stem (Giáp/Kỷ days start with Giáp Tý,
     * Ất/Canh with Bính Tý, ...); 23:00-23:59 already opens the next day, so takes the next stem.
     */
    public String getHourName(int hour, int minute, String dayStem, int lunarMonth) {
        // (hour + 1) / 2 turns 23 into 12, which wraps to Tý.
        int b = (hour + 1) / 2 % 12;
        int s = CanChi.indexOf(CanChi.STEMS, dayStem) + (hour == 23 ? 1 : 0);
        // Example: a Giáp day at 0h gives Giáp Tý and an Ất day gives Bính Tý. A Giáp day at 23h
        // counts as Ất, giving Bính Tý. A Quý day at 23h reaches 10, and % 5 turns that into Giáp
        // Tý.
        return CanChi.STEMS[(s % 5 * 2 + b) % 10] + " " + CanChi.BRANCHES[b];
    }
}
