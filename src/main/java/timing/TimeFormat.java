/*
 * One static method turns milliseconds into a clock string; callers choose the rounding, whether
 * minutes appear and whether tenths are added.
 */
package timing;

/**
 * Formats puzzle times.
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    /**
     * @param millis     the time in milliseconds
     * @param finalTime  true for a finished time, which is cut off at the shown precision; the
     *                   running clock (false) is rounded, as its ticks are timed to the rounded second
     * @param noMinutes  true when every time shown beside it is under a minute: only seconds are
     *                   written
     * @param tenths     true to add tenths of a second
     * @return for example "3:07", "1:02:03", "3:07.4" or "7.4"
     */
    public static String format(long millis, boolean finalTime, boolean noMinutes, boolean tenths) {
        if (millis < 0L) millis = 0L;
        final long unit = tenths ? 100L : 1000L;
        // The running clock rounds: 187 600 ms gives (187 600 + 500) / 1000 = 188 seconds, shown
        // as 3:08, while a final time gives 187.
        long units = finalTime ? millis / unit : (millis + unit / 2) / unit;
        // With tenths, units counts tenths: 187 400 ms gives 1874, which is 187 seconds and tenth
        // 4.
        long seconds = tenths ? units / 10L : units;
        StringBuilder sb = new StringBuilder(12);
        if (noMinutes) {
            // Seconds are not wrapped here, so 75 seconds prints as 75.
            sb.append(seconds);
        } else {
            long hours = seconds / 3600L;
            long minutes = (seconds / 60L) % 60L;
            long secs = seconds % 60L;
            if (hours > 0L) {
                sb.append(hours).append(':');
                // Minutes are zero-padded only after an hours field: 3723 s gives 1:02:03, but 187
                // s gives 3:07.
                if (minutes < 10L) sb.append('0');
            }
            sb.append(minutes).append(':');
            if (secs < 10L) sb.append('0');
            sb.append(secs);
        }
        if (tenths) {
            sb.append('.').append(units % 10L);
        }
        return sb.toString();
    }
}
