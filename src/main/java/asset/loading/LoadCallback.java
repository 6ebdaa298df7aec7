package asset.loading;

/**
 * Each registered callback gets onProgress on every update, then onComplete once; a cancelled one
 * is dropped without further calls.
 */
public interface LoadCallback {

    /**
     * Called when the load operation has advanced to next stage of the whole operation.
     * Note this is called for EVERY load operation, so use this responsibly or you will
     * have some performance problems.
     */
    void onProgress(float progress);

    /**
     * Called once the queued operation has finished.
     */
    void onComplete();

    /**
     * Called to check whether the callback should be cancelled or not.
     *
     * @return true if callback is cancelled, false if not.
     */
    boolean isCancelled();
}
