/*
 * Checks MainActivity's navigation drawer, back handling, floating button, options menu and About
 * screen. Drawer picks go through the NavigationView menu as a tap would. The close that follows
 * is animated, so animate steps it frame by frame on the paused main looper until the drawer is
 * shut. Each test calls start, then looks up views on the activity.
 */
package in.ralrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.widget.TextView;

import in.ralrato.fragment.AboutFragment;
import in.ralrato.fragment.HomeFragment;
import in.ralrato.fragment.SubjectsFragment;

import java.time.Duration;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    /**
     * Set in each test after start; pick and animate rely on it.
     */
    private DrawerLayout drawer;

    private void pick(int item) {
        // Opened without animation, so the menu action meets a drawer that is already fully open.
        drawer.openDrawer(GravityCompat.START, false);
        settle();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        animate();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide to its end: the drawer moves on each frame that is drawn. */
    private void animate() {
        // 50 frames of 20 ms make one simulated second, enough for the slide to end. computeScroll
        // is called by hand because no frames are drawn here.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerItemsSwapTheScreenAndCloseTheDrawer() {
        start();
        drawer = activity.findViewById(R.id.drawer_layout);
        pick(R.id.nav_home);
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Home", title());
        pick(R.id.nav_about);
        assertTrue(screen() instanceof AboutFragment);
        assertEquals("About", title());
        pick(R.id.nav_subjectwise_mcqs);
        assertTrue(screen() instanceof SubjectsFragment);
        assertEquals("Subjects", title());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        start();
        drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        settle();
        // The first back press only closes the drawer, so the activity is not yet finishing.
        activity.onBackPressed();
        animate();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer shut, back falls through and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingButtonShowsASnackbarWithAnAction() {
        start();
        click(R.id.fab);
        assertEquals("Replace with your own action",
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals("Action", ((TextView) activity.findViewById(R.id.snackbar_action)).getText().toString());
    }

    @Test
    public void optionsMenuIsInflatedAndItsSettingsItemConsumed() {
        start();
        MenuItem settings = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
        assertNotNull(settings);
        // True means the activity consumed the settings item itself.
        assertTrue(activity.onOptionsItemSelected(settings));
    }

    @Test
    public void aboutShowsItsTextWithWorkingLinks() {
        start();
        activity.showFragment("AboutFragment");
        settle();
        TextView about = activity.findViewById(R.id.tv_about_text);
        assertTrue(about.getText().toString().startsWith("Medical MCQs"));
        // The text is a Spanned with URL spans, and LinkMovementMethod is what makes those spans
        // respond to taps.
        URLSpan[] links = ((Spanned) about.getText()).getSpans(0, about.length(), URLSpan.class);
        assertEquals("http://quizbank.example/", links[0].getURL());
        assertTrue(about.getMovementMethod() instanceof LinkMovementMethod);
    }
}
