/*
 * Bridges fragment results and dialog results: both entry points end in
 * AbstractDialogFragment.dispatchDialogResult, and kind decides whether the wrapped listener or
 * this object is the listener passed along.
 */
package dispatch;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.DialogResultListener;

/**
 * A dialog result listener picked by kind. Kind 1 is the fragment-result listener that
 * AbstractDialogFragment.setOnDialogResultListener registers: it hands each result to the dialog
 * listener it wraps (target). The other kinds are dialog listeners whose target is the receiver
 * that AbstractDialogFragment's routing gives the result to (3 consent dialog, 4 what's new).
 */
public final class ResultDispatcher implements FragmentResultListener, DialogResultListener {

	public final int kind;
	public final Object target;

	public ResultDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
		// Fragment results take exactly the dialog-result path, so both callbacks behave the same
		// for a given kind.
		onDialogResult(requestKey, result);
	}

	@Override
	public void onDialogResult(@NonNull String requestKey, @NonNull Bundle result) {
		// Only kind 1 casts target to DialogResultListener; the other kinds never cast it here.
		if (kind == 1) {
			AbstractDialogFragment.dispatchDialogResult((DialogResultListener) target, requestKey, result);
		}
		else {
			// For kinds 3 and 4 this dispatcher itself is the listener handed over, carrying its
			// kind and target into the routing.
			AbstractDialogFragment.dispatchDialogResult(this, requestKey, result);
		}
	}
}
