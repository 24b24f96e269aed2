package metrics;

public abstract class DecimalPlaces implements Comparable
{
	/**
		Returns the number of decimal places to use when formatting a value so that it fits
		the given number of digits.

		@param value The value to format.
		@param maxLeftDigits    Maximum number of digits before the decimal point: 3 or 4.

		@param totalDigits      Maximum number of digits: 6 or 7 when <code>maxLeftDigits</code> is 4,
								5 or 6 when it is 3.
	**/
	public static int decimalPlaces(float value, int maxLeftDigits, int totalDigits)
	{
		// The widths count the decimal point. With 4 and 6, the values 9.9999, 99.999, 999.99 and
		// 1000.0 all take six characters.
		switch (maxLeftDigits)
		{
		case 4: // 4-digit case:
			switch (totalDigits)
			{
			case 6:
				// Each threshold is where rounding adds an integer digit. 999.995 at 2 decimals
				// prints as 1000.00, seven characters, so 1 decimal is used. Values below every
				// threshold, negatives included, get the most decimals.
				if (value >= 999.995F)
					return 1;
				
				if (value >= 99.9995F)
					return 2;
				
				if (value >= 9.99995F)
					return 3;
				
				return 4;
				
			case 7:
				if (value >= 999.9995F)
					return 2;
				
				if (value >= 99.99995F)
					return 3;
				
				if (value >= 9.999995F)
					return 4;
				
				return 5;
			
			default:
				throw new IllegalArgumentException("Formatted length must be 6 or 7 when max. left digit is 4.");
			} // end switch (totalDigits - 4-digit case)

		case 3: // 3-digit case:
			switch (totalDigits)
			{
			case 5:
				if (value >= 99.995F)
					return 1;
				
				if (value >= 9.9995F)
					return 2;
				
				return 3;

			case 6:
				if (value >= 99.9995F)
					return 2;
				
				if (value >= 9.99995F)
					return 3;
				
				return 4;
				
			default:
				throw new IllegalArgumentException("Formatted length must be 5 or 6 when max. left digit is 3.");
			} // end switch (totalDigits - 3-digit case)

		default:
			throw new IllegalArgumentException("Maximum left digits must be 3 or 4.");
		}
		
	} // end method decimalPlaces
	
}
