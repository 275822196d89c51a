/*
 * Posted to the UI thread by McqLoadTask after loading; its run body is empty.
 */
package in.ralrato.fragment;

final class McqLoadDoneRunnable implements Runnable
{
    final McqLoadTask task;

    @Override
    public void run()
    {
    }
    McqLoadDoneRunnable(McqLoadTask task)
    {
        super();
        this.task = task;
    }
}
