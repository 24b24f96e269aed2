/*
 * Splash launcher that walks through a fixed sequence before handing off to the app's real main
 * activity, whose class name comes from the activity's meta-data. The integer launcherState
 * records progress and is saved across recreation. onResume switches on its ordinal to pick the
 * next step: wait for the splash layout, determine consent status, show the consent dialog, show
 * what's new, or finish. The lifecycle overrides only delegate to the public methods below, and
 * each of those calls the matching super method itself. A launched main activity finishes this one
 * when it returns a result, or after ten seconds, whichever comes first.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.jalravan.android.applib.AdLoadTimer;
import com.jalravan.android.applib.GDPRConsentDialogFragment;
import com.jalravan.android.applib.ListenerMarker;
import com.jalravan.android.applib.PuzzleResultListener;
import com.jalravan.android.applib.ToolbarActivity;
import com.jalravan.android.applib.WhatsNewDialogFragment;
import com.jalravan.android.applib.ads.ConsentManager;
import com.jalravan.android.applib.ads.EeaStatus;

import analytics.Analytics;

import enums.Ordinals;

import launcher.LauncherStates;

import logging.ErrorLog;

import app.share.AppPrefs;

/**
 * Launcher activity for the app. Shows the splash screen, handles consent and what's new, then
 * starts the main activity named in the activity's meta-data.
 */
public class PuzzleActivity extends ToolbarActivity implements PuzzleResultListener, ListenerMarker {

    /**
     * A meta-data value of 0 for the what's-new resource means there is no news to show.
     */
    public static final int DEFAULT_NONE = 0;

    public int versionCode;
    public String mainActivityName;
    public int whatsNewResId;
    public CountDownTimer splashTimer;

    /**
     * Starts at 1. It becomes 2 while the consent status is awaited, 3 once the consent dialog is
     * shown, 4 when what's new is shown, and 5 after the main activity is launched.
     */
    public int launcherState = 1;
    /**
     * Setting a value here fires the observer added in setUpActivity, which shows the consent
     * dialog.
     */
    public final MutableLiveData launcherLiveData = new MutableLiveData();

