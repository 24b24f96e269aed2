/*
 * Orders achievements for display. One with a size sorts after one without; two sized ones compare
 * by size, then difficulty, then raw collector code. Between unsized ones, event code 1 sorts
 * before any other event code, and two other codes tie. When both have event 1, the first one's
 * collector decides.
 */
package achievement;

import java.util.Comparator;

import enums.Ordinals;
import logging.ErrorLog;

public final class AchievementComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Achievement achievement = (Achievement) first;
        Achievement achievement2 = (Achievement) second;
        if (achievement.size != null) {
            if (achievement2.size == null) {
                return 1;
            }
            if (achievement.size != achievement2.size) {
                return achievement.size.compareTo(achievement2.size);
            }
            if (achievement.difficulty != achievement2.difficulty) {
                return achievement.difficulty.compareTo(achievement2.difficulty);
            }
            return Integer.compare(achievement.collector, achievement2.collector);
        } else if (achievement2.size == null) {
            if (achievement.event != 1) {
                if (achievement2.event == 1) {
                    return 1;
                }
                return 0;
            } else if (achievement2.event == 1) {
                // Ordinal 2 or 3 puts the first achievement after the second; ordinal 1 does so
                // only when the second's collector code is 1. Anything else falls through to -1.
                switch (Ordinals.ordinal(achievement.collector)) {
                    case 1:
                        if (achievement2.collector == 1) {
                            return 1;
                        }
                        break;
                    case 2:
                        return 1;
                    case 3:
                        ErrorLog.logFor(this, "Collector type 'WPM_SCORER' not expected.", null);
                        return 1;
                }
            }
        }
        return -1;
    }
}
