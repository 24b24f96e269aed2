/*
 * An abstract activity that looks up its theme and theme override each time from the saved puzzle
 * theme and colour scheme via ThemeStyles. Subclasses call refreshTheme after a display setting
 * changes and handleStop from their own stop handling; both forward to ThemedActivity methods.
 */
package base;

import com.jalravan.android.applib.ThemedActivity;
import com.jalravan.android.ultimatewordsearch.PuzzlePrefs;

import themes.ThemeStyles;

/**
 * Base of the game's own screens (game, help, review): the night mode and colour scheme come from
 * the display settings.
 */
public abstract class BaseGameActivity extends ThemedActivity {

    @Override
    public int getThemeResource() {
        return ThemeStyles.themeResourceFor(PuzzlePrefs.getPuzzleTheme(this));
    }

    @Override
    public int getThemeOverrideResource() {
        return ThemeStyles.themeOverrideResourceFor(PuzzlePrefs.getThemeColourScheme(this));
    }

    /** Applies a changed night mode or colour scheme (recreating the activity if needed). */
    public final void refreshTheme() {
        applyThemeIfChanged();
    }

    /** The stop half of the lifecycle, for subclasses that override onStop. */
    public final void handleStop() {
        onStopCompat();
    }
}
