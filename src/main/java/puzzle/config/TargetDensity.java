/*
 * Looks up a target density for a puzzle spec from fixed tables, one main and one alternate table
 * per word type, with rows keyed by area and columns by difficulty. A static block turns each
 * table into an EnumMap from area range to row and fails class initialisation if any range is
 * missing. Each instance picks the main or alternate maps by its archetype flag. A lock-guarded
 * cache per grid size keeps the last row found, so a repeated lookup for the same area and word
 * type skips the two map reads.
 */
package puzzle.config;

import app.puzzle.config.AreaRange;
import app.puzzle.config.GridSize;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.config.WordType;
import util.ArrayUtil;

import java.util.EnumMap;

public final
class TargetDensity extends DensityFunction {

    // Each row: the area, then one target density per difficulty (at column ordinal + 1).

    public static final
    float[][] edgeTD_table = {
            {25.0F, 1.08F, 1.3F, 1.54F, 1.83F, 2.0F},
            {30.0F, 1.15F, 1.35F, 1.54F, 1.83F, 2.05F},
            {35.0F, 1.15F, 1.32F, 1.57F, 1.89F, 2.1F},
            {42.0F, 1.15F, 1.35F, 1.57F, 1.9F, 2.16F},
            {48.0F, 1.15F, 1.35F, 1.56F, 1.93F, 2.2F},
            {49.0F, 1.17F, 1.32F, 1.58F, 1.93F, 2.2F},
            {56.0F, 1.14F, 1.37F, 1.58F, 1.93F, 2.2F},
            {80.0F, 1.17F, 1.38F, 1.6F, 1.9F, 2.2F},
            {88.0F, 1.14F, 1.35F, 1.62F, 1.93F, 2.2F},
            {90.0F, 1.15F, 1.38F, 1.62F, 1.9F, 2.19F},
            {100.0F, 1.16F, 1.38F, 1.62F, 1.9F, 2.19F},
            {120.0F, 1.17F, 1.37F, 1.62F, 1.9F, 2.18F},
            {132.0F, 1.15F, 1.37F, 1.61F, 1.9F, 2.18F},
            {165.0F, 1.15F, 1.36F, 1.61F, 1.91F, 2.16F},
            {196.0F, 1.15F, 1.35F, 1.62F, 1.92F, 2.19F},
            {208.0F, 1.15F, 1.36F, 1.61F, 1.9F, 2.19F},
            {280.0F, 1.15F, 1.37F, 1.6F, 1.91F, 2.19F},
            {400.0F, 1.16F, 1.34F, 1.55F, 1.82F, 2.1F},
    };

    /**
     * Alternate edge table, read in place of edgeTD_table by instances whose archetype flag is
     * set; all six tables list the same 18 areas in the same order.
     */
    public static final
    float[][] edgeTD_tableAlt = {
            {25.0F, 0.95F, 1.13F, 1.38F, 1.68F, 1.9F},
            {30.0F, 1.05F, 1.22F, 1.37F, 1.65F, 1.95F},
            {35.0F, 1.05F, 1.28F, 1.37F, 1.75F, 1.95F},
            {42.0F, 1.05F, 1.26F, 1.4F, 1.72F, 1.95F},
            {48.0F, 1.02F, 1.23F, 1.42F, 1.75F, 2.0F},
            {49.0F, 1.07F, 1.28F, 1.45F, 1.72F, 2.0F},
            {56.0F, 1.02F, 1.29F, 1.45F, 1.76F, 2.03F},
            {80.0F, 1.05F, 1.29F, 1.45F, 1.75F, 2.05F},
            {88.0F, 1.02F, 1.28F, 1.45F, 1.75F, 2.05F},
            {90.0F, 1.05F, 1.28F, 1.47F, 1.76F, 2.05F},
            {100.0F, 1.05F, 1.28F, 1.47F, 1.77F, 2.08F},
            {120.0F, 1.07F, 1.28F, 1.47F, 1.78F, 2.08F},
            {132.0F, 1.05F, 1.28F, 1.46F, 1.76F, 2.07F},
            {165.0F, 1.05F, 1.28F, 1.47F, 1.77F, 2.07F},
            {196.0F, 1.05F, 1.28F, 1.45F, 1.77F, 2.07F},
            {208.0F, 1.05F, 1.28F, 1.45F, 1.77F, 2.05F},
            {280.0F, 1.05F, 1.28F, 1.45F, 1.76F, 2.05F},
            {400.0F, 1.05F, 1.27F, 1.45F, 1.76F, 2.0F},
    };

