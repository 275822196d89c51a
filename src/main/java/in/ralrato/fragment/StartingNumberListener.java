/*
 * Keeps the starting question number at 1 or more, and caps the question count so the quiz does
 * not run past the last question.
 */
package in.ralrato.fragment;

import android.widget.SeekBar;

final class StartingNumberListener implements SeekBar.OnSeekBarChangeListener {
    final      QuizSettingsFragment fragment;
    int        progress;
    int        maxCount;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue,
                                  boolean fromUser) {
        progress = progressValue;

        if (progress <= 0) {
            progress = 1;
            fragment.startingNumberSeekBar.setProgress(1);
        }
        // Counts the questions left from the chosen start: with 50 in total and start 11, the
        // count bar's max becomes 40, and a count of 45 is pulled down to 40.
        maxCount = fragment.totalQuestions - progress + 1;
        fragment.startingNumberText.setText(String.valueOf(progress));
        fragment.quizCountSeekBar.setMax(maxCount);

        if (maxCount < fragment.quizCountSeekBar.getProgress())
        {
            fragment.quizCountSeekBar.setProgress(maxCount);
            fragment.quizCountText.setText(String.valueOf(maxCount));
        }
        // Stored zero-based, so start 11 becomes index 10.
        fragment.startingQuestionNumber = progress - 1;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do Nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Do Nothing
    }

    StartingNumberListener(QuizSettingsFragment fragment)
    {
        this.fragment  = fragment;
        this.progress  = 0;
        this.maxCount  = 0;
    }
}
