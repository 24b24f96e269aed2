/*
 * Holds an application Context and uses it to load puzzle word lists and to serve several library
 * callbacks. loadWordList picks the English and regional word-list resources for the spec's
 * difficulty and locale. It streams each one through readWordList into a WordList, reporting
 * progress and honouring thread interruption, and then clears the context, so each instance loads
 * only once. The other methods apply the same context to emoji metadata loading, a debug-only file
 * of flag overrides, consent updates, SQLite helper creation and package-manager queries.
 */
package app.wordlist;

import logging.ErrorLog;
import app.puzzle.config.Difficulty;
import app.puzzle.session.DialogResultListener;
import app.puzzle.session.WordList;
import app.puzzle.session.WordListBuilder;
import app.puzzle2.WordListLoadTask;
import app.score.ScoreTable;
import app.store.ResourceLineReader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.StrictMode;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiMetadataLoadTask;

import androidx.core.util.Preconditions;

import androidx.collection.ArrayMap;

import com.jalravan.android.applib.ads.ConsentManager;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v3_2;


import measurement.MeasurementHost;
import measurement.MeasurementLog;

import platform.PlatformUtils;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WordListService
    implements EmojiCompat.MetadataRepoLoader, v3_2, ConsentInfoUpdateListener, SupportSQLiteOpenHelper.Factory {
  /**
   * Built with the no-argument constructor, so its appContext is null until something assigns it.
   */
  public static final WordListService instance = new WordListService();
  public Context appContext;

  public WordListService(Context context) {
    appContext = context;
  }

  public static void readWordList(int resourceId, WordList wordList,
        Context applicationContext, DialogResultListener resultListener)
      throws InterruptedException {
    ResourceLineReader reader = new ResourceLineReader(applicationContext, resourceId);
    // Lines are read into this 20-byte buffer. A reported length above 20 means the line did not
    // fit, and it is skipped.
    byte[] buffer = new byte[20];
    int length;
    int count = 0;

    try {
      while ((length = reader.readLine(buffer)) != -1) {
        if (length == 0) {
          ErrorLog.logWarning(WordListService.class,
              "WARNING! Line in word list resource is empty!", null);
          continue;
        } else if (length > 20) {
          ErrorLog.logWarning(WordListService.class,
              "WARNING! Line in word list resource is too long: " + length, null);
          continue;
        }
        wordList.addWord(buffer, length);
        // count grows only for words actually added, so the interrupt and progress checks run on
        // the first word and after every 1000 more, for example at words 0, 1000 and 2000.
        if (count % 1000 == 0) {
          // Thread.interrupted() clears the interrupt flag.
          if (Thread.interrupted()) {
            throw new InterruptedException();
          }
          if (resultListener != null) {
            // Progress is the share of the spec's expected word count added so far across all
            // resources; for example, 3000 of 12000 gives 0.25. A non-null listener must be a
            // WordListLoadTask for this cast.
            float fraction = ((float) wordList.addedCount) / wordList.spec.wordCount();
            ((WordListLoadTask) resultListener).updateProgress(fraction);
          }
        }
        ++count;
      }
    } catch (IOException e) {
      // Read errors are logged, not thrown, so loading goes on with the next resource and the
      // words already added stay in the list.
      ErrorLog.logError(WordListService.class, "Problem reading word list.", e);
    } finally {
      try {
        reader.close();
      } catch (IOException e) {
        ErrorLog.logError(WordListService.class, "Problem closing word list.", e);
      }
    }
  }

  @Override
  public Object a() {
    Context context = appContext;
    Object flagLock = q3_2.f;
    t3_2 overrides;
    // If l3_2.a is already set, it is returned as is. Otherwise the value is computed under the
    // l3_2 class lock and stored there, so later calls skip the file. The s3_2.q result is stored
    // as well, but a RuntimeException from a read failure leaves nothing stored.
    synchronized (l3_2.class) {
      overrides = l3_2.a;
      if (overrides == null) {
        String buildType = Build.TYPE;
        String buildTags = Build.TAGS;
        // Overrides are only read on debuggable builds signed with dev or test keys.
        if (!buildType.equals("eng") && !buildType.equals("userdebug")
            || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
          overrides = s3_2.q;
        } else {
          UserManager userManager = g3_2.a;
          // On Android N and later the file is looked up in device-protected storage, switching to
          // such a context unless this one already is one.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
            context = context.createDeviceProtectedStorageContext();
          }
          // Disk reads and writes are allowed on the calling thread for this lookup, and the
          // previous policy is restored in the finally block.
          StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
          try {
            StrictMode.allowThreadDiskWrites();
            t3_2 fileOption = s3_2.q;
            File candidate = null;
            try {
              // getDir creates the directory if it is missing. A RuntimeException here is logged
              // and treated as no file.
              candidate = new File(context.getDir("phenotype_hermetic", Context.MODE_PRIVATE), "overrides.txt");
            } catch (RuntimeException e) {
              Log.e("HermeticFileOverrides", "no data dir", e);
            }
            if (candidate != null && candidate.exists()) {
              fileOption = new u3_2(candidate);
            }
            if (!fileOption.b()) {
              overrides = s3_2.q;
            } else {
              File file = (File) fileOption.a();
              j3_2 parsed;
              try (BufferedReader reader =
                  new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                ArrayMap packageOverrides = new ArrayMap();
                HashMap<String, String> decodedValues = new HashMap<>();
                String line;
                while ((line = reader.readLine()) != null) {
                  // The limit of 3 keeps spaces inside the value: "pkg flag%20a x y" gives package
                  // "pkg", flag "flag a" and value "x y". A line with fewer than three parts is
                  // logged and skipped.
                  String[] parts = line.split(" ", 3);
                  if (parts.length != 3) {
                    Log.e("HermeticFileOverrides", "Invalid: " + line);
                    continue;
                  }
                  String packageName = new String(parts[0]);
                  String flagName = Uri.decode(new String(parts[1]));
                  // decodedValues caches decoding by raw text, so a value repeated in the file is
                  // decoded once.
                  String value = decodedValues.get(parts[2]);
                  if (value == null) {
                    String rawValue = new String(parts[2]);
                    value = Uri.decode(rawValue);
                    // Cache short values and values that needed no decoding.
                    if (value.length() < 1024 || value == rawValue) {
                      decodedValues.put(rawValue, value);
                    }
                  }
                  // A later line with the same package and flag replaces that flag's earlier
                  // value.
                  if (!packageOverrides.containsKey(packageName)) {
                    packageOverrides.put(packageName, new ArrayMap());
                  }
                  ((ArrayMap) packageOverrides.getOrDefault(packageName, null)).put(flagName, value);
                }
                Log.w("HermeticFileOverrides",
                    "Parsed " + file.toString() + " for Android package " + context.getPackageName());
                parsed = new j3_2(packageOverrides);
              } catch (IOException e) {
                throw new RuntimeException(e);
              }
              overrides = new u3_2(parsed);
            }
          } finally {
            StrictMode.setThreadPolicy(policy);
          }
        }
        l3_2.a = overrides;
      }
    }
    return overrides;
  }

  @Override
  public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
    ThreadFactory threadFactory = runnable -> new Thread(runnable, "EmojiCompatInitializer");
    // No core threads, at most one worker, and a 15-second keep-alive with core timeout enabled,
    // so the loading thread ends once it has been idle that long.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
        new LinkedBlockingDeque<>(), threadFactory);
    executor.allowCoreThreadTimeOut(true);
    executor.execute(new EmojiMetadataLoadTask(this, callback, executor, 0));
  }

  @Override
  public void c() {
    ConsentManager.requestThrottle.lastRequestMillis = -1L;
  }

  @Override
  public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
    Context context = appContext;
    String name = configuration.name;
    SupportSQLiteOpenHelper.Callback callback = configuration.callback;
    if (callback == null) {
      throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    if (TextUtils.isEmpty(name)) {
      throw new IllegalArgumentException(
          "Must set a non-null database name to a configuration that uses the no backup directory.");
    }
    // The final true selects the no-backup directory, which is why an empty database name is
    // refused above.
    return new FrameworkSQLiteOpenHelper(context, name, callback, true);
  }

  public boolean isCallerInstantApp() {
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return PlatformUtils.isInstantApp(appContext);
    }
    if (PlatformUtils.isAtLeastOreo()) {
      String nameForUid = appContext.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (nameForUid != null) {
        return appContext.getPackageManager().isInstantApp(nameForUid);
      }
    }
    // Before Oreo, or when the calling uid has no package name, the caller is reported as not an
    // instant app.
    return false;
  }

  public WordList loadWordList(ScoreTable spec, DialogResultListener resultListener)
      throws InterruptedException {
    WordList wordList = new WordList(spec);

    if (appContext == null) {
      throw new IllegalStateException("Cannot 'load' after Context is lost.");
    }
    // Decide what word lists to use based on the locale.
    ScoreTable gameSpec = wordList.spec;
    Difficulty difficulty = (Difficulty) gameSpec.difficulty;
    Locale locale = (Locale) ((WordListBuilder) gameSpec.wordCounts).locale;
    // Same locale choice as WordListResources.getResourceIds: British lists unless the locale is
    // US, Canada or Australia, with null also falling back to British.
    int[] localeLists = WordListResources.britishLists;
    if (locale != null) {
      if (Locale.US.equals(locale)) {
        localeLists = WordListResources.americanLists;
      } else if (Locale.CANADA.equals(locale)) {
        localeLists = WordListResources.canadianLists;
      } else if (WordListResources.australianLocale.equals(locale)) {
        localeLists = WordListResources.australianLists;
      }
    }
    // A difficulty draws words from every word list up to its size index.
    int idxLimit = WordListResources.sizeIndexes[difficulty.ordinal()];
    // Unlike getResourceIds, which returns only the positions new to a difficulty, this takes
    // every position from 0. Ordinal 2 gives idxLimit 3 and 8 ids, from English[0] and regional[0]
    // through English[3] and regional[3].
    int[] resourceIds = new int[(idxLimit + 1) * 2];
    for (int i = 0; i <= idxLimit; ++i) {
      resourceIds[(i * 2)] = WordListResources.englishLists[i];
      resourceIds[(i * 2) + 1] = localeLists[i];
    }
    // The context is cleared whether loading succeeds, fails or is interrupted, so a later
    // loadWordList on this instance throws IllegalStateException.
    try {
      for (int resourceId : resourceIds) {
        readWordList(resourceId, wordList, appContext, resultListener);
      }
      wordList.complete();
      // Checked again after the last resource because the in-loop checks run only every 1000
      // words, so an interrupt that arrives after the last periodic check still aborts the load.
      if (Thread.interrupted()) {
        throw new InterruptedException();
      }
    } finally {
      // We must not hold on to a context reference!!!
      appContext = null;
    }
    // The load counts as complete only if wordList.complete() left readOnly set.
    if (!wordList.readOnly) {
      throw new IllegalStateException("Loaded word list has not be marked as complete.");
    }
    return wordList;
  }

  public void onRebind(Intent intent) {
    if (intent == null) {
      // getLog uses appContext, so these logs need a context that is still set on this instance.
      getLog().error.log("onRebind called with null intent");
      return;
    }
    String action = intent.getAction();
    getLog().verbose.logValue(action, "onRebind called. action");
  }

  public void onUnbind(Intent intent) {
    if (intent == null) {
      getLog().error.log("onUnbind called with null intent");
      return;
    }
    String action = intent.getAction();
    getLog().verbose.logValue(action, "onUnbind called for intent. action");
  }

  public MeasurementLog getLog() {
    MeasurementLog log = MeasurementHost.getInstance(appContext, null, null).log;
    MeasurementHost.checkInitialized(log);
    return log;
  }

  public WordListService(Context context, int mode) {
    // Mode 1 stores the argument's application context, mode 4 first requires a non-null context,
    // and any other mode stores the argument as given.
    if (mode != 1) {
      if (mode != 4) {
        appContext = context;
        return;
      }
      Preconditions.checkNotNull(context);
      appContext = context;
      return;
    }
    appContext = context.getApplicationContext();
  }

  public WordListService() {}

  @Override
  public void onConsentInfoUpdated(ConsentStatus status) {
    ConsentManager.applyStatus(appContext, status, true);
  }

  public ApplicationInfo getApplicationInfo(int flags, String packageName)
      throws PackageManager.NameNotFoundException {
    // Parameters arrive in (flags, packageName) order and are swapped into the platform's
    // (packageName, flags) order, here and in getPackageInfo.
    return appContext.getPackageManager().getApplicationInfo(packageName, flags);
  }

  public PackageInfo getPackageInfo(int flags, String packageName)
      throws PackageManager.NameNotFoundException {
    return appContext.getPackageManager().getPackageInfo(packageName, flags);
  }
}
