package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.jalravan.android.applib.AbstractSettingsFragment;
import com.jalravan.android.applib.ads.ConsentManager;
import com.jalravan.android.applib.ads.EeaStatus;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import app.puzzle.config.WordType;
import logging.ErrorLog;
import app.puzzle.PuzzleActions;
import app.puzzle.PuzzleContract;
import app.share.ShareUtils;
import app.store.RawResourceLineIterator;
import tracking.Tracker;
import unlocks.Unlocks;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Implements main scene for accessing settings.
 * <i>Based on the prefs_main.xml (Preferences) config GUI.</i>
 */
public class MainSettingsFragment extends AbstractSettingsFragment {

	/* number of times user successfully shared app */
	private int mAppSharedCount;

	/* enables/ disables debugging of this class */
	private static final boolean DEBUG_ME = false;

	/* the activity preference for about information */
	private static final String PREF_SHOW_ABOUT_INFO = "__show_about_info";

	/* the activity preference for the main help screen */
	private static final String PREF_SHOW_HELP = "__show_help";

	/* the activity preference for viewing applicable licences */
	private static final String PREF_SHOW_OTHER_LICENCES = "__show_other_licences";

	/* the activity preference for viewing open-source licences */
	private static final String PREF_SHOW_OSS_LICENCES = "__show_oss_licences";

	/* the action preference for sharing the application */
	private static final String PREF_SHARE_APP = "__share_app";

	/* the action preference for viewing more apps */
	private static final String PREF_MORE_APPS = "__more_apps";

	/* the action preference for reviewing the application */
	private static final String PREF_REVIEW_APP = "__review_app";

	/* the action preference for e-mailing the developer */
	private static final String PREF_EMAIL_DEVELOPER = "__email_developer";

	/* the action preference for updating consent for receiving personalised ads */
	private static final String PREF_UPDATE_AD_PERSONALISATION = "__update_ad_personalisation";

	/* the action preference for applying a feature unlock code */
	private static final String PREF_APPLY_FEATURE_CODE = "__apply_feature_code";

	/* the action preference for opening the language settings */
	private static final String PREF_OPEN_LANGUAGE_SETTINGS = "__open_language_settings";

	/**
	 * Constructs a new main settings preference-fragment.
	 */
	public MainSettingsFragment() {
		super(R.xml.prefs_main, R.string.title_activity_main_settings);
	}

	@Override
	public void onCreatePreferences(final Bundle savedInstanceState, final String root) {
		super.onCreatePreferences(savedInstanceState, root);
		final Context context = requireContext();

		/* hide options requiring features not included */
		boolean consentKnown = false;
		// The ad personalisation option is shown only when no consent flow is in progress, the
		// user is in the EEA, and the stored consent status is neither null nor UNKNOWN. In every
		// other case it is hidden.
		if(!ConsentManager.inProgress.get() && (ConsentManager.eeaStatus == EeaStatus.EEA)) {
			ConsentStatus status = ConsentInformation.e(context).b();
			consentKnown = (status != null) && (status != ConsentStatus.UNKNOWN);
		}
		if(!consentKnown) {
			hidePreference(MainSettingsFragment.PREF_UPDATE_AD_PERSONALISATION);
		}
		// Custom word lists hide the language settings and the other-licences entry. This is the
		// same condition HelpActivity uses.
		if(SearchDefaults.defaultGroup != WordType.LANGUAGE) {
			hidePreference(MainSettingsFragment.PREF_OPEN_LANGUAGE_SETTINGS);
			hidePreference(MainSettingsFragment.PREF_SHOW_OTHER_LICENCES);
		}

		/* default result */
		mAppSharedCount = 0;
		// The result stays RESULT_CANCELED unless a share or a review result later replaces it
		// with RESULT_OK and a count.
		requireActivity().setResult(Activity.RESULT_CANCELED);
	}

