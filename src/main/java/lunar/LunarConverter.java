/*
 * Converts between Gregorian and lunar dates through Julian day numbers. newMoon gives each new
 * moon's instant and newMoonDay turns it into a local day, while sunLongitude and sector tell
 * which major term a day lies in. month11 and leapIndex fix each year's month 11 and its leap
 * month. solarToLunar and lunarToSolar both anchor on the month 11 new moons around the date and
 * count lunations from there.
 */
package lunar;

import static java.lang.Math.floor;
import static java.lang.Math.sin;

/**
 * Solar (Gregorian) and lunar dates at a time zone of tz hours. A lunar month starts on the local
 * day of a new moon; the month holding the winter solstice is month 11; a year from one month 11 to
 * the next with 13 months repeats the first month that holds no major solar term (a multiple of 30
 * degrees of sun longitude) as its leap month.
 */
public class LunarConverter {
    private static final double RAD = Math.PI / 180;
    /** Planetary terms of the new moon: argument at k = 0, degrees per lunation, 1e-6 day. */
    private static final double[] PLANETS = {299.77, 0.107408, 325, 251.88, 0.016321, 165, 251.83, 26.651886, 164,
            349.42, 36.412478, 126, 84.66, 18.206239, 110, 141.74, 53.303771, 62, 207.14, 2.453732, 60,
            154.84, 7.30686, 56, 34.52, 27.261239, 47, 207.19, 0.121824, 42, 291.34, 1.844379, 40,
            161.72, 24.198154, 37, 239.56, 25.513099, 35, 331.55, 3.592518, 23};

    /** Julian day number of a Gregorian date. */
    public static int jdn(int d, int m, int y) {
        // Counts months from March, so February, with any leap day, ends the shifted year.
        // Example: 1/1/2000 gives a = 1, yy = 6799, mm = 10 and a result of 2451545.
        int a = (14 - m) / 12, yy = y + 4800 - a, mm = m + 12 * a - 3;
        return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
    }

    static int[] fromJdn(int j) {
        // Inverse of jdn: 2451545 returns {1, 1, 2000}.
        int a = j + 32044, b = (4 * a + 3) / 146097, c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461, e = c - 1461 * d / 4, m = (5 * e + 2) / 153;
        return new int[]{e - (153 * m + 2) / 5 + 1, m + 3 - 12 * (m / 10), 100 * b + d - 4800 + m / 10};
    }

    /** Universal time (Julian date) of new moon number k, k = 0 being that of 6 Jan 2000. */
    static double newMoon(int k) {
        // t is in Julian centuries (1236.85 lunations). e scales the terms that use m; m, p, f and
        // o are angles in radians.
        double t = k / 1236.85, t2 = t * t, e = 1 - 0.002516 * t - 0.0000074 * t2;
        double m = (2.5534 + 29.1053567 * k - 0.0000014 * t2) * RAD;
        double p = (201.5643 + 385.81693528 * k + 0.0107582 * t2) * RAD;
        double f = (160.7108 + 390.67050284 * k - 0.0016118 * t2) * RAD;
        double o = (124.7746 - 1.56375588 * k + 0.0020672 * t2) * RAD;
        double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t2
                - 0.4072 * sin(p) + 0.17241 * e * sin(m) + 0.01608 * sin(2 * p) + 0.01039 * sin(2 * f)
                + 0.00739 * e * sin(p - m) - 0.00514 * e * sin(p + m) + 0.00208 * e * e * sin(2 * m)
                - 0.00111 * sin(p - 2 * f) - 0.00057 * sin(p + 2 * f) + 0.00056 * e * sin(2 * p + m)
                - 0.00042 * sin(3 * p) + 0.00042 * e * sin(m + 2 * f) + 0.00038 * e * sin(m - 2 * f)
                - 0.00024 * e * sin(2 * p - m) - 0.00017 * sin(o) - 0.00007 * sin(p + 2 * m);
        // Adds one term per triple of PLANETS.
        for (int i = 0; i < PLANETS.length; i += 3)
            jde += PLANETS[i + 2] * 1e-6 * sin((PLANETS[i] + PLANETS[i + 1] * k) * RAD);
        // The sum is in dynamical time. Subtracting deltaT seconds divided by 86400 turns it into
        // universal time, using a year estimated from jde.
        return jde - deltaT(2000 + (jde - 2451545) / 365.25) / 86400;
    }

    /** Terrestrial minus universal time in seconds, rough fits by era. */
    private static double deltaT(double y) {
        if (y < 2000) {
            double[] v = {-2.7, 21.2, 24.3, 33.1, 50.5, 63.8}; // 1900, 1920 ... 2000
            // Linear interpolation between 20-year nodes, with years before 1900 clamped to the
            // first node. Example: 1950 gives i = 2.5, so 24.3 + 8.8 × 0.5 = 28.7.
            double i = Math.max(0, (y - 1900) / 20);
            int n = (int) i;
            return v[n] + (v[n + 1] - v[n]) * (i - n);
        }
        double u = (y - 1820) / 100;
        if (y < 2050) return 62.92 + 0.32217 * (y - 2000) + 0.005589 * (y - 2000) * (y - 2000);
        // Near 2050 both branches give about 93 s. From 2150 on only the parabola in u remains.
        return -20 + 32 * u * u - (y < 2150 ? 0.5628 * (2150 - y) : 0);
    }

