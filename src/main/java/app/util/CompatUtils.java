/*
 * Holds static helpers for emoji-aware deletion, lifecycle dispatch, word-count parsing, ad
 * overlay launching and fixed settings. It also defines one object that implements many callback
 * and factory interfaces at once. An int mode field, fixed at construction, picks which object
 * create, get, createCollection and extract build. Most interface methods do nothing or return
 * null, false or their argument. The static fields viewFlagsField and viewFlagsFetched cache a
 * reflective lookup that setViewFlags performs once and shares across all instances.
 */
package app.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import com.jalravan.android.ultimatewordsearch.R;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.d30;
import com.google.android.gms.internal.measurement.b6_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

import ads.client.ClickListener;
import ads.navigation.AdServices;
import adslaunch.OverlayLauncher;
import adsutil.IntentLauncher;
import analytics.EventLogger;
import app.puzzle.config.Difficulty;
import app.puzzle.session.WordListBuilder;
import checks.ParameterChecks;
import common.ModuleSelector;
import common.ModuleVersions;
import common.TimeSource;
import common.VersionSource;
import enums.Ordinals;
import events.EventListener;
import factory.ObjectFactory;
import flags.FeatureFlags;
import function.Transform;
import limits.SessionLimits;
import logging.Logger;
import logstore.LogStore;
import model.DefaultViewModel;
import modules.CompatDiscover;
import overlay.OverlayLaunchInfo;
import overlay.OverlayListener;
import settings.Settings;
import settings.SettingsParser;
import tasks.PendingTask;
import tasks.TaskContinuation;
import timing.Clock;

/**
 * One object serves many unrelated callback interfaces. The mode field, set by the constructor,
 * selects what create, get, createCollection and extract return.
 */
public class CompatUtils implements MenuPresenter.Callback, Preference.SummaryProvider, Logger, SupportSQLiteOpenHelper.Factory, Transform, EventListener, Provider, VersionSource, ViewModelProvider.Factory, ObjectFactory, ModuleSelector, TaskContinuation, EventLogger, LogStore, SettingsParser {
    public static CompatUtils primaryInstance;

    /**
     * Reflective handle to View's hidden flags field, or null when the lookup failed; it is only
     * read after viewFlagsFetched is true.
     */
    public static Field viewFlagsField;
    /**
     * Set after the first lookup attempt whether it succeeded or not, so a missing field is looked
     * up only once.
     */
    public static boolean viewFlagsFetched;

    public static CompatUtils secondaryInstance;
    public static CompatUtils tertiaryInstance;
    public static CompatUtils quaternaryInstance;

    /**
     * Chooses the result of the mode-switched methods; constructors set it, for example 9 by
     * default and 6 from the single-Object constructor.
     */
    public int mode;

    public CompatUtils() {
        mode = 9;
    }

