/*
 * Turns the parsed display settings into values an activity applies. Night modes pass through
 * unchanged, and colour scheme numbers index a four-entry table of overlay styles.
 */
package themes;

import com.jalravan.android.ultimatewordsearch.R;

/**
 * Maps the display settings to what ThemedActivity applies: the night mode (set as the default
 * night mode) and the colour-scheme overlay (applied with setTheme, 0 = none).
 */
public final class ThemeStyles {

	private static final int[] COLOUR_SCHEME_OVERLAYS = {
			R.style.ThemeOverlay_App_ColourScheme1,
			R.style.ThemeOverlay_App_ColourScheme2,
			R.style.ThemeOverlay_App_ColourScheme3,
			R.style.ThemeOverlay_App_ColourScheme4,
	};

	private ThemeStyles() {
	}

	/** The night mode from PuzzlePrefs.getPuzzleTheme is already an AppCompatDelegate MODE_NIGHT_* value. */
	public static int themeResourceFor(int nightMode) {
		return nightMode;
	}

	/** Colour scheme n (1..4, from "COLOUR_SCHEME_n") to its overlay style; anything else to 0. */
	public static int themeOverrideResourceFor(int colourScheme) {
		// Out-of-range numbers, including the 0 from PrefValues.colourSchemeFor, give 0. Scheme 2
		// gives the overlay at index 1.
		if (colourScheme < 1 || colourScheme > COLOUR_SCHEME_OVERLAYS.length) {
			return 0;
		}
		return COLOUR_SCHEME_OVERLAYS[colourScheme - 1];
	}
}
