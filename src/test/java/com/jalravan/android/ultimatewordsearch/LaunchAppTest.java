/*
 * Starts the app the way the launcher does, walks it to a playable puzzle and saves a screenshot.
 * The launcher activity is found by resolving a MAIN/LAUNCHER intent for the package. The two
 * startup dialogs are then confirmed, and the intent the splash starts is used to build the game
 * screen. Each step advances simulated time, so posted and delayed work runs before the next
 * click.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ui.UiState;

/**
 * The start command of the README: starts the manifest's launcher activity as Android would, lets the launch
 * flow run (consent, what's new, hand-off), asks the game screen for a new puzzle and writes a picture of the
 * screen it reaches to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LaunchAppTest {

	/**
	 * Advances the paused main looper by simulated time, running the delayed tasks that fall due
	 * within that span as well as those already queued.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Presses the positive button of the first dialog fragment the activity shows. */
	private static void confirmDialog(FragmentActivity activity) {
		// Only the first fragment backed by an AlertDialog is confirmed; if none is showing,
		// nothing happens.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() instanceof AlertDialog) {
				((AlertDialog) ((DialogFragment) f).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				idle(100);
				return;
			}
		}
	}

	@Test
	public void launchReachesTheGameScreenWithAPuzzle() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// If several activities match, the first is used; Class.forName needs that class on the
		// test classpath.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		FragmentActivity splash = (FragmentActivity) Robolectric.buildActivity(launcherClass, main).setup().get();
		idle(1000);
		confirmDialog(splash); // data-collection consent
		confirmDialog(splash); // what's new

		// The splash hands off through startActivity, which Robolectric only records; the recorded
		// intent is used to build the game activity.
		Intent next = shadowOf(splash).getNextStartedActivity();
		PlayPuzzleActivity game = Robolectric.buildActivity(PlayPuzzleActivity.class, next).setup().get();
		idle(100);
		game.findViewById(R.id.action_new_puzzle).performClick();
		idle(100);
		confirmDialog(game); // new puzzle: size, difficulty, timed
		GameScreenTest.awaitPuzzleInPlay(game);
		assertEquals(UiState.PUZZLE_IN_PLAY, game.puzzleController.state);

		// Nothing draws frames here, so the panel-switch animations stand at their start: end them first.
		ViewGroup panels = game.findViewById(R.id.puzzle_layout);
		for (int i = 0; i < panels.getChildCount(); i++) {
			panels.getChildAt(i).clearAnimation();
		}
		View screen = game.getWindow().getDecorView();
		// The bitmap takes the decor view's size, which the qualifiers fix at 411 by 731 dp at
		// xhdpi, that is 822 by 1462 pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the test run's working directory; if target does not
		// exist, FileOutputStream throws.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
