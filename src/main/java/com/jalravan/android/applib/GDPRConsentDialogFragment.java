/*
 * Shows a consent dialog with two checkboxes for analytics and crash reporting, stores the choices
 * in shared preferences and passes them to FirebaseAnalytics and the crash-reporting setting.
 * onCreate decides whether this is the first start and seeds the arguments with the stored
 * opt-ins. onCreateDialog builds the view from those arguments, and its confirm button saves,
 * applies and posts an empty result under REQUEST_KEY. A host that called registerForResult
 * receives that result through AbstractDialogFragment's routing, which ends in handleResult and
 * the activity's showWhatsNewOrLaunch. On first start the dialog cannot be cancelled, so
 * confirming is the only way out.
 */
package com.jalravan.android.applib;

import a0.DefaultPrefs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import registry.AnalyticsRegistry;
import app.share.AppPrefs;
import com.jalravan.android.applib.ads.MultiTaskHandler;
import com.jalravan.android.ultimatewordsearch.PuzzleActivity;
import com.jalravan.android.ultimatewordsearch.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import dispatch.ResultDispatcher;

import java.util.Locale;

import logging.ErrorLog;
import tracking.AnalyticsState;

/**
 * Collects user's decisions to opt in to data collection.
 *
 */
@MainThread
public class GDPRConsentDialogFragment extends AbstractDialogFragment
{
    /**
     * show looks up this tag, so at most one copy of the dialog is added to a fragment manager.
     */
    private static final String FRAG_TAG = "dlg.tag.gdprConsent";

    /**
     * The confirm handler posts under this key and registerForResult listens on it, so both must
     * use the same value.
     */
    private static final String REQUEST_KEY = "dlg.req.gdprConsent";

    /**
     * Argument keys written in onCreate and read in onCreateDialog.
     */
    private static final String ARG_IS_FIRST_START = "arg.isFirstStart";
    private static final String ARG_IS_OPT_IN_ANALYTICS = "arg.isOptInAnalytics";
    private static final String ARG_IS_OPT_IN_CRASH_REPORTING = "arg.isOptInCrashReporting";

    /**
     * Reads both stored opt-in flags and applies them. AnalyticsState.enabled is updated first,
     * and Firebase is toggled only when the stored flag differs from it, so a repeated call with
     * an unchanged choice leaves Firebase alone. The crash-reporting flag is passed on every call.
     */
    public static void applyDataCollectionConsent(Context ctx)
    {
        AnalyticsState analyticsState = AnalyticsRegistry.getInstance();
        Locale loc = AppPrefs.locale;
        // 1. Firebase Analytics
        boolean isOptInAnalytics =
        DefaultPrefs.getBoolean(ctx, Context.MODE_PRIVATE,
        "is_opt_in_to_analytics",
        false);
        boolean changed;
        if (isOptInAnalytics != analyticsState.enabled) {
            analyticsState.enabled = isOptInAnalytics;
            changed = true;
        }
        else {
            changed = false;
        }
        if (changed) {
            // analyticsState.analytics is cast to FirebaseAnalytics, so it must hold that type
            // whenever the analytics choice changes.
            FirebaseAnalytics fba = (FirebaseAnalytics) analyticsState.analytics;
            Boolean analyticsEnabled = isOptInAnalytics;
            fba.setAnalyticsCollectionEnabled(analyticsEnabled);
        }
        // 2. Crashlytics
        l6.d_2 crashlytics = l6.d_2.a();
        boolean reportCrashes =
        DefaultPrefs.getBoolean(ctx, Context.MODE_PRIVATE,
        "is_opt_in_to_crash_reporting",
        false);
        Boolean crashReportingEnabled = reportCrashes;
        crashlytics.setCrashlyticsCollectionEnabled(crashReportingEnabled);
    }

    /**
     * Dispatches action to parent activity.
     */
    private static void handleResult(PuzzleResultListener dst, Bundle result)
    {
        // The listener must be the PuzzleActivity itself. The result bundle is empty, so its
        // arrival alone triggers showWhatsNewOrLaunch.
        PuzzleActivity activity = (PuzzleActivity)dst;
        activity.showWhatsNewOrLaunch();
    }

    /**
     * Writes both choices to the default shared preferences, each with its own editor and
     * asynchronous apply. It uses the same keys that applyDataCollectionConsent and onCreate read,
     * then calls AppPrefs.applyEdits.
     */
    public static void saveDataCollectionConsent(
              Context ctx,
              boolean isOptInAnalytics,
              boolean isOptInCrashReporting)
    {
        Locale loc = AppPrefs.locale;
        // 1. Firebase Analytics
        SharedPreferences.Editor fEdit =
                      PreferenceManager.getDefaultSharedPreferences(ctx)
                         .edit();
        fEdit.putBoolean("is_opt_in_to_analytics", isOptInAnalytics);
        fEdit.apply();
        // 2. Crashlytics
        SharedPreferences.Editor cEdit =
                      PreferenceManager.getDefaultSharedPreferences(ctx)
                         .edit();
        cEdit.putBoolean("is_opt_in_to_crash_reporting", isOptInCrashReporting);
        cEdit.apply();

        AppPrefs.applyEdits(ctx,
                            new MultiTaskHandler(1));
    }

