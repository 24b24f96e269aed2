/*
 * Shows a single-choice dialog for the sort order of achievements or high scores, with the current
 * preference checked. showForResult passes the order type by name in the arguments and registers
 * the caller's callback on the activity under REQUEST_KEY. A click comes back through
 * DialogClickListener to onSortOrderClicked, which saves the order, posts an empty result under
 * the same key and dismisses the dialog. The cancel button only closes it.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListAdapter;

import achievement.AchievementSortOrder;

import callbacks.IndexedCallback;

import app.share.AppPrefs;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.DialogDismissedListener;

/**
 * A fragment to display and set the sort order of achievements or high scores using a dialog
 */
public class SortOrderDialogFragment extends AbstractDialogFragment {

	private static final String REQUEST_KEY = "dlg.req.sortOrder";
	private static final String ARG_SORT_ORDER_TYPE = "sortOrderType";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String orderTypeName = getArguments().getString(ARG_SORT_ORDER_TYPE);
		// valueOf throws if the argument is missing or unknown, so the fragment needs the argument
		// that showForResult sets.
		SortOrderType sortOrderType = SortOrderType.valueOf(orderTypeName);

		final int initialSelection = getInitialSelectedItem(sortOrderType);
		ListAdapter adapter = getListAdapter(sortOrderType, initialSelection);

		// Kind 3 falls to DialogClickListener's default branch, which calls dispatchSortOrderClick
		// with this fragment and the order type.
		return newAlertDialogBuilder().setTitle(R.string.title_dialog_sort_order)
			.setSingleChoiceItems(adapter, initialSelection,
					new DialogClickListener(this, sortOrderType, 3))
			.setNegativeButton(R.string.button_cancel, null)
			.create();
	}

	/**
	 * Returns the initial position of the selected item in the sort order dialog,
	 * based on the users preference
	 * @param sortOrderType The context for the sort (achievements, high scores etc)
	 * @return The index of the sort order used, or -1 if there is none
	 */
	private int getInitialSelectedItem(final SortOrderType sortOrderType) {
		switch (sortOrderType) {
			case ACHIEVEMENTS:
				return PuzzlePrefs.getAchievementSortOrder(requireContext()).ordinal();
			case HIGH_SCORES:
				// High scores have two orders: 1 when sorting by words per minute, otherwise 0.
				return PuzzlePrefs.isSortScoresByWpm(requireContext()) ? 1 : 0;
		}
		// Any other type has no stored order, and -1 leaves no item checked.
		return -1;
	}

	public static void showForResult(SortOrderType sortOrderType,
									 androidx.fragment.app.FragmentActivity activity,
									 ResultCallback cb,
									 DialogDismissedListener dismissListener) {

		SortOrderDialogFragment sortDialog = new SortOrderDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SORT_ORDER_TYPE, sortOrderType.name());
		sortDialog.setArguments(args);
		// The listener is set on the activity's fragment manager, the one the dialog is shown
		// with, so the result set from getParentFragmentManager on click reaches it.
		setOnDialogResultListener(activity, REQUEST_KEY,
				new IndexedCallback(16, cb));
		sortDialog.setOnDialogDismissedListener(dismissListener);
		sortDialog.show(activity.getSupportFragmentManager(), null);
	}

    private ListAdapter getListAdapter(final SortOrderType sortOrderType,
                                       int initialSelection) {
		int namesId = 0;
		int descrsId = 0;

		switch (sortOrderType) {
			case ACHIEVEMENTS:
				namesId = R.array.achievements_sort_orders;
				descrsId = R.array.achievements_sort_orders_descrs;
				break;
			case HIGH_SCORES:
				namesId = R.array.high_scores_sort_orders;
				descrsId = R.array.high_scores_sort_orders_descrs;
				break;
            default:
                return null;
		}

		String[] names = getResources().getStringArray(namesId);
		String[] descrs = getResources().getStringArray(descrsId);

        return new SortOrderAdapter(requireContext(), initialSelection, names, descrs);
	}

	private void onSortOrderClicked(SortOrderType sortOrderType, DialogInterface dialog, int which) {
		saveSortOrder(sortOrderType, which);
		// The bundle is empty; it only signals that a new order was saved.
		getParentFragmentManager().setFragmentResult(REQUEST_KEY, new Bundle());
		dismiss();
	}

	/**
	 * @param sortOrderType The context for the sort (achievements, high scores etc)
	 * @param order The sort order selected
	 */
	public void saveSortOrder(final SortOrderType sortOrderType, final int order) {
		switch (sortOrderType) {
			case ACHIEVEMENTS:
				AchievementSortOrder[] sortOrders = AchievementSortOrder.values();
				// An index outside the enum's range, such as -1, saves nothing.
				if (order < 0 || order >= sortOrders.length) return;
				AppPrefs.applyEdits(requireContext(), new IndexedCallback(11, sortOrders[order]));
				break;
			case HIGH_SCORES:
				Context context = requireContext();
				SharedPreferences.Editor editor = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
						.edit();
				// Only index 1 stores true; any other index, including one out of range, stores
				// false.
				editor.putBoolean("sort_scores_by_wpm", order == 1);
				editor.apply();
		}
	}

	public static void dispatchSortOrderClick(SortOrderDialogFragment fragment, SortOrderType sortOrderType,
											  DialogInterface dialog, int which) {
		fragment.onSortOrderClicked(sortOrderType, dialog, which);
	}

	public static void dispatchDialogResult(ResultCallback cb, Bundle result) {
		onDialogResult(cb, result);
	}

	/**
	 * The result bundle is ignored; only the callback is run.
	 */
	private static void onDialogResult(ResultCallback cb, Bundle result) {
		cb.onResult();
	}
}
