/*
 * Lists words in a dialog and lets the user look one up. A tap defines the word through a
 * dictionary app or a web search, and a long press opens a context menu to copy it, search it in
 * the browser, or send it to the dictionary app. Each define increments mNumWordsDefined, and
 * after a tap or menu choice the count is set as a fragment result under REQUEST_KEY. The listener
 * registered in showForResult passes that count to handleDefineResult, which adds it to the
 * achievements. The list view's listeners are attached in onStart, after the dialog has been
 * shown, and only once per fragment instance.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.DialogDismissedListener;

import app.puzzle.PuzzleActions;
import app.puzzle.PuzzleContract;
import app.share.AppPrefs;
import util.PrefUtils;

import achievement.AchievementManager;

import helper.DictionaryApps;

import logging.ErrorLog;

import tracking.Tracker;

import java.util.List;

/**
 * Implementing the menu-item listener lets the items set up in onCreateContextMenu call back into
 * onMenuItemClick.
 */
public class DefineWordDialogFragment extends AbstractDialogFragment implements MenuItem.OnMenuItemClickListener {
    private static final boolean DEBUG_ME = false;
    private static final String ARG_WORD_TO_VIEW_INDEX = "wordToViewIndex";
    private static final String ARG_WORDS = "words";
    private static final String REQUEST_KEY = "dlg.req.defineWord";
    private static final String RESULT_NUM_WORDS_DEFINED = "numWordsDefined";
    /**
     * This counts define requests since the last result. Each result sent to the parent carries
     * that count, and the count then starts again, so every define is counted once.
     */
    private int mNumWordsDefined;
    /**
     * Set after the first onStart, so later starts, such as returning from the browser, neither
     * reset the list's selection nor register the context menu again.
     */
    private boolean mIsListViewSetUp;

