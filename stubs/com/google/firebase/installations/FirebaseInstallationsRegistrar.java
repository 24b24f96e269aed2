// Stand-in for Firebase's FirebaseInstallationsRegistrar: a = the installations component factory.
// There are no installations here, so it makes none.
package com.google.firebase.installations;

public final class FirebaseInstallationsRegistrar {

    private FirebaseInstallationsRegistrar() {
    }

    public static Object a(androidx.appcompat.widget.k4_2 container) {
        return null;
    }
}
