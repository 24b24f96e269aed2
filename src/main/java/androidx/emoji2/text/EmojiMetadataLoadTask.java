/*
 * A Runnable that builds a font-provider emoji config from the loader's app context, asks that
 * config's metadata loader to load, and relays the outcome to the wrapped callback. The executor
 * it is given is lent to the config for the load. It is shut down once on each path: at once when
 * no config exists, otherwise after the callback has handled onLoaded or onFailed.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import app.wordlist.WordListService;

/**
 * Runs on WordListService's loader executor (kind 0): loads the emoji metadata through the default
 * font-provider config's own loader and hands onLoaded or onFailed to the callback, shutting the
 * executor down after either.
 */
public final class EmojiMetadataLoadTask implements Runnable {

    public final WordListService loader;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public EmojiMetadataLoadTask(WordListService loader, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loader.appContext);
        // DefaultEmojiCompatConfig.create returns null when the device has no suitable font
        // provider, so there is nothing to load.
        if (config == null) {
            callback.onFailed(new RuntimeException("EmojiCompat font provider not available on this device."));
            executor.shutdown();
            return;
        }
        // The load runs on this same executor, so it may be shut down only after the result
        // arrives.
        config.setLoadingExecutor(executor);
        config.getMetadataRepoLoader().load(new EmojiCompat.MetadataRepoLoaderCallback() {
            @Override
            public void onLoaded(MetadataRepo metadataRepo) {
                // The finally block shuts the executor down even when the callback throws.
                try {
                    callback.onLoaded(metadataRepo);
                } finally {
                    executor.shutdown();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                try {
                    callback.onFailed(throwable);
                } finally {
                    executor.shutdown();
                }
            }
        });
    }
}
