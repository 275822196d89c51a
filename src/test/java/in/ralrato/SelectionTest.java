/*
 * Checks ticking on the subjects and topics lists, and the Next step between them, through the
 * real RecyclerView rows. A row toggles by its checkbox or by its card. Select All and DeSelect
 * All flip every row and toast with the list's name. Next refuses with a toast while nothing is
 * ticked, and otherwise opens the next screen with the ticked ids in its arguments.
 */
package in.ralrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import in.ralrato.fragment.QuizSettingsFragment;
import in.ralrato.fragment.SubjectsFragment;
import in.ralrato.fragment.TopicsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectionTest extends AppTestBase {

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /**
     * Serves both lists, choosing the checkbox id by the id of the list it is given.
     */
    private CheckBox box(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(
                list.getId() == R.id.subjects_recycler_view ? R.id.chk_subject : R.id.chk_topic);
    }

    private void tapCard(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cv_card).performClick();
    }

    private List<String> rows(RecyclerView list, int nameId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Each entry is the row's name and count joined by a space, as in Upper Limb 3.
            rows.add(((TextView) row.findViewById(nameId)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_text_counts)).getText());
        }
        return rows;
    }

    /** Ticks rows 0 and 1 of the list, one by its checkbox and one by its card, and checks both ways. */
    private void tickTwo(RecyclerView list) {
        box(list, 0).performClick();
        tapCard(list, 1);
        // Two taps on row 2's card must leave it unticked, which shows the card toggles rather
        // than only ticks.
        tapCard(list, 2);
        tapCard(list, 2);
        assertTrue(box(list, 0).isChecked());
        assertTrue(box(list, 1).isChecked());
        assertFalse(box(list, 2).isChecked());
    }

    /** Select All then DeSelect All, with their toasts, on whichever list is shown. */
    private void selectAndDeselectAll(RecyclerView list, String what) {
        click(R.id.btnSelectAll);
        assertEquals("Selected All " + what, ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertTrue(box(list, i).isChecked());
        }
        // DeSelect All straight after Select All must clear every row the first one ticked.
        click(R.id.btnDeSelectAll);
        assertEquals("DeSelected All " + what, ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertFalse(box(list, i).isChecked());
        }
    }

    @Test
    public void subjectsTickAndNextOpensTheTopicsOfTheTickedSubjects() {
        start();
        RecyclerView subjects = list(R.id.subjects_recycler_view);
        selectAndDeselectAll(subjects, "Subjects");
        click(R.id.btnNext);
        // Nothing is ticked after DeSelect All, so Next only toasts and the subjects screen stays.
        assertEquals("Select A Subject!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof SubjectsFragment);

        tickTwo(subjects);
        click(R.id.btnNext);
        assertTrue(screen() instanceof TopicsFragment);
        assertEquals("Topics", title());
        // Ticking Anatomy and Physiology lists their two topics each, with three questions apiece.
        assertEquals(Arrays.asList("Upper Limb 3", "Thorax 3", "Cardiovascular 3", "Renal 3"),
                rows(list(R.id.topics_recycler_view), R.id.tv_topic_name));
    }

    @Test
    public void topicsTickAndNextOpensQuizSettingsWithTheTickedTopics() {
        start();
        RecyclerView subjects = list(R.id.subjects_recycler_view);
        tickTwo(subjects);
        click(R.id.btnNext);
        RecyclerView topics = list(R.id.topics_recycler_view);
        selectAndDeselectAll(topics, "Topics");
        click(R.id.btnNext);
        assertEquals("Select A Topic!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof TopicsFragment);

        tickTwo(topics);
        click(R.id.btnNext);
        assertTrue(screen() instanceof QuizSettingsFragment);
        assertEquals("Quiz Settings", title());
        // Ticking the first two topics sends ids 11 and 12. The subjects ticked earlier travel on
        // as 1 and 2.
        assertEquals(Arrays.asList(11, 12), screen().getArguments().getIntegerArrayList("SelectedTopics"));
        assertEquals(Arrays.asList(1, 2), screen().getArguments().getIntegerArrayList("SelectedSubjects"));
    }

    @Test
    public void rotatingWhileSubjectsOrTopicsLoadKeepsTheAppRunning() {
        // Built without start or settle, so the subjects loading task is still queued at the first
        // rotation. activity is set inside rotateTwiceWhileLoading.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        rotateTwiceWhileLoading();
        // The second round rotates while the topics screen opened by Next is loading.
        tapCard(list(R.id.subjects_recycler_view), 0);
        activity.findViewById(R.id.btnNext).performClick();
        rotateTwiceWhileLoading();
    }
}
