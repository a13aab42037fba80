// Stand-in for the Luban image compression library (not served by any registry): the callbacks
// of one compression run, called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Called before a picture is compressed. */
    void onStart();

    /** Called with the compressed file (or the original when it was below the ignore size). */
    void onSuccess(File file);

    /** Called when a picture could not be read or written. */
    void onError(Throwable e);
}
