package com.jalravan.android.applib;

/**
 * Attribute ID arrays for reading styled attributes.
 *
 */
public abstract class ThemeAttrs
{
    /**
     * Entries are read by their position, so their order within each array must not change.
     */
    public static final int[] THEME_ATTRS_SINGLE = {2130968740};

    public static final int[] THEME_ATTRS_PAIR = {2130969689, 2130969702};

    public static final int[] THEME_ATTRS_ALL = {16842927, 2130968706, 2130968707, 2130969329, 2130969402,
            2130969403, 2130969405, 2130969408, 2130969479};
}
