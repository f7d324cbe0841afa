package unnamed;

/**
 * Failure callbacks for a Worker. Errors and Exceptions arrive through separate methods.
 */
public interface WorkerListener {

    void onWorkerError(final WorkerTask worker, final Error error);

    void onWorkerException(final WorkerTask worker, final Exception exception);
}
