package com.jalravan.android.ultimatewordsearch;

/**
 * <p>Theme attribute resource id arrays.</p>
 *
 */

public abstract class ThemeAttrs {

    /**
     * Attribute ids; each array is in ascending id order, as obtainStyledAttributes needs.
     */
    public static final int[] puzzleLayoutAttrs;
    public static final int[] puzzleViewAttrs;
    public static final int[] wordListScrollViewAttrs;
    public static final int[] wordListViewAttrs;
    public static final int[] solvedStampAttrs = {R.attr.stampColor, R.attr.stampRotation, R.attr.stampSVGPathData};

    static {
        puzzleLayoutAttrs = new int[]{R.attr.achievementsPanelID, R.attr.adPanelID, R.attr.forcedGesturesInset, R.attr.highScoresPanelID, R.attr.noGoPanelID, R.attr.progressPanelID,
                R.attr.puzzleViewID, R.attr.splashViewID, R.attr.statusPanelID, R.attr.winnerMessageID, R.attr.wordListPanelID};
        puzzleViewAttrs = new int[]{R.attr.topShadow, R.attr.gridBaseColour, R.attr.gridTextColour, R.attr.statsShadowColour, R.attr.statsHighlightColour, R.attr.markerSize,
                R.attr.statsTextSize};
        // The single entry is the same as the first entry of puzzleViewAttrs.
        wordListScrollViewAttrs = new int[]{R.attr.topShadow};
        wordListViewAttrs = new int[]{R.attr.foundTextColour, R.attr.minTextSize, R.attr.notFoundTextColour};
    }

}