    /**
     * Copying is not a define, so mNumWordsDefined is left unchanged and onMenuItemClick sends no
     * result for it.
     */
    private void copyWordToClipboard(CharSequence word) {
        ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(getString(R.string.clip_data_label_define_word), word));
        PuzzleActions.runIfEnabled(DefineWordDialogFragment::trackClipboardDefine);
    }

    static void logClipboardEvent(PuzzleContract helper) {
        trackClipboardDefine(helper);
    }

    private static void trackClipboardDefine(PuzzleContract helper) {
        ((Tracker) helper).logEvent("click_menu_item", "Define via Clipboard");
    }

    /**
     * The count is incremented before the attempt, so a define counts even when no browser can
     * open the search.
     */
    private void defineWordInBrowser(String word) {
        ++mNumWordsDefined;
        Context context = requireContext();

        // Builds a web search for "define " followed by the word, passed as an encoded query
        // parameter.
        Uri uri = Uri.parse("https://www.google.com").buildUpon()
                .path("search")
                .appendQueryParameter("q", "define " + word)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Querying for a matching activity first lets the method show a toast instead of failing
        // when nothing can open the link.
        boolean canHandlRequest = false;
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && !resolveInfo.isEmpty()) {
            canHandlRequest = true;
        }
        // starting the activity may still fail even though it was resolved
        if (canHandlRequest) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                canHandlRequest = false;
            }
        }
        if (!canHandlRequest) {
            Toast.makeText(context, R.string.browsing_not_supported, Toast.LENGTH_LONG).show();
        }
        PuzzleActions.runIfEnabled(DefineWordDialogFragment::trackBrowserDefine);
    }

    static void logBrowserEvent(PuzzleContract helper) {
        trackBrowserDefine(helper);
    }

    private static void trackBrowserDefine(PuzzleContract helper) {
        ((Tracker) helper).logEvent("click_menu_item", "Define via Browser");
    }

    /**
     * Sends the word through the dictionary app's search action. startActivity is not guarded
     * here; callers reach this only after finding the app installed, since defineWord checks it
     * and the menu item gets a listener only then.
     */
    private void defineWordInDictionaryApp(String word) {
        ++mNumWordsDefined;
        Context context = requireContext();

        Intent intent = new Intent("colordict.intent.action.SEARCH");
        intent.putExtra("EXTRA_QUERY", word);
        context.startActivity(intent);

        PuzzleActions.runIfEnabled(DefineWordDialogFragment::trackDictionaryDefine);
    }

    static void logDictionaryEvent(PuzzleContract helper) {
        trackDictionaryDefine(helper);
    }

    private static void trackDictionaryDefine(PuzzleContract helper) {
        ((Tracker) helper).logEvent("click_menu_item", "Define via ColorDict");
    }

    /**
     * The defined-word count is added as progress for event 4. A count of 0, or a missing key,
     * does nothing. The controller is notified only when advanceByType returns a positive value.
     */
    public static void dispatchResult(EventMarker callback, Bundle result) {
        handleDefineResult(callback, result);
    }

    /**
     * The callback must be a PlayPuzzleCallback, whose activity supplies the achievements
     * controller, and the controller's host is cast to Activity to load the achievements. For
     * example, a result of 1 advances type 4 by 1 at the current time.
     */
    private static void handleDefineResult(EventMarker callback, Bundle result) {
        int numWordsDefined = result.getInt(RESULT_NUM_WORDS_DEFINED, 0);
        PlayPuzzleActivity activity = ((PlayPuzzleCallback) callback).activity;
        if (numWordsDefined > 0) {
            long now = System.currentTimeMillis();
            AchievementsController controller = activity.achievementsController;
            if (AchievementManager.INSTANCE.loadAchievements((Activity) controller.host)
                    .advanceByType(numWordsDefined, now, 4) > 0) {
                controller.showAchievementProgress();
            }
        }
    }

    /**
     * Displays <i>"define word"</i> dialog and assigns the given callback as
     * listener for dialog-results.
     *
     * @param words              words to display
     * @param wordToViewIndex    index in words list of word to bring to view
     * @param activity           the activity to display the dialog
     * @param callback           the dialog-result handler
     * @param onDismiss          called back when dialog dismissed (may be
     *                           {@code null})
     */
    public static void showForResult(String[] words, int wordToViewIndex,
                                     FragmentActivity activity, EventMarker callback,
                                     DialogDismissedListener onDismiss) {
        // The words and the index to scroll to travel in the arguments; the index is applied in
        // onStart.
        DefineWordDialogFragment dialog = new DefineWordDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_WORDS, words);
        args.putInt(ARG_WORD_TO_VIEW_INDEX, wordToViewIndex);
        dialog.setArguments(args);

        // Registered before the dialog is shown, so the first define's result reaches
        // handleDefineResult.
        setOnDialogResultListener(activity, REQUEST_KEY,
                (requestKey, result) -> handleDefineResult(callback, result));
        dialog.setOnDialogDismissedListener(onDismiss);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * The dictionary app is used when the "use_colordict_if_present" preference (default true) is
     * on and the app is installed; otherwise the browser is used. Either way, the count is
     * then sent to the parent.
     */
    public void defineWord(String word) {
        Context context = requireContext();
        // try to use ColorDict if (a) its preference is enabled; and (b) it is
        // currently installed; else, use a web browser.
        boolean useDictionary =
                PrefUtils.getBoolean(context, Context.MODE_PRIVATE,
                        "use_colordict_if_present", true);

        // The installed check is made even when the preference is on, so a removed app falls back
        // to the browser.
        if (useDictionary && DictionaryApps.isColorDictInstalled(requireContext())) {
            defineWordInDictionaryApp(word);
        } else {
            defineWordInBrowser(word);
        }

        // return result to parent
        Bundle result = new Bundle();
        // For a tap the count here is 1, since both define paths above increment it.
        result.putInt(RESULT_NUM_WORDS_DEFINED, mNumWordsDefined);
        this.getParentFragmentManager()
                .setFragmentResult(REQUEST_KEY, result);
        mNumWordsDefined = 0;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater()
                .inflate(R.menu.ctx_define_word, menu);
        int size = menu.size();

        // The dictionary item is disabled and gets no listener when the app is missing; every
        // other item in the menu gets this fragment as its listener.
        boolean isColorDictInstalled = DictionaryApps.isColorDictInstalled(requireContext());
        for (int i = 0; i < size; ++i) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.define_via_colordict) {
                if (isColorDictInstalled) {
                    item.setOnMenuItemClickListener(this);
                }
                item.setEnabled(isColorDictInstalled);
            } else {
                item.setOnMenuItemClickListener(this);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setItems with a null listener fills the list without the dialog's own click handling;
        // the list's click listener is added in onStart, so a tap defines a word without
        // dismissing the dialog.
        String[] words = getArguments().getStringArray(ARG_WORDS);
        return newAlertDialogBuilder(R.style.ThemeOverlay_App_AlertDialog_LargerListItemText)
                .setTitle(R.string.title_dialog_define_word)
                .setItems(words, null)
                .setNegativeButton(R.string.button_close, null)
                .create();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The context menu is registered on the ListView, so its menu info is an
        // AdapterContextMenuInfo whose targetView is the long-pressed row.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        View v = info.targetView;
        String selectedWord = null;
        if (v instanceof TextView) {
            selectedWord = ((TextView) v).getText().toString();
        }
        // A row that is not a TextView gives no word; the choice is logged as a warning and
        // reported as not handled.
        if (selectedWord == null) {
            ErrorLog.logWarning(this, "Text of selected word could not be determined.", null);
            return false;
        }
        int menuId = item.getItemId();
        if (menuId == R.id.copy_to_clipboard) {
            copyWordToClipboard(selectedWord);
        } else if (menuId == R.id.define_via_browser) {
            defineWordInBrowser(selectedWord);
        } else if (menuId == R.id.define_via_colordict) {
            defineWordInDictionaryApp(selectedWord);
        } else {
            // Unknown item ids return false, so other handlers may process them.
            return false;
        }
        // A define from the menu is sent to the parent at once, as a tap's is.
        if (mNumWordsDefined > 0) {
            Bundle result = new Bundle();
            result.putInt(RESULT_NUM_WORDS_DEFINED, mNumWordsDefined);
            this.getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            mNumWordsDefined = 0;
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mIsListViewSetUp) {
            return;
        }
        // super.onStart() has already shown the dialog, so its ListView exists here.
        ListView listView = ((AlertDialog) requireDialog()).getListView();
        // Without a stored index the list starts at the first word.
        int selection = getArguments().getInt(ARG_WORD_TO_VIEW_INDEX, 0);
        listView.setSelection(selection);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String selectedWord = (String) parent.getItemAtPosition(position);
            defineWord(selectedWord);
        });

        // Makes a long press on a word open the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

        mIsListViewSetUp = true;
    }

}
