/*
 * Lists the session lengths a SessionRecord can use, each converted once to milliseconds in the
 * constructor; HOUR_1, for example, stores 3,600,000 and NONE stores 0.
 */
package com.jalravan.android.applib.session;

import java.util.concurrent.TimeUnit;

public enum SessionDurability {

    NONE(0, TimeUnit.MINUTES),
    MIN_2(2, TimeUnit.MINUTES),
    MIN_5(5, TimeUnit.MINUTES),
    MIN_20(20, TimeUnit.MINUTES),
    HOUR_1(1, TimeUnit.HOURS),
    HOUR_6(6, TimeUnit.HOURS),
    ;

    public final long durationMillis;

    SessionDurability(final long duration, final TimeUnit unit) {

        this.durationMillis = unit.toMillis(duration);
    }

}
