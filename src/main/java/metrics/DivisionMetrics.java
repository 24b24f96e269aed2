/*
 * Holds one fixed set of measurements and orders them with compareMetrics, which equals, hashCode
 * and compareTo all build on. Equality is the same as a comparison of 0, so count, which is never
 * compared, also never affects equality or the hash, and the natural order stays consistent with
 * equals. Only hashCache changes after construction, and hashCode fills it on first use.
 */
package metrics;

import java.util.Locale;

/**
 * Natural order is descending on rank, width, offset, height and shift, and ascending on ratio,
 * depth and spacing.
 */
public final class DivisionMetrics implements Comparable
{
	public final int rank;
	
	public final int count;
	
	public final float width;
	public final float height;
	public final float depth;
	public final float spacing;
	
	public final float ratio;
	public final float offset;
	public final float shift;
	
	/** Cached hash code; 0 until first computed. */
	public int hashCache;
	
	
	public DivisionMetrics(int rank, float width, float height, float depth, int count, float spacing, float offset, float shift, float ratio)
	{
		this.rank = rank;
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.count = count;
		this.spacing = spacing;
		this.offset = offset;
		this.shift = shift;
		this.ratio = ratio;
	}
	
	
	/**
	 * Returns -1 when this sorts first. Keys are tried in a fixed order and the first difference
	 * decides; count never takes part.
	 */
	public final int compareMetrics(DivisionMetrics them)
	{
		// Rank outranks every other key: rank 2 sorts before rank 1 whatever the widths, since
		// higher values come first.
		if (rank > them.rank)
			return -1;
		if (rank < them.rank)
			return 1;
		
		// Counts are not compared.
		
		if (width > them.width)
			return -1;
		if (width < them.width)
			return 1;
		
		// Offset is checked right after width and before height, so of two equal widths the larger
		// offset sorts first.
		if (offset > them.offset)
			return -1;
		if (offset < them.offset)
			return 1;
		
		if (height > them.height)
			return -1;
		if (height < them.height)
			return 1;
		
		// Ratio, depth and spacing reverse the sense: the smaller value sorts first, e.g. ratio
		// 0.1 before 0.2.
		if (ratio < them.ratio)
			return -1;
		if (ratio > them.ratio)
			return 1;
		
		if (shift > them.shift)
			return -1;
		if (shift < them.shift)
			return 1;
		
		if (depth < them.depth)
			return -1;
		if (depth > them.depth)
			return 1;
		
		if (spacing < them.spacing)
			return -1;
		if (spacing > them.spacing)
			return 1;
		
		return 0;
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		if (!(obj instanceof DivisionMetrics))
			return false;
		
		// Two instances that differ only in count are equal.
		int comparison = compareMetrics((DivisionMetrics) obj);
		return comparison == 0;
	}
	
	/**
	 * Mixes the same fields compareMetrics uses, in the same order, with count left out.
	 */
	@Override
	public final int hashCode()
	{
		if (hashCache != 0)
			return hashCache;
		
		int hashcode = rank;
		// Each step multiplies the field's bit pattern by 31 and adds the running value, so field
		// order matters, just as in compareMetrics.
		hashcode = Float.floatToIntBits(width) * 31 + hashcode;
		hashcode = Float.floatToIntBits(offset) * 31 + hashcode;
		hashcode = Float.floatToIntBits(height) * 31 + hashcode;
		hashcode = Float.floatToIntBits(ratio) * 31 + hashcode;
		hashcode = Float.floatToIntBits(shift) * 31 + hashcode;
		hashcode = Float.floatToIntBits(depth) * 31 + hashcode;
		hashcode = Float.floatToIntBits(spacing) * 31 + hashcode;
		
		// 0 marks the cache as empty, so a real hash of 0 is stored as 1; otherwise it would be
		// recomputed on every call.
		if (hashcode == 0)
			hashcode = 1;
		
		return hashCache = hashcode;
	}
	
	@Override
	public final String toString()
	{
		// Ratio is shown as a percentage. For example, 0.1234 becomes 12.34, which gets 2
		// decimals.
		float percentage = ratio * 100f;
		// Width, height and the percentage each get their own decimal count from DecimalPlaces,
		// and these are spliced into the format string below.
		int widthDecimals  = DecimalPlaces.decimalPlaces(width     , 4, 6);
		int heightDecimals = DecimalPlaces.decimalPlaces(height    , 4, 6);
		int ratioDecimals  = DecimalPlaces.decimalPlaces(percentage, 3, 5);
		
		// The labels stand for G rank, P width/height, B ratio percentage, W offset, L shift, T
		// depth and N count; spacing is not printed.
		String format = "G=%-4d P=%." + widthDecimals + "f/%." + heightDecimals + "f B=%." + ratioDecimals + "f W=%-6.5g L=%-5.3f T=%-6.4g N=%d";
		// Locale.US keeps the decimal point a dot whatever the device locale.
		return String.format(Locale.US, format, rank, width, height, percentage, offset, shift, depth, count);
	}
	
	@Override
	public final int compareTo(Object obj)
	{
		// A non-DivisionMetrics argument throws ClassCastException; null throws
		// NullPointerException when its rank is read.
		return compareMetrics((DivisionMetrics) obj);
	}
	
}
