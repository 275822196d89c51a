/*
 * Loads the subject list off the UI thread behind a progress dialog that cannot be cancelled. The
 * background step reads the quiz type from the fragment's arguments, and for Examwise also the
 * exam ids, then queries the subjects. onPostExecute dismisses the dialog and wraps the subjects
 * in a SubjectListAdapter on the fragment's recycler view. Data passes through fragment fields,
 * not through the task result.
 */
package in.ralrato.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import in.ralrato.adapters.SubjectListAdapter;
import in.ralrato.database.DBHelper;

import net.sqlcipher.database.SQLiteDatabase;

final class SubjectsLoadTask extends AsyncTask<Object, Void, Object>
{
    final         SubjectsFragment fragment;

    @Override
    protected Object doInBackground(Object[] params)
    {
        // A rotation that detached the fragment before this ran leaves no activity to load for.
        if (fragment.getActivity() == null) {
            return null;
        }
        // hasValues defaults to false when the argument is missing, and in that case no other
        // argument is read.
        fragment.hasValues = fragment.getArguments().getBoolean("hasValues", false);
        if (fragment.hasValues) {
            fragment.quizType = fragment.getArguments().getString("QuizType");
            if ("Examwise".equals(fragment.quizType)) {
                fragment.selectedExams = fragment.getArguments().getIntegerArrayList("SelectedExams");
                Log.d("SubjectsFragment", "selectedExamIds =  " + fragment.selectedExams);
            }
        }

        // SQLCipher's native libraries are loaded before the helper touches the database.
        SQLiteDatabase.loadLibs(fragment.getActivity());
        DBHelper helper = new DBHelper(fragment.getActivity());
        // selectedExams is null unless the quiz type is Examwise. The helper is closed once the
        // list is in hand.
        fragment.subjects = helper.getSubjects(fragment.selectedExams);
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
        fragment.adapter = new SubjectListAdapter(fragment.subjects);
        fragment.recyclerView.setAdapter(fragment.adapter);
        // onPostExecute already runs on the UI thread, so runOnUiThread runs the posted runnable
        // at once.
        fragment.getActivity().runOnUiThread(new SubjectsLoadDoneRunnable(this));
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
    SubjectsLoadTask(SubjectsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
