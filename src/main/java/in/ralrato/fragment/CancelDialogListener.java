/*
 * Handles the Cancel button of HomeFragment's reset-confirmation dialog by only cancelling the
 * dialog.
 */
package in.ralrato.fragment;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final HomeFragment fragment;
	
	CancelDialogListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.cancel();
	}
}
