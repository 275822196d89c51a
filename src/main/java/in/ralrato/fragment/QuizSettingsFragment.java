/*
 * Quiz settings screen: it shows how many questions match the earlier choices and lets the user
 * pick a starting question, a question count, an answer mode and shuffling, then opens
 * McqsFragment with all of it. QuizSettingsLoadTask fills totalQuestions and sets up both seek
 * bars after the view is built. The two seek bar listeners write startingQuestionNumber and
 * quizQuestionsCount back into this fragment's package-private fields. Start reads those fields,
 * so it opens the quiz only after the load has produced at least one question.
 */
package in.ralrato.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import in.ralrato.MainActivity;
import in.ralrato.R;

import java.util.ArrayList;

public final class QuizSettingsFragment extends


        Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The widgets and values below are package-private so that the load task and the listeners in
     * this package can read and write them directly.
     */
    TextView totalQuestionsText;
    TextView startingNumberText;
    TextView quizCountText;
    SeekBar startingNumberSeekBar;
    SeekBar quizCountSeekBar;
    ProgressDialog progressDialog;
    /**
     * Set from the hasValues argument by the load task; when it is true, quizType and the selected
     * id lists also come from the arguments.
     */
    Boolean hasValues;
    Boolean shuffleQuestions = false;
    String quizType;
    ArrayList<Integer> selectedSubjects = null;
    ArrayList<Integer> selectedTopics = null;
    ArrayList<Integer> selectedExams = null;
    /**
     * Zero-based index of the first question, one less than the number shown on the starting seek
     * bar.
     */
    int startingQuestionNumber = 0;
    /**
     * Stays 0 until the load task or QuestionCountListener sets it; while it is 0, Start only
     * shows a toast.
     */
    int quizQuestionsCount = 0;
    private Button startButton;
    private RadioGroup answerSettingsGroup;

    private RadioButton option1;
    private RadioButton option2;
    private RadioButton option3;

    private Switch shuffleSwitch;

    /**
     * Number of matching questions counted by the load task, or 0 if the database was not ready.
     */
    int totalQuestions;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_quiz_settings, container, false);
        ((MainActivity) getActivity())
                .getSupportActionBar()
                .setTitle(getString(R.string.title_quiz_settings));

        totalQuestionsText = (TextView) rootView.findViewById(R.id.tv_total_noq);
        startingNumberText = (TextView) rootView.findViewById(R.id.tv_starting_number);
        quizCountText = (TextView) rootView.findViewById(R.id.tv_quiz_noq);
        startingNumberSeekBar = (SeekBar) rootView.findViewById(R.id.sb_starting_number);
        quizCountSeekBar = (SeekBar) rootView.findViewById(R.id.sb_quiz_noq);

        answerSettingsGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_answer_settings);

        option1 = (RadioButton) rootView.findViewById(R.id.rad_answer_settings_option_01);
        option2 = (RadioButton) rootView.findViewById(R.id.rad_answer_settings_option_02);
        option3 = (RadioButton) rootView.findViewById(R.id.rad_answer_settings_option_03);
        shuffleSwitch = (Switch) rootView.findViewById(R.id.switch_shuffle_questions);

        shuffleSwitch.setOnCheckedChangeListener(this);

        startButton = (Button) rootView.findViewById(R.id.btnStart);
        startButton.setOnClickListener(this);

        startingNumberSeekBar
                .setOnSeekBarChangeListener(new StartingNumberListener(this));
        quizCountSeekBar.setOnSeekBarChangeListener(new QuestionCountListener(this));

        // The load task runs after every widget above is found, because its onPostExecute writes
        // to the text views and seek bars.
        new QuizSettingsLoadTask(this).execute(new String[] { "UI" });
        return rootView;
    }
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }
    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reports the new state to the user, then keeps it for the quiz arguments built on Start.
        Toast.makeText(getActivity(), "Questions will "+
                (isChecked ? "be shuffled" : "NOT be shuffled"), Toast.LENGTH_SHORT).show();
        if (isChecked)
        {
            shuffleQuestions = true;
        }
        else
        {
            shuffleQuestions = false;
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btnStart:
                Fragment fragment = null;
                // 1 for revision and 0 otherwise; the string quizType carries the filter mode.
                int isRevising = 0;

                // The third answer setting starts the quiz in revision mode
                if (option3.isChecked())
                {
                    isRevising = 1;
                }

                // The filter lists are passed through as they were received, so a list that was
                // not in this fragment's arguments is put in as null.
                if (quizQuestionsCount > 0)
                {
                    fragment = new McqsFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("hasValues", true);
                    args.putString("QuizType", quizType);
                    args.putIntegerArrayList("SelectedSubjects", selectedSubjects);
                    args.putIntegerArrayList("SelectedTopics", selectedTopics);
                    args.putIntegerArrayList("SelectedExams", selectedExams);
                    args.putInt("StartingQuestionNumber", startingQuestionNumber);
                    args.putInt("QuizQuestionsCount", quizQuestionsCount);
                    args.putInt("isRevising", isRevising);
                    args.putBoolean("isShuffleQuestions", shuffleQuestions);
                    fragment.setArguments(args);

                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, fragment);

                    // Adding the transaction to the back stack lets the Back key return to this
                    // settings screen.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else
                {
                    Toast.makeText(arg0.getContext(), "No Question Available !", Toast.LENGTH_LONG)
                            .show();
                }
                break;

            default:
                break;
        }
    }

}
