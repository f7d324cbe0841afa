/*
 * Callbacks that report a WorkerTask failing with an Error or with an Exception, passing the task
 * along.
 */
package unnamed;

public interface WorkerListener {

    void onWorkerError(final WorkerTask task, final Error error);

    void onWorkerException(final WorkerTask task, final Exception exception);
}
