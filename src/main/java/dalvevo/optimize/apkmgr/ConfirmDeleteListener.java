/*
 * Positive-button handler for the bulk delete prompt: deletes each selected APK file from disk,
 * removes its item from the activity's APK adapter, then empties the selection list.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private DeleteSelectedApkListener owner;
	private final List selected;
	
	ConfirmDeleteListener(final DeleteSelectedApkListener owner, final List selected) {
		this.owner = owner;
		this.selected = selected;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Iterator iter = selected.iterator();
		while (iter.hasNext()) {
			ApkItem item = (ApkItem) iter.next();
			new File(item.info.filePath).delete();
            owner.activity.apkAdapter.remove(item);
		}
		// Clearing drops the references, so a repeated click finds nothing left to delete.
		selected.clear();
	}
	
}
