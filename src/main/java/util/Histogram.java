/*
 * Static helpers only. bar builds its string in a loop that does not run for n <= 0, and the
 * separator pattern is compiled once at class load.
 */
package util;

import java.util.regex.Pattern;

/**
 * Small text helpers: a bar of a given length, and the separator of stored lists.
 */
public final class Histogram {

	/** Separates the entries of a list stored as one string (AppPrefs.getStoredList). */
	public static final Pattern separatorPattern = Pattern.compile(",");

	private Histogram() {
	}

	/** A bar of n '#' characters (none for n <= 0). */
	public static String bar(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append('#');
		}
		return sb.toString();
	}
}
