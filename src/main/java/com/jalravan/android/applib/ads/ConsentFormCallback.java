/*
 * Receives the consent form's four callbacks and keeps ConsentFormPresenter and ConsentManager in
 * step. a() records the chosen status and frees the in-progress flag. b() drops the form, frees
 * the flag and re-applies the stored status. c() marks the form loaded and may pass the observer
 * to the kind-0 ConsentCallback. d() does nothing.
 */
package com.jalravan.android.applib.ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.util.function.Consumer;

/**
 * Callback for the consent form SDK
 */
public final class ConsentFormCallback extends ConsentFormListener {

    public final ConsentFormPresenter presenter;
    public final Consumer observerCallback;
    public final LifecycleObserver observer;

    public ConsentFormCallback(
            final ConsentFormPresenter presenter,
            final ConsentCallback observerCallback,
            final LifecycleObserver observer
    ) {
        this.presenter = presenter;
        this.observerCallback = observerCallback;
        this.observer = observer;
    }

    @Override
    public void a(ConsentStatus status) {
        ConsentManager.inProgress.set(false);
        // forSet is true here, so applyStatus throws NullPointerException if status is null.
        ConsentManager.applyStatus(presenter.context, status, true);
    }

    @Override
    public void b() {
        presenter.form = null;
        ConsentManager.inProgress.set(false);
        ConsentManager.applyStatus(presenter.context, null, false);
    }

    @Override
    public void c() {
        presenter.loaded = true;
        // only show form if our last recorded form instance is not cleared
        if (presenter.form != null) {
            final var activity = presenter.activity;

            if (!activity.isFinishing() && !activity.isChangingConfigurations() && !activity.isDestroyed()) {
                final var state = presenter.lifecycleOwner.getLifecycle();

                // If the owner is not resumed yet, nothing happens now. The observer's onResume
                // later passes itself to the same ConsentCallback, which proceeds because loaded
                // is already true.
                if (state.getCurrentState() == Lifecycle.State.RESUMED) {
                    observerCallback.accept(observer);
                }
            } else {
                // A finishing, restarting or destroyed activity gets no form: the form is dropped
                // and the flag cleared so a later showConsentForm call can start a new one.
                presenter.form = null;
                ConsentManager.inProgress.set(false);
            }
        }
    }

    @Override
    public void d() {
        // ignore
    }
}
