/*
 * Exposes methods that script in the quiz page can call on the Java side. Option clicks toggle the
 * selected flags of the fragment's current question, and selecting an option also passes its
 * number to the fragment's clearOtherOptions. The other methods show a notice, close the activity
 * or switch to the home screen. All of them act through the McqsFragment passed in at
 * construction.
 */
package in.ralrato.fragment;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import in.ralrato.MainActivity;

public final class McqJsBridge
{
    /**
     * The fragment whose state and activity every bridge method uses; it is set once in the
     * constructor.
     */
    final            McqsFragment  fragment;
    McqsFragment  parentFragment;
    @JavascriptInterface
    public void ErrorInQA()
    {
        Toast.makeText(fragment.getActivity(), "Work in progress.", Toast.LENGTH_LONG).show();
    }
    /**
     * Toggles option 1 to 6 of the current question: an unselected option becomes 1 and its number
     * goes to clearOtherOptions, and a selected one goes back to 0. Example: option 3 at 0 becomes
     * 1 and clearOtherOptions(3) runs; a second call sets it back to 0. Numbers outside 1 to 6,
     * and any call while isRevising is not 0, change nothing.
     */
    @JavascriptInterface
    public void Option_X_Clicked(int option)
    {
        if (fragment.isRevising == 0)
        {
            switch(option)
            {
                case 1:
                    if (fragment.currentQuestion.getOption1Selected() == 0)
                    {
                        fragment.currentQuestion.setOption1Selected(1);
                        fragment.clearOtherOptions(1);
                    }
                    else
                    {
                        fragment.currentQuestion.setOption1Selected(0);
                    }
                    break;

                case 2:
                    if (fragment.currentQuestion.getOption2Selected() == 0)
                    {
                        fragment.currentQuestion.setOption2Selected(1);
                        fragment.clearOtherOptions(2);
                    }
                    else
                    {
                        fragment.currentQuestion.setOption2Selected(0);
                    }
                    break;

                case 3:
                    if (fragment.currentQuestion.getOption3Selected() == 0)
                    {
                        fragment.currentQuestion.setOption3Selected(1);
                        fragment.clearOtherOptions(3);
                    }
                    else
                    {
                        fragment.currentQuestion.setOption3Selected(0);
                    }
                    break;

                case 4:
                    if (fragment.currentQuestion.getOption4Selected() == 0)
                    {
                        fragment.currentQuestion.setOption4Selected(1);
                        fragment.clearOtherOptions(4);
                    }
                    else
                    {
                        fragment.currentQuestion.setOption4Selected(0);
                    }
                    break;

                case 5:
                    if (fragment.currentQuestion.getOption5Selected() == 0)
                    {
                        fragment.currentQuestion.setOption5Selected(1);
                        fragment.clearOtherOptions(5);
                    }
                    else
                    {
                        fragment.currentQuestion.setOption5Selected(0);
                    }
                    break;

                case 6:
                    if (fragment.currentQuestion.getOption6Selected() == 0)
                    {
                        fragment.currentQuestion.setOption6Selected(1);
                        fragment.clearOtherOptions(6);
                    }
                    else
                    {
                        fragment.currentQuestion.setOption6Selected(0);
                    }
                    break;
            }
        }
    }
    @JavascriptInterface
    public void loadExit()
    {
        // Ends the whole hosting activity, not only this fragment.
        fragment.getActivity().finish();
    }

    /**
     * Needs the host to be a MainActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    @JavascriptInterface()
    public void loadHome()
    {
        ((MainActivity) fragment.getActivity()).showFragment("HomeFragment");
    }
    McqJsBridge(McqsFragment fragment, McqsFragment parentFragment)
    {
        this.fragment       = fragment;
        this.parentFragment = parentFragment;
    }
}
