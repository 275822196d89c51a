package in.ralrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import in.ralrato.adapters.SubjectViewHolder;
import in.ralrato.database.DBHelper;
import in.ralrato.fragment.SubjectsFragment;

import java.io.File;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void copiesTheBankAndListsTheSubjects() {
        start();
        File bank = new File(activity.getExternalFilesDir(null), DBHelper.databaseName);
        assertTrue(bank.length() >= DBHelper.minDbSize);
        assertTrue(screen() instanceof SubjectsFragment);
        assertEquals("Subjects", title());
        RecyclerView list = activity.findViewById(R.id.subjects_recycler_view);
        assertEquals(3, list.getChildCount());
        String[] rows = {"Anatomy 6", "Physiology 6", "Pharmacology 4"};
        for (int i = 0; i < rows.length; i++) {
            SubjectViewHolder row = (SubjectViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(rows[i], row.subjectName.getText() + " " + row.textCounts.getText());
        }
        assertEquals("Ad banner (stand-in)", ((TextView) activity.findViewById(R.id.adView)).getText());
    }
}
