// Stand-in for the listener told the outcome of an app-settings update: b receives the status (kept in
// last).
package com.google.android.gms.internal.ads;

public class go0 {
    public Object last;

    public void b(Object status) {
        last = status;
    }
}
