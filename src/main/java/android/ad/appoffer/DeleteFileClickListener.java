/*
 * Dialog button handler that deletes the file it was built with when pressed. The boolean from
 * delete is ignored, so a failed delete goes unreported.
 */
package android.ad.appoffer;

import android.content.DialogInterface;

import java.io.File;

final class DeleteFileClickListener implements android.content.DialogInterface.OnClickListener {
    private InstallDialog owner;
    private final File file;

    DeleteFileClickListener(InstallDialog owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.file.delete();
    }
}
