/*
 * A Runnable whose run does nothing; it holds one TopicsLoadTask reference.
 */
package in.ralrato.fragment;

final class EmptyRunnable implements Runnable {

    final TopicsLoadTask task;

    EmptyRunnable(TopicsLoadTask topicsLoadTask) {
        task = topicsLoadTask;
    }

    @Override
    public final void run() {
    }
}
