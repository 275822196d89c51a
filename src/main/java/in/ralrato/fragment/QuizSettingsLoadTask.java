/*
 * Loads the settings screen in the background. It shows a blocking progress dialog, reads the
 * filter choices from the fragment's arguments and counts matching questions in the SQLCipher
 * database. Then, on the UI thread, it sets the total and both seek bars. Results travel through
 * the fragment's fields rather than through the task's return value, which is always null.
 */
package in.ralrato.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import in.ralrato.database.DBHelper;

import net.sqlcipher.database.SQLiteDatabase;

final class     QuizSettingsLoadTask extends AsyncTask<Object, Void, Object>
{
    final        QuizSettingsFragment fragment;

    @Override
    protected Object doInBackground(Object[] params)
    {
        // A rotation that detached the fragment before this ran leaves no activity to load for.
        if (fragment.getActivity() == null) {
            return null;
        }
        fragment.hasValues = fragment.getArguments().getBoolean("hasValues", false);
        if (fragment.hasValues) {
            fragment.quizType = fragment.getArguments().getString("QuizType");
            fragment.selectedSubjects = fragment.getArguments().getIntegerArrayList("SelectedSubjects");
            fragment.selectedTopics = fragment.getArguments().getIntegerArrayList("SelectedTopics");
            fragment.selectedExams = fragment.getArguments().getIntegerArrayList("SelectedExams");
        }

        // SQLCipher's native libraries must be loaded before the database helper opens the
        // encrypted database.
        SQLiteDatabase.loadLibs(fragment.getActivity().getApplicationContext());
        DBHelper helper = new DBHelper(fragment.getActivity());

        // The count is filtered by the topic and exam lists. A database that is not ready yields
        // 0, which later leaves both seek bars unset and the count at 0.
        fragment.totalQuestions = helper.isDatabaseReady() ? helper.countQuestions(fragment.selectedTopics, fragment.selectedExams) : 0;
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A fragment detached by a rotation has lost its activity, and its dialog's window went
        // with the old activity, so nothing is left to show.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.progressDialog.dismiss();
        fragment.totalQuestionsText.setText(String.valueOf(fragment.totalQuestions));
        if (fragment.totalQuestions > 0)
        {
            // Order matters here. Setting the starting bar to 1 can run StartingNumberListener,
            // which sets the count bar's max to total - 1 + 1, and only then is the count bar set
            // to the full total. Example: with 50 questions, the screen shows start 1 and count
            // 50, and quizQuestionsCount becomes 50.
            fragment.startingNumberSeekBar.setMax(fragment.totalQuestions);
            fragment.startingNumberSeekBar.setProgress(1);
            fragment.startingNumberText.setText("1");
            fragment.quizCountSeekBar.setMax(fragment.totalQuestions);
            fragment.quizCountSeekBar.setProgress(fragment.totalQuestions);
            fragment.quizCountText.setText(String.valueOf(fragment.totalQuestions));
            fragment.quizQuestionsCount = fragment.quizCountSeekBar.getProgress();
        }
        else
        {
            fragment.startingNumberText.setText("");
            fragment.quizCountText.setText("");
        }

        fragment.getActivity().runOnUiThread(new QuizSettingsLoadDoneRunnable(this));
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setMessage("Loading. Please wait...");
        fragment.progressDialog.setIndeterminate(false);
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }
    QuizSettingsLoadTask(QuizSettingsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
