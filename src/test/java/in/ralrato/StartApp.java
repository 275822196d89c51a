/*
 * Launches MainActivity and prints its visible texts as a rough text picture of the screen: the
 * title, then the fragment container and the ad view. print walks the view tree. A group whose
 * children are all leaves collapses into one line, and check boxes and switches are marked with
 * their state.
 */
package in.ralrato;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;

/** Starts the app as its launcher entry does and prints what the screen shows. Asserts nothing. */
public class StartApp extends AppTestBase {

    @Test
    public void launch() {
        start();
        System.out.println("== " + title() + " ==");
        print(activity.findViewById(R.id.container_body));
        print(activity.findViewById(R.id.adView));
    }

    /** Prints each visible text; the texts of a group that holds no other group share one line. */
    private static void print(View view) {
        // Hidden views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    // A nested group means this group cannot fit on one line, so its children are
                    // printed one by one instead.
                    line = null;
                    break;
                }
                line.append(text(child));
            }
            if (line != null) {
                System.out.println(line.toString().trim());
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (text(view).length() > 0) {
            System.out.println(text(view).trim());
        }
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE || !(view instanceof TextView)) {
            return "";
        }
        // CompoundButton covers check boxes, switches and radio buttons, and a ticked one prints
        // as [x]. The two trailing spaces keep texts apart on a shared line.
        String box = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
        return box + ((TextView) view).getText() + "  ";
    }
}
