/*
 * Loads the topic list off the UI thread behind a progress dialog that cannot be cancelled. The
 * background step copies the quiz type and the subject and topic id lists from the fragment's
 * arguments and queries the matching topics. onPostExecute dismisses the dialog and installs a
 * TopicListAdapter on the fragment's recycler view. Data passes through fragment fields, not
 * through the task result.
 */
package in.ralrato.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import in.ralrato.adapters.TopicListAdapter;
import in.ralrato.database.DBHelper;

import net.sqlcipher.database.SQLiteDatabase;

public class TopicsLoadTask extends AsyncTask<Object, Void, Object>
{
    final TopicsFragment fragment;

    @Override
    protected Object doInBackground(Object[] params)
    {
        // A rotation that detached the fragment before this ran leaves no activity to load for.
        if (fragment.getActivity() == null) {
            return null;
        }
        // hasValues defaults to false when missing, and in that case the quiz type and id lists
        // are left as they were.
        fragment.hasValues = fragment.getArguments().getBoolean("hasValues", false);
        if (fragment.hasValues) {
            fragment.quizType = fragment.getArguments().getString("QuizType");
            fragment.selectedSubjects = fragment.getArguments().getIntegerArrayList("SelectedSubjects");
            // A key that is not present in the arguments gives null here.
            fragment.selectedTopics = fragment.getArguments().getIntegerArrayList("SelectedTopics");
            Log.d("TopicsFragment", "selectedSubjectIds =  " + fragment.selectedSubjects);
        }

        // SQLCipher's native libraries are loaded before the helper opens the database.
        SQLiteDatabase.loadLibs(fragment.getActivity());
        DBHelper helper = new DBHelper(fragment.getActivity());
        // Topics are filtered by both lists, and the helper is closed once the list is in hand.
        fragment.topics = helper.getTopics(fragment.selectedSubjects, fragment.selectedTopics);
        helper.close();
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
        fragment.progressDialog.dismiss();
        fragment.adapter = new TopicListAdapter(fragment.topics);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.getActivity().runOnUiThread(new TopicsLoadDoneRunnable(this));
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
    TopicsLoadTask(TopicsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
