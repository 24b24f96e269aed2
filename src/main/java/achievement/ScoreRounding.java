/*
 * Rounds fitted score targets to tidy tier values; the enum has no constants and serves only to
 * hold the static method.
 */
package achievement;

public enum ScoreRounding {
   ;

   /**
    * Values up to 5 round to the nearest integer (at least 1), up to 20 round up, and up to 40
    * round up to an even number, so 33.2 gives 34. Larger values round up to a multiple of 5, so
    * 41 gives 45.
    */
   public static int roundScoreTarget(float value) {
      return value <= 5.0F?Math.max(1, Math.round(value)):(value <= 20.0F?(int)Math.ceil((double)value):(value <= 40.0F?((int)Math.ceil((double)value) + 1) / 2 * 2:((int)Math.ceil((double)value) + 4) / 5 * 5));
   }
}
