package unnamed;

/**
 * Failure callbacks for a Worker. Errors and Exceptions arrive through separate methods.
 */
public interface WorkerListener {

    void onWorkerError(final Worker worker, final Error error);

    void onWorkerException(final Worker worker, final Exception exception);
}
