/*
 * Splits grid areas 0 to 400 into eighteen contiguous inclusive buckets, which fromArea finds by
 * scanning outward from the middle entry.
 */
package app.puzzle.config;

public enum AreaRange {
    AREA_000_025(0, 25),
    AREA_026_030(26, 30),
    AREA_031_036(31, 36),
    AREA_037_042(37, 42),
    AREA_043_048(43, 48),
    AREA_049_049(49, 49),
    AREA_050_064(50, 64),
    AREA_065_081(65, 81),
    AREA_082_088(82, 88),
    AREA_089_090(89, 90),
    AREA_091_100(91, 100),
    AREA_101_121(101, 121),
    AREA_122_144(122, 144),
    AREA_145_169(145, 169),
    AREA_170_196(170, 196),
    AREA_197_240(197, 240),
    AREA_241_324(241, 324),
    AREA_325_400(325, 400);

    public static final AreaRange[] ranges = values();
    public static final int rangeCount = ranges.length;
    public final int min;
    public final int max;

    AreaRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * The scan starts at index 9, AREA_091_100, and walks up or down until the area fits. Area 150
     * passes 101-121 and 122-144 and stops at AREA_145_169. Areas outside 0 to 400 end the loops
     * at AREA_000_025 or AREA_325_400 instead of failing.
     */
    public static AreaRange fromArea(int area) {
        final int middleIndex = rangeCount / 2;
        AreaRange range = ranges[middleIndex];
        if (area > range.max) {
            for (int i = middleIndex + 1; i < rangeCount; i++) {
                range = ranges[i];
                if (area <= range.max) {
                    break;
                }
            }
        } else if (area < range.min) {
            for (int i = middleIndex - 1; i >= 0; i--) {
                range = ranges[i];
                if (area >= range.min) {
                    break;
                }
            }
        }
        return range;
    }
}
