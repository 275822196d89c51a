/*
 * Counts the questions for HomeFragment in AsyncTask's fixed order. onPreExecute, on the UI
 * thread, paints the notification card green and shows a non-cancelable loading dialog.
 * doInBackground, on a worker thread, counts rows into fragment.questionCount. onPostExecute, back
 * on the UI thread, dismisses the dialog, shows the count and posts a UiRefreshRunnable. All state
 * passes through the fragment's package-private fields.
 */
package in.ralrato.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;

import in.ralrato.R;
import in.ralrato.database.DBHelper;

import net.sqlcipher.database.SQLiteDatabase;

final class LoadQuestionsTask extends AsyncTask {
	final HomeFragment fragment;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.notificationCard.setBackgroundColor(Color.parseColor("#6fdc6f"));
		fragment.notificationHeader.setBackgroundColor(Color.parseColor("#2db82d"));
		fragment.resetButton.setBackgroundColor(Color.parseColor("#2db82d"));
		fragment.notificationText.setText(R.string.tv_notification_reset_text);

		fragment.loadingDialog = new ProgressDialog(fragment.getActivity());
		fragment.loadingDialog.setMessage("Loading. Please wait...");
		fragment.loadingDialog.setIndeterminate(false);
		fragment.loadingDialog.setCancelable(false);
		fragment.loadingDialog.show();
	}

	@Override
	protected Object doInBackground(Object params[]) {
		// A rotation that detached the fragment before this ran leaves no activity to load for.
		if (fragment.getActivity() == null) {
			return null;
		}
		SQLiteDatabase.loadLibs(fragment.getActivity());
		 DBHelper db = new DBHelper(fragment.getActivity());
		// This write happens on the worker thread, and onPostExecute reads it only after AsyncTask
		// returns control to the UI thread.
		fragment.questionCount = db.countAllQuestions();
		db.close();
		return null;

	}

	@Override
	protected void onPostExecute(Object result) {
		// A fragment detached by a rotation has lost its activity, and its dialog's window went
		// with the old activity, so nothing is left to show.
		if (fragment.getActivity() == null) {
			return;
		}
		// The dialog dismissed here is the one onPreExecute stored in the fragment.
		fragment.loadingDialog.dismiss();
		fragment.questionCountView.setText(String.valueOf(fragment.questionCount));
		fragment.getActivity().runOnUiThread(new UiRefreshRunnable(this));
	}

	LoadQuestionsTask(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
