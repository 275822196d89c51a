/*
 * Subject selection screen in the quiz setup flow. SubjectsLoadTask reads the quiz type from the
 * arguments, and for the Examwise type also the exam ids; it then loads the subjects and installs
 * the list adapter. The select-all, deselect-all and Next buttons all work on that adapter's
 * subject list. Next collects the ids of the selected subjects and opens TopicsFragment with them,
 * the quiz type and, for Examwise, the exam ids.
 */
package in.ralrato.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import in.ralrato.MainActivity;
import in.ralrato.R;
import in.ralrato.adapters.SubjectListAdapter;
import in.ralrato.models.SubjectSummary;

import java.util.ArrayList;
import java.util.List;

public final class SubjectsFragment extends Fragment implements
        View.OnClickListener {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Set only by SubjectsLoadTask.onPostExecute. Every button handler casts it to
     * SubjectListAdapter, so the handlers depend on the load having finished.
     */
    RecyclerView.Adapter adapter;
    private Button nextButton;
    private Button selectAllButton;
    private Button deselectAllButton;
    String quizType;
    /**
     * The load task fills hasValues, quizType and selectedExams from the arguments; selectedExams
     * stays null unless the quiz type is Examwise.
     */
    Boolean hasValues;
    ArrayList<Integer> selectedExams = null;
    ProgressDialog progressDialog;

    /**
     * Subjects loaded by the task and handed to the adapter it creates.
     */
    List<SubjectSummary> subjects;

    /**
     * Marks every subject in the adapter's list as selected and refreshes the list so its rows
     * show the new state.
     */
    private void selectAllSubjects() {

        List<SubjectSummary> subjectList = ((SubjectListAdapter) adapter)
                .getSubjects();
        for (int i = 0; i < subjectList.size(); i++) {
            SubjectSummary subjectSummary = subjectList.get(i);
            subjectSummary.setSelected(true);
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(getActivity(), "Selected All Subjects", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the selected flag on every subject in the adapter's list and refreshes the rows.
     */
    private void deselectAllSubjects() {

        List<SubjectSummary> subjectList = ((SubjectListAdapter) adapter)
                .getSubjects();
        for (int i = 0; i < subjectList.size(); i++) {
            SubjectSummary subjectSummary = subjectList.get(i);
            subjectSummary.setSelected(false);
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(getActivity(), "DeSelected All Subjects", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subjects, container,
                false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_subjects));

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.subjects_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);

        selectAllButton = (Button) rootView.findViewById(R.id.btnSelectAll);
        selectAllButton.setOnClickListener(this);
        deselectAllButton = (Button) rootView
                .findViewById(R.id.btnDeSelectAll);
        deselectAllButton.setOnClickListener(this);
        // Started after the recycler view and buttons are set up, because the task's onPostExecute
        // installs the adapter on recyclerView.
        new SubjectsLoadTask(this).execute(new String[] { "UI" });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Dispatches by the clicked view's id; ids other than the three buttons fall through to the
     * default and do nothing.
     */
    @Override
    public void onClick(View arg0) {
        Fragment fragment = null;

        switch (arg0.getId()) {
            case R.id.btnSelectAll:
                selectAllSubjects();
                break;
            case R.id.btnDeSelectAll:
                deselectAllSubjects();
                break;
            case R.id.btnNext:
                // Ids are gathered in list order. An empty selection only shows a toast, and the
                // user stays on this screen.
                ArrayList<Integer> selectedSubjects = new ArrayList<Integer>();
                List<SubjectSummary> subjectList = ((SubjectListAdapter) adapter)
                        .getSubjects();
                for (int i = 0; i < subjectList.size(); i++) {
                    SubjectSummary subjectSummary = subjectList.get(i);
                    if (subjectSummary.isSelected()) {
                        selectedSubjects.add(subjectSummary.getSubjectId());
                    }
                }
                if (selectedSubjects.size() > 0) {

                    Toast.makeText(arg0.getContext(),
                            selectedSubjects.size() + " Subject(s) Selected",
                            Toast.LENGTH_SHORT).show();

                    fragment = new TopicsFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("hasValues", true);
                    args.putString("QuizType", quizType);
                    args.putIntegerArrayList("SelectedSubjects", selectedSubjects);
                    // Exam ids are forwarded only for the Examwise type; for other types,
                    // TopicsFragment gets no SelectedExams entry.
                    if ("Examwise".equals(quizType)) {
                        args.putIntegerArrayList("SelectedExams", selectedExams);
                    }
                    fragment.setArguments(args);

                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, fragment);

                    // Putting this on the back stack lets Back return to this subject list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ((MainActivity) getActivity()).getSupportActionBar().show();
                } else {
                    Toast.makeText(arg0.getContext(), "Select A Subject!",
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