    /**
     * Deletes whole emoji spans around a collapsed cursor and returns true only if it deleted
     * something. The counts give how far to look back and ahead from the cursor. The search range
     * is then widened to cover every EmojiSpan it touches, so a partly covered emoji is removed
     * entirely rather than split. It returns false on null text or connection, negative counts, a
     * selection that is not a single caret, a broken surrogate pair in code-point mode, or no
     * emoji in range.
     */
    public static boolean deleteEmojiAtSelection(InputConnection ic, Editable text, int topCodePoints, int behindCodePoints, boolean inCodePoints) {
        int decodedTopIndex;
        int decodedBehindIndex;
        int realStartIndex;
        int realEndIndex;
        boolean removed = false;
        if ((text == null) || (ic == null) || topCodePoints < 0 || behindCodePoints < 0) {
            return false;
        }

        final int selectionStart = Selection.getSelectionStart(text);
        final int selectionEnd = Selection.getSelectionEnd(text);
        // Only a plain caret is handled. -1 means the text has no selection, and unequal ends mean
        // a selected range.
        boolean hasInvalidSelection = selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd;
        if (hasInvalidSelection) {
            return false;
        }
        // With inCodePoints set, the counts are code points and a broken surrogate pair makes the
        // call fail. Otherwise they are plain char offsets clamped to the text.
        if (inCodePoints) {
            // Walk backwards over the requested number of code points.
            int codePointsRemainingBefore = Math.max(topCodePoints, 0);
            int startIndex = selectionStart;
            int length = text.length();
            if (startIndex < 0 || length < startIndex || codePointsRemainingBefore < 0) {
                startIndex = -1;
            } else {
                // Set after a low surrogate is read while walking left. The next char must then be
                // its high surrogate. Example: with "a" plus one astral emoji and the caret at 3,
                // the walk for one code point steps to 2 (low), then to 1 (high), and stops with
                // startIndex 1.
                boolean waitingForHighSurrogate = false;
                while (codePointsRemainingBefore != 0) {
                    startIndex--;
                    if (startIndex < 0) {
                        // An unmatched low surrogate at the start of the text is invalid.
                        startIndex = waitingForHighSurrogate ? -1 : 0;
                        break;
                    }
                    char ch = text.charAt(startIndex);
                    if (waitingForHighSurrogate) {
                        if (!Character.isHighSurrogate(ch)) {
                            startIndex = -1;
                            break;
                        }
                        codePointsRemainingBefore--;
                        waitingForHighSurrogate = false;
                    } else if (!Character.isSurrogate(ch)) {
                        codePointsRemainingBefore--;
                    } else if (Character.isHighSurrogate(ch)) {
                        // Orphaned high surrogate.
                        startIndex = -1;
                        break;
                    } else {
                        waitingForHighSurrogate = true;
                    }
                }
            }
            decodedTopIndex = startIndex;

            // Walk forwards over the requested number of code points.
            int codePointsRemainingAfter = Math.max(behindCodePoints, 0);
            int endIndex = selectionEnd;
            int textLength = text.length();
            if (endIndex < 0 || textLength < endIndex || codePointsRemainingAfter < 0) {
                endIndex = -1;
            } else {
                // Mirrors the backward walk. A high surrogate moves the index past itself and then
                // requires a low surrogate at the next index, so endIndex never lands between the
                // two halves.
                boolean waitingForLowSurrogate = false;
                while (codePointsRemainingAfter != 0) {
                    if (endIndex >= textLength) {
                        // An unmatched high surrogate at the end of the text is invalid.
                        endIndex = waitingForLowSurrogate ? -1 : textLength;
                        break;
                    }
                    char ch = text.charAt(endIndex);
                    if (waitingForLowSurrogate) {
                        if (!Character.isLowSurrogate(ch)) {
                            endIndex = -1;
                            break;
                        }
                        codePointsRemainingAfter--;
                        endIndex++;
                        waitingForLowSurrogate = false;
                    } else if (!Character.isSurrogate(ch)) {
                        codePointsRemainingAfter--;
                        endIndex++;
                    } else if (Character.isLowSurrogate(ch)) {
                        // Orphaned low surrogate.
                        endIndex = -1;
                        break;
                    } else {
                        endIndex++;
                        waitingForLowSurrogate = true;
                    }
                }
            }
            decodedBehindIndex = endIndex;

            // -1 from either walk marks a broken pair or an out-of-range caret, and nothing is
            // deleted.
            if (decodedTopIndex == -1 || decodedBehindIndex == -1) {
                return false;
            }
        } else {
            // Char offsets are clamped instead of validated. Example: caret 4, topCodePoints 10
            // and behindCodePoints 2 in a 5-char text give the range 0 to 5.
            decodedTopIndex = Math.max(selectionStart - topCodePoints, 0);
            decodedBehindIndex = Math.min(selectionEnd + behindCodePoints, text.length());
        }

        // getSpans returns every span overlapping the range, including ones that begin before it
        // or end after it.
        EmojiSpan emojiSpan[] = text.getSpans(decodedTopIndex, decodedBehindIndex, EmojiSpan.class);
        if (emojiSpan != null && emojiSpan.length > 0) {
            realStartIndex = decodedTopIndex;
            realEndIndex = decodedBehindIndex;
            for (EmojiSpan span : emojiSpan) {
                final int start = text.getSpanStart(span);
                final int end = text.getSpanEnd(span);

                // Widens the range to the union with each span. Example: range 3 to 4 and an emoji
                // span 2 to 4 give 2 to 4.
                realStartIndex = Math.min(start, realStartIndex);
                realEndIndex = Math.max(end, realEndIndex);
            }
            // Clamps the widened bounds to the text before deleting, so delete gets valid indices.
            realStartIndex = Math.max(realStartIndex, 0);
            realEndIndex = Math.min(realEndIndex, text.length());

            // Wrapping the delete in a batch edit lets the input method see it as one change.
            ic.beginBatchEdit();
            text.delete(realStartIndex, realEndIndex);
            ic.endBatchEdit();
            removed = true;
        }

        return removed;
    }

