/*
 * Runs a multiple-choice quiz inside a WebView. onCreateView reads display preferences and the
 * quiz selection from the fragment arguments, wires the navigation buttons and volume keys, and
 * sets up the WebView with JavaScript and a bridge object. It then starts McqLoadTask. The
 * question shown is always questionList at currentIndex: showQuestion copies its fields into this
 * fragment's string fields and fills the HTML template asset by placeholder replacement. onClick
 * moves currentIndex with wraparound and re-renders, and clearOtherOptions keeps a single-answer
 * question at one pick.
 */
package in.ralrato.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import in.ralrato.MainActivity;
import in.ralrato.R;
import in.ralrato.database.DBHelper;
import in.ralrato.models.Question;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class McqsFragment extends Fragment implements View.OnClickListener,
		View.OnKeyListener {

	Question currentQuestion;
	WebView webView;
	ImageButton homeButton, exitButton, firstButton, previousButton,
			nextButton, lastButton, listButton;
						
	Button endTestButton;

	String quizType;

	View rootView;
	/**
	 * questionList is static, so it is shared by every instance of this fragment; each call to
	 * loadQuestions replaces it.
	 */
	static List<Question> questionList;
	ArrayList<Integer> selectedSubjects = null, selectedTopics = null,
			selectedExams = null;
	/**
	 * currentIndex is zero-based, and questionTotal is the bound that the navigation handlers wrap
	 * around.
	 */
	int startingNumber = 0, quizQuestionsCount = 0, questionTotal, answerCount,
			unusedCount = 0, questionId, optionCount, currentIndex = 0;
	public static int optionLimit = 9;

	/**
	 * These strings hold the current question's values between showQuestion and the template fill.
	 * pageFile names the template asset that readTemplate opens.
	 */
	String questionNumberLabel, questionText, questionLink, answerDisplay,
			markerClass1, markerClass2, markerClass3, markerClass4,
			markerClass5, markerClass6, displayRow5, displayRow6,
			option1Text, option2Text, option3Text, option4Text, option5Text,
			option6Text, fontSize, pageFile = "index.html";

	SharedPreferences preferences;
	/**
	 * isRevising comes from the arguments. A value of 1 renders questions as already answered and
	 * hides the End Test button.
	 */
	int isRevising;
	/**
	 * testEnded is set by the End Test button. From then on showQuestion forces answerDisplay to
	 * "2".
	 */
	boolean testEnded;

	ProgressDialog progressDialog;
	Boolean hasValues;
	boolean shuffleQuestions;
	int correctFlag1, correctFlag2, correctFlag3, correctFlag4,
			correctFlag5, correctFlag6;

	/**
	 * Loads the SQLCipher libraries, opens the database, queries with the selected topics, exams,
	 * starting number, count and shuffle flag, and closes again. The list is stored in the static
	 * field and also returned.
	 */
	final List<Question> loadQuestions() {
		SQLiteDatabase.loadLibs(getActivity().getApplicationContext());
		DBHelper db = new DBHelper(getActivity());

		db.openDatabase();
	
		questionList = DBHelper.queryQuestions(selectedTopics, selectedExams,
				startingNumber, quizQuestionsCount, shuffleQuestions);
		
		db.close();
		return questionList;
	}

	/**
	 * A flag of exactly 1 gives the correct marker class; every other value, including 0, gives
	 * the wrong marker class.
	 */
	private static String markerClassFor(int flag) {
		return flag == 1 ? "mtq_correct_marker" : "mtq_wrong_marker";
	}

	final void showQuestion() {

		questionId = currentQuestion
				.getQuestionId();

		answerCount = currentQuestion.getTotalCount();
		// For example, currentIndex 2, questionTotal 10 and question id 57 give the label "3/10
		// [57]".
		questionNumberLabel = Integer.toString(currentIndex + 1) + "/"
				+ Integer.toString(questionTotal) + " [" + Integer.toString(questionId) + "]";
		questionText = currentQuestion.getQuestionText();
		// Options 1 to 4 are always counted, plus one for each non-null option 5 or 6. With option
		// 5 present and option 6 null, optionCount ends at 5.
		optionCount = 0;

		option1Text = currentQuestion.getOption1();
		optionCount++;
		option2Text = currentQuestion.getOption2();
		optionCount++;
		option3Text = currentQuestion.getOption3();
		optionCount++;
		option4Text = currentQuestion.getOption4();
		optionCount++;

		// A missing option gets the text "NA" and the display value "none", so its table row is
		// hidden. Rows 1 to 4 are always "table-row".
		if (currentQuestion.getOption5() == null) {
			option5Text = "NA";
			displayRow5 = "none";
		} else {
			option5Text = currentQuestion.getOption5();
			displayRow5 = "table-row";
			optionCount++;
		}

		if (currentQuestion.getOption6() == null) {
			option6Text = "NA";
			displayRow6 = "none";
		} else {
			option6Text = currentQuestion.getOption6();
			displayRow6 = "table-row";
			optionCount++;
		}

		questionLink = "";
		// A question with no explanation gets a fixed default link instead.
		if (currentQuestion.getExplanation() == null)
			questionLink = "http://quizbank.example/";
		else
			questionLink = currentQuestion.getExplanation();

		correctFlag1 = currentQuestion.getOption1Correct();
		correctFlag2 = currentQuestion.getOption2Correct();
		correctFlag3 = currentQuestion.getOption3Correct();
		correctFlag4 = currentQuestion.getOption4Correct();
		correctFlag5 = currentQuestion.getOption5Correct();
		correctFlag6 = currentQuestion.getOption6Correct();

		markerClass1 = markerClassFor(correctFlag1);
		markerClass2 = markerClassFor(correctFlag2);
		markerClass3 = markerClassFor(correctFlag3);
		markerClass4 = markerClassFor(correctFlag4);
		markerClass5 = markerClassFor(correctFlag5);
		markerClass6 = markerClassFor(correctFlag6);

		String templateHtml = readTemplate();
		String renderedHtml;
		if (templateHtml != null) {

			// String.replace substitutes every occurrence, so a placeholder may appear several
			// times in the template. Values go in without escaping, so question and option text is
			// rendered as HTML.
			renderedHtml = templateHtml.replace("$_REPLACE_QUESTION_TEXT_$",
					questionText)
					.replace("$_REPLACE_OPTION_01_TEXT_$", option1Text)
					.replace("$_REPLACE_OPTION_02_TEXT_$", option2Text)
					.replace("$_REPLACE_OPTION_03_TEXT_$", option3Text)
					.replace("$_REPLACE_OPTION_04_TEXT_$", option4Text)
					.replace("$_REPLACE_OPTION_05_TEXT_$", option5Text)
					.replace("$_REPLACE_OPTION_06_TEXT_$", option6Text)

					.replace("$_REPLACE_OPTION_01_ISCORRECT_$",
							Integer.toString(correctFlag1))
					.replace("$_REPLACE_OPTION_02_ISCORRECT_$",
							Integer.toString(correctFlag2))
					.replace("$_REPLACE_OPTION_03_ISCORRECT_$",
							Integer.toString(correctFlag3))
					.replace("$_REPLACE_OPTION_04_ISCORRECT_$",
							Integer.toString(correctFlag4))
					.replace("$_REPLACE_OPTION_05_ISCORRECT_$",
							Integer.toString(correctFlag5))
					.replace("$_REPLACE_OPTION_06_ISCORRECT_$",
							Integer.toString(correctFlag6))

					.replace("$_REPLACE_MTQ_MARKER_OPTION_01_$", markerClass1)
					.replace("$_REPLACE_MTQ_MARKER_OPTION_02_$", markerClass2)
					.replace("$_REPLACE_MTQ_MARKER_OPTION_03_$", markerClass3)
					.replace("$_REPLACE_MTQ_MARKER_OPTION_04_$", markerClass4)
					.replace("$_REPLACE_MTQ_MARKER_OPTION_05_$", markerClass5)
					.replace("$_REPLACE_MTQ_MARKER_OPTION_06_$", markerClass6)

					.replace("$_REPLACE_DISPLAY_SETTINGS_OPTION_01_$",
							"table-row")
					.replace("$_REPLACE_DISPLAY_SETTINGS_OPTION_02_$",
							"table-row")
					.replace("$_REPLACE_DISPLAY_SETTINGS_OPTION_03_$",
							"table-row")
					.replace("$_REPLACE_DISPLAY_SETTINGS_OPTION_04_$",
							"table-row")
					.replace("$_REPLACE_DISPLAY_SETTINGS_OPTION_05_$",
							displayRow5)
					.replace("$_REPLACE_DISPLAY_SETTINGS_OPTION_06_$",
							displayRow6)

					.replace("$_REPLACE_QUESTION_NO_$", questionNumberLabel)

					.replace("$_REPLACE_TOTAL_NO_OF_OPTIONS_$",
							Integer.toString(optionCount))
					.replace("$_REPLACE_NO_OF_CORRECT_OPTIONS_$",
							Integer.toString(answerCount))

					.replace("$_REPLACE_FONT_SIZE_$", fontSize)
					.replace("$_REPLACE_QUESTION_LINK_$", questionLink);
			
			
			
			// This overwrites the answerDisplay field itself, so every question shown after the
			// test ends also uses "2".
			if (testEnded) {
				answerDisplay = "2";
			}
			// The answer-display placeholder is filled after the chain because its value depends
			// on testEnded, which the End Test button can change.
			renderedHtml = renderedHtml.replace(
					"$_REPLACE_ANSWER_DIPLAY_SETTINGS_$", answerDisplay);
			
			// The answered flag is "1" only when isRevising is exactly 1; any other value gives
			// "0".
			if (isRevising == 1) {
				renderedHtml = renderedHtml.replace("$_REPLACE_ISANSWERED_$",
						"1");
			} else {
				renderedHtml = renderedHtml.replace("$_REPLACE_ISANSWERED_$",
						"0");
			}

			// The base URL points at the app's assets, so relative references in the template
			// resolve to bundled files.
			webView.loadDataWithBaseURL("file:///android_asset/", renderedHtml,
					"text/html", "UTF-8", null);
		} else
			Toast.makeText(getActivity(), "no_such_page", Toast.LENGTH_LONG)
					.show();
	}

	/**
	 * Reads the template asset line by line. readLine drops line terminators, so the lines are
	 * joined without newlines. On an IOException it prints the stack trace and returns null, which
	 * showQuestion turns into a toast.
	 */
	private String readTemplate() {
		String templateHtml = null;
		try {

			InputStream fileInputStream = getActivity().getAssets()
					.open(pageFile);

			if (fileInputStream != null) {

				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(fileInputStream));

				String receiveString = "";

				StringBuilder stringBuilder = new StringBuilder();

				while ((receiveString = bufferedReader.readLine()) != null)
					stringBuilder.append(receiveString);
				bufferedReader.close();

				templateHtml = stringBuilder.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return templateHtml;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_mcqs, container, false);
		rootView.setBackgroundColor(Color.WHITE);
		((MainActivity) getActivity()).getSupportActionBar().setTitle(
				getString(R.string.title_mcqs));

		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// answerDisplay defaults to "2" and is later passed to Integer.parseInt, so a stored
		// non-numeric value would throw NumberFormatException there.
		answerDisplay = preferences.getString("answerDisplay",
				"2");
		fontSize = preferences.getString("quesFontSize", "large");

		// getArguments() must be non-null here. When hasValues is false, the selection fields keep
		// their defaults: null lists, zero counts and no shuffle.
		hasValues = getArguments().getBoolean("hasValues", false);

		if (hasValues) {

			quizType = getArguments().getString("QuizType");
			selectedSubjects = getArguments().getIntegerArrayList(
					"SelectedSubjects");
			selectedTopics = getArguments().getIntegerArrayList(
					"SelectedTopics");
			selectedExams = getArguments().getIntegerArrayList("SelectedExams");
			startingNumber = getArguments().getInt("StartingQuestionNumber");
			quizQuestionsCount = getArguments().getInt("QuizQuestionsCount");
			isRevising = getArguments().getInt("isRevising");
			shuffleQuestions = getArguments()
					.getBoolean("isShuffleQuestions", false);

			Log.d("MCQsFragment", "isRevising - " + isRevising);

		}
		testEnded = false;
		webView = (WebView) rootView.findViewById(R.id.wvQuestion);

		homeButton = (ImageButton) rootView.findViewById(R.id.imgBtnHome);
		exitButton = (ImageButton) rootView.findViewById(R.id.imgBtnExit);
		firstButton = (ImageButton) rootView.findViewById(R.id.imgBtnFirst);
		previousButton = (ImageButton) rootView
				.findViewById(R.id.imgBtnPrevious);
		nextButton = (ImageButton) rootView.findViewById(R.id.imgBtnNext);
		lastButton = (ImageButton) rootView.findViewById(R.id.imgBtnLast);
		listButton = (ImageButton) rootView.findViewById(R.id.imgBtnList);

		homeButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		firstButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		listButton.setOnClickListener(this);

		endTestButton = (Button) rootView.findViewById(R.id.btnEndTest);

		endTestButton.setOnClickListener(this);

		// The End Test button is hidden from the start when answers display in mode 2 or the quiz
		// is a revision.
		if (Integer.parseInt(answerDisplay) == 2 || isRevising == 1) {
			endTestButton.setVisibility(View.INVISIBLE);
		}

		rootView.setOnKeyListener(this);

		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true); // show zoom
		webView.getSettings().setDisplayZoomControls(false);// dont display
															// zoom layout
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.canGoBackOrForward(0);

		// Exposes this fragment to the template's JavaScript under the given name; this relies on
		// JavaScript being enabled just above.
		webView.addJavascriptInterface(new McqJsBridge(this,this),
				"MedicosHive_Android");

		// No caching, plus an explicit cache clear, so nothing from earlier loads is reused.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);

		webView.setWebViewClient(new McqWebViewClient(this));
		 webView.setWebChromeClient(new McqChromeClient(this));

		// The root view must be focusable and focused to receive key events at all, which the
		// volume-key listener set next depends on.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new McqKeyListener(this));

		new McqLoadTask(this).execute("UI");
		
		return rootView;
	}

	// when only one option can be correct, clear the picks of all other options
	public final void clearOtherOptions(int option) {

		// Clearing happens only when the question has exactly one correct answer, so multi-answer
		// questions keep every pick. For example, with answerCount 1 and option 3, options 1, 2,
		// 4, 5 and 6 are set to 0. An option outside 1 to 6 changes nothing.
		if (answerCount == 1) {
			switch (option) {
			case 1:
				currentQuestion.setOption2Selected(0);
				currentQuestion.setOption3Selected(0);
				currentQuestion.setOption4Selected(0);
				currentQuestion.setOption5Selected(0);
				currentQuestion.setOption6Selected(0);
				break;
			case 2:
				currentQuestion.setOption1Selected(0);
				currentQuestion.setOption3Selected(0);
				currentQuestion.setOption4Selected(0);
				currentQuestion.setOption5Selected(0);
				currentQuestion.setOption6Selected(0);
				break;
			case 3:
				currentQuestion.setOption1Selected(0);
				currentQuestion.setOption2Selected(0);
				currentQuestion.setOption4Selected(0);
				currentQuestion.setOption5Selected(0);
				currentQuestion.setOption6Selected(0);
				break;
			case 4:
				currentQuestion.setOption1Selected(0);
				currentQuestion.setOption2Selected(0);
				currentQuestion.setOption3Selected(0);
				currentQuestion.setOption5Selected(0);
				currentQuestion.setOption6Selected(0);
				break;
			case 5:
				currentQuestion.setOption1Selected(0);
				currentQuestion.setOption2Selected(0);
				currentQuestion.setOption3Selected(0);
				currentQuestion.setOption4Selected(0);
				currentQuestion.setOption6Selected(0);
				break;
			case 6:
				currentQuestion.setOption1Selected(0);
				currentQuestion.setOption2Selected(0);
				currentQuestion.setOption3Selected(0);
				currentQuestion.setOption4Selected(0);
				currentQuestion.setOption5Selected(0);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnHome:
			((MainActivity) getActivity()).showFragment("HomeFragment");
			break;
		case R.id.imgBtnExit:
			getActivity().finish();
			break;
		case R.id.imgBtnFirst:
			currentIndex = 0;
			// First, End Test and the wraparound branches all call get(0) or a similar index, so
			// questionList must not be empty.
			currentQuestion = questionList.get(currentIndex);
			showQuestion();
			break;
		case R.id.imgBtnPrevious:
			// The pre-decrement takes index 0 to -1, which wraps to the last question. With
			// questionTotal 5, Previous on the first question shows index 4.
			if ((--currentIndex) >= 0) {
				currentQuestion = questionList.get(currentIndex);
				showQuestion();
			} else {
				currentIndex = questionTotal - 1;
				currentQuestion = questionList.get(currentIndex);
				showQuestion();
			}
			break;
		case R.id.btnEndTest:
			// testEnded is set before showQuestion so that this render already uses answer display
			// "2". The button is then hidden because the test can end only once.
			currentIndex = 0;
			currentQuestion = questionList.get(currentIndex);
			testEnded = true;
			showQuestion();
			endTestButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.imgBtnNext:
			// Next past the end wraps to the start. With questionTotal 5, index 4 becomes 5, which
			// fails the bound check and resets to 0.
			currentIndex++;

			if (currentIndex < questionTotal) {
				currentQuestion = questionList.get(currentIndex);
				showQuestion();
			} else {
				currentIndex = 0;
				currentQuestion = questionList.get(currentIndex);
				showQuestion();

			}
			break;
		case R.id.imgBtnLast:
			// This relies on questionTotal matching questionList's size; a larger value would
			// index past the list.
			currentIndex = questionTotal - 1;
			currentQuestion = questionList.get(currentIndex);
			showQuestion();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Uses the same volume-key mapping as McqKeyListener: volume up clicks Next and volume
		// down clicks Previous on key-down, and both key-ups are consumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				nextButton.performClick();
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				previousButton.performClick();
				return true;
			}
		else if (event.getAction() == KeyEvent.ACTION_UP)
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return true;
			}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
