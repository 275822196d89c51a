/*
 * Runs the home screen, which shows how many questions the SQLCipher question database holds and
 * lets the user reset that database from the bundled asset. onCreateView asks DBHelper whether the
 * database is ready and can be opened. If it can, LoadQuestionsTask counts the questions and
 * writes them into this fragment's fields. If it cannot, the notification card turns red and a
 * dialog offers a reset. Fields are package-private because the listener and task classes read and
 * write them directly, and both reset paths end in the static copyAssetToStorage.
 */
package in.ralrato.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralrato.MainActivity;
import in.ralrato.R;
import in.ralrato.database.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public final class HomeFragment extends Fragment implements View.OnClickListener {

	RelativeLayout notificationCard, notificationHeader;
	TextView questionCountView, notificationText;
	Button resetButton;
	int mode=1;
	ArrayList<Integer> unusedList = null;
	/**
	 * questionCount is written by LoadQuestionsTask on its worker thread and read back in that
	 * task's onPostExecute on the UI thread.
	 */
	int questionCount=0, counter=0;
	/**
	 * loadingDialog is created, shown and dismissed by LoadQuestionsTask rather than by this
	 * class.
	 */
	ProgressDialog progressDialog,loadingDialog;
	private String localBaseUrl = "http://192.168.43.131/MCQsBank/";
	private String remoteBaseUrl = "http://quizbank.example/mcq/";
	private String downloadUrl = remoteBaseUrl + "downloads/medicalstudy.quiz";
	private String pendingMessage = "";
	private String pendingTitle = "";
	

	// copy the questions-db file from assets to the app's external files directory (only if not already exists)
	static boolean copyAssetToStorage(final Context context,
			final String fileName) {
		// The result turns false only on an IOException during the copy, so an existing file
		// returns true without being copied again.
		boolean result = true;

		String finalOutputFilePath = context.getExternalFilesDir(null) + "/"
				+ fileName;
		File finalOutputFile = new File(finalOutputFilePath);

		Log.d("HomeFragment", "finalOutputFilePath " + finalOutputFilePath);
		Log.d("HomeFragment", "finalOutputFile" + finalOutputFile);

		if (!finalOutputFile.exists()) {
			// the file does not already exist

			String tempOutputFilePath = context.getExternalFilesDir(null) + "/"
					+ fileName + ".temp";
			// Copying into a ".temp" sibling and renaming at the end means the real name appears
			// only after a complete copy, so an interrupted copy cannot leave a partial database
			// that the existence check above would then skip forever.
			File tempOutputFile = new File(tempOutputFilePath);

			Log.d("HomeFragment", "tempOutputFilePath : " + tempOutputFilePath);
			Log.d("HomeFragment", "tempOutputFile " + tempOutputFile);

			// note that the parent directory of the output file must be created before
			// attempting to make the file itself, or the file creation will fail
			tempOutputFile.getParentFile().mkdirs();

			// the streams are closed on an error too
			try (final InputStream inputStream = context.getAssets().open(
						fileName);
				final OutputStream outputStream = new FileOutputStream(
						tempOutputFile)) {
				final byte buffer[] = new byte[1024];
				// read returns -1 at end of stream, which ends the loop. For a 2500-byte asset it
				// writes chunks of 1024, 1024 and 452 bytes.
				for (int outputBufferSize; (outputBufferSize = inputStream
						.read(buffer)) > 0;) {
					outputStream.write(buffer, 0, outputBufferSize);
				}
				outputStream.flush();
				// note that you would normally close the streams before you do the rename operation, otherwise
				// the file may not have been completely written out before the rename/move takes place
				outputStream.close();
				inputStream.close();

				// now rename the temp output file to the final file name
				if (tempOutputFile.renameTo(finalOutputFile)) {
					// The rename outcome is only logged and does not change the returned result.
					Log.d("HomeFragment", "Rename was successful!");
				} else
					Log.d("HomeFragment", "Rename was NOT successful!");
			} catch (IOException e) {
				result = false;

				// drop the partly written temp file, and the final output file if it exists
				tempOutputFile.delete();
				if (finalOutputFile.exists()) {
					finalOutputFile.delete();
				}
			}
		}

		return result;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);

		((MainActivity) getActivity()).getSupportActionBar().setTitle(
				getString(R.string.title_home));

		questionCountView = (TextView) rootView.findViewById(R.id.tv_noq);
		notificationCard = (RelativeLayout) rootView
				.findViewById(R.id.rl_notification_card);
		notificationHeader = (RelativeLayout) rootView
				.findViewById(R.id.rl_notification_header);
		notificationText = (TextView) rootView
				.findViewById(R.id.tv_notification_text);
		resetButton = (Button) rootView
				.findViewById(R.id.btnResetQuestionBank);

		resetButton.setOnClickListener(this);

		// The SQLCipher native libraries are loaded before any DBHelper is created, since the
		// helper works through them.
		SQLiteDatabase.loadLibs(getActivity());
		DBHelper db = new DBHelper(getActivity());

		boolean questionsFound = false;
		// Questions count as found only when the database is ready and can be opened. The helper
		// is closed here because LoadQuestionsTask opens its own.
		if (db.isDatabaseReady()) {
			boolean canOpen = db.canOpenDatabase();
			db.close();
			questionsFound = canOpen;
		}

		if (questionsFound) {
			// The "UI" argument is not read by LoadQuestionsTask.doInBackground.
			new LoadQuestionsTask(this).execute("UI");

		} else {
			// Red colours mark the error state; on the success path LoadQuestionsTask paints the
			// same three views green instead.
			notificationCard.setBackgroundColor(Color.parseColor("#ff7f7f"));
			notificationHeader.setBackgroundColor(Color.parseColor("#ff3232"));
			resetButton.setBackgroundColor(Color.parseColor("#ff3232"));
			notificationText
					.setText(R.string.tv_notification_error_text);

			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.create();
			alertDialog.setTitle("Reset Question-Bank");
			alertDialog
					.setMessage("Questions not found. You need to reset the Question - Bank. Reset Question - Bank now?");
			// Reset copies the database asset through ResetErrorListener, and Cancel only closes
			// the dialog.
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Reset",
					new ResetErrorListener(this));
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new CancelResetListener(this));

			alertDialog.show();
		}

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The reset button always asks for confirmation first: Reset runs ResetConfirmListener's
		// copy, and Cancel closes the dialog.
		case R.id.btnResetQuestionBank:

			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.create();
			alertDialog.setTitle("Reset Question-Bank");
			alertDialog.setMessage("Are you sure you want to reset Question - Bank?");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Reset",
					new ResetConfirmListener(this));
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new CancelDialogListener(this));

			alertDialog.show();

			break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}
}
