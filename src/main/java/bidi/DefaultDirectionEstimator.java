package bidi;

import text.DirectionEstimator;

/**
 * Judges a text by its first strong character (or directional embedding/override): 0 when it is
 * right-to-left, 1 when left-to-right, 2 when the text has none.
 */
public final class DefaultDirectionEstimator implements DirectionEstimator {
    /**
     * The estimator keeps no state, so one shared instance serves every caller.
     */
    public static final DefaultDirectionEstimator INSTANCE = new DefaultDirectionEstimator();

    private DefaultDirectionEstimator() {
    }

    @Override
    public int estimateDirection(CharSequence text, int count) {
        // count must not exceed text.length() or charAt throws, and a count of 0 returns 2 at
        // once.
        for (int i = 0; i < count; i++) {
            // Digits, spaces and punctuation match no case and are skipped: for 12 abc the loop
            // returns 1 at 'a', and Arabic letters return 0.
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    return 0;
                default:
                    break;
            }
        }
        return 2;
    }
}