    /**
     * Centre table, for word type ordinal 1. Across each row the values rise with difficulty; the
     * first difficulty column is 1.2 in every row, and the hardest column is 3.89 at area 25 but
     * 2.24 at area 400.
     */
    public static final
    float[][] centreTD_table = {
            {25.0F, 1.2F, 1.65F, 2.15F, 2.59F, 3.89F},
            {30.0F, 1.2F, 1.8F, 2.4F, 3.03F, 4.1F},
            {35.0F, 1.2F, 1.88F, 2.56F, 3.2F, 4.3F},
            {42.0F, 1.2F, 1.75F, 2.33F, 2.78F, 3.81F},
            {48.0F, 1.2F, 1.73F, 2.25F, 2.78F, 4.0F},
            {49.0F, 1.2F, 1.73F, 2.25F, 2.7F, 3.56F},
            {56.0F, 1.2F, 1.68F, 2.17F, 2.6F, 3.6F},
            {80.0F, 1.2F, 1.62F, 2.04F, 2.46F, 3.42F},
            {88.0F, 1.2F, 1.64F, 2.08F, 2.45F, 3.22F},
            {90.0F, 1.2F, 1.6F, 2.0F, 2.35F, 3.05F},
            {100.0F, 1.2F, 1.54F, 1.88F, 2.18F, 2.91F},
            {120.0F, 1.2F, 1.53F, 1.86F, 2.15F, 2.77F},
            {132.0F, 1.2F, 1.49F, 1.78F, 2.05F, 2.65F},
            {165.0F, 1.2F, 1.48F, 1.77F, 2.0F, 2.52F},
            {196.0F, 1.2F, 1.47F, 1.75F, 1.98F, 2.43F},
            {208.0F, 1.2F, 1.46F, 1.72F, 1.94F, 2.41F},
            {280.0F, 1.2F, 1.47F, 1.74F, 1.9F, 2.31F},
            {400.0F, 1.2F, 1.44F, 1.65F, 1.82F, 2.24F},
    };

    /**
     * Alternate centre table, read by archetype instances for word type ordinal 1.
     */
    public static final
    float[][] centreTD_tableAlt = {
            {25.0F, 1.1F, 1.5F, 2.0F, 2.39F, 3.29F},
            {30.0F, 1.1F, 1.65F, 2.25F, 2.53F, 3.7F},
            {35.0F, 1.05F, 1.7F, 2.31F, 2.9F, 3.7F},
            {42.0F, 1.05F, 1.6F, 2.13F, 2.58F, 3.31F},
            {48.0F, 1.1F, 1.58F, 2.05F, 2.58F, 3.4F},
            {49.0F, 1.1F, 1.58F, 2.05F, 2.37F, 3.16F},
            {56.0F, 1.05F, 1.53F, 1.97F, 2.36F, 3.05F},
            {80.0F, 1.05F, 1.47F, 1.88F, 2.26F, 2.9F},
            {88.0F, 1.1F, 1.49F, 1.95F, 2.2F, 2.9F},
            {90.0F, 1.05F, 1.45F, 1.85F, 2.1F, 2.85F},
            {100.0F, 1.05F, 1.4F, 1.73F, 2.02F, 2.61F},
            {120.0F, 1.05F, 1.4F, 1.71F, 1.9F, 2.5F},
            {132.0F, 1.1F, 1.39F, 1.68F, 1.87F, 2.35F},
            {165.0F, 1.05F, 1.35F, 1.65F, 1.85F, 2.25F},
            {196.0F, 1.05F, 1.32F, 1.6F, 1.82F, 2.23F},
            {208.0F, 1.05F, 1.32F, 1.57F, 1.75F, 2.21F},
            {280.0F, 1.05F, 1.32F, 1.59F, 1.74F, 2.11F},
            {400.0F, 1.05F, 1.3F, 1.53F, 1.65F, 2.01F},
    };

