/*
 * Maps a stored int back to its enum position by subtracting one, so 1 gives position 0 and the
 * "no value" 0 gives -1, which is not a valid index.
 */
package enums;

/**
 * Helpers for enums that are kept as plain ints: the int value is the constant's ordinal + 1, so 0
 * can mean "no value".
 */
public final class Ordinals {

	private Ordinals() {
	}

	/** The ordinal of the constant with the int value v. */
	public static int ordinal(int v) {
		return v - 1;
	}

	/** The same as ordinal: the constant's position in its enum. */
	public static int index(int v) {
		return v - 1;
	}

	/** The same as ordinal (AchievementList's name for it). */
	public static int typeOf(int v) {
		return v - 1;
	}
}
