/*
 * Posted by TopicsLoadTask after the topic adapter is set; its run body is empty.
 */
package in.ralrato.fragment;

final class TopicsLoadDoneRunnable implements Runnable
{
    final TopicsLoadTask task;
    @Override
    public void run()
    {
    }
    TopicsLoadDoneRunnable(TopicsLoadTask task)
    {
        super();
        this.task = task;
    }
}
