/*
 * Checks the quiz settings screen reached by ticking Anatomy and all its topics, whose six
 * questions bound both bars. The starting-number bar and the count bar are linked, so the count
 * cannot run past the last question from the chosen start. Start passes the chosen values to the
 * quiz screen in its arguments. With no ready bank it only toasts and stays.
 */
package in.ralrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import in.ralrato.database.DBHelper;
import in.ralrato.fragment.McqsFragment;
import in.ralrato.fragment.QuizSettingsFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QuizSettingsTest extends AppTestBase {

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void barsKeepStartAndCountWithinTheTopicsQuestions() {
        openQuizSettings();
        SeekBar start = activity.findViewById(R.id.sb_starting_number);
        SeekBar count = activity.findViewById(R.id.sb_quiz_noq);
        assertEquals("6", text(R.id.tv_total_noq));
        assertEquals("1", text(R.id.tv_starting_number));
        assertEquals("6", text(R.id.tv_quiz_noq));

        // Progress 0 is pulled up to 1, so question 1 is the lowest start.
        start.setProgress(0);
        assertEquals(1, start.getProgress());
        assertEquals("1", text(R.id.tv_starting_number));

        // Starting at question 4 of 6 leaves 6 - 4 + 1 = 3, so the count bar's max and value both
        // drop to 3.
        start.setProgress(4);
        assertEquals(3, count.getMax());
        assertEquals(3, count.getProgress());
        assertEquals("3", text(R.id.tv_quiz_noq));

        // The count bar also keeps a floor of 1.
        count.setProgress(0);
        assertEquals(1, count.getProgress());
        assertEquals("1", text(R.id.tv_quiz_noq));
    }

    @Test
    public void startOpensTheQuizWithTheChosenSettings() {
        openQuizSettings();
        ((SeekBar) activity.findViewById(R.id.sb_starting_number)).setProgress(3);
        ((SeekBar) activity.findViewById(R.id.sb_quiz_noq)).setProgress(2);
        click(R.id.switch_shuffle_questions);
        assertEquals("Questions will be shuffled", ShadowToast.getTextOfLatestToast());
        click(R.id.rad_answer_settings_option_03);
        click(R.id.btnStart);
        assertTrue(screen() instanceof McqsFragment);
        Bundle args = screen().getArguments();
        // Bar progress 3 arrives as StartingQuestionNumber 2, one lower than the bar, while count
        // 2 arrives unchanged.
        assertEquals(2, args.getInt("StartingQuestionNumber"));
        assertEquals(2, args.getInt("QuizQuestionsCount"));
        // The third answer-settings button gives isRevising 1.
        assertEquals(1, args.getInt("isRevising"));
        assertTrue(args.getBoolean("isShuffleQuestions"));
    }

    @Test
    public void startWithNoReadyBankToastsAndStays() {
        openTopics();
        // Deleting the bank after the topics are ticked but before Next leaves the settings count
        // at 0.
        assertTrue(new File(activity.getExternalFilesDir(null), DBHelper.databaseName).delete());
        click(R.id.btnNext);
        assertEquals("0", text(R.id.tv_total_noq));
        click(R.id.btnStart);
        assertEquals("No Question Available !", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof QuizSettingsFragment);
    }

    @Test
    public void rotatingWhileTheCountLoadsKeepsTheAppRunning() {
        openTopics();
        activity.findViewById(R.id.btnNext).performClick();
        rotateTwiceWhileLoading();
    }
}
