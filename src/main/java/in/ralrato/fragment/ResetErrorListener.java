/*
 * Handles the Reset button of the missing-questions dialog the same way. It cancels the dialog,
 * runs HomeFragment.copyAssetToStorage on the UI thread, and shows a long success or failure
 * toast.
 */
package in.ralrato.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import in.ralrato.database.DBHelper;

final class ResetErrorListener implements DialogInterface.OnClickListener {
	final HomeFragment fragment;

	ResetErrorListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {

		dialog.cancel();
		if (HomeFragment.copyAssetToStorage(fragment.getActivity(), DBHelper.databaseName))
			Toast.makeText(fragment.getActivity(),
					"Resetting Question Bank - Successful!", Toast.LENGTH_LONG)
					.show();
		else
			Toast.makeText(fragment.getActivity(), "Resetting Question Bank - FAILED!",
					Toast.LENGTH_LONG).show();

	}
}
