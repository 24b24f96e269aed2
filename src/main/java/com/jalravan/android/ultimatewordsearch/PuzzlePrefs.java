package com.jalravan.android.ultimatewordsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.preference.PreferenceManager;

import com.google.android.gms.internal.measurement.l3_2;

import com.jalravan.android.applib.ads.AdsSwitcher;

import achievement.AchievementSortOrder;
import achievement.ScoreBoard;
import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import edits.EditorAction;
import logging.ErrorLog;
import app.share.AppPrefs;
import util.RandomSource;
import util.PrefUtils;
import values.PrefValues;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static accessors for the default SharedPreferences file. Keys starting with two underscores are
 * internal, and SettingsChangeConsumer never logs changes to them.
 */
public abstract class PuzzlePrefs {

    public static final RandomSource helper = new RandomSource();

    /** Sampling source, e.g. for the one-in-ten settings report. */
    public static final java.util.Random RANDOM = new java.util.Random();

    static final String PREF_KEY_KEEP_SCREEN_ON = "keep_screen_on";
    static final String PREF_KEY_PUZZLE_IS_UNTIMED = "__puzzle_is_untimed";
    static final String PREF_NAME_PUZZLE_DIFFICULTY = "puzzle_difficulty";
    static final String PREF_NAME_PUZZLE_SIZE = "puzzle_size";
    /**
     * Dimension keys are root plus size plus suffix, for example __puzzle_dimension_SIZE_2_W when
     * the size prints as its name.
     */
    static final String PREF_KEY_PUZZLE_DIMENSION_ROOT = "__puzzle_dimension_";
    static final String PREF_KEY_PUZZLE_DIMENSION_WIDTH_SUFFIX = "_W";
    static final String PREF_KEY_PUZZLE_DIMENSION_HEIGHT_SUFFIX = "_H";
    static final String PREF_NAME_THEME_COLOUR_SCHEME_LIGHT = "theme_colour_scheme_light";
    static final String PREF_NAME_THEME_COLOUR_SCHEME_DARK = "theme_colour_scheme_dark";
    static final String PREF_NAME_PUZZLE_THEME = "puzzle_theme";
    static final String PREF_KEY_HIGH_SCORES_ROOT = "__high_scores_";
    static final String PREF_KEY_ACHIEVEMENT_SORT_ORDER = "__achievements_sort_order";
    static final String PREF_KEY_DISPLAYED_CHARACTERS = "displayed_character_subset";
    static final String PREF_NAME_WORD_LIST_LOCALE = "word_list_locale";
    static final String PREF_NAME_SORT_SCORES = "sort_scores_by_wpm";

    /**
     * <p>Reads the achievements sort order preference.</p>
     *
     * @param context the calling context.
     * @return the selected sort order.
     */

    public static AchievementSortOrder getAchievementSortOrder(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. This opens the same file that
        // PreferenceManager.getDefaultSharedPreferences uses.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String setting = prefs.getString(PuzzlePrefs.PREF_KEY_ACHIEVEMENT_SORT_ORDER, "LAST_GOAL_TIME_DESC");
        // valueOf throws IllegalArgumentException when the stored text is not a constant name, for
        // example after a constant is renamed.
        return AchievementSortOrder.valueOf(setting);
    }

    /**
     * <p>Reads the 'displayed_character_subset' preference.</p>
     *
     * @param context the calling context.
     */

