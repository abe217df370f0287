/*
 * Dialog button handler that passes its download task and downloaded file, together with the
 * owning dialog's activity, to AOActivity.installApk.
 */
package android.ad.appoffer;

import android.content.DialogInterface;

import java.io.File;

final class InstallClickListener implements android.content.DialogInterface.OnClickListener {
    private InstallDialog owner;
    private final DownloadTask task;
    private final File file;

    InstallClickListener(InstallDialog owner, DownloadTask task, File file) {
        this.owner = owner;
        this.task = task;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AOActivity.installApk(this.owner.activity, this.task, this.file);
    }
}