    /** Apparent sun longitude in degrees at Julian date jd. */
    public static double sunLongitude(double jd) {
        // t is in Julian centuries since 2451545, and m is the sun's mean anomaly.
        double t = (jd - 2451545) / 36525, m = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * RAD;
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(m)
                + (0.019993 - 0.000101 * t) * sin(2 * m) + 0.000289 * sin(3 * m);
        // Mean longitude plus the equation of center c, then the small corrections that give the
        // apparent longitude.
        double l = 280.46646 + 36000.76983 * t + 0.0003032 * t * t + c
                - 0.00569 - 0.00478 * sin((125.04 - 1934.136 * t) * RAD);
        // Java's % keeps the sign, so adding 360 and taking % again maps negative values into [0,
        // 360).
        return (l % 360 + 360) % 360;
    }

    static int newMoonDay(int k, double tz) {
        // Julian dates start at noon: + 0.5 moves to midnight and tz/24 to local time, so the
        // floor matches jdn of the local date. Example: new moon 0 near 2451550.097 plus 0.5 and
        // 7/24 floors to 2451550, 6/1/2000.
        return (int) floor(newMoon(k) + 0.5 + tz / 24);
    }

    /** Which 30-degree sector the sun is in at the start of local day j. */
    private static int sector(int j, double tz) {
        // j − 0.5 − tz/24 is the UT instant of local midnight at the start of day j. Results run
        // 0..11, and sector 9 starts at 270°.
        return (int) (sunLongitude(j - 0.5 - tz / 24) / 30);
    }

    /** Number of the new moon that starts month 11 (the one holding the winter solstice) of year y. */
    static int month11(int y, double tz) {
        // k is a lunation near the end of year y. If the sun is already at 270° or more when that
        // month starts, the solstice fell in the month before, which is then month 11.
        int k = (int) floor((jdn(31, 12, y) - 2451550.1) / 29.530588861);
        return sector(newMoonDay(k, tz), tz) >= 9 ? k - 1 : k;
    }

    /** Place (1..12) after month 11 number a of the first month without a major term, 13 if none. */
    private static int leapIndex(int a, double tz) {
        // Equal sectors at the starts of months i and i + 1 mean no multiple of 30° was crossed
        // during month i.
        for (int i = 1; i <= 12; i++)
            if (sector(newMoonDay(a + i, tz), tz) == sector(newMoonDay(a + i + 1, tz), tz)) return i;
        return 13;
    }

    /** {lunar day, lunar month, lunar year, 1 if a leap month else 0}. */
    public static int[] solarToLunar(int d, int m, int y, double tz) {
        int day = jdn(d, m, y);
        // Starts one lunation above the estimate and steps back to the last new moon whose local
        // day is on or before the date.
        int k = (int) floor((day - 2451550.1) / 29.530588861) + 1;
        while (newMoonDay(k, tz) > day) k--;
        int a = month11(y, tz), b, year = y;
        // Dates from this year's month 11 on belong to the span up to next year's month 11;
        // earlier dates belong to the span starting last year.
        if (k >= a) {
            b = month11(y + 1, tz);
        } else {
            b = a;
            a = month11(y - 1, tz);
            year = y - 1;
        }
        int n = k - a, leap = 0;
        // A 13-month span has a leap month. Months from it on shift down one, and the month at lp
        // itself gets the flag and repeats the number of the month before it. Example: lp = 4
        // makes n = 4 leap month 2 and n = 5 month 3.
        if (b - a == 13) {
            int lp = leapIndex(a, tz);
            if (n >= lp) {
                leap = n == lp ? 1 : 0;
                n--;
            }
        }
        // n = 0 is month 11, 1 is month 12 and 2 is month 1. Months 11 and 12 keep the span's
        // starting year; the others take the next year.
        int month = (n + 10) % 12 + 1;
        return new int[]{day - newMoonDay(k, tz) + 1, month, month >= 11 ? year : year + 1, leap};
    }

    /**
     * {d, m, y} of a lunar date, counting ld - 1 days from the month's first day; {0, 0, 0} when
     * leap is 1 and that year has no leap month lm.
     */
    public static int[] lunarToSolar(int ld, int lm, int ly, int leap, double tz) {
        // Months 1..10 lie after the month 11 of the previous solar year.
        int y = lm < 11 ? ly - 1 : ly;
        // n is lm's lunation offset from month 11 when no leap month comes before it: 11 gives 0,
        // 12 gives 1, 1 gives 2.
        int a = month11(y, tz), n = (lm + 1) % 12;
        int lp = month11(y + 1, tz) - a == 13 ? leapIndex(a, tz) : 13;
        // Leap month lm comes right after regular month lm, at offset lp, so lm's own offset must
        // be lp − 1; otherwise that leap month does not exist.
        if (leap == 1 && n != lp - 1) return new int[3];
        // The leap month and every month after it sit one lunation further on.
        if (leap == 1 || n >= lp) n++;
        return fromJdn(newMoonDay(a + n, tz) + ld - 1);
    }
}
