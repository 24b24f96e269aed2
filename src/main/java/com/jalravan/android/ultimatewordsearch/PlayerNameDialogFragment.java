/*
 * Asks the player to confirm a name for a new high score, prefilled with the last name used, and
 * then files that score. The Save button or the keyboard's done action posts the typed name as a
 * fragment result under REQUEST_KEY. The static onPlayerNameResult handles that result: it stores
 * the name, rebuilds the host's score, inserts it into the board for the puzzle's difficulty and
 * size, and caps the board at 20 entries. It then saves the board as JSON and redraws the host's
 * rows. The marker it receives must be an ActionCallback whose host is a HighScoreView and whose
 * data is a SavedPuzzle, or the casts throw.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.DialogDismissedListener;

import achievement.Score;
import achievement.ScoreBoard;

import app.puzzle.config.PuzzleSpec;

import androidx.appcompat.app.AlertDialog;

import app.puzzle2.SavedPuzzle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms the player's name to use when saving a high score.
 */
public class PlayerNameDialogFragment extends AbstractDialogFragment {

    /**
     * The same key names the name in the creation arguments and in the result bundle.
     */
    private static final String ARG_PLAYER_NAME = "playerName";

    private static final String REQUEST_KEY = "dlg.req.playerName";

    private void setResultFrom(TextView playerNameText) {
        Bundle result = new Bundle();
        result.putString(ARG_PLAYER_NAME, playerNameText.getText().toString());
        // The result goes out under REQUEST_KEY, the key that showForResult registers its listener
        // under.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    public static void showForResult(String lastPlayerName,
                                     FragmentActivity activity,
                                     DialogMarker marker,
                                     DialogDismissedListener dismissedListener) {
        PlayerNameDialogFragment dialog = new PlayerNameDialogFragment();

        Bundle argumentsToCreate = new Bundle();
        argumentsToCreate.putString(ARG_PLAYER_NAME, lastPlayerName);
        dialog.setArguments(argumentsToCreate);

        // The lambda captures the marker, so the static handler gets the host and puzzle without
        // the fragment keeping a reference to them.
        setOnDialogResultListener(activity, REQUEST_KEY,
                (requestKey, result) -> onPlayerNameResult(marker, result));
        dialog.setOnDialogDismissedListener(dismissedListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = newAlertDialogBuilder();

        View body = LayoutInflater.from(builder.getContext()).inflate(R.layout.dlg_player_name, null);
        TextView playerNameText = body.findViewById(R.id.player_name);

        // With no name passed, the field starts empty, and the true this yields below lets
        // prepareForSoftKeyboard treat the field as blank.
        String playerName = getArguments().getString(ARG_PLAYER_NAME, "");
        playerNameText.setText(playerName);

        AlertDialog dialog = builder.setTitle(R.string.title_dialog_high_score_player_name)
                .setView(body)
                .setPositiveButton(R.string.button_save,
                        (dialogInterface, buttonId) -> onNameConfirmed(playerNameText))
                .setNegativeButton(R.string.button_discard, null)
                .create();

        // Back presses and outside taps do nothing, so the dialog closes only through Save,
        // Discard or the keyboard's done action.
        setCancelable(false);
        // The done action is not a button click, so it has to set the result and dismiss the
        // dialog itself.
        setOnKeyboardDoneAction(playerNameText, () -> onSaveNameClicked(playerNameText));

        prepareForSoftKeyboard(dialog, playerNameText, playerName.isEmpty());
        return dialog;
    }

    private void onSaveNameClicked(TextView playerNameText) {
        setResultFrom(playerNameText);
        dismiss();
    }

    /**
     * A static entry point with the button-listener arguments, which forwards only the text field
     * to the instance method.
     */
    public static void onNameConfirmed(PlayerNameDialogFragment fragment, TextView playerNameText, android.content.DialogInterface dialog, int which) {
        fragment.onNameConfirmed(playerNameText);
    }

    private void onNameConfirmed(TextView playerNameText) {
        // Only the result is set here; the dialog closes itself after a button click.
        setResultFrom(playerNameText);
    }

    /**
     * Runs the same handling as the registered listener, for a caller that already holds a result
     * bundle.
     */
    public static void dispatchResult(DialogMarker callback, Bundle result) {
        onPlayerNameResult(callback, result);
    }

    private static void onPlayerNameResult(DialogMarker dialogMarker, Bundle result) {
        String playerName = result.getString(ARG_PLAYER_NAME, "");
        ActionCallback callback = (ActionCallback) dialogMarker;
        HighScoreView hostController = (HighScoreView) callback.host;
        SavedPuzzle puzzle = (SavedPuzzle) callback.data;
        final Activity dialogActivity = hostController.host;

        // Remember the player's name.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(dialogActivity);
        SharedPreferences.Editor prefsEdits = sharedPrefs.edit();
        // Stored with apply(), so the write finishes in the background and the code below does not
        // wait for it.
        prefsEdits.putString("__last_player_name", playerName == null ? "" : playerName);
        prefsEdits.apply();

        // Update the high score with this player's name.
        hostController.playerScore = hostController.createScore(
                hostController.playerScore, puzzle, playerName);

        // Update the high scores list to that associated with this score with this new high score.
        PuzzleSpec spec = puzzle.spec;
        ScoreBoard scoreBoard = PuzzlePrefs.loadHighScores(dialogActivity, spec.difficulty, spec.size);
        Score newScore = hostController.playerScore;
        // The new score takes the board's ordering before insertScore compares it with the
        // existing entries.
        newScore.higherIsBetter = scoreBoard.higherIsBetter;
        // A return of -1 means the score does not get onto the board. Any other value is the
        // position where it is added. For example, 3 puts it fourth and moves the entries from
        // index 3 down by one.
        int scoreIndex = scoreBoard.insertScore(newScore);

        // Add the high score to the local list.
        ArrayList<Score> highScores = scoreBoard.scores;
        if (scoreIndex != -1) {
            highScores.add(scoreIndex, newScore);

            // Only one score is added at a time, so a full board of 20 reaches 21 at most, and
            // removing index 20 drops the lowest entry.
            if (highScores.size() > 20) {
                highScores.remove(20);
            }
        }

        // Save the new high score list.
        if (scoreIndex != -1) {
            JSONObject highScoresDb = new JSONObject();

            try {
                JSONArray scoreArray = new JSONArray();

                for (Score highScore : highScores) {
                    scoreArray.put(highScore.toJson());
                }

                highScoresDb.put("scores", scoreArray);
            }
            catch (JSONException je) {
                // ignored
            }

            String serialized = highScoresDb.toString();

            SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(dialogActivity);
            SharedPreferences.Editor edits = appPrefs.edit();
            // The key is derived from difficulty and size, so each combination keeps its own list,
            // which is the same one loadHighScores read above.
            edits.putString(PuzzlePrefs.highScoresKey(spec.difficulty, spec.size), serialized);
            edits.apply();
        }

        // The rows are redrawn even when the score did not qualify, so the view always shows the
        // board as loaded.
        hostController.populateRows(scoreBoard);
    }
}
