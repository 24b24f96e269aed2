// Stand-in for the status of an app-settings update: g0 records success, m gives the status to report
// (Boolean success).
package com.google.android.gms.internal.ads;

public class co0 {
    public boolean success;

    public void g0(boolean success) {
        this.success = success;
    }

    public Object m() {
        return Boolean.valueOf(success);
    }
}