    /**
     * Required table, for word type ordinal 2; like the centre table, its first difficulty column
     * is 1.2 in every row.
     */
    public static final
    float[][] requiredTD_table = {
            {25.0F, 1.2F, 1.84F, 2.3F, 2.58F, 3.86F},
            {30.0F, 1.2F, 1.97F, 2.74F, 3.45F, 4.21F},
            {35.0F, 1.2F, 2.01F, 2.83F, 3.64F, 4.45F},
            {42.0F, 1.2F, 2.0F, 2.62F, 3.14F, 4.23F},
            {48.0F, 1.2F, 1.97F, 2.6F, 3.25F, 4.31F},
            {49.0F, 1.2F, 1.94F, 2.55F, 3.04F, 4.1F},
            {56.0F, 1.2F, 1.96F, 2.58F, 3.15F, 4.13F},
            {80.0F, 1.2F, 1.8F, 2.42F, 2.84F, 3.99F},
            {88.0F, 1.2F, 1.84F, 2.45F, 2.86F, 3.86F},
            {90.0F, 1.2F, 1.74F, 2.26F, 2.66F, 3.44F},
            {100.0F, 1.2F, 1.68F, 2.19F, 2.54F, 3.28F},
            {120.0F, 1.2F, 1.69F, 2.09F, 2.45F, 3.07F},
            {132.0F, 1.2F, 1.68F, 2.07F, 2.49F, 3.09F},
            {165.0F, 1.2F, 1.62F, 2.07F, 2.45F, 2.92F},
            {196.0F, 1.2F, 1.62F, 1.95F, 2.28F, 2.89F},
            {208.0F, 1.2F, 1.6F, 1.96F, 2.27F, 2.87F},
            {280.0F, 1.2F, 1.53F, 1.77F, 2.09F, 2.38F},
            {400.0F, 1.2F, 1.44F, 1.64F, 1.85F, 2.06F},
    };

    /**
     * Alternate required table; its area 400 row holds the lowest value of each difficulty column
     * after the first.
     */
    public static final
    float[][] requiredTD_tableAlt = {
            {25.0F, 1.1F, 1.73F, 2.1F, 2.39F, 3.66F},
            {30.0F, 1.1F, 1.82F, 2.44F, 3.15F, 4.0F},
            {35.0F, 1.05F, 1.81F, 2.58F, 3.24F, 4.15F},
            {42.0F, 1.1F, 1.8F, 2.52F, 2.94F, 3.98F},
            {48.0F, 1.1F, 1.87F, 2.53F, 3.09F, 4.0F},
            {49.0F, 1.1F, 1.79F, 2.42F, 2.74F, 3.75F},
            {56.0F, 1.05F, 1.81F, 2.37F, 2.85F, 3.8F},
            {80.0F, 1.05F, 1.75F, 2.36F, 2.7F, 3.7F},
            {88.0F, 1.05F, 1.72F, 2.35F, 2.55F, 3.65F},
            {90.0F, 1.05F, 1.67F, 2.23F, 2.4F, 3.26F},
            {100.0F, 1.05F, 1.66F, 2.12F, 2.3F, 3.08F},
            {120.0F, 1.05F, 1.53F, 2.05F, 2.2F, 2.9F},
            {132.0F, 1.05F, 1.52F, 1.9F, 2.25F, 2.89F},
            {165.0F, 1.05F, 1.52F, 1.95F, 2.19F, 2.8F},
            {196.0F, 1.05F, 1.47F, 1.85F, 2.13F, 2.69F},
            {208.0F, 1.05F, 1.47F, 1.84F, 2.07F, 2.67F},
            {280.0F, 1.05F, 1.38F, 1.61F, 1.94F, 2.22F},
            {400.0F, 1.05F, 1.25F, 1.45F, 1.65F, 1.85F},
    };

    /**
     * Filled once by the static block: word type, then area range, to a row. Column 0 is still the
     * area, so a difficulty reads column ordinal + 1.
     */
    public static final
    EnumMap<WordType, EnumMap<AreaRange, float[]>> densityMap = new EnumMap<>(WordType.class);
    /**
     * Built from the Alt tables in the same way as densityMap; density reads this one instead when
     * archetype is true.
     */
    public static final
    EnumMap<WordType, EnumMap<AreaRange, float[]>> densityMapAlt = new EnumMap<>(WordType.class);

