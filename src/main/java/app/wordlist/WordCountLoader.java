/*
 * Builds and caches word-count data for a locale. getWordCounts checks a single shared cache under
 * cacheLock. On a miss it creates a WordListBuilder, and populateWordCounts reads every count
 * resource that WordListResources lists for each difficulty. Each loader can be used for only one
 * load, because populateWordCounts drops its context afterwards.
 */
package app.wordlist;

import android.content.Context;
import android.content.res.Resources;

import logging.ErrorLog;
import app.puzzle.config.Difficulty;
import app.puzzle.config.WordType;
import app.puzzle.session.WordListBuilder;
import app.util.CompatUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Locale;

public final class WordCountLoader {
  public static final Object cacheLock = new Object();
  /**
   * Holds only one result at a time, so a request for another locale replaces it.
   */
  public static volatile WordListBuilder cachedWordCounts;

  public Context context;

  public WordCountLoader(Context ctx) {
    context = ctx;
  }

  public static void readWordCounts(int resourceId, Difficulty difficulty,
      WordListBuilder wordCounts, Context context) {
    Resources res = context.getResources();
    BufferedInputStream is = new BufferedInputStream(res.openRawResource(resourceId), 1024);

    try {
      CompatUtils.readWordCounts(is, difficulty, wordCounts);
    } catch (IOException e) {
      // Read errors are logged and swallowed, so a partly read resource still counts as loaded and
      // complete is still set afterwards.
      ErrorLog.logError(WordCountLoader.class, "Problem reading word counts.", e);
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        ErrorLog.logError(WordCountLoader.class, "Problem closing word counts.", e);
      }
    }
  }

  /**
   * A second call on the same loader throws, because the finally block below clears the context
   * even when loading fails.
   */
  public final void populateWordCounts(WordListBuilder wordCounts) {
    if (context == null) {
      throw new IllegalStateException("Cannot 'load' after Context is lost.");
    }
    try {
      for (Difficulty difficulty : Difficulty.values()) {
        int[] wcRes = WordListResources.getResourceIds(difficulty, (Locale) wordCounts.locale);
        for (int resourceId : wcRes) {
          readWordCounts(resourceId, difficulty, wordCounts, context);
        }
      }
      wordCounts.complete = true;
    } finally {
      // We must not hold on to a context reference!
      context = null;
    }
  }

  public final WordListBuilder getWordCounts(WordType wordType, Locale locale) {
    synchronized (cacheLock) {
      if (cachedWordCounts != null) {
        Locale cachedLocale = (Locale) cachedWordCounts.locale;
        // A null locale matches only a cached null locale. The word type is not compared, so the
        // cache is keyed by locale alone.
        boolean useCached = cachedLocale != null ? cachedLocale.equals(locale) : (locale == null);
        if (useCached) {
          return cachedWordCounts;
        }
      }
      WordListBuilder wordCounts = new WordListBuilder(wordType, locale);
      // This runs while cacheLock is held, so concurrent callers wait for this load instead of
      // starting their own.
      populateWordCounts(wordCounts);
      if (!wordCounts.complete) {
        throw new IllegalStateException("Loaded word counts have not be marked as complete.");
      }
      cachedWordCounts = wordCounts;
      return wordCounts;
    }
  }
}
