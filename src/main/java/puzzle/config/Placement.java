/*
 * Three placement values; PuzzleParams fills unset slots with NEUTRAL.
 */
package puzzle.config;

public
enum Placement {
    EDGE,
    CENTRE,
    NEUTRAL
}
