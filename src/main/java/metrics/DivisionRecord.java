/*
 * Bundles a division with its metrics, source and file path so records can be sorted by metrics
 * and matched by division. compareTo delegates to DivisionMetrics.compareMetrics, equals and
 * hashCode depend only on division, and toString builds a short label once and caches it.
 */
package metrics;

import puzzle.config.PuzzleParams;
import sources.DivisionSource;

public final class DivisionRecord implements Comparable
{
	public final PuzzleParams division;
	public final DivisionMetrics metrics;
	public final DivisionSource source;
	public final String path;
	
	
	public DivisionRecord(PuzzleParams division, DivisionMetrics metrics, DivisionSource source, String path)
	{
		this.division = division;
		this.metrics = metrics;
		this.source = source;
		this.path = path;
	}
	
	
	@Override
	public final int compareTo(Object obj)
	{
		DivisionRecord that = (DivisionRecord) obj;
		
		if (that == null)
			return -1;
		
		// Records without metrics sort after those with metrics, and two records without metrics
		// compare equal.
		if (this.metrics == null)
			return (that.metrics == null) ? 0 : 1;
		
		if (that.metrics == null)
			return -1;
		
		return this.metrics.compareMetrics(that.metrics);
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		if (obj instanceof DivisionRecord)
		{
			// If same division, that's good enough:
			return
			(
				division != null && division.equals(((DivisionRecord) obj).division)
				|| division == null && ((DivisionRecord) obj).division == null
				|| division != null && division.equals(obj)
			);
		}
		
		// A non-record argument is compared against the division itself.
		return division != null && division.equals(obj);
	}
	
	
	/** Cached result of <code>toString</code>. */
	public String cachedString;
	/**
		Returns an ID based on the division.
	*/
	@Override
	public final String toString()
	{
		// The label is built on the first call and kept, so later calls return that same string.
		if (cachedString != null)
			return cachedString;
		
		StringBuilder sb = new StringBuilder(100);
		sb.append(division != null ? division.grid : "[NO DIV]");
		sb.append(" [");
		sb.append(metrics != null ? 'M' : '-');
		sb.append(source != null ? 'D' : '-');
		sb.append('-');
		// Flag letter: F when symmetric, else P when the name starts with PRODUCTION, else X, and
		// '-' without a division; a full label looks like "g [MD-F] file".
		sb.append
		((
			division != null ? (
				(division.symmetric)
					? 'F'
					: (division.name != null && division.name.startsWith("PRODUCTION")
						? 'P'
						: 'X'
					)
				) : '-'
		));
		sb.append(']');
		
		String name = path;
		
		if (name != null)
		{
			sb.append(' ');
			// Remove path:
			if (name != null)
			{
				// Remove up to last slash:
				int index = name.lastIndexOf('/');
				// For "a/b" the index goes from 1 to 2 and the name becomes "b"; for "a/" the
				// slash is last, so the full path is kept.
				if (index != -1 && ++index < name.length())
					name = name.substring(index);
			}
			
			sb.append(name);
		}
		
		return cachedString = sb.toString();
	}
	
	/**
		Returns the hash code of this instance's division.
	*/
	@Override
	public final int hashCode()
	{
		// Uses only division, as equals does, so records of the same division hash alike.
		return (division != null) ? division.hashCode() : 0;
	}
	
} // end class DivisionRecord