    /**
     * Makes the activity report lifecycle events through a ReportFragment. On API 29 and higher it
     * also registers activity lifecycle callbacks. A null activity fails the parameter check.
     */
    public static void initLifecycleDispatcher(Activity activity) {
        ParameterChecks.checkNotNull(activity, "activity");
        boolean isApi29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (isApi29) {
            ReportFragment.LifecycleCallbacks.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new ReportFragment.LifecycleCallbacks());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps repeat calls from adding a second fragment.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the commit now, so the fragment is attached before this method returns rather
            // than later on the main loop.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Reads lines of the form "length:count" made only of digits and one colon, and adds each
     * count into wordList for the given difficulty. End of line or end of stream finishes a line.
     * Bad characters, a misplaced colon and several wordList checks throw exceptions.
     */
    public static void readWordCounts(BufferedInputStream in, Difficulty difficulty, WordListBuilder wordList) throws IOException {
        StringBuilder strBuffer = new StringBuilder(10);
        // Line states by ordinal: 0 = line start, 1 = reading the length, 2 = reading the count.
        int state = 1;
        // i holds the last byte read, -1 at end of stream. len keeps the length parsed before the
        // colon until the line's count is added.
        int i, len = 0;
        // The end-of-stream byte -1 goes through the same end-of-line handling before the loop
        // exits, so a last line without a newline is still processed.
        do {
            i = in.read();
            // Both '\n' and '\r' end a line, so "\r\n" is two line ends; the second one sees an
            // empty line.
            if (i == -1 || i == '\n' || i == '\r') {
                switch (Ordinals.ordinal(state)) {
                    case 1 :
                        throw new IOException("Line has length but no count.");
                    case 2 :
                        if (strBuffer.length() <= 0)
                            throw new IOException("Line has length but no count.");

                        // Integer.parseInt throws NumberFormatException for a count too large for
                        // an int.
                        int count = Integer.parseInt(strBuffer.toString());
                        // Once wordList is marked complete, any further counted line is rejected.
                        if (wordList.complete) {
                            throw new IllegalStateException("Word counts are complete; no more counts may be added.");
                        }
                        if (count < 0) {
                            throw new IllegalArgumentException("Word count must not be negative.");
                        }
                        // The length is checked before it is used as an array index below, so
                        // indices stay within the builder's declared bounds.
                        if (len < wordList.minWordLength || len > wordList.maxWordLength) {
                            throw new IllegalArgumentException(b6_2.b("Word length is out of range: ", len));
                        }
                        // A count of 0 passes the checks but changes no totals.
                        if (count > 0) {
                            // A word counts for its own difficulty and every harder one.
                            for (int ordinal = difficulty.ordinal(); ordinal < Difficulty.LEVEL_COUNT; ordinal++) {
                                ((int[][]) wordList.countsByDifficultyAndLength)[ordinal][len] += count;
                                ((int[]) wordList.countsByDifficulty)[ordinal] += count;
                                int[] shortest = (int[]) wordList.shortestLengths;
                                int previous = shortest[ordinal];
                                // Zero in shortestLengths means no length recorded yet. Example:
                                // previous 0 and len 5 store 5; previous 7 and len 5 store 5;
                                // previous 3 and len 5 keep 3.
                                shortest[ordinal] = previous == 0 ? len : Math.min(previous, len);
                                int[] longest = (int[]) wordList.longestLengths;
                                longest[ordinal] = Math.max(longest[ordinal], len);
                            }
                            wordList.totalCount += count;
                            ((int[]) wordList.countsByLength)[len] += count;
                        }
                        // Clears the buffer and resets the state so the next line starts fresh.
                        strBuffer.setLength(0);
                        state = 1;
                        break;
                    default :
                        break;
                }
            } else {
                switch (i) {
                    case '0' :  case '1' :  case '2' :  case '3' :  case '4' :
                    case '5' :  case '6' :  case '7' :  case '8' :  case '9' :
                        switch (Ordinals.ordinal(state)) {
                            case 0 :
                                // Falls through on purpose: the first digit both moves the state
                                // and is appended.
                                state = 2;
                            case 1 :
                            case 2 :
                                strBuffer.append((char)i);
                                break;
                            default :
                                break;
                        }
                        break;
                    case ':' :
                        switch (Ordinals.ordinal(state)) {
                            case 0 :
                                throw new IOException("Line has count but no length.");
                            case 1 :
                                // The digits gathered so far become the length. A colon with no
                                // digits before it makes parseInt throw NumberFormatException.
                                len = Integer.parseInt(strBuffer.toString());
                                strBuffer.setLength(0);
                                state = 3;
                                break;
                            case 2 :
                                throw new IOException("Unexpected extra ':' in line.");
                            default :
                                break;
                        }
                        break;
                    default :
                        // Anything that is not a digit, colon or line end throws, including spaces
                        // and tabs.
                        throw new IOException("Invalid character '" + (char)i + "' in stream.");
                }
            }
        } while (i != -1);
    }

    /**
     * Opens an ad overlay by one of two paths chosen from fields of the parcel. One path calls
     * listeners and hands off to OverlayLauncher. The other starts an activity by class name, with
     * the parcel packed into extras.
     */
    public static final void openAdOverlay(Context context, AdOverlayInfoParcel adOverlay, boolean onOverlayOpened) {
        IntentLauncher intentLauncher;
        if (adOverlay.A == 4 && adOverlay.s == null) {
            ClickListener clickListener = adOverlay.r;
            if (clickListener != null) {
                clickListener.onClick();
            }
            d30 adEventListener = adOverlay.O;
            if (adEventListener != null) {
                adEventListener.t();
            }
            Activity activity = adOverlay.t.f();
            OverlayLaunchInfo launchInfo = adOverlay.q;
            // The activity replaces the given context only when the launch info asks for it and an
            // activity is available.
            if (launchInfo != null && launchInfo.preferActivity && activity != null) {
                context = activity;
            }
            OverlayLauncher overlayLauncher = AdServices.instance.overlayLauncher;
            OverlayListener listener = launchInfo != null ? launchInfo.listener : null;
            // Returns right after this launch, so the intent path below is never also used.
            OverlayLauncher.launch(context, launchInfo, adOverlay.y, listener);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlay.C.t);
        intent.putExtra("shouldCallOnOverlayOpened", onOverlayOpened);
        // The parcel goes inside a Bundle stored under the same key as the bundle's own entry. The
        // receiving side must read the Bundle first and then the parcelable inside it.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlay);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        if (!(context instanceof Activity)) {
            // Starting an activity needs FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intentLauncher = AdServices.instance.intentLauncher;
        IntentLauncher.launch(context, intent);
    }

    /**
     * Builds fixed settings that expire one hour after now: 3600000 ms = 60 × 60 × 1000.
     * timeSource is not read; getClass() only makes a null argument throw NullPointerException.
     */
    public static Settings createBackoffPolicy(TimeSource timeSource) {
        SessionLimits sessionLimits = new SessionLimits(8, 4);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        timeSource.getClass();
        return new Settings(System.currentTimeMillis() + 3600000, sessionLimits, featureFlags, 10.0, 1.2, 60);
    }

    /**
     * Delivers event straight to the activity's lifecycle. Activities that are not
     * LifecycleOwners, or whose lifecycle is not a LifecycleRegistry, are skipped without error.
     */
    public static void dispatchLifecycleEvent(Activity activity, Lifecycle.Event event) {
        ParameterChecks.checkNotNull(activity, "activity");
        ParameterChecks.checkNotNull(event, "event");
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner)activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry)lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Returns the given array unchanged.
     */
    public InputFilter[] applyFilters(InputFilter[] filters) {
        return filters;
    }

