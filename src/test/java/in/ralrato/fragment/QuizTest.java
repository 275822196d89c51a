/*
 * Checks the quiz screen, which fills an HTML template for each question and loads it into a
 * WebView, then takes picks back from the page through a JavaScript interface. Helpers read the
 * last loaded page, its number field and that interface from Robolectric's WebView shadow. Each
 * test sets the answerDisplay preference before opening quiz settings. Value 2 leaves End Test
 * hidden. Value 1 shows End Test, which switches the page to display 2.
 */
package in.ralrato.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import in.ralrato.AppTestBase;
import in.ralrato.R;
import in.ralrato.models.Question;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QuizTest extends AppTestBase {

    private WebView webView;

    /** Quiz Settings' Start on Anatomy's six questions, with the given answer display preference. */
    private void startQuiz(String answerDisplay, boolean revise) {
        // commit writes the preference synchronously, so it is in place before the quiz reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("answerDisplay", answerDisplay).commit();
        openQuizSettings();
        if (revise) {
            click(R.id.rad_answer_settings_option_03);
        }
        click(R.id.btnStart);
        // Looked up after Start, once McqsFragment's view exists.
        webView = activity.findViewById(R.id.wvQuestion);
    }

    private String page() {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private String number() {
        String page = page();
        // 20 is the length of the opening div tag, so at points just past it, and the number runs
        // to the next tag.
        int at = page.indexOf("<div class=\"number\">") + 20;
        return page.substring(at, page.indexOf('<', at));
    }

    private McqJsBridge bridge() {
        return (McqJsBridge) shadowOf(webView).getJavascriptInterface("MedicosHive_Android");
    }

    private Question question() {
        // Reads the fragment's currentQuestion field directly, which is why this test sits in the
        // fragment package.
        return ((McqsFragment) screen()).currentQuestion;
    }

    private String finishLoading() {
        // Finishing the load makes the fragment load a javascript: URL that reapplies the
        // question's state, and this returns that URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void key(int keyCode) {
        // Sent to the fragment's root view, where a volume key press would arrive.
        screen().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        settle();
    }

    @Test
    public void showsTheFirstQuestionFilledIntoThePage() {
        startQuiz("2", false);
        String page = page();
        // The number reads position/count [question number]: first of six, question 1.
        assertEquals("1/6 [1]", number());
        assertTrue(page.contains("<p>Which nerve supplies the deltoid muscle?</p>"));
        assertTrue(page.contains("<td>Axillary nerve</td>") && page.contains("<td>Ulnar nerve</td>"));
        // Each option row carries its correct flag. Option 5 is hidden because question 1 has four
        // options.
        assertTrue(page.contains("<tr id=\"option1\" data-correct=\"1\" style=\"display: table-row\""));
        assertTrue(page.contains("<tr id=\"option2\" data-correct=\"0\" style=\"display: table-row\""));
        assertTrue(page.contains("<tr id=\"option5\" data-correct=\"0\" style=\"display: none\""));
        assertTrue(page.contains("<td id=\"marker1\" class=\"mtq_correct_marker\">"));
        assertTrue(page.contains("<td id=\"marker2\" class=\"mtq_wrong_marker\">"));
        assertTrue(page.contains("Pick 1 of 4 options"));
        assertTrue(page.contains("font-size: large;"));
        assertTrue(page.contains("<a href=\"http://quizbank.example/explain/1\">"));
        assertTrue(page.contains("var isAnswered = 0;") && page.contains("<body class=\"display2\">"));
        // No template placeholder may be left unfilled.
        assertFalse(page.contains("$_REPLACE"));
    }

    @Test
    public void navigationWrapsRoundAndVolumeKeysStep() {
        startQuiz("2", false);
        // Previous from the first question wraps round to the last.
        click(R.id.imgBtnPrevious);
        assertEquals("6/6 [6]", number());
        click(R.id.imgBtnPrevious);
        assertEquals("5/6 [5]", number());
        // Question 5 has six options, so option 6 is shown.
        assertTrue(page().contains("Pick 1 of 6 options"));
        assertTrue(page().contains("<tr id=\"option6\" data-correct=\"0\" style=\"display: table-row\""));
        click(R.id.imgBtnNext);
        // Two steps forward from 5 pass 6 and wrap back to 1.
        click(R.id.imgBtnNext);
        assertEquals("1/6 [1]", number());
        click(R.id.imgBtnLast);
        assertEquals("6/6 [6]", number());
        click(R.id.imgBtnFirst);
        click(R.id.imgBtnNext);
        assertEquals("2/6 [2]", number());
        assertTrue(page().contains("<a href=\"http://quizbank.example/\">"));
        // Volume up steps forward and volume down steps back.
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("3/6 [3]", number());
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("2/6 [2]", number());
    }

    @Test
    public void aSecondPickOnASingleAnswerQuestionClearsTheFirstAndPicksAreReapplied() {
        startQuiz("2", false);
        bridge().Option_X_Clicked(2);
        // On a single-answer question the second pick clears the first.
        bridge().Option_X_Clicked(3);
        Question q = question();
        assertEquals(0, (int) q.getOption2Selected());
        assertEquals(1, (int) q.getOption3Selected());
        assertEquals("javascript:at_button_click(1,3,1);", finishLoading());
        click(R.id.imgBtnNext);
        // Going away and back rebuilds the page from the question, which still holds the pick.
        click(R.id.imgBtnPrevious);
        assertTrue(page().contains("<tr id=\"option1\" data-correct=\"1\""));
        assertTrue(page().contains("<td id=\"marker1\" class=\"mtq_correct_marker\">"));
        // Picking the held option again clears it.
        bridge().Option_X_Clicked(3);
        assertEquals(0, (int) q.getOption3Selected());
    }

    @Test
    public void aQuestionWithTwoAnswersKeepsBothPicks() {
        startQuiz("2", false);
        click(R.id.imgBtnNext);
        bridge().Option_X_Clicked(1);
        // Question 2 has two correct answers, so the second pick keeps the first.
        bridge().Option_X_Clicked(3);
        assertEquals(1, (int) question().getOption1Selected());
        assertEquals(1, (int) question().getOption3Selected());
        assertEquals("javascript:at_button_click(1,3,1);", finishLoading());
    }

    @Test
    public void revisionShowsTheAnswersAndTakesNoPicks() {
        startQuiz("1", true);
        // Revision loads each page as already answered and hides End Test. Picks from the page are
        // ignored.
        assertTrue(page().contains("var isAnswered = 1;"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnEndTest).getVisibility());
        bridge().Option_X_Clicked(2);
        assertEquals(0, (int) question().getOption2Selected());
        assertEquals("javascript:at_revision(1,1);", finishLoading());
    }

    @Test
    public void endTestShowsOnlyWhenAnswersWaitAndThenShowsThem() {
        startQuiz("2", false);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnEndTest).getVisibility());
        // Back returns to quiz settings, where Start can be pressed again with the new preference.
        activity.onBackPressed();
        settle();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("answerDisplay", "1").commit();
        click(R.id.btnStart);
        webView = activity.findViewById(R.id.wvQuestion);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEndTest).getVisibility());
        assertTrue(page().contains("<body class=\"display1\">"));
        click(R.id.imgBtnNext);
        // End Test returns to question 1 and switches the page to display 2.
        click(R.id.btnEndTest);
        assertEquals("1/6 [1]", number());
        assertTrue(page().contains("<body class=\"display2\">"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnEndTest).getVisibility());
    }

    @Test
    public void homeButtonShowsHomeAndThePageCanReportAnError() {
        startQuiz("2", false);
        // An error report from the page only toasts.
        bridge().ErrorInQA();
        assertEquals("Work in progress.", ShadowToast.getTextOfLatestToast());
        click(R.id.imgBtnHome);
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Home", title());
    }

    @Test
    public void thePageCanGoHomeAndExit() {
        startQuiz("2", false);
        bridge().loadHome();
        settle();
        assertTrue(screen() instanceof HomeFragment);
        bridge().loadExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitButtonFinishesTheActivity() {
        startQuiz("2", false);
        click(R.id.imgBtnExit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startingNumberAndCountChooseWhichQuestionsLoad() {
        openQuizSettings();
        ((SeekBar) activity.findViewById(R.id.sb_starting_number)).setProgress(3);
        ((SeekBar) activity.findViewById(R.id.sb_quiz_noq)).setProgress(2);
        click(R.id.btnStart);
        webView = activity.findViewById(R.id.wvQuestion);
        // Start bar 3 with count 2 loads questions 3 and 4, numbered 1/2 and 2/2.
        assertEquals("1/2 [3]", number());
        click(R.id.imgBtnNext);
        assertEquals("2/2 [4]", number());
    }

    @Test
    public void rotatingWhileTheQuestionsLoadKeepsTheAppRunning() {
        openQuizSettings();
        // Clicked without a settle, so the question loading task is still queued when the
        // rotations begin.
        activity.findViewById(R.id.btnStart).performClick();
        rotateTwiceWhileLoading();
    }
}
