/*
 * Carries a kind and a target fixed at construction and has no behaviour, since AdsEventListener
 * declares no methods.
 */
package providers;

import events.AdsEventListener;

/**
 * The ads configuration the application passes to AdsSwitcher.updateProvider. Only kind 19 is
 * created.
 */
public final class ProviderCallback implements AdsEventListener {

    public final int kind;
    public final Object target;

    public ProviderCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
