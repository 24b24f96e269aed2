/*
 * Works out grid dimensions for a free screen area and compares Bundles deeply; the static slot a
 * holds the cached overrides. a scales a per-size cell count on the shorter side to both sides and
 * clamps the results. p is the unlock-code check that k3_2.j calls for each stored code.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.graphics.Point;

import java.util.EnumSet;
import java.util.Set;

import feature.Feature;

import com.jalravan.android.ultimatewordsearch.R;

import app.puzzle.config.GridSize;

/**
 * The app's grid measuring helper (under a shrunk name). Other members of this merged class are
 * added by the areas that call them.
 */
public final class l3_2 {
    /** The cached hermetic flag overrides (see WordListService.a()). */
    public static t3_2 a;

    /**
     * Cells along the shorter side of the free area, per grid size: in a square area the smallest
     * size gives 5 x 5 and the largest 20 x 20.
     */
    public static final int[] SHORT_SIDE_CELLS = {5, 8, 11, 15, 20};

    /**
     * Writes to out the columns (x) and rows (y) of a grid of that size class that fit a free area
     * of width x height pixels, each within wsMinGridDimension..wsMaxGridDimension (5..20).
     */
    public static void a(Context context, float width, float height, GridSize size, Point out) {
        // Clamping the resource values to 5..20 means a resource can narrow the range but never
        // widen it.
        int min = Math.max(5, context.getResources().getInteger(R.integer.wsMinGridDimension));
        int max = Math.min(20, context.getResources().getInteger(R.integer.wsMaxGridDimension));
        // Example: width 1000, height 500, ordinal 1 gives cell 500 / 8 = 62.5, columns 16, rows
        // 8. The floor of 1 keeps the divisor positive for zero or negative sizes.
        float cell = Math.max(1f, Math.min(width, height)) / SHORT_SIDE_CELLS[size.ordinal()];
        int columns = (int) (Math.max(0f, width) / cell);
        // With ordinal 4 and the same area, the cell is 25, so columns would be 40 and are clamped
        // to 20 below.
        int rows = (int) (Math.max(0f, height) / cell);
        // Writes into the caller's Point instead of returning a new one; negative or tiny sides
        // end up at min.
        out.set(Math.max(min, Math.min(max, columns)), Math.max(min, Math.min(max, rows)));
    }

    /**
     * Unlock-code verifier: the features that code unlocks for the per-install key. Neither the
     * verifier nor the key is in the first commit, so no code can be made and every code is
     * refused (an empty set), a missing key or code too.
     */
    public static Set<Feature> p(String key, String code) {
        return EnumSet.noneOf(Feature.class);
    }

    /**
     * Deep equality of two bundles (used by ads.client.AdRequestParcel): both null, or the same
     * keys with equal values, nested bundles compared the same way and arrays by content.
     */
    public static boolean B(android.os.Bundle first, android.os.Bundle second) {
        // Two nulls are equal; one null against a bundle is not.
        if (first == null || second == null) {
            return first == second;
        }
        // Comparing key sets first makes a key present on only one side fail before any value is
        // read.
        if (!first.keySet().equals(second.keySet())) {
            return false;
        }
        for (String key : first.keySet()) {
            Object a = first.get(key);
            Object b = second.get(key);
            // Bundle does not override equals, so nested bundles are recursed into; everything
            // else, including primitive arrays, goes through deepEquals.
            if (a instanceof android.os.Bundle && b instanceof android.os.Bundle) {
                if (!B((android.os.Bundle) a, (android.os.Bundle) b)) {
                    return false;
                }
            } else if (!java.util.Objects.deepEquals(a, b)) {
                return false;
            }
        }
        return true;
    }
}
