/*
 * Holds the tracking values of one session for a given SessionDurability: a state code, start,
 * pause and expiry times, and a count. isActive decides from the state code and, for one code,
 * from how long ago the session was paused; toString renders every field, with the state shown by
 * name.
 */
package com.jalravan.android.applib.session;

import enums.Ordinals;

import names.EnumNames;

public final class SessionRecord {

    public final SessionDurability durability;

    public int state;
    public long startedAt;
    public long pausedAt;
    public long expiredAt;
    public int count;

    public SessionRecord(final SessionDurability durability) {

        super();
        // New records start in state 1 (not started yet), which isActive treats as inactive.
        this.state = 1;
        this.durability = durability;
    }

    public final boolean isActive(final long now) {

        switch (Ordinals.ordinal(this.state)) {
            default: {
                return false;
            }
            case 1: {
                return true;
            }
            case 2: {
                // Active while the time since pausedAt is below the durability's length: for MIN_2
                // (120,000 ms) paused 60,000 ms ago, 60,000 < 120,000 gives true. A negative gap
                // is clamped to 0, and with NONE at 0 ms this case is never active.
                return Math.max(0, (now - this.pausedAt)) < this.durability.durationMillis;
            }
        }
    }

    @Override
    public final String toString() {

        return (SessionRecord.class.getSimpleName() + '{' +
                "durability=" +
                this.durability +
                ", state=" +
                EnumNames.sessionStateName(this.state) +
                ", startedAt=" +
                this.startedAt +
                ", pausedAt=" +
                this.pausedAt +
                ", expiredAt=" +
                this.expiredAt +
                ", count=" +
                this.count +
                '}');
    }

}
