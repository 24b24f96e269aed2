/*
 * Bundles one set of puzzle generation settings for a PuzzleSpec. The constructor derives a
 * tolerance from the spec's difficulty and word type, then range-checks the values as its last
 * step. equals and hashCode compare the two float adjustments only after rounding them to steps,
 * and the hash is computed once and cached. describe and toString turn the settings into a text
 * report.
 */
package puzzle.config;

import app.puzzle.config.PuzzleSpec;
import util.RandomSource;

import java.util.Arrays;
import java.util.Locale;

public final
class PuzzleParams {

	public final		Placement[]			placements				= new Placement[3];

	public final		String	name;
	public final		PuzzleSpec			grid;
    public final		long		timeLimit;
    public final		int					attempts;
    public final		boolean				symmetric;
    public final		float				tolerance;

    public final		ProbabilityCurve throttleFn;
    public final		DensityFunction densityFunction;
    public final		PuzzleParams archetype;

    public final		float		qflaa;
    public final		float		qtda;
    public final		int					fbrfb;
    public final		int					ipa;

    /**
     * Zero means not yet computed; hashCode never stores zero.
     */
    public				int					cachedHash;
    public final					RandomSource	cache		= new RandomSource();

    public	PuzzleParams (String name,
                        PuzzleSpec grid,
                        long timeLimit, int attempts,
                        boolean symmetric,
                        float quotaFillLowerAdj, float tableDensityAdj, int firstBrickRetries,
                        ProbabilityCurve throttleFn, int ipa,
                        Placement...    placements
  ) {
        // grid.ltd becomes the archetype flag, so ltd grids read the alternate density tables.
        this.densityFunction = new TargetDensity (grid.ltd);
        this.name = name;
        this.archetype = this;
        this.grid = grid;
        this.timeLimit = timeLimit;
        this.attempts = attempts;
        this.qflaa = quotaFillLowerAdj;
        this.qtda = tableDensityAdj;
        this.fbrfb = firstBrickRetries;
        this.throttleFn = throttleFn;
        this.ipa = ipa;
        this.symmetric = symmetric;

        // Placements beyond three are ignored. Example: passing only EDGE gives EDGE, NEUTRAL,
        // NEUTRAL.
        for (int i = 0; i < this.placements.length; i++)
		{
			this.placements[i] = i < placements.length ? placements[i] : Placement.NEUTRAL;
		}

		float					fl;

		// Difficulty ordinals 1 to 4 give .03 to .07 and any other gives 0, in which case
		// valParams accepts only a qtda of zero.
		switch (grid.difficulty.ordinal()) {

		case 1:		fl = .03f;					break;
		case 2:		fl = .05f;					break;
		case 3:		fl = .06f;					break;
		case 4:		fl = .07f;					break;

		default:	fl = 0;						break;
		}

		int	o	= grid.wordType.ordinal();

		// Word type ordinals 1 and 2 widen it. Example: difficulty ordinal 3 with word type
		// ordinal 2 gives .06 * 1.4 = .084.
		if (o == 1 || o == 2) {
            fl *= 1.4f;
        }
        tolerance = fl;

		// Runs last because the qtda bound needs tolerance, and the error message calls toString,
		// which reads the other fields.
		valParams();
	}


	/**
	 * Placements print joined by dashes, e.g. EDGE-NEUTRAL-NEUTRAL; Locale.US keeps a dot as the
	 * decimal separator.
	 */
	public final String describe (String title)
	{
		StringBuilder	sb	= new StringBuilder (256);

		if (placements != null && placements.length > 0)
		{
			sb.append (placements[0]);

			for (int i = 1; i < placements.length; i++)
			{
				sb.append ("-").append (placements[i]);
			}
		}

		return String.format (Locale.US, "%-18s '%s'\n    QFLAA=%-+6.3f  QTDA=%-+6.3f  FBRFB=%4d  IPA=%-3d:%s\n"
					+ "    ThrottleFn=%s\n", title, name, qflaa, qtda, fbrfb, ipa, sb.toString(),
						throttleFn);
	}


	private void valParams ()
	{
		if (densityFunction == null || timeLimit <= 0 || attempts <= 0 || qflaa > .5f || qflaa < -.5f ||
			qtda > tolerance || qtda < -tolerance || fbrfb < 0 || fbrfb > 2000 || throttleFn == null ||
			ipa < 0 || ipa > 1000)
		{
            throw new IllegalArgumentException ("BAD PARAMETERS: " + this);
		}
	}


    @Override
	public final boolean equals (Object other)
	{
		if (other instanceof PuzzleParams)
		{
			// The hash covers only the compared fields, so unequal hashes rule out equality
			// cheaply.
			if (hashCode() != other.hashCode())
			{
				return false;
			}

			PuzzleParams o		= (PuzzleParams)other;
			// qflaa is compared in steps of .01 and qtda in steps of 2% of tolerance. Example:
			// tolerance .05 gives steps of .001, so qtda .0231 and .0234 both round to 23. name,
			// timeLimit, attempts and symmetric take no part.
			float ba = tolerance * 2 * .01f;

			return ((int) Math.round (qflaa / .01f)) == (int) Math.round (o.qflaa / .01f)
				&& ((int) Math.round (qtda / ba)) == (int) Math.round (o.qtda / ba)
				&& fbrfb == o.fbrfb && throttleFn.isEquivalent (o.throttleFn) && ipa == o.ipa
				&& Arrays.equals (placements, o.placements) && grid.equals (o.grid);
		}

		return false;
	}


    @Override
	public final int hashCode()
	{
		if (cachedHash != 0)
		{
			return cachedHash;
		}

		float           ba  = tolerance * 2 * .01f;
		int				hc	= (int) Math.round (qflaa / .01f);

		hc = ((int) Math.round (qtda / ba) * 31) + hc;
		hc = (fbrfb * 31) + hc;
		hc = (throttleFn.hashValue() * 31) + hc;
		hc = (ipa * 31) + hc;
		
		for (Placement p : placements)
		{
			// Each slot adds ordinal * 31 + 1, so the order of placements does not change the sum.
			hc += (p.ordinal() * 31) + 1;
		}
		hc = (grid.hashCode() * 31) + hc;

		// Zero is mapped to one so the check above can tell a computed hash from none.
		if (hc == 0)
		{
			hc = 1;
		}
		cachedHash = hc;

		return hc;
	}


    @Override
    public final String toString()
	{
		StringBuilder				sb	= new StringBuilder (256);

		sb.append (describe ("Params:"));

		if (archetype != this)
		{
			sb.append ("  ").append (archetype.describe ("Archetype Params:"));
		}

		String division = String.format (Locale.US, "%s, %s, %s, %s (%dx%d=%,d)", grid.wordType, grid.areaRange,
							grid.difficulty, grid.size, grid.width, grid.height, grid.area)
							+ (grid.ltd ? " [LTD]" : "");

		return String.format (Locale.getDefault(), "\n  ---- PUZZLE CONFIGURATION ----\n"
											+ "  Division:          %s\n  %s", division, sb);
	}
}
