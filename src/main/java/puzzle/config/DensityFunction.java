/*
 * Base for mapping a puzzle spec to a float density; enabled is always true and archetype is set
 * once.
 */
package puzzle.config;

import app.puzzle.config.PuzzleSpec;

public abstract
class DensityFunction {

    public	final boolean	enabled, archetype;

    public DensityFunction (boolean archetype)
    {
        enabled = true;
        this.archetype = archetype;
    }

    public abstract float
    density (PuzzleSpec ps);
}