    /**
     * Returns the given method unchanged.
     */
    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return method;
    }

    /**
     * Writes the given bits into View's private flags field by reflection. Only bits 2 and 3 of
     * the old value are replaced.
     */
    public void setViewFlags(View view, int flags) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            // Recorded even after NoSuchFieldException, so later calls skip the lookup and just do
            // nothing.
            viewFlagsFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                int current = viewFlagsField.getInt(view);
                // Reads as flags | (current & ~0xC): mask 0xC is binary 1100. Example: current
                // 0x0D and flags 0x04 give 0x01 | 0x04 = 0x05.
                viewFlagsField.setInt(view, flags | current & ~0xC);
            } catch (IllegalAccessException illegalAccessException) {
            }
        }
    }

    /**
     * Does nothing.
     */
    public void setEnabled(boolean enabled) {
    }

    /**
     * Does nothing.
     */
    public void setAllCaps(boolean allCaps) {
    }

    /**
     * Always reports false, matching the empty setEnabled.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Every mode gives a DefaultViewModel (mode 0 gave the fragment library's own view model,
     * which cannot be made outside its package).
     */
    @Override
    public ViewModel create(Class modelClass) {
        switch (mode) {
            default: return new DefaultViewModel();
        }
    }

    @Override
    public void logError(String defaultTag, String message, Exception cause) {
        // Nothing is logged unless that level is enabled for the tag.
        if (Log.isLoggable(defaultTag, Log.ERROR)) {
            // The three-argument overload is used when there is a cause, so its stack trace is
            // logged too.
            if (cause != null) {
                Log.e(defaultTag, message, cause);
            } else {
                Log.e(defaultTag, message);
            }
        }
    }

    @Override
    public Object resolve(Object obj) {
        // Ignores its argument and returns null.
        return null;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean menuClosing) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // Copies every field of the configuration into a new FrameworkSQLiteOpenHelper.
        return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery);
    }

    @Override
    public int checkPermission(Context context, String permission) {
        // Returns the local version number from ModuleVersions; the extract method reads it
        // through the VersionSource interface.
        return ModuleVersions.getLocalVersion(context, permission);
    }

    @Override
    public int queryVersion(Context context, String packageName, boolean flag) {
        // Returns the remote version number that extract compares against the local one.
        return ModuleVersions.getRemoteVersion(context, packageName, flag);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        // Returns false, so the submenu is not reported as handled here.
        return false;
    }

    @Override
    public void onStop() {
    }

    /**
     * Mode 22 returns a fixed string. Mode 23 returns a static field and throws if that field is
     * null. Every other mode gets a new Clock(0) on each call.
     */
    @Override
    public Object get() {
        switch (mode) {
            case 22: return "com.google.android.datatransport.events";
            case 23: l3.a_2 config = l3.a_2.f;
                if (config == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return config;
        }
        return new Clock(0);
    }

    @Override
    public void onEvent(int topic, Object obj) {
    }

    @Override
    public Object onSettingsTask(PendingTask task) {
        // A failed task is only logged with its exception. The continuation returns null either
        // way.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override
    public Settings createConfig(TimeSource timeSource, JSONObject json) {
        // The JSON is ignored; every call gives the same fixed settings, timed from the current
        // moment.
        return createBackoffPolicy(timeSource);
    }

    @Override
    public void onTimestamp(String name, long value) {
    }

    /**
     * Shows the preference's text, or the not_set string when the text is null or empty. Any
     * preference that is not an EditTextPreference makes the cast throw ClassCastException.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        String text = ((EditTextPreference)preference).getText();
        if (TextUtils.isEmpty(text)) {
            text = ((EditTextPreference)preference).getContext().getString(R.string.not_set);
        }
        return text;
    }

    /**
     * extras are ignored; both branches call create(modelClass).
     */
    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        switch (mode) {
            case 0: return create(modelClass);
            default: return create(modelClass);
        }
    }

    @Override
    public Object createCollection() {
        // Mode 0 gives an insertion-ordered map; every other mode gives an empty deque.
        switch (mode) {
            case 0: return new LinkedHashMap();
            default: return new ArrayDeque();
        }
    }

    @Override
    public void logWarning(String tag, String message, ActivityNotFoundException cause) {
        // Nothing is logged unless that level is enabled for the tag.
        if (Log.isLoggable(tag, Log.WARN)) {
            if (cause != null) {
                Log.w(tag, message, cause);
            } else {
                Log.w(tag, message);
            }
        }
    }

    @Override
    public void logJsonError(String tag, JSONException cause) {
        // Unlike the other log methods, this logs at debug level without checking isLoggable
        // first.
        Log.d(tag, "Unexpected issue when creating JSON achievement.", cause);
    }

    @Override
    public void logAnalyticsSkipped(Bundle params, String name) {
        // params and name are not used.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /**
     * Fills a CompatDiscover with local and remote versions and a selection: -1 picks local, 1
     * picks remote, and 0 is set when both are zero. The three modes differ in what they query and
     * in who wins a tie.
     */
    @Override
    public CompatDiscover extract(Context context, String packageName, VersionSource versionSource) {
        int chosenLocal = 0;
        switch (mode) {
            case 0: {
                CompatDiscover version = new CompatDiscover();
                // Mode 0 prefers local. The remote version is queried only when the local one is
                // 0. When both are 0, selection is not assigned here.
                if ((version.localVersion = versionSource.checkPermission(context, packageName)) != 0) {
                    version.selection = -1;
                } else if ((version.remoteVersion = versionSource.queryVersion(context, packageName, true)) != 0) {
                    version.selection = 1;
                }
                return version;
            }
            case 1: {
                CompatDiscover version = new CompatDiscover();
                version.localVersion = versionSource.checkPermission(context, packageName);
                int remote = versionSource.queryVersion(context, packageName, true);
                version.remoteVersion = remote;
                int local = version.localVersion;
                if (local == 0) {
                    if (remote == 0) {
                        version.selection = 0;
                        return version;
                    }
                } else {
                    // A nonzero local version stays in chosenLocal; otherwise chosenLocal stays 0
                    // and any nonzero remote wins.
                    chosenLocal = local;
                }
                // Mode 1 gives ties to local. Example: local 5 and remote 5 give -1, and local 0
                // with remote 3 gives 1.
                if (chosenLocal >= remote) {
                    version.selection = -1;
                } else {
                    version.selection = 1;
                }
                return version;
            }
            default: {
                CompatDiscover version = new CompatDiscover();
                version.localVersion = versionSource.checkPermission(context, packageName);
                int remote = versionSource.queryVersion(context, packageName, true);
                version.remoteVersion = remote;
                int local = version.localVersion;
                if (local == 0) {
                    if (remote == 0) {
                        version.selection = 0;
                        return version;
                    }
                } else {
                    chosenLocal = local;
                }
                // The default mode gives ties to remote. Example: local 5 and remote 5 give 1,
                // while local 4 and remote 0 give -1.
                if (remote >= chosenLocal) {
                    version.selection = 1;
                } else {
                    version.selection = -1;
                }
                return version;
            }
        }
    }

    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        // getPackageInfo throws NameNotFoundException when no package has that name.
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    public CompatUtils(int mode) {
        this.mode = mode;
    }

    /**
     * The second argument is not stored.
     */
    public CompatUtils(int mode, Object unused) {
        this.mode = mode;
    }

    public CompatUtils(Object ignored) {
        // Any argument, including null, gives mode 6.
        this(6);
    }
}
