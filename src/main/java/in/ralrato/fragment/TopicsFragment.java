/*
 * Topic selection screen, reached from SubjectsFragment. TopicsLoadTask reads the quiz type and
 * the subject and topic id lists from the arguments, loads the matching topics and installs the
 * list adapter. The select-all, deselect-all and Next buttons all work on that adapter. Next
 * collects the ids of the selected topics and opens QuizSettingsFragment with them, the quiz type
 * and the subject ids it received.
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
import in.ralrato.adapters.TopicListAdapter;
import in.ralrato.models.TopicSummary;

import java.util.ArrayList;
import java.util.List;

public final class TopicsFragment extends Fragment implements
        View.OnClickListener {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Set only by TopicsLoadTask.onPostExecute. Each button handler casts it to TopicListAdapter,
     * so the handlers depend on the load having finished.
     */
    RecyclerView.Adapter adapter;
    private Button nextButton;
    private Button selectAllButton;
    private Button deselectAllButton;
    String quizType;
    /**
     * The load task fills these from the arguments; selectedSubjects and selectedTopics are left
     * null when their keys are missing.
     */
    Boolean hasValues;

    ArrayList<Integer> selectedSubjects = null;
    ArrayList<Integer> selectedTopics = null;
    ProgressDialog progressDialog;

    /**
     * Topics loaded by the task and handed to the adapter it creates.
     */
    List<TopicSummary> topics;


    /**
     * Marks every topic in the adapter's list as selected and refreshes the rows to show it.
     */
    private void selectAllTopics() {
        List<TopicSummary> topicList = ((TopicListAdapter) adapter).getTopics();
        for (int i = 0; i < topicList.size(); i++) {
            TopicSummary topicSummary = topicList.get(i);
            topicSummary.setSelected(true);
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(getActivity(), "Selected All Topics", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the selected flag on every topic in the adapter's list and refreshes the rows.
     */
    private void deselectAllTopics() {
        List<TopicSummary> topicList = ((TopicListAdapter) adapter).getTopics();
        for (int i = 0; i < topicList.size(); i++) {
            TopicSummary topicSummary = topicList.get(i);
            topicSummary.setSelected(false);
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(getActivity(), "DeSelected All Topics", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topics, container,
                false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_topics));

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.topics_recycler_view);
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
        // Started last, after recyclerView exists, because the task's onPostExecute sets the
        // adapter on it.
        new TopicsLoadTask(this).execute(new String[] { "UI" });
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
     * Dispatches by the clicked view's id; any other id falls to the default and does nothing.
     */
    @Override
    public void onClick(View arg0) {
        Fragment fragment = null;

        switch (arg0.getId()) {
            case R.id.btnSelectAll:
                selectAllTopics();
                break;
            case R.id.btnDeSelectAll:
                deselectAllTopics();
                break;
            case R.id.btnNext:
                // This local list shadows the field of the same name; it is the local list that is
                // counted and put into the arguments.
                ArrayList<Integer> selectedTopics = new ArrayList<Integer>();
                List<TopicSummary> topicList = ((TopicListAdapter) adapter)
                        .getTopics();
                for (int i = 0; i < topicList.size(); i++) {
                    TopicSummary topicSummary = topicList.get(i);
                    if (topicSummary.isSelected()) {
                        selectedTopics.add(topicSummary.getTopicId());
                    }
                }
                this.selectedTopics = new ArrayList<Integer>();
                this.selectedTopics.add(1);
                // With no topic selected, the user gets a toast and stays here. Otherwise, with 4
                // selected for example, "4 Topic(s) Selected" is shown and the settings screen
                // opens.
                if (selectedTopics.size() > 0) {

                    Toast.makeText(arg0.getContext(),
                            selectedTopics.size() + " Topic(s) Selected",
                            Toast.LENGTH_SHORT).show();

                    fragment = new QuizSettingsFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("hasValues", true);
                    args.putString("QuizType", quizType);
                    // Subject ids are forwarded exactly as received from SubjectsFragment; no
                    // SelectedExams entry is put here.
                    args.putIntegerArrayList("SelectedSubjects", selectedSubjects);
                    args.putIntegerArrayList("SelectedTopics", selectedTopics);
                    fragment.setArguments(args);

                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, fragment);

                    // Putting this on the back stack lets Back return to this topic list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ((MainActivity) getActivity()).getSupportActionBar().show();
                } else {
                    Toast.makeText(arg0.getContext(), "Select A Topic!",
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
