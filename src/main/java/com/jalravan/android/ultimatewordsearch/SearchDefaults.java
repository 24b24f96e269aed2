package com.jalravan.android.ultimatewordsearch;

import app.puzzle.config.WordType;

/**
 * <p>Holds the default word type group.</p>
 *
 */

public abstract class SearchDefaults {

    /**
     * Fixed at LANGUAGE. PuzzleScreenController shows the define action only for this group.
     */
    public static final WordType defaultGroup;

    static {
        defaultGroup = WordType.LANGUAGE;
    }

}
