package app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.store.StoreType;

import com.jalravan.android.ultimatewordsearch.R;

import logging.ErrorLog;

/**
 * Enum that collates static utility methods related to sharing features exposed by this app and
 * in particular, its various flavours.
 */
public enum ShareUtils {
  /**
   * Has no constants; the enum only acts as a holder for static methods that cannot be
   * instantiated.
   */
  ;

  // Method that appends UTM parameters to the provided Uri instance and returns a copy holding the
  // updated query string.
  public static Uri appendReferrer(Uri uri, String medium) {
    // The whole UTM string becomes one encoded referrer value. medium goes into it raw, so an '&'
    // or '=' in medium would add an extra inner parameter.
    return uri.buildUpon()
        .appendQueryParameter("referrer",
            "utm_source=examplesoft-app&utm_medium=" + medium + "&utm_campaign=app-self-promo").build();
  }

  /**
   * Method that attempts to open new activity that allows the user to send a feedback e-mail about
   * the application.
   * @param activity the activity instance for which e-mail is being sent
   * @param versionCode the identifier to be stated in the email body
   */
  public static void sendFeedbackEmail(Activity activity, String versionCode) {
    Intent email = new Intent(Intent.ACTION_SEND);
    // message/rfc822 narrows the chooser to apps that handle e-mail.
    email.setType("message/rfc822");
    email.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.email_address)});
    email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_subject,
        activity.getString(R.string.app_name)));

    email.putExtra(Intent.EXTRA_TEXT, buildEmailBody(R.string.email_body_template, activity,
        versionCode));

    try {
        // A chooser is shown every time, even if the user has set a default e-mail app.
        activity.startActivity(Intent.createChooser(email,
            activity.getString(R.string.title_send_email_via)));
    } catch (ActivityNotFoundException ex) {
      // The failure is logged without an exception and reported with a toast; nothing is thrown to
      // the caller.
      ErrorLog.log(activity,
          "No activity found to handle sending of e-mail.", null);
      Toast.makeText(activity, R.string.email_not_supported, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Utility method that constructs the content to be used in an e-mail body.
   * @param bodyResId the resource identifier for the string containing the e-mail body
   * @param context the activity passed in
   * @param key an identifier to include, or {@code null} to use a placeholder
   * @return the formatted string containing the e-mail body
   */
  public static String buildEmailBody(int bodyResId, Activity context, String key) {
    String versionName;

    try {
      String packageName = context.getPackageName();
      PackageInfo info =
          packageName != null ? context.getPackageManager().getPackageInfo(packageName, 0) : null;
      // "?" stands in when the package name is null or the package cannot be found.
      versionName = info != null ? info.versionName : "?";
    } catch (PackageManager.NameNotFoundException ex) {
      versionName = "?";
    }

    // Template arguments, in order: app name, version name, a fixed code, OS release, device
    // model, key.
    return context.getString(bodyResId
        , context.getString(R.string.app_name), versionName
        , "3c6dd41f"
        , Build.VERSION.RELEASE, Build.MODEL, key != null ? key : "0000-0000-0000-0000");
  }

  /**
   * Method that attempts to open new activity that allows the user to view the current listing of
   * this app in its app store. If no app is available to handle the intent to view the listing,
   * an attempt is made to open the web link instead.
   *
   * @param activity the activity instance that is acting as the host
   */
  public static void openListing(Activity activity) {
    // Tries the store's app link first, pinned to the resolved handler so that no chooser appears;
    // if nothing resolves, it falls back to the store's web link.
    final StoreType storeType = StoreType.fromVersionName(activity);
    Intent intent = new Intent(Intent.ACTION_VIEW,
        storeType.buildStoreUri(activity, storeType.appLinkBase, storeType.appLinkIdMode));
    final ResolveInfo ri = activity.getPackageManager()
        .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

    final ActivityInfo activityInfo = ri != null ? ri.activityInfo : null;
    if (activityInfo != null) {
      ComponentName name = new ComponentName(activityInfo.packageName, activityInfo.name);
      intent.setComponent(name);
    } else {
      // The fallback intent is started without being resolved, so startActivity throws
      // ActivityNotFoundException if nothing handles it. That exception is not caught here.
      intent = new Intent(Intent.ACTION_VIEW,
          storeType.buildStoreUri(activity, storeType.webLinkBase, storeType.webLinkIdMode));
    }
    // NO_HISTORY keeps the store screen off the back stack once the user leaves it. MULTIPLE_TASK
    // with NEW_DOCUMENT opens it as a separate task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    activity.startActivity(intent);
  }

  /**
   * Method that attempts to open new activity that allows the user to share a short message via
   * one of the sharing options available on his or her device. A warning message will be displayed
   * if the operation is not supported.
   * @param titleResId the resource identifier for the caption to be displayed in the sharing
   *                   activity
   * @param requestCode request code that identifies the request to share
   * @param activity the activity instance to use
   * @param subject the subject to use
   * @param content the message to send over
   * @return {@code true} if the sharing chooser was launched otherwise {@code false}
   */
  public static boolean shareText(int titleResId, int requestCode, Activity activity, String subject,
                               String content) {
    // Returns true once the chooser launches, not when anything is actually sent. The result
    // arrives later under requestCode.
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, content);

    try {
        activity.startActivityForResult(
            Intent.createChooser(intent, activity.getString(titleResId)),
            requestCode);
        return true;
    } catch (ActivityNotFoundException ex) {
      ErrorLog.log(activity,
          "No activity found to handle sharing of message.", ex);
      Toast.makeText(activity, R.string.sharing_not_supported, Toast.LENGTH_LONG).show();
    }

    return false;
  }

  /**
   * Method that attempts to launch a prompt to allow the user to share the link to this app with
   * a variety of options. If the operation failed, an error is output to the logs and an alert is
   * shown.
   * @param activity the hosting activity instance to use
   * @param requestCode request code that identifies the request to share
   */
  public static void shareApp(Activity activity, int requestCode) {
    // Shares the web link tagged with medium app-share-msg. shareText's result is ignored, so a
    // failure shows only as its toast and log.
    String appName = activity.getString(R.string.app_name);
    final StoreType storeType = StoreType.fromVersionName(activity);

    String message =
        activity.getString(R.string.share_free_app_with_link, appName,
            appendReferrer(
                storeType.buildStoreUri(activity, storeType.webLinkBase, storeType.webLinkIdMode),
                "app-share-msg").toString());
    shareText(R.string.title_share_app_via, requestCode, activity,
        activity.getString(R.string.share_app_subject, appName), message);
  }

  /**
   * Method that attempts to open new activity that allows the user to view the alternative store
   * listing. Counterpart to {@link #openListing(Activity)}, accepting a {@link FragmentActivity}.
   * @param activity the hosting activity
   */
  public static void openListingFromFragment(FragmentActivity activity) {
    // Same flow as openListing, but uses the alternative app-link and web-link bases and modes.
    final StoreType storeType = StoreType.fromVersionName(activity);
    Intent intent =
        new Intent(Intent.ACTION_VIEW, storeType.buildStoreUri(activity,
            storeType.appLinkAltBase, storeType.appLinkAltMode));
    final ResolveInfo ri = activity.getPackageManager()
        .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

    final ActivityInfo activityInfo = ri != null ? ri.activityInfo : null;
    if (activityInfo != null) {
      ComponentName name = new ComponentName(activityInfo.packageName, activityInfo.name);
      intent.setComponent(name);
    } else {
      intent =
          new Intent(Intent.ACTION_VIEW, storeType.buildStoreUri(activity,
              storeType.webLinkAltBase, storeType.webLinkAltMode));
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    activity.startActivity(intent);
  }
}