    public static void applyCaseSettings(Context context) {
        String setting = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PuzzlePrefs.PREF_KEY_DISPLAYED_CHARACTERS, "0");
        Integer.parseInt(setting);
    }

    /**
     * <p>Reads the 'puzzle_difficulty' preference.</p>
     *
     * @param context the calling context.
     * @return the puzzle difficulty.
     */

    public static Difficulty getPuzzleDifficulty(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // LEVEL_2 is used when no difficulty has been stored.
        String defaultValue = Difficulty.LEVEL_2.name();
        String setting = prefs.getString(PuzzlePrefs.PREF_NAME_PUZZLE_DIFFICULTY, defaultValue);
        return Difficulty.valueOf(setting);
    }

    /**
     * <p>Reads the 'puzzle_size' preference.</p>
     *
     * @param context the calling context.
     * @return the puzzle size.
     */

    public static GridSize getPuzzleSize(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String setting = prefs.getString(PuzzlePrefs.PREF_NAME_PUZZLE_SIZE, "SIZE_2");
        // Like the other enum readers, an unknown stored name throws IllegalArgumentException.
        return GridSize.valueOf(setting);
    }

    /**
     * <p>Retrieves the saved puzzle height for a particular puzzle
     * size.</p>
     *
     * @param context    the calling context.
     * @param selectSize specifies which size to load.
     * @return the saved height as an integer value.
     */

    public static int getSavedHeight(Context context, GridSize selectSize) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 marks a missing key. savePuzzleDimensions stores only positive values, so -1 never
        // comes back from storage.
        int savedHeight = prefs.getInt(PuzzlePrefs.heightKey(selectSize), -1);
        // The height for this size has never been calculated before; calculate it now.
        if (savedHeight == -1) {
            // Computing the dimensions also saves both width and height, so the next call reads
            // them from storage.
            return PuzzlePrefs.getPuzzleDimensions(context, selectSize).y;
        }
        return savedHeight;
    }

    /**
     * <p>Retrieves the saved puzzle width for a particular puzzle
     * size.</p>
     *
     * @param context    the calling context.
     * @param selectSize specifies which size to load.
     * @return the saved width as an integer value.
     */

    public static int getSavedWidth(Context context, GridSize selectSize) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int savedWidth = prefs.getInt(PuzzlePrefs.widthKey(selectSize), -1);
        // The width for this size has never been calculated before; calculate it now.
        if (savedWidth == -1) {
            // The same calculation as for the height, which also saves both values.
            return PuzzlePrefs.getPuzzleDimensions(context, selectSize).x;
        }
        return savedWidth;
    }

    /**
     * <p>Determines the puzzle colour scheme.</p>
     *
     * @param context the calling context.
     */

    public static int getThemeColourScheme(Context context) {
        // Only UI_MODE_NIGHT_YES picks the dark scheme. NIGHT_NO and UNDEFINED both use the light
        // scheme.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String setting = prefs.getString(PuzzlePrefs.PREF_NAME_THEME_COLOUR_SCHEME_DARK, "COLOUR_SCHEME_3");
            return PrefValues.colourSchemeFor(setting);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String setting = prefs.getString(PuzzlePrefs.PREF_NAME_THEME_COLOUR_SCHEME_LIGHT, "COLOUR_SCHEME_4");
        return PrefValues.colourSchemeFor(setting);
    }

    /**
     * <p>Determines the puzzle theme.</p>
     *
     * @param context the calling context.
     * @return an integer value indicating the current theme.
     */

    public static int getPuzzleTheme(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String setting = prefs.getString(PuzzlePrefs.PREF_NAME_PUZZLE_THEME, "FOLLOW_SYSTEM");
        return PrefValues.themeFor(setting);
    }

    /**
     * <p>"Gets" the current Locale based on the 'word_list_locale'
     * setting.</p>
     *
     * @param context the calling context.
     */

    public static Locale getWordListLocale(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // No locale has ever been specifically set; set it now.
        if (!prefs.contains(PuzzlePrefs.PREF_NAME_WORD_LIST_LOCALE)) {
            Locale defaultLocale = Locale.getDefault();
            Locale returnLocale;
            if (defaultLocale == null) {
                returnLocale = Locale.US;
            } else {
                String language = defaultLocale.getLanguage();
                String country = defaultLocale.getCountry();
                // A default locale with a language but no country, such as plain "en", maps to US.
                if (country.isEmpty()) {
                    returnLocale = Locale.US;
                } else {
                    switch (country) {
                        case "AU":
                            returnLocale = AppPrefs.locale;
                            break;
                        case "CA":
                            returnLocale = Locale.CANADA;
                            break;
                        case "GB":
                            returnLocale = Locale.UK;
                            break;
                        case "IL":
                        case "JP":
                        case "KR":
                        case "PH":
                        case "SA":
                        case "TW":
                        case "US":
                            returnLocale = Locale.US;
                            break;
                        default:
                            // Spanish or Portuguese outside Spain and Portugal maps to US; any
                            // other unlisted country maps to UK. For example, es_MX gives US and
                            // es_ES gives UK.
                            if (("es".equals(language) && !"ES".equals(country))
                                    || ("pt".equals(language) && !"PT".equals(country))) {
                                returnLocale = Locale.US;
                                break;
                            }
                            returnLocale = Locale.UK;
                            break;
                    }
                }
            }
            AppPrefs.applyEdits(context, new EditorAction(15, returnLocale));
            return returnLocale;
        }
        String extractLocale = prefs
                .getString(PuzzlePrefs.PREF_NAME_WORD_LIST_LOCALE, "en_US");
        // The stored value must have the form ll_CC, so en_GB gives language en and country GB. A
        // value shorter than five characters throws StringIndexOutOfBoundsException.
        return new Locale(extractLocale.substring(0, 2), extractLocale.substring(3, 5));
    }

    /**
     * <p>Retrieves the optimum block grid dimensions based on the
     * current display dimensions.</p>
     *
     * @param context    the calling context.
     * @param selectSize specifies which size to create.
     * @return the block dimensions as a Point object.
     */

    public static Point getPuzzleDimensions(Context context, GridSize selectSize) {
        // DisplayMetrics contains information about the display
        // device.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        // From Android Q (API 29) on, 25dp is taken off the width. At density 2.0 that is 50 px.
        float reserved = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? metrics.density * 25.0f : 0.0f;
        // Using the short and long sides gives the same result in either orientation.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Get the banner ad height for the screen width.
        final int adSize = AdsSwitcher.adaptiveBannerHeight(context, width);
        final Resources res = context.getResources();
        final int status = res.getDimensionPixelSize(R.dimen.wsStatusPanelHeight);
        final int padding = res.getDimensionPixelSize(R.dimen.wsPuzzleViewPadding);
        final float dispWidth = width - padding * 2 - reserved;
        // Example: a 1080x2340 screen with padding 16, status 100 and banner 150 gives dispHeight
        // 2340 - 32 - 100 - 150 = 2058.
        float dispHeight = height - padding * 2.0f - status - adSize;
        // Reserve a margin that depends on the puzzle size.
        float margin = ((GridSize.count - 1 - selectSize.ordinal()) * 5.0f + 45.0f) * metrics.density;
        Point point = new Point();
        l3_2.a(context, dispWidth, dispHeight - margin, selectSize, point);
        // Recompute, reserving at least one cell's width.
        l3_2.a(context, dispWidth, dispHeight - Math.max(margin, dispWidth / point.x), selectSize, point);
        // Caches the result. Non-positive values are not stored, so they are recomputed on the
        // next read.
        savePuzzleDimensions(context, selectSize, point.x, point.y);
        return point;
    }

    /**
     * <p>Returns whether top scores are ordered by the time to solve
     * or the words solved per minute.</p>
     *
     * @param context the calling context.
     * @return whether scores are sorted by words per minute.
     */

    public static boolean isSortScoresByWpm(Context context) {
        return PrefUtils.getBoolean(context, Context.MODE_PRIVATE, PuzzlePrefs.PREF_NAME_SORT_SCORES, false);
    }

    /**
     * <p>Retrieves the top scoring list for a particular difficulty and
     * puzzle size.</p>
     *
     * @return a ScoreBoard object containing the loaded scores.
     */

    public static ScoreBoard loadHighScores(Context context, Difficulty selectLevel,
                                            GridSize selectSize) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // null means no scores were ever saved for this difficulty and size, and an empty board is
        // returned.
        String json = prefs.getString(PuzzlePrefs.highScoresKey(selectLevel, selectSize), null);
        boolean sortByWpm = PuzzlePrefs.isSortScoresByWpm(context);
        ScoreBoard scoreBoard;
        if (json != null) {
            try {
                scoreBoard = ScoreBoard.fromJson(new JSONObject(json), sortByWpm);
            } catch (JSONException e) {
                ErrorLog.log(context, "Old high scores could not be loaded.", e);
                scoreBoard = new ScoreBoard(sortByWpm);
            }
        } else {
            scoreBoard = new ScoreBoard(sortByWpm);
        }
        return scoreBoard;
    }

    /**
     * <p>Saves the puzzle height and width for a puzzle size.</p>
     *
     * @param context    the calling context.
     * @param selectSize specifies which size to save.
     * @param widthSpec  the puzzle width; saved only if positive.
     * @param heightSpec the puzzle height; saved only if positive.
     */

    public static void savePuzzleDimensions(Context context, GridSize selectSize,
                                            int widthSpec, int heightSpec) {
        // Nothing is opened or written unless one value is positive. A zero or negative value
        // keeps the earlier stored one.
        if ((widthSpec > 0) || (heightSpec > 0)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            if (widthSpec > 0) {
                String key = PuzzlePrefs.widthKey(selectSize);
                editor.putInt(key, widthSpec);
            }
            if (heightSpec > 0) {
                String key = PuzzlePrefs.heightKey(selectSize);
                editor.putInt(key, heightSpec);
            }
            // apply writes to disk in the background, but the new values can be read back at once.
            editor.apply();
        }
    }

    /**
     * Example: LEVEL_2 and SIZE_2 give __high_scores_LEVEL_2_SIZE_2 when both enums print as their
     * names.
     */
    public static String highScoresKey(Difficulty selectLevel, GridSize selectSize) {
        return PREF_KEY_HIGH_SCORES_ROOT + selectLevel + '_' + selectSize;
    }

    public static String heightKey(GridSize selectSize) {
        return PREF_KEY_PUZZLE_DIMENSION_ROOT + selectSize + PREF_KEY_PUZZLE_DIMENSION_HEIGHT_SUFFIX;
    }

    public static String widthKey(GridSize selectSize) {
        return PREF_KEY_PUZZLE_DIMENSION_ROOT + selectSize + PREF_KEY_PUZZLE_DIMENSION_WIDTH_SUFFIX;
    }

}
