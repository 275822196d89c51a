/*
 * Keeps the settings fragment's chosen number of quiz questions in step with the count seek bar,
 * and never lets it drop below 1.
 */
package in.ralrato.fragment;

import android.widget.SeekBar;

final class QuestionCountListener implements SeekBar.OnSeekBarChangeListener
{
    final QuizSettingsFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        fragment.quizQuestionsCount = progress;
        // A progress of 0 is lifted to 1. The setProgress(1) call can call back here, and that
        // call then finds 1 and only rewrites the label.
        if (fragment.quizQuestionsCount <= 0)
        {
            fragment.quizQuestionsCount = 1;
            fragment.quizCountSeekBar.setProgress(1);
        }

        fragment.quizCountText.setText(String.valueOf(fragment.quizQuestionsCount));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    QuestionCountListener(QuizSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
