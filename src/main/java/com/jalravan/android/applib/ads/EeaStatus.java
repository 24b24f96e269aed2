/*
 * Lists the three EEA answers that ConsentManager.applyStatus records in eeaStatus.
 */
package com.jalravan.android.applib.ads;

public enum EeaStatus {
    EEA,
    NON_EEA,
    NOT_DETERMINED;
}