	/**
	 * Forwards activity results, as necessary.
	 * @param requestCode the request ID
	 * @param resultCode the request status
	 * @param data the resulting data, if any
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/* catch results of the review activity */
		if((requestCode == 103) && (resultCode == Activity.RESULT_OK) && (data != null)) {
			/* carry-over the count then store and notify */
			mAppSharedCount += data.getIntExtra("appSharedCount", 0);
			// Each result Intent carries the running total, so the last setResult always reports
			// the cumulative count.
			Intent result = new Intent();
			result.putExtra("appSharedCount", mAppSharedCount);
			requireActivity().setResult(Activity.RESULT_OK, result);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// These keys must match the preference keys in prefs_main. Listeners are removed in
		// onPause, so clicks are handled only while this screen is resumed.
		registerClickListener(MainSettingsFragment.PREF_SHOW_HELP, this::handleHelpPreference);
		registerClickListener(MainSettingsFragment.PREF_SHARE_APP, this::handleShareAppPreference);
		registerClickListener(MainSettingsFragment.PREF_MORE_APPS, this::handleMoreAppsPreference);
		registerClickListener(MainSettingsFragment.PREF_REVIEW_APP, this::handleReviewAppPreference);
		registerClickListener(MainSettingsFragment.PREF_EMAIL_DEVELOPER, this::handleEmailPreference);
		registerClickListener(MainSettingsFragment.PREF_SHOW_OSS_LICENCES, this::handleOssLicencesPreference);
		registerClickListener(MainSettingsFragment.PREF_SHOW_OTHER_LICENCES, this::handleLegalInfoPreference);
		registerClickListener(MainSettingsFragment.PREF_SHOW_ABOUT_INFO, this::handleAboutInfoPreference);
		registerClickListener(MainSettingsFragment.PREF_APPLY_FEATURE_CODE, this::handleApplyCodePreference);
		registerClickListener(MainSettingsFragment.PREF_UPDATE_AD_PERSONALISATION, this::handleAdPersonalisationPreference);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Every key registered in onResume is unregistered here, including keys whose preferences
		// may be hidden.
		unregisterClickListener(MainSettingsFragment.PREF_SHOW_HELP);
		unregisterClickListener(MainSettingsFragment.PREF_SHARE_APP);
		unregisterClickListener(MainSettingsFragment.PREF_MORE_APPS);
		unregisterClickListener(MainSettingsFragment.PREF_REVIEW_APP);
		unregisterClickListener(MainSettingsFragment.PREF_EMAIL_DEVELOPER);
		unregisterClickListener(MainSettingsFragment.PREF_SHOW_OSS_LICENCES);
		unregisterClickListener(MainSettingsFragment.PREF_SHOW_OTHER_LICENCES);
		unregisterClickListener(MainSettingsFragment.PREF_SHOW_ABOUT_INFO);
		unregisterClickListener(MainSettingsFragment.PREF_APPLY_FEATURE_CODE);
		unregisterClickListener(MainSettingsFragment.PREF_UPDATE_AD_PERSONALISATION);
	}

