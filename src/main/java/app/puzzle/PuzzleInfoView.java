/*
 * Sends analytics events and user properties through the inherited analytics object, cast to
 * FirebaseAnalytics. Each logging method ends in logEvent(Bundle, String). The single-string
 * variants put their argument under the "value" key, and several use a fixed event name such as
 * "click", "message" or "action". Static helpers turn saved puzzle state into bundle strings,
 * including a three-digit area and a PQS score band.
 */
package app.puzzle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.puzzle2.SavedPuzzle;

public final class PuzzleInfoView extends tracking.AnalyticsState implements PuzzleContract, tracking.Tracker, tracking.EventLogger {

  public PuzzleInfoView(Context context) {
    super(context);
  }

  @Override
  public void logEvent(Bundle params, String eventName) {
    ((FirebaseAnalytics) analytics).logEvent(eventName, params);
  }

  @Override
  public void logEvent(String eventName) {
    // The event is sent with a null parameter bundle.
    logEvent((Bundle) null, eventName);
  }

  @Override
  public void logEvent(String eventName, String value) {
    Bundle params = new Bundle();
    params.putString("value", value);
    logEvent(params, eventName);
  }

  @Override
  public void logClick(String itemName) {
    logEvent("click", itemName);
  }

  @Override
  public void logMessage(String message) {
    logEvent("message", message);
  }

  @Override
  public void logAction(String actionName) {
    logEvent("action", actionName);
  }

  @Override
  public void logString(String key, String value) {
    logEvent(key, value);
  }

  @Override
  public void setUserProperty(String name, String value) {
    ((FirebaseAnalytics) analytics).setUserProperty(name, value);
  }

  @Override
  public void logLaunchFinished(Activity activity) {
    logEvent("launch_finished", activity.getClass().getSimpleName());
  }

  /**
   * Writes four string entries; size and difficulty are stored as their enum constant names.
   */
  public static void putDivisionState(SavedPuzzle savedDivision, Bundle bundle) {
    bundle.putString("division_size", savedDivision.spec.size.name());
    bundle.putString(
        "division_grid_area", formatArea(savedDivision.spec.area));
    bundle.putString(
        "division_difficulty", savedDivision.spec.difficulty.name());
    bundle.putString("timing", savedDivision.timed ? "timed" : "untimed");
  }

  /**
   * Formats an area into a string of the form {@code Area 000}.
   *
   * <p>Only the last three digits of {@code size} are used.
   */
  public static String formatArea(int size) {
    char[] formatted = "Area 000".toCharArray();
    // Each decimal digit is added to the '0' in the template, so 1234 becomes "Area 234" and 7
    // becomes "Area 007".
    formatted[formatted.length - 1] += size % 10;
    formatted[formatted.length - 2] += size / 10 % 10;
    formatted[formatted.length - 3] += size / 100 % 10;
    return new String(formatted);
  }

  /**
   * Formats a PQS score into a range string of the form {@code PQS 500-549}.
   */
  public static String formatPqsRange(int score) {
    // The bands from 950 up are narrower than 50 and are checked first, so only scores 500 to 949
    // reach the generic formatting below.
    if (score >= 990) {
      return "PQS 990-1000";
    }
    if (score >= 980) {
      return "PQS 980-989";
    }
    if (score >= 970) {
      return "PQS 970-979";
    }
    if (score >= 950) {
      return "PQS 950-969";
    }
    if (score <= 499) {
      return "PQS 000-499";
    }

    char[] formatted = "PQS 000-009".toCharArray();
    // Rounding down to a multiple of 50 keeps the lower ones digit 0 and the upper ones digit 9,
    // matching the template. For 523, lower is 500 and upper is 549, so only the tens and hundreds
    // slots change, giving "PQS 500-549".
    int lower = score / 50 * 50;
    int upper = lower + 49;
    formatted[formatted.length - 2] += upper / 10 % 10;
    formatted[formatted.length - 3] += upper / 100 % 10;
    formatted[formatted.length - 6] += lower / 10 % 10;
    formatted[formatted.length - 7] += lower / 100 % 10;
    return new String(formatted);
  }
}
