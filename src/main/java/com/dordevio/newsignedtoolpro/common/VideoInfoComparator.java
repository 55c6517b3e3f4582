package com.dordevio.newsignedtoolpro.common;

import com.dordevio.android.lib.newvideo.entity.NewVideoInfo;

import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders videos by episode number ("第N集") or by issue date ("yyyy-MM-dd期"), but only when both
 * titles use the same form. Otherwise the pair compares as 0.
 */
public class VideoInfoComparator implements Comparator<NewVideoInfo> {
	private static final String TAG = "VideoInfoComparator";
	private Pattern patternNum = Pattern.compile("^第[0-9]*集$");
	private Pattern patternDate = Pattern.compile("^[0-9]{4}-[0-9]{2}-[0-9]{2}期$");

	@Override
	public int compare(NewVideoInfo lhs, NewVideoInfo rhs) {
		String leftTitle = lhs.getTitle();
		String rightTitle = rhs.getTitle();
		try {
			Matcher leftMatcher = patternNum.matcher(leftTitle);
			Matcher rightMatcher = patternNum.matcher(rightTitle);
			if (leftMatcher.find() && rightMatcher.find()) {
				// Drops the first and last character, so "第12集" gives "12". An empty number ("第集")
				// still matches the pattern, but parseInt then throws and the result is 0.
				String leftNum = leftTitle.substring(leftMatcher.start() + 1, leftMatcher.end() - 1);
				String rightNum = rightTitle.substring(rightMatcher.start() + 1, rightMatcher.end() - 1);
				return Integer.compare(Integer.parseInt(leftNum), Integer.parseInt(rightNum));
			}

			leftMatcher = patternDate.matcher(leftTitle);
			rightMatcher = patternDate.matcher(rightTitle);
			if (leftMatcher.find() && rightMatcher.find()) {
				// Keeps the date part and drops the trailing "期".
				String leftDate = leftTitle.substring(leftMatcher.start(), leftMatcher.end() - 1);
				String rightDate = rightTitle.substring(rightMatcher.start(), rightMatcher.end() - 1);
				return Long.compare(getDate(leftDate).getTime(), getDate(rightDate).getTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Splits on "-" into year, month and day fields. Date counts years from 1900 and months from
	 * 0. The time starts at a fixed instant, so equal dates give equal times.
	 */
	private Date getDate(String dateStr) throws Exception {
		String[] dateStrs = dateStr.split("-");
		Date date = new Date(0);
		// Day 1 first, so setting the year and month can't roll over from the starting day.
		date.setDate(1);
		date.setYear(Integer.parseInt(dateStrs[0]) - 1900);
		date.setMonth(Integer.parseInt(dateStrs[1]) - 1);
		date.setDate(Integer.parseInt(dateStrs[2]));
		return date;
	}

}
