/*
 * RxJava action that deletes the files directly inside one directory: all of them, or, when
 * decryptedOnly is set, only those whose path contains ".decrypt".
 */
package app.common;

import java.io.File;

public final class DeleteFilesTask implements io.reactivex.functions.Action {

    public final boolean decryptedOnly;
    public final File directory;

    public DeleteFilesTask(File dir, boolean decOnly) {
        directory = dir;
        decryptedOnly = decOnly;
    }

    @Override
    public final void run() {
        for (File file : directory.listFiles()) {
            if (!decryptedOnly || file.getAbsolutePath().contains(".decrypt")) {
                file.delete();
            }
        }
    }
}
