package android.ad.appoffer;

import android.app.AlertDialog;

import java.io.File;

/**
 * Asks what to do with a downloaded APK: install it, delete it, or nothing for now.
 */
final class InstallDialog {
	final AOActivity activity;

	InstallDialog(AOActivity activity, DownloadTask task, File file) {
		this.activity = activity;
		new AlertDialog.Builder(activity).setTitle("下载完成").setMessage("安装包已下载完成,是否立即安装?")
				.setPositiveButton("安装", new InstallClickListener(this, task, file))
				.setNeutralButton("删除", new DeleteFileClickListener(this, file))
				.setNegativeButton("取消", new NoOpClickListener(this)).show();
	}
}
