/*
 * Receives each progress line a task reports; OneKeyActivity implements it.
 */
package dalvevo.optimize.onekey;

public interface ProgressListener {
   public void onProgress(final String line);
}
