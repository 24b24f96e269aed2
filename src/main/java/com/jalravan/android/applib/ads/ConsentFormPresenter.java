/*
 * Builds and starts one consent form for an activity and ties it to the lifecycle owner. run()
 * registers a lifecycle observer, builds the form from a themed context and the privacy statement
 * URL, and attaches a ConsentFormCallback. The kind-0 ConsentCallback calls h() on the form only
 * once ConsentFormCallback.c() has set loaded and the owner is resumed. form and loaded are shared
 * with those two classes, and each of them sets form to null to mark the form as finished.
 */
package com.jalravan.android.applib.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalravan.android.ultimatewordsearch.R;
import com.google.ads.consent.ConsentForm;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Presentation logic for the consent form SDK
 */
public final class ConsentFormPresenter implements Runnable {

    public final LifecycleOwner lifecycleOwner;
    public final Activity activity;
    public final Context context;

    public ConsentForm form;
    public boolean loaded;

    public ConsentFormPresenter(
            LifecycleOwner lifecycleOwner,
            Activity activity,
            final Context context
    ) {
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        final var consentCallback = new ConsentCallback(this, 0, lifecycleOwner);
        // onResume hands this observer to consentCallback, which shows the form once it has loaded. onDestroy
        // unregisters it and releases both the form and the in-progress flag.
        final var observer = new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                consentCallback.accept(this);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                form = null;
                ConsentManager.inProgress.set(false);
            }

            @Override public void onCreate(LifecycleOwner owner) {}
            @Override public void onStart(LifecycleOwner owner) {}
            @Override public void onPause(LifecycleOwner owner) {}
            @Override public void onStop(LifecycleOwner owner) {}
        };

        // Registered before the form exists so that a resume or destroy during loading is seen. If
        // the owner is already resumed, the lifecycle replays onResume at once, and
        // ConsentCallback ignores that call because form is still null.
        lifecycleOwner.getLifecycle().addObserver(observer);

        final var style = new ContextThemeWrapper(activity, R.style.ThemeOverlay_AppLib_ConsentForm);

        if (ConsentManager.configuration == null) {
            throw new RuntimeException("BUG! Missing configuration! Has 'init(...)' been called?");
        }

        final URL privacyUrl;
        try {
            // app_privacy_uri must hold an absolute URL; a malformed string becomes a
            // RuntimeException.
            privacyUrl = new URL(context.getString(R.string.app_privacy_uri));
        } catch (MalformedURLException e) {
            throw new RuntimeException("BUG! Privacy statement URL is invalid.", e);
        }

        final var builder = new ConsentForm.Builder(style, privacyUrl);
        builder.g(new ConsentFormCallback(this, consentCallback, observer));
        builder.i();
        builder.h();
        form = new ConsentForm(builder);
        form.g();
    }
}
