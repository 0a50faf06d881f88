/*
 * Stand-in for the Luban image compression library (top.zibin.luban), which no package
 * registry serves. Written from this app's callers: it only holds what they use.
 * The listener that a compression reports to, on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /**
     * Called before the compression starts.
     */
    void onStart();

    /**
     * Called with the compressed copy of the image.
     */
    void onSuccess(File file);

    /**
     * Called when the image could not be read or written.
     */
    void onError(Throwable e);
}
