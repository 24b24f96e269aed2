/*
 * Holds a kind tag and two untyped slots whose meaning depends on that kind. For the unlock kind,
 * j fills r once with the features that l3_2.p grants for each stored code, then answers from that
 * cache. For kind 16, the context goes into r and f maps a backend name to its factory.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;

import java.util.Collection;
import java.util.EnumSet;

import app.share.AppPrefs;
import feature.Feature;

/**
 * Merged class. Kind 0 (Unlocks.settings) is the app's unlock state: r caches the features that
 * the stored feature-unlock codes unlock (null = work it out again). Kind 18 is a builder with a
 * name (r) and a list (s).
 */
public final class k3_2 {

    public final int kind;
    public Object r;
    public Object s;

    public k3_2(int kind) {
        this.kind = kind;
    }

    /** Kind 16: the log transport's backend registry for context (kept in r). */
    public k3_2(Context context, int kind) {
        this.kind = kind;
        this.r = context;
    }

    /**
     * Kind 16: the factory of the backend registered under name. Only the "cct" backend is known
     * here; any other name has none (null).
     */
    public com.google.android.datatransport.cct.CctBackendFactory f(String name) {
        return "cct".equals(name) ? new com.google.android.datatransport.cct.CctBackendFactory() : null;
    }

    /**
     * The per-install key the unlock codes are checked against. It is not in the first commit and
     * none is made, so there is no key.
     */
    public String i(Context context) {
        return null;
    }

    /**
     * Whether ads have been removed: true only when a stored code unlocked Feature.NO_ADS.
     */
    public boolean j(Context context) {
        // The set is built on the first call and reused afterwards, so codes stored later are only
        // seen once r is set back to null.
        Object unlocked = r;
        if (unlocked == null) {
            EnumSet<Feature> features = EnumSet.noneOf(Feature.class);
            // With i returning null, every code is passed to p with a null key, and p returns an
            // empty set, so j returns false.
            String key = i(context);
            for (String code : AppPrefs.getStoredList(context)) {
                features.addAll(l3_2.p(key, code));
            }
            r = unlocked = features;
        }
        return ((Collection) unlocked).contains(Feature.NO_ADS);
    }
}
