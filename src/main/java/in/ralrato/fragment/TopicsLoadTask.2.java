package in.ralrato.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import in.ralrato.adapters.TopicListAdapter;
import in.ralrato.database.DBHelper;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Loads the topic list off the main thread and hands it to the fragment's recycler view, with a
 * progress dialog showing meanwhile.
 */
final class TopicsLoadTask extends AsyncTask {
    final TopicsFragment fragment;

    TopicsLoadTask(TopicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // Without hasValues, quizType and selectedSubjects keep whatever values the fragment
        // already held.
        this.fragment.hasValues = this.fragment.getArguments().getBoolean("hasValues", false);
        if (this.fragment.hasValues) {
            this.fragment.quizType = this.fragment.getArguments().getString("QuizType");
            this.fragment.selectedSubjects = this.fragment.getArguments().getIntegerArrayList("SelectedSubjects");
            Log.d("TopicsFragment", "selectedSubjectIds =  " + this.fragment.selectedSubjects);
        }
        // SQLCipher's native libraries must be loaded before DBHelper opens any database.
        SQLiteDatabase.loadLibs(this.fragment.getActivity());
        DBHelper dBHelper = new DBHelper(this.fragment.getActivity());
        this.fragment.topics = new ArrayList<>();
        // Null or empty selectedSubjects makes getTopics return every topic.
        this.fragment.topics = dBHelper.getTopics(this.fragment.selectedSubjects, this.fragment.selectedTopics);
        // This also closes DBHelper's shared static database.
        dBHelper.close();
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        this.fragment.progressDialog.dismiss();
        // Runs on the main thread after doInBackground, so the topics assigned there are visible
        // here.
        this.fragment.adapter = new TopicListAdapter(this.fragment.topics);
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        this.fragment.getActivity().runOnUiThread(new EmptyRunnable(this));
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.progressDialog = new ProgressDialog(this.fragment.getActivity());
        this.fragment.progressDialog.setMessage("Loading. Please wait...");
        this.fragment.progressDialog.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        this.fragment.progressDialog.setCancelable(false);
        this.fragment.progressDialog.show();
    }
}
