/*
 * Converts between launcher state ints and their saved names by position in one array, so the
 * order of NAMES fixes both directions.
 */
package launcher;

/**
 * Names of the launcher's states (PuzzleActivity.launcherState: the name's position + 1). The name
 * is what the saved instance state holds.
 */
public final class LauncherStates {

	private static final String[] NAMES = {
			"SPLASH", "WAIT_EEA_STATUS", "CONSENT", "WHATS_NEW", "LAUNCHED", "FINISHED"};

	private LauncherStates() {
	}

	public static String serialize(int state) {
		// State 1 gives "SPLASH"; 0 or anything above 6 throws ArrayIndexOutOfBoundsException.
		return NAMES[state - 1];
	}

	/** Throws IllegalArgumentException for a name that is not a state, as Enum.valueOf does. */
	public static int parse(String name) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				// E.g. "CONSENT" at index 2 returns 3; a null name matches nothing and ends in the
				// exception.
				return i + 1;
			}
		}
		throw new IllegalArgumentException("No launcher state '" + name + "'.");
	}

	public static String describe(int state) {
		// Unlike serialize, this never throws: out-of-range states come back as their number text.
		return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : String.valueOf(state);
	}
}
