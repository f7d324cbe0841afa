package unnamed;

/**
 * A task TaskWorker polls; it is dropped once isDone returns true.
 */
public interface WorkerTask {
    boolean isDone();
}
