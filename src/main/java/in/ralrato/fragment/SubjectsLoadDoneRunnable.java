/*
 * Posted by SubjectsLoadTask after the subject adapter is installed; its run body is empty.
 */
package in.ralrato.fragment;

final class SubjectsLoadDoneRunnable implements Runnable
{
    final SubjectsLoadTask task;

    @Override
    public void run()
    {
    }
    SubjectsLoadDoneRunnable(SubjectsLoadTask task)
    {
        super();
        this.task = task;
    }
}
