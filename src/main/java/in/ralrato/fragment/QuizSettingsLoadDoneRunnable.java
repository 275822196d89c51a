/*
 * Posted by QuizSettingsLoadTask once the settings screen is filled in; its run body is empty.
 */
package in.ralrato.fragment;

final class QuizSettingsLoadDoneRunnable implements Runnable
{
    final QuizSettingsLoadTask task;

    @Override
    public void run()
    {
    }
    QuizSettingsLoadDoneRunnable(QuizSettingsLoadTask task)
    {
        super();
        this.task= task;
    }
}
