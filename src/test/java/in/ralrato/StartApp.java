package in.ralrato;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its launcher entry does and prints what the screen shows. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(R.id.drawer_layout);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        print(activity.findViewById(R.id.container_body), "");
        print(activity.findViewById(R.id.adView), "");
    }

    /** Prints each visible text; the texts of a group that holds no other group share one line. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    line = null;
                    break;
                }
                line.append(text(child));
            }
            if (line != null) {
                System.out.println(indent + line.toString().trim());
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        } else if (text(view).length() > 0) {
            System.out.println(indent + text(view).trim());
        }
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE || !(view instanceof TextView)) {
            return "";
        }
        String box = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
        return box + ((TextView) view).getText() + "  ";
    }
}
