package in.ralrato.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Loads all quiz questions off the UI thread behind a progress dialog the user cannot cancel. It
 * then shows the question at currentIndex.
 */
final class      McqLoadTask extends    AsyncTask<Object, Void, Object>
{
    final         McqsFragment fragment;

    @Override
    protected Object doInBackground(Object[] params)
    {
        // A rotation that detached the fragment before this ran leaves no activity to load for.
        if (fragment.getActivity() == null) {
            return null;
        }
        fragment.questionTotal = fragment.quizQuestionsCount;

        // Load All Questions
        McqsFragment.questionList = fragment.loadQuestions();

        // Get the current question
        fragment.currentQuestion = McqsFragment.questionList.get(fragment.currentIndex);
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // A fragment detached by a rotation has lost its activity, and its dialog's window went
        // with the old activity, so nothing is left to show.
        if (fragment.getActivity() == null) {
            return;
        }
        // Runs on the UI thread after doInBackground has set currentQuestion, so the view can be
        // updated here.
        fragment.progressDialog.dismiss();
        fragment.showQuestion();

        fragment.getActivity().runOnUiThread(new McqLoadDoneRunnable(this));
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
    McqLoadTask(McqsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