    public static void show(@NonNull FragmentActivity parent)
    {
        // If a fragment with FRAG_TAG is already present, for example the copy restored after
        // rotation, the call does nothing, so no second dialog is stacked.
        if (parent.getSupportFragmentManager().findFragmentByTag(FRAG_TAG) == null) {
            new GDPRConsentDialogFragment().show(
                    parent.getSupportFragmentManager(),
                    FRAG_TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Context appCtx = requireContext();
        Locale loc = AppPrefs.locale;

        boolean isFirstRun;
        {
            SharedPreferences prefs =
                      PreferenceManager.getDefaultSharedPreferences(appCtx);
            String firstStartMarker =
            prefs.getString("__is_first_start_done",
                            null);
            // First run is detected by the absence of the "__is_first_start_done" string
            // preference; any stored string counts as a finished first start.
            isFirstRun = (firstStartMarker == null);
        }

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FIRST_START, isFirstRun);
        // On first run both opt-ins start unchecked whatever is stored; the && short-circuits, so
        // the preference is not even read then.
        args.putBoolean(ARG_IS_OPT_IN_ANALYTICS,
                        ! isFirstRun &&
                        DefaultPrefs.getBoolean(appCtx, Context.MODE_PRIVATE,
                                              "is_opt_in_to_analytics",
                                              false));
        args.putBoolean(ARG_IS_OPT_IN_CRASH_REPORTING,
                        ! isFirstRun &&
                        DefaultPrefs.getBoolean(appCtx, Context.MODE_PRIVATE,
                                              "is_opt_in_to_crash_reporting",
                                              false));
        // Arguments are rebuilt on every onCreate, including after recreation, so they follow the
        // current preferences rather than those present at first show.
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        androidx.appcompat.app.AlertDialog.Builder b = newAlertDialogBuilder();

        Context ctx = b.getContext();
        LayoutInflater li = LayoutInflater.from(ctx);

        View v = li.inflate(R.layout.gdpr_consent_dialog,
                            null);

        final Checkable uiOptInAnalytics =
                (Checkable) v.findViewById(R.id.opt_in_analytics);
        final Checkable uiOptInCrashReporting =
                (Checkable) v.findViewById(R.id.opt_in_crash_reporting);

        // When savedInstanceState is non-null the checkboxes are not set here, so the states
        // restored with the dialog are kept instead of being reset from the arguments.
        BaseBundle args = getArguments();
        // On first creation, start from the saved preferences.
        if (savedInstanceState == null) {
            boolean[] prefOptIn = {
                args.getBoolean(ARG_IS_OPT_IN_ANALYTICS),
                args.getBoolean(ARG_IS_OPT_IN_CRASH_REPORTING),
            };
            uiOptInAnalytics.setChecked(prefOptIn[0]);
            uiOptInCrashReporting.setChecked(prefOptIn[1]);
        }

        // Make the privacy link clickable.
        TextView uiPrivacyMoreInfo =
                v.findViewById(R.id.text_privacy_link);
        // Without LinkMovementMethod, a link in the text is drawn but does not respond to taps.
        MovementMethod m = LinkMovementMethod.getInstance();
        uiPrivacyMoreInfo.setMovementMethod(m);

        // Not cancelable on first start.
        boolean isCancelable = ! args.getBoolean(ARG_IS_FIRST_START);
        // When not cancelable, back presses and outside taps do not close the dialog.
        setCancelable(isCancelable);

        // Use the app's icon and label for the dialog's title.
        Context                                  src =
                requireContext();
        PackageManager                       pMgr =
                src.getPackageManager();
        try {
            String                             appPkg =
                    src.getPackageName();

            // Flags of 0 are enough, since only icon and labelRes are read.
            ApplicationInfo appInfo =
                    pMgr.getApplicationInfo(appPkg, 0);
            @DrawableRes int iconResID =
                    appInfo.icon;

            // On NameNotFoundException the error is logged and the dialog is built without an icon
            // or title.
            b.setIcon(iconResID)
             .setTitle(getString(
                        appInfo.labelRes));
        }
        catch (PackageManager.NameNotFoundException e) {
            ErrorLog.report(this, "BUG! Cannot access application information.", null);
        }

        // Assign the custom layout to contain dialog elements.
        b.setView(v)
         // Save and apply the choices on confirm.
         .setPositiveButton(R.string.button_confirm, (dlg,btn)->
             {
                 // The save runs before the apply because applyDataCollectionConsent reads the
                 // flags back through the same keys that saveDataCollectionConsent writes.
                 saveDataCollectionConsent(
                         requireContext(),
                         uiOptInAnalytics.isChecked(),
                         uiOptInCrashReporting.isChecked());
                 applyDataCollectionConsent(
                         requireContext());
                 // The bundle is empty, since the listener acts only on its arrival. It is posted
                 // to the parent fragment manager, which is the activity's support manager that
                 // show adds to and registerForResult registers on.
                 Bundle result = new Bundle();
                 getParentFragmentManager()
                     .setFragmentResult(REQUEST_KEY, result);
             }
         );

        // Cancel has no listener, so it only dismisses the dialog and posts no result. It is
        // offered only when the dialog is cancelable, so on first start confirming is the only
        // choice.
        if (isCancelable) {
            b.setNegativeButton(R.string.button_cancel, null);
        }

        return b.create();
    }

    /**
     * Called by AbstractDialogFragment.routeDialogResult for kind 3.
     */
    public static void dispatchResult(PuzzleResultListener dst, Bundle result)
    {
        handleResult(dst, result);
    }

    public static void registerForResult(
            @NonNull FragmentActivity src,
            @NonNull PuzzleResultListener dst)
    {
        // Kind 3 is the case that routeDialogResult maps to this class's dispatchResult. Another
        // number would send the result to a different dialog's handler and its cast.
        setOnDialogResultListener(src, REQUEST_KEY, new ResultDispatcher(3, dst));
    }
}
