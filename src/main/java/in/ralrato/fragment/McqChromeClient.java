/*
 * Logs the quiz page's JavaScript console messages and alert text to the debug log under one tag.
 * Returning false from the alert hook leaves the alert to the WebView's own handling, so the log
 * line is added to it rather than replacing it.
 */
package in.ralrato.fragment;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class McqChromeClient extends WebChromeClient
{
    final   McqsFragment  fragment;
    private static final String TAG = "MCQsFragment";
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID)
    {
        Log.d(TAG, message + " -- From line " + lineNumber + " of " + sourceID);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        Log.d(TAG, "alert msg - " + message);
        return false;
    }
    McqChromeClient(McqsFragment fragment)
    {
        this.fragment = fragment;
    }
}