    // Last looked-up row per grid size, and the area and word type it was looked up for.
    public final float[][] cachedRows;
    /**
     * Index is the grid size ordinal, the same slot as in cachedRows and cachedAreas.
     */
    public final WordType[] cachedTypes;
    /**
     * Zero until the first lookup for a grid size; this array is also the lock for all three cache
     * arrays.
     */
    public final int[] cachedAreas;

    static {

        for (WordType wt : WordType.values())
        {
            float[][] table;
            float[][] tableAlt;

            // Word type ordinals 0, 1 and 2 pick the edge, centre and required tables, each paired
            // with its Alt table.
            switch (wt.ordinal()) {
                case 0: table = edgeTD_table; tableAlt = edgeTD_tableAlt; break;
                case 1: table = centreTD_table; tableAlt = centreTD_tableAlt; break;
                case 2: table = requiredTD_table; tableAlt = requiredTD_tableAlt; break;
                default: table = null; tableAlt = null; break;
            }

            EnumMap<AreaRange, float[]> rowsByRange = new EnumMap<>(AreaRange.class);
            // Each map is stored before it is filled; filling finishes inside this static block,
            // before any instance can read it.
            densityMap.put (wt, rowsByRange);

            for (float[] row : table)
            {
                // Column 0 is rounded to an int area and turned into its range, which keys the
                // whole row. If two rows fall in the same range, the later one replaces the
                // earlier.
                rowsByRange.put (AreaRange.fromArea (Math.round (row[0])), ArrayUtil.copyOf (row, row.length));
            }

            EnumMap<AreaRange, float[]> altRowsByRange = new EnumMap<>(AreaRange.class);
            densityMapAlt.put (wt, altRowsByRange);

            for (float[] row : tableAlt)
            {
                altRowsByRange.put (AreaRange.fromArea (Math.round (row[0])), ArrayUtil.copyOf (row, row.length));
            }

            // A range left without a row makes a map smaller than rangeCount, and the exception
            // stops class initialisation instead of letting a lookup meet the gap later.
            int count = AreaRange.rangeCount;

            if (count != rowsByRange.size() || count != altRowsByRange.size())
            {
                throw new RuntimeException ("ERROR: Target densities are missing some area ranges.");
            }
        }
    }

    /**
     * Sizes the cache by GridSize.count so the size ordinal indexes it directly; each instance
     * keeps its own cache.
     */
    public TargetDensity (boolean archetype)
    {
        super (archetype);
        int count = GridSize.count;
        cachedRows = new float[count][];
        cachedAreas = new int[count];
        cachedTypes = new WordType[count];
    }

    @Override
    public final float
    density (PuzzleSpec ps)
    {
        // Difficulty ordinal d reads column d + 1, and each row has six columns, so d must be 0 to
        // 4.
        int area = ps.area;
        // One slot per grid size: specs of the same size with a different area or word type
        // replace each other's cached row.
        int index = ps.size.ordinal();
        float[] row;

        // Locking keeps a cached row and its keys in step when threads share an instance.
        synchronized (cachedAreas)
        {
            // A hit needs the same area and word type for this grid size; the area range follows
            // from the area.
            if (ps.area == cachedAreas[index] && ps.wordType == cachedTypes[index])
            {
                row = cachedRows[index];
            }
            else
            {
                // The archetype flag never changes for an instance, so the cache need not record
                // which map set a row came from. Example: word type ordinal 2, the range of area
                // 100, archetype set, difficulty ordinal 3 reads {100, 1.05, 1.66, 2.12, 2.3,
                // 3.08} and returns 2.3.
                row = (archetype ? densityMapAlt : densityMap).get (ps.wordType).get (ps.areaRange);
                cachedRows[index] = row;
                // The row and both keys are written together inside the lock; a later spec with
                // the same size, area and word type then reuses this row.
                cachedAreas[index] = area;
                cachedTypes[index] = ps.wordType;
            }
        }

        // Example: edge word type, area 48, difficulty ordinal 3 gives 1.93, or 1.75 from the Alt
        // table.
        return row[ps.difficulty.ordinal() + 1];
    }
}
