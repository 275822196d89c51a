/*
 * Gives every screen test one way to launch MainActivity under Robolectric and drive it to a quiet
 * state. AsyncTask work is sent to a paused executor, so no background step runs until settle or
 * rotateTwiceWhileLoading calls runAll. Main-looper work likewise waits for an idle. Subclasses
 * must call start or an open helper first, because controller and activity stay null until then.
 * After that they use click, screen and title to act on the app and inspect it.
 */
package in.ralrato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts MainActivity as the launcher does and runs its loading tasks to the end on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Holds the AsyncTask work the app queues. It belongs to the test instance and is handed to
     * the shadow before each test.
     */
    protected final PausedExecutorService background = new PausedExecutorService();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void overrideExecutor() {
        // Must happen before start, so every task the activity begins lands on the paused executor
        // and does not run at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    protected void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /**
     * Turns the screen twice while the screen just opened loads: once before its background step
     * runs and once after, then lets the new activity load. The app starts again on its subjects.
     */
    protected void rotateTwiceWhileLoading() {
        // Idling first lets the newly shown screen queue its loading task, so the first recreate
        // comes while that task is queued but not yet run.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        // Runs the queued task between the two recreations, so its result arrives after the
        // activity that started it is gone.
        background.runAll();
        controller.recreate();
        activity = controller.get();
        settle();
        RecyclerView subjects = activity.findViewById(R.id.subjects_recycler_view);
        assertEquals(3, subjects.getAdapter().getItemCount());
    }

    /** Lets posted work and loading tasks finish. */
    protected void settle() {
        // Loops because a finished task can post main-thread work that queues another task. It
        // stops after a pass that runs no task, then idles once more for work posted by the last
        // results.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start: ticks Anatomy, Next, then Select All on its topics. */
    protected void openTopics() {
        start();
        RecyclerView subjects = activity.findViewById(R.id.subjects_recycler_view);
        // Row 0 is Anatomy in the copied bank.
        subjects.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(R.id.btnNext);
        click(R.id.btnSelectAll);
    }

    protected void openQuizSettings() {
        openTopics();
        click(R.id.btnNext);
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    protected String title() {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }
}
