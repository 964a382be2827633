/*
 * Immutable holder of a mansion's five texts, set once in the constructor and only read through
 * getters.
 */
package astrology;

/** The texts of one mansion of the 28-day cycle. */
public class DayFortune {
	private final String title, goodFor, avoid, exceptions, verse;

	/**
	 * Package-private, so only code in the astrology package can build one.
	 */
	DayFortune(String title, String goodFor, String avoid, String exceptions, String verse) {
		this.title = title;
		this.goodFor = goodFor;
		this.avoid = avoid;
		this.exceptions = exceptions;
		this.verse = verse;
	}

	public String getTitle() {
		return title;
	}

	public String getGoodFor() {
		return goodFor;
	}

	public String getAvoid() {
		return avoid;
	}

	public String getExceptions() {
		return exceptions;
	}

	public String getVerse() {
		return verse;
	}
}
