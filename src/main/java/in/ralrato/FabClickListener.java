package in.ralrato;

import android.support.design.widget.Snackbar;
import android.view.View;

final class FabClickListener implements View.OnClickListener {
    final MainActivity activity;

    FabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is the only input used; the message text is fixed. The action only
        // dismisses the snackbar, and a null listener would hide the "Action" button.
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", v -> { }).show();
    }
}