    public final Handler handler = new Handler();
    /**
     * Lets the flow continue as soon as the splash view has been laid out.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::resumeLaunchFlow;

    public final ActivityResultLauncher<Intent> mainLauncher;

    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * activity reaches STARTED. Any result from the main activity finishes the launcher.
     */
    public PuzzleActivity() {
        mainLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> finish());
    }

    /**
     * A known consent status is posted straight to the LiveData. Otherwise an AdLoadTimer runs,
     * and it is stored so pauseActivity can cancel it.
     */
    public final void startAdOrDelay() {
        launcherState = 2;

        EeaStatus eeaStatus = ConsentManager.eeaStatus;

        if (eeaStatus != EeaStatus.NOT_DETERMINED) {
            launcherLiveData.setValue(eeaStatus);
        }
        else {
            splashTimer = new AdLoadTimer(this).start();
        }
    }

    /**
     * Back is honoured only at ordinal indexes 0 and 1. In later states it is ignored, so leaving
     * mid-flow is not possible.
     */
    public final void handleBackPress() {
        int stateIndex = Ordinals.index(launcherState);

        if (stateIndex == 0 || stateIndex == 1) {
            super.onBackPressed();
        }
    }

    public final void setUpActivity(Bundle state) {
        super.onCreate(state);

        ActivityInfo activityInfo = null;

        // GET_META_DATA is needed for metaData to be filled in. Without the flag the null check
        // below would always fail.
        try {
            activityInfo = getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e) {
            ErrorLog.report(this, "Activity information not found.", e);

            throw new RuntimeException("BUG! Cannot launch main activity!", e);
        }

        if (activityInfo.metaData == null) {
            ErrorLog.report(this, "No activity meta-data found. Unknown main activity.", null);

            throw new RuntimeException("BUG! No meta-data; cannot launch.");
        }

        mainActivityName = activityInfo.metaData.getString("main_activity_name");

        if (mainActivityName == null) {
            ErrorLog.report(this, "Activity meta-data does not identify main activity name.", null);

            throw new RuntimeException("BUG! Unknown main activity; cannot launch.");
        }

        whatsNewResId = activityInfo.metaData.getInt("whats_new_message_res_id",
                DEFAULT_NONE);

        // Once the consent status is known, ask for consent.
        launcherLiveData.observe(this, status -> {
            GDPRConsentDialogFragment.show(this);
            launcherState = 3;
        });
        GDPRConsentDialogFragment.registerForResult(this, this);
        WhatsNewDialogFragment.registerForResult(this, this);

        if (state != null) {
            // On recreation the saved state is restored. Ordinals 4 and 5 mean the flow already
            // handed off, so the activity just finishes. An ordinal outside 0 to 5 is treated as a
            // bug.
            launcherState = LauncherStates.parse(state.getString("inst.state.launcherState"));
            int stateIndex = Ordinals.index(launcherState);

            if (stateIndex == 0 || stateIndex == 1 || stateIndex == 2 || stateIndex == 3) {
                // nothing to do
            }
            else if (stateIndex == 4 || stateIndex == 5) {
                finish();
                return;
            }
            else {
                throw new IllegalStateException("BUG! No support for LauncherState '"
                        + LauncherStates.describe(launcherState) + "'.");
            }
        }

        Window appWindow = getWindow();
        WindowManager.LayoutParams layoutParams = appWindow.getAttributes();
        // These flags let the splash layout use the whole screen, including the areas behind the
        // system bars.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        appWindow.setAttributes(layoutParams);

        setContentView(R.layout.splash);

        PackageInfo packageInfo = null;
        ApplicationInfo appInfo = null;

        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            ErrorLog.report(this, "Package or application information not found.", e);
        }

        TextView versionText = findViewById(R.id.app_version);

        if (packageInfo != null) {
            if (packageInfo.versionName != null) {
                versionText.setText(packageInfo.versionName);
                versionText.setVisibility(View.VISIBLE);
            }

            // Kept for showWhatsNewOrLaunch, and set to 0 when package information is missing, so
            // news is never newer than the last one shown.
            versionCode = packageInfo.versionCode;
        }
        else {
            ErrorLog.report(this, "Could not get package information.", null);

            versionCode = 0;
        }

        if (appInfo != null) {
            ImageView appIcon = findViewById(R.id.app_icon);

            // A resource id of 0 means the manifest gives no icon, label or description, so the
            // layout default stays.
            if (appIcon != null && appInfo.icon != 0) {
                appIcon.setImageResource(appInfo.icon);
            }

            TextView appName = findViewById(R.id.app_name);

            if (appName != null && appInfo.labelRes != 0) {
                appName.setText(getString(appInfo.labelRes));
            }

            TextView appDescription = findViewById(R.id.app_description);

            if (appDescription != null && appInfo.descriptionRes != 0) {
                appDescription.setText(getString(appInfo.descriptionRes));
                appDescription.setVisibility(View.VISIBLE);
            }
        }
        else {
            ErrorLog.report(this, "Could not get application information.", null);
        }
    }

    public final void pauseActivity() {
        super.onPause();

        // Cancels the pending ten-second fallback posted in resumeActivity. The finish delay in
        // launchMainActivity uses its own Handler, so it survives a pause.
        handler.removeCallbacksAndMessages(null);

        if (launcherState == 2) {
            if (splashTimer != null) {
                splashTimer.cancel();
            }
        }
    }

    public final void resumeActivity() {
        super.onResume();

        // Nothing advances while the activity is finishing or being recreated for a configuration
        // change.
        if (isFinishing() || isChangingConfigurations()) {
            return;
        }

        switch (Ordinals.index(launcherState)) {
            case 0 -> {
                // Removing before adding keeps the listener from being registered twice when the
                // activity resumes repeatedly.
                findViewById(R.id.splash_screen).getViewTreeObserver().
                        removeOnGlobalLayoutListener(layoutListener);
                findViewById(R.id.splash_screen).getViewTreeObserver().
                        addOnGlobalLayoutListener(layoutListener);

                // This fallback runs resumeLaunchFlow even if no layout pass happens. If both
                // triggers fire, the first one moves launcherState away from 1, so the second does
                // nothing.
                handler.postDelayed(this::resumeLaunchFlow, 10000);
            }
            case 1 -> startAdOrDelay();
            // The consent dialog is shown directly and the state moves to 3, as the LiveData
            // observer would do.
            case 2 -> {
                GDPRConsentDialogFragment.show(this);
                launcherState = 3;
            }
            case 3 -> showWhatsNewOrLaunch();
            case 4, 5 -> finish();
            default -> {
            }
        }
    }

    public final void resumeLaunchFlow() {
        if (isFinishing() || isChangingConfigurations()) {
            return;
        }

        // The flow advances only while the activity is resumed and still in the initial state 1.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (launcherState == 1) {
                boolean isFirstStart = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("__is_first_start_done", null) == null;

                if (isFirstStart) {
                    startAdOrDelay();
                }
                else {
                    GDPRConsentDialogFragment.applyDataCollectionConsent(this);
                    showWhatsNewOrLaunch();
                }
            }
        }
    }

    public final void showWhatsNewOrLaunch() {
        if (whatsNewResId != DEFAULT_NONE) {
            int lastDisplayedVersionCode = PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("__last_whats_new_version_code", 0);
            // Example: with versionCode 42 and a stored 41, the news is shown. With 42 stored, the
            // main activity launches at once. The default 0 means news is shown the first time for
            // any positive version code.
            boolean useWhatsNew = versionCode > lastDisplayedVersionCode;

            if (useWhatsNew) {
                WhatsNewDialogFragment.show(this, getText(whatsNewResId));
                launcherState = 4;
            }
            else {
                launchMainActivity();
            }
        }
        else {
            launchMainActivity();
        }
    }

    @Override
    public final void onBackPressed() {
        handleBackPress();
    }

    @Override
    public final void onCreate(Bundle state) {
        setUpActivity(state);
    }

    @Override
    public final void onPause() {
        pauseActivity();
    }

    @Override
    public final void onResume() {
        resumeActivity();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        saveLauncherState(state);
    }

    public final void saveLauncherState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("inst.state.launcherState",
                LauncherStates.serialize(launcherState));
    }

    public final void launchMainActivity() {
        // Remember the version whose news have been shown.
        AppPrefs.applyEdits(this, editor -> editor.putInt("__last_whats_new_version_code", versionCode));
        Analytics.log(client -> client.logLaunchFinished(this));

        if (mainActivityName == null) {
            throw new RuntimeException("BUG! Parse the meta-data first.");
        }

        Class<?> activityClass = null;

        try {
            // The class is resolved by reflection from the meta-data name. If that fails the
            // launcher cannot continue, so it reports the error and throws.
            activityClass = Class.forName(mainActivityName);
        }
        catch (Exception e) {
            ErrorLog.report(this, "Cannot launch activity '"
                    + mainActivityName + "'.", e);

            throw new RuntimeException("Cannot launch main activity!", e);
        }

        Intent startIntent = new Intent(this, activityClass);
        mainLauncher.launch(startIntent);

        launcherState = 5;
        // Finishes the launcher ten seconds after the hand-off even if the main activity never
        // returns a result.
        new Handler(getMainLooper()).postDelayed(() -> {
            finish();
        }, 10000);
    }
}
