/*
 * Checks the home screen's card, which reports whether the copied question bank is usable, and the
 * reset flow that copies it back. Each test starts the app so the bank is copied, and may delete
 * the file before HomeFragment is shown. Dialogs and toasts are read through Robolectric's
 * shadows, which keep the latest of each.
 */
package in.ralrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import in.ralrato.database.DBHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    /**
     * The bank file in the activity's external files directory. It is set only by home.
     */
    private File bank;

    private void home() {
        start();
        bank = new File(activity.getExternalFilesDir(null), DBHelper.databaseName);
    }

    private void showHome() {
        // Shown by its tag name, then settled so the count task finishes before the card is read.
        activity.showFragment("HomeFragment");
        settle();
    }

    private int cardColor() {
        return ((ColorDrawable) activity.findViewById(R.id.rl_notification_card).getBackground()).getColor();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void readyBankShowsAGreenCardWithTheQuestionCount() {
        home();
        showHome();
        // A green card and the count 16 mean the bank was found ready and counted.
        assertEquals(Color.parseColor("#6fdc6f"), cardColor());
        assertEquals("16", ((TextView) activity.findViewById(R.id.tv_noq)).getText().toString());
        assertEquals(activity.getString(R.string.tv_notification_reset_text),
                ((TextView) activity.findViewById(R.id.tv_notification_text)).getText().toString());
    }

    @Test
    public void missingBankShowsARedCardAndResetCopiesItBack() {
        home();
        // With the file deleted before Home is shown, the screen opens the reset dialog by itself.
        assertTrue(bank.delete());
        showHome();
        assertEquals(Color.parseColor("#ff7f7f"), cardColor());
        assertEquals("Reset Question-Bank", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Resetting Question Bank - Successful!", ShadowToast.getTextOfLatestToast());
        // At least minDbSize in length is the same test DBHelper uses for readiness.
        assertTrue(bank.length() >= DBHelper.minDbSize);
    }

    @Test
    public void cancelClosesTheResetDialog() {
        home();
        assertTrue(bank.delete());
        showHome();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog().isShowing());
        // Cancel copies nothing, so the file stays deleted.
        assertFalse(bank.exists());
    }

    @Test
    public void resetButtonAsksToConfirmAndKeepsABankThatIsThere() {
        home();
        showHome();
        // Sets a known modification time, so a copy over the file would show as a change.
        assertTrue(bank.setLastModified(1000L));
        click(R.id.btnResetQuestionBank);
        assertEquals("Are you sure you want to reset Question - Bank?", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Resetting Question Bank - Successful!", ShadowToast.getTextOfLatestToast());
        // The time is unchanged: a reset with a ready bank still toasts success but does not
        // rewrite the file.
        assertEquals(1000L, bank.lastModified());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void rotatingWhileTheCountLoadsKeepsTheAppRunning() {
        home();
        // Shown without a settle, so the count task is still pending when the rotations begin.
        activity.showFragment("HomeFragment");
        rotateTwiceWhileLoading();
    }
}
