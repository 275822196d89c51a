/*
 * Keeps the quiz WebView on its own page and, once a page finishes loading, replays the current
 * question's state into it by running page script functions. In answer mode each selected option
 * is sent again through at_button_click; in revision mode at_revision is called instead. All state
 * comes from the McqsFragment given at construction.
 */
package in.ralrato.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class McqWebViewClient extends      WebViewClient {
    final          McqsFragment       fragment;
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if(url.startsWith("drat://"))
        {
            return true;
        }
        return false;
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    // Re-applies the state of the current question to the loaded page
    @Override
    public void onPageFinished(WebView view, String url)
    {
        // One call goes out per selected option: with options 2 and 5 selected, the page gets
        // at_button_click(1,2,1) and then at_button_click(1,5,1).
        if (fragment.isRevising == 0)
        {
            if ((fragment.currentQuestion.getOption1Selected()) == 1)
            {
                fragment.webView.loadUrl("javascript:at_button_click(1,1,1);");
            }

            if ((fragment.currentQuestion.getOption2Selected()) == 1)
            {
                fragment.webView.loadUrl("javascript:at_button_click(1,2,1);");
            }

            if ((fragment.currentQuestion.getOption3Selected()) == 1)
            {
                fragment.webView.loadUrl("javascript:at_button_click(1,3,1);");
            }

            if ((fragment.currentQuestion.getOption4Selected()) == 1)
            {
                fragment.webView.loadUrl("javascript:at_button_click(1,4,1);");
            }

            if ((fragment.currentQuestion.getOption5Selected()) == 1)
            {
                fragment.webView.loadUrl("javascript:at_button_click(1,5,1);");
            }

            if ((fragment.currentQuestion.getOption6Selected()) == 1)
            {
                fragment.webView.loadUrl("javascript:at_button_click(1,6,1);");
            }
        }
        if (fragment.isRevising == 1)
        {
            fragment.webView.loadUrl("javascript:at_revision(1,1);");
        }
    }
    McqWebViewClient(McqsFragment fragment)
    {
        this.fragment = fragment;
    }
}
