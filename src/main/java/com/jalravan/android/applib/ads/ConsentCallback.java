/*
 * Packs two unrelated callbacks into one record, with kind choosing how the untyped owner and
 * lifecycleOwner components and the accepted argument are cast. Kind 0 comes from
 * ConsentFormPresenter and receives its lifecycle observer. Any other kind reads a
 * WordListLoadTask and a Difficulty from the components and logs a word_list_loaded event through
 * the accepted view.
 */
package com.jalravan.android.applib.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.puzzle.config.Difficulty;
import app.puzzle.PuzzleContract;
import app.puzzle.PuzzleInfoView;
import app.puzzle2.WordListLoadTask;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Consumer whose behaviour is selected by {@code kind}.
 */
public record ConsentCallback(
        Object owner,
        int kind,
        Object lifecycleOwner
) implements Consumer {

    @Override
    public Consumer andThen(Consumer after) {
        return switch (kind) {
            default -> Consumer.super.andThen(after);
        };
    }

    @Override
    public void accept(final @NonNull Object t) {
        switch (kind) {
            default -> {
                final var task = (WordListLoadTask) owner;
                final var startDifficulty = (Difficulty) lifecycleOwner;
                final var loadTime = task.elapsedMs;
                final var presentationView = (PuzzleInfoView) t;
                final var logger = (PuzzleContract) presentationView;

                // A null argument passes the casts above, so this check is what fails fast with
                // NullPointerException before the bundle is built.
                Objects.requireNonNull(logger);
                final var bundle = new Bundle();
                bundle.putString("division_difficulty", startDifficulty.name());
                bundle.putLong("elapsed_time_ms", loadTime);
                logger.logEvent(bundle, "word_list_loaded");
            }

            case 0 -> {
                final var presenter = (ConsentFormPresenter) owner;
                final var owner = (LifecycleOwner) lifecycleOwner;
                final var observer = (LifecycleObserver) t;

                // loaded is set by ConsentFormCallback.c(). A null form means onDestroy,
                // ConsentFormCallback or an earlier pass here already released it, so the observer
                // removal and the h() call happen at most once per form.
                if (presenter.form != null && presenter.loaded) {
                    owner.getLifecycle().removeObserver(observer);
                    presenter.form.h();
                    presenter.form = null;
                }
            }
        }
    }
}
