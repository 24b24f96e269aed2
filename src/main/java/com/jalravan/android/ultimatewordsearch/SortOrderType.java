/*
 * Names the lists that the sort-order dialog can reorder.
 */
package com.jalravan.android.ultimatewordsearch;

/**
 * What the sort-order dialog sorts; its name travels in the dialog's arguments.
 */
public enum SortOrderType {
    ACHIEVEMENTS,
    HIGH_SCORES
}
