/*
 * Maps the volume keys to quiz navigation in McqsFragment: volume up clicks Next and volume down
 * clicks Previous, each on key-down.
 */
package in.ralrato.fragment;

import android.view.KeyEvent;
import android.view.View;

final class McqKeyListener implements View.OnKeyListener {
	final McqsFragment fragment;
	
	McqKeyListener(McqsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN)
        	switch (keyCode) {
    		case KeyEvent.KEYCODE_VOLUME_UP:
    			fragment.nextButton.performClick();
    			return true;
    		case KeyEvent.KEYCODE_VOLUME_DOWN:
    			fragment.previousButton.performClick();
    			return true;
    		}
        else if (event.getAction() == KeyEvent.ACTION_UP)
        	switch (keyCode) {
    		// The matching key-up events are consumed too, so neither half of a volume key press
    		// falls through to other handlers.
    		case KeyEvent.KEYCODE_VOLUME_UP:
    			return true;
    		case KeyEvent.KEYCODE_VOLUME_DOWN:
    			return true;
    		}
        return false;
	}
}
