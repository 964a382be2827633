/*
 * Builds the full list of utility entries in a fixed order: a holiday summary for the current
 * year, one item holding all quotes, then one item per divination gate. Each item's text is
 * assembled here.
 */
package utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import almanac.DivinationTexts;
import dalvono.hnhm.tuvi.lichviet.R;
import holidays.SpecialDays;
import lunar.LunarConverter;
import quotes.Quotes;

public abstract class UtilityItems {

	/**
	 * The year's holidays, the quotes, then one item per divination text.
	 */
	public static List<UtilityItem> getAll() {
		List<UtilityItem> list = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// clear() zeroes the time fields, so the walk starts at midnight on 1 January. It stops
		// once the year changes, after 365 or 366 days.
		c.clear();
		c.set(year, Calendar.JANUARY, 1);
		StringBuilder sb = new StringBuilder();
		while (c.get(Calendar.YEAR) == year) {
			int d = c.get(Calendar.DAY_OF_MONTH), m = c.get(Calendar.MONTH) + 1;
			// Calendar.MONTH is zero-based, hence the + 1 above. Every day runs a full lunar
			// conversion at UTC+7.
			int[] lunar = LunarConverter.solarToLunar(d, m, year, 7);
			String info = SpecialDays.getSpecialDayInfo(d, m, lunar[0], lunar[1]);
			// One line per holiday, e.g. "2/9: Ngày Quốc khánh"; trim drops the last newline.
			if (info != null) sb.append(d).append('/').append(m).append(": ").append(info).append('\n');
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		list.add(new UtilityItem(R.drawable.star_yellow, "Ngày lễ năm " + year, sb.toString().trim()));

		sb.setLength(0);
		// Quotes are separated by blank lines, and trim removes the trailing pair.
		for (int i = 0; i < Quotes.count(); i++) sb.append(Quotes.getMessage(i)).append("\n\n");
		list.add(new UtilityItem(R.drawable.source29, "Danh ngôn", sb.toString().trim()));

		List titles = DivinationTexts.getTitles();
		for (int i = 0; i < titles.size(); i++) {
			// titles index i matches getText(i), since both read the same table in the same order.
			list.add(new UtilityItem(R.drawable.star_grey, "Quẻ " + titles.get(i), DivinationTexts.getText(i)));
		}
		return list;
	}
}
