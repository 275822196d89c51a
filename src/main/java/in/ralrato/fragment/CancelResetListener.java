/*
 * Handles the Cancel button of HomeFragment's missing-questions dialog by only cancelling the
 * dialog.
 */
package in.ralrato.fragment;

import android.content.DialogInterface;

final class CancelResetListener implements DialogInterface.OnClickListener {
	final HomeFragment fragment;
	
	CancelResetListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.cancel();
	}
}