	/**
	 * Log help screen requests.
	 * @param controller the analytics tracker
	 */
	static void handleHelpAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_SHOW_HELP);
	}

	/**
	 * Log share-app requests.
	 * @param controller the analytics tracker
	 */
	static void handleShareAppAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_SHARE_APP);
	}

	/**
	 * Log more-apps requests.
	 * @param controller the analytics tracker
	 */
	static void handleMoreAppsAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_MORE_APPS);
	}

	/**
	 * Log rate-app requests.
	 * @param controller the analytics tracker
	 */
	static void handleReviewAppAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_REVIEW_APP);
	}

	/**
	 * Log e-mail requests.
	 * @param controller the analytics tracker
	 */
	static void handleEmailDeveloperAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_EMAIL_DEVELOPER);
	}

	/**
	 * Log open-source licences submenu requests.
	 * @param controller the analytics tracker
	 */
	static void handleOssLicencesAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_SHOW_OSS_LICENCES);
	}

	/**
	 * Log other licences submenu requests.
	 * @param controller the analytics tracker
	 */
	static void handleLegalInfoAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_SHOW_OTHER_LICENCES);
	}

	/**
	 * Log about-application submenu requests.
	 * @param controller the analytics tracker
	 */
	static void handleAboutInfoAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_SHOW_ABOUT_INFO);
	}

	/**
	 * Log apply-feature-code requests.
	 * @param controller the analytics tracker
	 */
	static void handleApplyCodeAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(MainSettingsFragment.PREF_APPLY_FEATURE_CODE);
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleHelpPreference(final Preference preference) {
		/* display the main help activity */
		showHelp();
		// Returning true marks the click as handled so no default preference action follows.
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleShareAppPreference(final Preference preference) {
		/* show application chooser intent */
		shareApp();
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleMoreAppsPreference(final Preference preference) {
		/* display other app advertisement options */
		viewMoreApps();
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleReviewAppPreference(final Preference preference) {
		/* show main in-app review Activity */
		reviewApp();
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleEmailPreference(final Preference preference) {
		/* show e-mail intent */
		emailDeveloper();
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleOssLicencesPreference(final Preference preference) {
		/* display the first of the OSS licence activities */
		showOSSLicences();
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleLegalInfoPreference(final Preference preference) {
		/* display other (non open-source) licences in a scrollable dialog */
		showLegalInfo();
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleAboutInfoPreference(final Preference preference) {
		/* display instance specific information in a dialog */
		showAboutInfo();
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleApplyCodePreference(final Preference preference) {
		/* display modal to input application codes */
		applyFeatureUnlockCode();
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	boolean handleAdPersonalisationPreference(final Preference preference) {
		/* display modal to update consent */
		updateAdPersonalisation();
		return true;
	}

	/**
	 * Shows the main or root help activity.
	 */
	public void showHelp() {
		/* open the help activity */
		final Intent help = new Intent(requireContext(), HelpActivity.class);
		// The action is logged after the activity is started.
		startActivity(help);
		PuzzleActions.runIfEnabled(MainSettingsFragment::handleHelpAction);
	}

	/**
	 * Launches the client application for sharing specified content.
	 */
	public void shareApp() {
		/* send share intent */
		ShareUtils.shareApp(requireActivity(), -1);

		/* notify parent */
		Intent intent = new Intent();
		// The count rises when the share chooser is launched, not when a share completes. The
		// pre-increment makes the first share report 1.
		intent.putExtra("appSharedCount", ++mAppSharedCount);
		requireActivity().setResult(Activity.RESULT_OK, intent);

		PuzzleActions.runIfEnabled(MainSettingsFragment::handleShareAppAction);
	}

	/**
	 * Displays the promotion dialog for other apps.
	 */
	public void viewMoreApps() {
		// The promotion dialog opens with no second argument, and the request is logged.
		PromoDialogFragment.show(requireActivity(), null);
		PuzzleActions.runIfEnabled(MainSettingsFragment::handleMoreAppsAction);
	}

	/**
	 * Launches an e-Mail client writing a message to the developer.
	 */
	public void emailDeveloper() {
		/* send e-mail intent */
		ShareUtils.sendFeedbackEmail(requireActivity(), Unlocks.settings.i(requireContext()));
		PuzzleActions.runIfEnabled(MainSettingsFragment::handleEmailDeveloperAction);
	}

	/**
	 * Launches the "in-app review" Activity.
	 */
	public void reviewApp() {
		final Intent review = new Intent(requireActivity(), ReviewAppActivity.class);
		// The request code 103 must stay in step with the check in onActivityResult, or the
		// returned share count is ignored.
		startActivityForResult(review, 103);
		PuzzleActions.runIfEnabled(MainSettingsFragment::handleReviewAppAction);
	}

	/**
	 * Display the first of the open-source library licences.
	 */
	private void showOSSLicences() {
		/* configure titlebar of the licences menu then launch licences menu */
		OssLicensesMenuActivity.U = getString(R.string.pref_title_show_oss_licences);
		// The title is assigned before launch so the licences menu picks it up when it starts.
		final Intent launch = new Intent(requireActivity(), OssLicensesMenuActivity.class);
		startActivity(launch);
		PuzzleActions.runIfEnabled(MainSettingsFragment::handleOssLicencesAction);
	}

	/**
	 * Displays other (non open-source) licences in a dialog.
	 */
	public void showLegalInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 0);
		builder.setTitle(R.string.title_dialog_legal_info);
		final Context context = requireContext();

		/* read the licence text line by line */
		RawResourceLineIterator lines = new RawResourceLineIterator(context);
		// The initial capacity is only preallocation. A newline follows every line, including the
		// last one.
		StringBuilder text = new StringBuilder(8192);
		while(lines.hasNext()) {
			text.append(lines.next());
			text.append('\n');
		}
		// The reader is closed once all lines are read. A close failure is logged and rethrown
		// unchecked, so the dialog is not shown.
		try {
			BufferedReader reader = lines.reader;
			if(reader != null) {
				reader.close();
				lines.closed = true;
			}
		} catch(final IOException ex) {
			ErrorLog.log(lines, "Failed to close text resource.", ex);
			throw new RuntimeException(ex);
		}

		builder.setMessage(text);
		builder.setPositiveButton(R.string.button_close, null);
		// The dialog is built without being shown so its message view can be restyled first. The
		// instanceof check also covers a null lookup.
		AlertDialog dialog = builder.create();
		dialog.create();

		/* use a smaller font for the licence text */
		View message = dialog.findViewById(android.R.id.message);
		if(message instanceof TextView) {
			((TextView) message).setTextSize(12.0F);
		}
		// The dialog is shown only after the font change, and the request is logged afterwards.
		dialog.show();
		PuzzleActions.runIfEnabled(MainSettingsFragment::handleLegalInfoAction);
	}

	/**
	 * Displays instance specific about information in a dialog.
	 */
	public void showAboutInfo() {
		final Context context = requireContext();

		/* format the app details which includes environment specific content */
		final String message = ShareUtils.buildEmailBody(R.string.about_msg_template, requireActivity(), Unlocks.settings.i(requireContext()));

		// The message is built once and used for both the dialog text and the clipboard copy, so
		// both always hold the same text.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, 0);
		builder.setTitle(R.string.title_dialog_about);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.button_close, null);
		// The copy handler receives the exact text shown in the dialog.
		builder.setNeutralButton(R.string.button_copy, (final DialogInterface dialog, final int button) -> copyAboutInfo(message, dialog, button));
		builder.show();
		PuzzleActions.runIfEnabled(MainSettingsFragment::handleAboutInfoAction);
	}

	public static void handleCopyAboutInfo(final MainSettingsFragment fragment, final String message, final DialogInterface dialog, final int button) {
		fragment.copyAboutInfo(message, dialog, button);
	}

	/**
	 * Copies the about information to the clipboard.
	 * @param message the about information
	 * @param dialog the about dialog
	 * @param button the ID of the clicked button
	 */
	private void copyAboutInfo(final String message, final DialogInterface dialog, final int button) {
		((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText(getString(R.string.clip_data_label_about), message));
	}

	/**
	 * Prompts the user to manually apply a previously (out-of-band) obtained feature unlock code.
	 */
	public void applyFeatureUnlockCode() {
		// The request is logged when the dialog opens, whatever the later outcome of the code.
		FeatureCodeDialogFragment.show(requireActivity());
		PuzzleActions.runIfEnabled(MainSettingsFragment::handleApplyCodeAction);
	}

	/**
	 * Opens the consent form allowing updating of ad consent.
	 */
	private void updateAdPersonalisation() {
		// Unlike the other actions, this one logs no analytics event.
		ConsentManager.showConsentForm(requireActivity(), this, false);
	}
}
