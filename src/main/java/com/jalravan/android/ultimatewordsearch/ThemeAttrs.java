package com.jalravan.android.ultimatewordsearch;

/**
 * <p>Theme attribute resource id arrays.</p>
 *
 */

public abstract class ThemeAttrs {

    /**
     * Literal attribute id values; these numbers do not follow later changes to the resources.
     */
    public static final int[] toolbarAttrs;
    public static final int[] dialogAttrs;
    public static final int[] iconAttrs;
    public static final int[] buttonAttrs;
    public static final int[] shadowAttrs = {2130969565, 2130969566, 2130969567};

    static {
        toolbarAttrs = new int[]{2130968576, 2130968616, 2130969079, 2130969096, 2130969398, 2130969472,
                2130969473, 2130969556, 2130969588, 2130969804, 2130969805};
        dialogAttrs = new int[]{2130969072, 2130969081, 2130969082, 2130969446, 2130969447, 2130969448,
                2130969584};
        // The single entry is the same as the first entry of dialogAttrs.
        iconAttrs = new int[]{2130969072};
        buttonAttrs = new int[]{2130969074, 2130969340, 2130969399};
    }

}
