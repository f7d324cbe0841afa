/*
 * Single shared background loop that polls queued tasks about every 60 ms. enqueue adds tasks
 * under queueLock. Each pass of run calls isDone on every task under the same lock and drops those
 * that return true. Exceptions and errors from a pass go to the optional listener, and stop ends
 * the loop after the current pass.
 */
package unnamed;

import java.util.Vector;

public final class TaskWorker implements Runnable {

	public static final TaskWorker INSTANCE = new TaskWorker();

	private Thread workerThread;
	private boolean running = false;
	private int periodMillis = 60;
	private final Vector pendingTasks = new Vector();
	private int currentIndex = -1;
	private WorkerListener errorListener;
	private final Object queueLock = new Object();

	public final void setListener(WorkerListener listener) {
		this.errorListener = listener;
	}

	public final boolean isWorking() {
		return (this.workerThread != null && this.running);
	}

	public final void enqueue(WorkerTask task) {
		synchronized (this.queueLock) {
			this.pendingTasks.addElement(task);
		}
	}

	public final void clearPending() {
		if (!isWorking()) {
			this.pendingTasks.removeAllElements();
		}
	}

	public final void start() {
		if (!this.running) {
			this.running = true;
			this.workerThread = new Thread(this);
			this.workerThread.start();
		}
	}

	public final void stop() {
		this.running = false;
	}

	public final void run() {
		WorkerTask currentTask;
		long startTime;

		while (this.running) {
			currentTask = null;
			startTime = System.currentTimeMillis();
			try {
				synchronized (this.queueLock) {
					if (!this.pendingTasks.isEmpty()) {
						this.currentIndex = 0;
						while (this.currentIndex < this.pendingTasks.size()) {
							currentTask = (WorkerTask) this.pendingTasks
									.elementAt(this.currentIndex);
							if (currentTask.isDone()) {
								// Decrementing after a removal makes the following increment land
								// on the element that moved into this slot.
								this.pendingTasks.removeElementAt(this.currentIndex--);
							}
							this.currentIndex++;
						}
						this.currentIndex = -1;
					}
				}
			} catch (OutOfMemoryError oom) {
				Navigator.current.showAlert(
						"Ứng dụng có thể tạm thời bị ngưng do sử dụng quá bộ nhớ cho phép, vui lòng khởi động lại ứng dụng.");
				System.gc();
			} catch (Exception ex) {
				if (this.errorListener != null) {
					this.errorListener.onWorkerException(currentTask, ex);
				}
				ex.printStackTrace();
			} catch (Error err) {
				if (this.errorListener != null) {
					this.errorListener.onWorkerError(currentTask, err);
				}
				err.printStackTrace();
			}

			if (this.running) {
				long elapsed = System.currentTimeMillis() - startTime;
				try {
					// The sleep fills the rest of the period: a 15 ms pass sleeps 45 ms, and an
					// overrun sleeps 1 ms.
					Thread.sleep((this.running && elapsed <= this.periodMillis)
							? (this.periodMillis - elapsed)
							: 1);
				} catch (InterruptedException iex) {
					iex.printStackTrace();
				}
			}
		}

		System.out.println("Worker do not work running=" + this.isWorking());
		// Cleared so that isWorking reports false after the loop exits.
		this.workerThread = null;
	}
}
