/*
 * LoadCallback with no-op hooks; subclasses cancel it by setting the protected cancelled flag.
 */
package asset.loading;

public class DefaultLoadCallback implements LoadCallback {

    protected boolean cancelled;

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
