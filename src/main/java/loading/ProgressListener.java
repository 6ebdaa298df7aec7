/*
 * Callback for loading progress, where 1 means a full bar.
 */
package loading;

public interface ProgressListener {

    void onProgress(float progress);
    
}
