/*
 * Turns stored preference strings into ints and falls back to a default for null or unknown text.
 */
package values;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Parses stored list-preference values.
 */
public final class PrefValues {
    private PrefValues() {
    }

    /**
     * "COLOUR_SCHEME_n" gives n (1 to 4); anything else gives 0, the default scheme.
     */
    public static int colourSchemeFor(String value) {
        if (value != null && value.startsWith("COLOUR_SCHEME_")) {
            try {
                // The number is not range-checked here: COLOUR_SCHEME_9 gives 9, which ThemeStyles
                // turns into 0. A suffix that is not a number gives 0.
                return Integer.parseInt(value.substring("COLOUR_SCHEME_".length()));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The puzzle_theme value as an AppCompatDelegate night mode: "LIGHT", "DARK", "BATTERY_SAVER";
     * anything else ("FOLLOW_SYSTEM") follows the system.
     */
    public static int themeFor(String value) {
        // Comparing from the constant's side lets null fall through to the follow-system default.
        if ("LIGHT".equals(value)) return AppCompatDelegate.MODE_NIGHT_NO;
        if ("DARK".equals(value)) return AppCompatDelegate.MODE_NIGHT_YES;
        if ("BATTERY_SAVER".equals(value)) return AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
        return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }
}
