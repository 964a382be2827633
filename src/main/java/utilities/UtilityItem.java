/*
 * Immutable value holding an icon resource id, a title and a detail text, all set once in the
 * constructor.
 */
package utilities;

/**
 * One entry of the utilities list: its icon, its title and the text its detail shows.
 */
public class UtilityItem {
	public final int icon;
	public final String title;
	public final String text;

	public UtilityItem(int icon, String title, String text) {
		this.icon = icon;
		this.title = title;
		this.text = text;
	}
}
