/*
 * Wraps text in bidirectional control characters so it displays correctly inside a left-to-right
 * or right-to-left context. unicodeWrap asks the given helper for the text's overall direction. It
 * may add a leading mark that depends on the first strong character, embeds the text when its
 * direction differs from the context, and adds a trailing mark that depends on the last strong
 * character. getEntryDirection and getExitDirection scan forward and backward with CharScanner
 * while tracking embedding depth. The two shared instances differ only in context direction; both
 * use flag 2 and ltrHelper.
 */
package text;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String leftToRightMark;
    public static final BidiFormatter ltrInstance;
    public static final String rightToLeftMark;
    public static final BidiFormatter rtlInstance;
    public final boolean isRtlContext;
    public final int flags;
    public final ActivityHelper textDirectionHeuristic;

    static {
        DirectionHelper directionHelper = DirectionHeuristics.ltrHelper;
        // The left-to-right and right-to-left mark characters, placed before or after wrapped
        // text.
        leftToRightMark = Character.toString('\u200e');
        rightToLeftMark = Character.toString('\u200f');
        // Flag 2 turns on the leading-mark step in unicodeWrap.
        ltrInstance = new BidiFormatter(false, 2, directionHelper);
        rtlInstance = new BidiFormatter(true, 2, directionHelper);
    }

    public BidiFormatter(boolean isRtlContext, int flags, DirectionHelper directionHelper) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = directionHelper;
    }

    /**
     * Returns -1 for left-to-right, 1 for right-to-left or 0 for unknown, judged by the first strong
     * character of the text.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        CharScanner charScanner = new CharScanner(charSequence);
        charScanner.index = 0;
        // First non-empty embedding level, direction of the current embedding and the embedding level.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // The loop ends when a character that counts is found inside an embedding; a strong
        // character at depth 0 returns at once.
        while (charScanner.index < charScanner.textLength && i == 0) {
            int length = charScanner.index;
            charScanner.current = charScanner.text.charAt(length);
            char c = charScanner.current;

            byte directionality;
            if (Character.isHighSurrogate(c)) {
                int codePoint = Character.codePointAt(charScanner.text, charScanner.index);
                charScanner.index = Character.charCount(codePoint) + charScanner.index;
                directionality = Character.getDirectionality(codePoint);
            } else {
                charScanner.index++;
                c = charScanner.current;
                // Characters below 1792 take their directionality from the CharScanner table, and
                // the others ask Character.
                if (c < 1792) {
                    directionality = CharScanner.DIRECTIONALITY[c];
                } else {
                    directionality = Character.getDirectionality(c);
                }
            }

            if (directionality != Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                    if (directionality == Character.DIRECTIONALITY_BOUNDARY_NEUTRAL) {
                        continue;
                    }
                    switch (directionality) {
                        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                            i3++;
                            i2 = -1;
                            continue;
                        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                            i3++;
                            i2 = 1;
                            continue;
                        case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                            i3--;
                            i2 = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (i3 == 0) {
                    return 1;
                }
            } else if (i3 == 0) {
                return -1;
            }
            // Reached by a strong character inside an embedding, or by a neutral or weak one; i
            // takes the depth and stops the loop only when that depth is non-zero.
            i = i3;
        }
        // Text of only neutrals, weak characters at depth 0, or empty text gives 0.
        if (i == 0) {
            return 0;
        }
        // If the last explicit code seen opened an embedding, its direction is the answer; after a
        // pop it is 0, and the walk below has to find the opener.
        if (i2 != 0) {
            return i2;
        }
        // Walk back to find the embedding that holds the first strong character.
        while (charScanner.index > 0) {
            switch (charScanner.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (i == i3) {
                        return -1;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (i == i3) {
                        return 1;
                    }
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    i3++;
                    continue;
                default:
                    continue;
            }
            i3--;
        }
        return 0;
    }

    /**
     * Returns -1 for left-to-right, 1 for right-to-left or 0 for unknown, judged by the last strong
     * character of the text.
     */
    public static int getExitDirection(CharSequence charSequence) {
        CharScanner charScanner = new CharScanner(charSequence);
        // The scan starts at the end; i counts the pops passed, which is the depth as seen from
        // the end.
        charScanner.index = charScanner.textLength;
        // Embedding level and last non-empty embedding level.
        int i = 0;
        int i2 = 0;
        while (true) {
            if (charScanner.index <= 0) {
                return 0;
            }
            // i2 records the depth of the last non-neutral character. An opener found at that
            // depth gives the answer, and other openers lower the depth. Example: a left-to-right
            // letter followed by a pop, preceded by a right-to-left embedding, gives 1.
            switch (charScanner.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (i == 0) {
                        return -1;
                    }
                    if (i2 == 0) {
                        i2 = i;
                    }
                    continue;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (i == 0) {
                        return 1;
                    }
                    if (i2 == 0) {
                        i2 = i;
                    }
                    continue;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    continue;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (i2 == i) {
                        return -1;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (i2 == i) {
                        return 1;
                    }
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    i++;
                    continue;
                default:
                    if (i2 == 0) {
                        i2 = i;
                    }
                    continue;
            }
            i--;
        }
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence, ActivityHelper activityHelper) {
        String str;
        if (charSequence == null) {
            return null;
        }
        // The overall direction is judged on the whole text by the caller's helper.
        boolean isRtlText = activityHelper.isRtlText(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if ((this.flags & 2) != 0) {
            boolean isRtlText2 = (isRtlText ? DirectionHeuristics.rtlHeuristic : DirectionHeuristics.ltrHeuristic).isRtlText(charSequence, charSequence.length());
            String str2 = "";
            // In a left-to-right context a left-to-right mark goes first when the text is
            // right-to-left overall or starts right-to-left. In a right-to-left context a
            // right-to-left mark goes first when the text is left-to-right overall or starts
            // left-to-right. Otherwise an empty string is appended.
            if (this.isRtlContext || (!isRtlText2 && getEntryDirection(charSequence) != 1)) {
                if (this.isRtlContext) {
                    if (!isRtlText2 || getEntryDirection(charSequence) == -1) {
                        str = rightToLeftMark;
                        str2 = str;
                    }
                }
                spannableStringBuilder.append(str2);
            } else {
                str = leftToRightMark;
                str2 = str;
                spannableStringBuilder.append(str2);
            }
        }
        // The text is enclosed between an opening character chosen by its direction and a closing
        // character only when its direction differs from the context; otherwise it is appended as
        // is.
        if (isRtlText != this.isRtlContext) {
            spannableStringBuilder.append(isRtlText ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean isRtlText3 = (isRtlText ? DirectionHeuristics.rtlHeuristic : DirectionHeuristics.ltrHeuristic).isRtlText(charSequence, charSequence.length());
        String str3 = "";
        // The trailing mark follows the same rule as the leading one, but uses the exit direction
        // and does not depend on the flags.
        if (this.isRtlContext || (!isRtlText3 && getExitDirection(charSequence) != 1)) {
            if (this.isRtlContext) {
                if (!isRtlText3 || getExitDirection(charSequence) == -1) {
                    str = rightToLeftMark;
                    str3 = str;
                }
            }
            spannableStringBuilder.append(str3);
            return spannableStringBuilder;
        }
        str = leftToRightMark;
        str3 = str;
        spannableStringBuilder.append(str3);
        return spannableStringBuilder;
    }
}
