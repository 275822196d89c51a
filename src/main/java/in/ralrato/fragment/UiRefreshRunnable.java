/*
 * Runnable that LoadQuestionsTask posts to the UI thread; its run body is empty.
 */
package in.ralrato.fragment;

final class UiRefreshRunnable implements Runnable {
	final LoadQuestionsTask task;
	
	UiRefreshRunnable(LoadQuestionsTask task) {
		this.task = task;
	}

	@Override
	public final void run() {

	}
}
