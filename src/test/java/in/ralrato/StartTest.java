/*
 * Checks what launching does with the question bank file. When the file is absent it is copied.
 * Any file already there is kept. When the file cannot be read or the copy fails, the app falls
 * back to the home screen. The path is built from the application context, so tests can use it
 * before start creates the activity.
 */
package in.ralrato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import in.ralrato.adapters.SubjectViewHolder;
import in.ralrato.app.AppController;
import in.ralrato.database.DBHelper;
import in.ralrato.fragment.HomeFragment;
import in.ralrato.fragment.SubjectsFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    private File bank() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), DBHelper.databaseName);
    }

    @Test
    public void copiesTheBankAndListsTheSubjects() {
        start();
        assertTrue(activity.getApplication() instanceof AppController);
        assertTrue(bank().length() >= DBHelper.minDbSize);
        assertTrue(screen() instanceof SubjectsFragment);
        assertEquals("Subjects", title());
        RecyclerView list = activity.findViewById(R.id.subjects_recycler_view);
        // All three subjects are laid out, and each row shows its name and count separated by a
        // space.
        assertEquals(3, list.getChildCount());
        String[] rows = {"Anatomy 6", "Physiology 6", "Pharmacology 4"};
        for (int i = 0; i < rows.length; i++) {
            SubjectViewHolder row = (SubjectViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(rows[i], row.subjectName.getText() + " " + row.textCounts.getText());
        }
        assertEquals("Ad banner (stand-in)", ((TextView) activity.findViewById(R.id.adView)).getText());
    }

    @Test
    public void keepsABankAlreadyThereAndShowsHomeWhenItCannotBeRead() throws Exception {
        byte[] notABank = "not a question bank".getBytes();
        bank().getParentFile().mkdirs();
        // Written before start, so launch finds a file already present.
        Files.write(bank().toPath(), notABank);
        start();
        // The bytes are unchanged, so an existing file is not overwritten even when it is not a
        // database. Home is shown instead of Subjects.
        assertArrayEquals(notABank, Files.readAllBytes(bank().toPath()));
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Home", title());
    }

    @Test
    public void toastsAndShowsHomeWhenTheCopyFails() {
        // A folder in the way of the temporary file makes the copy fail.
        assertTrue(new File(bank().getPath() + ".temp").mkdirs());
        start();
        // The failure is reported by toast, and Home is shown instead of Subjects.
        assertEquals("Error copying database!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof HomeFragment);
    }
}
