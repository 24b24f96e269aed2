/*
 * Turns stored session-state ints into readable names.
 */
package names;

/**
 * Names of enums that are kept as plain ints (value = ordinal + 1).
 */
public final class EnumNames {

	private EnumNames() {
	}

	/** SessionRecord.state: 1 not started yet, 2 running, 3 paused. */
	public static String sessionStateName(int state) {
		switch (state) {
			case 1: return "NEW";
			case 2: return "ACTIVE";
			case 3: return "PAUSED";
			// Any other value, including 0, gives the text "null", not a null reference.
			default: return "null";
		}
	}
}
