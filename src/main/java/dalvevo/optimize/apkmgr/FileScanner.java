/*
 * Base for scanners that walk a directory tree. scanDirectory lists the entries that pass an
 * ApkFilenameFilter built with the suffix, recurses into subdirectories and hands every other file
 * to the subclass's scanFile, logging how long each one took.
 */
package dalvevo.optimize.apkmgr;

import android.util.Log;

import java.io.File;

public abstract class FileScanner {
	public boolean active = false;
	
	public abstract void prepare();
	public abstract void scanFile(final File file);
	
	final void scanDirectory(final File dir, final String suffix) {
		File[] files = dir.listFiles(new ApkFilenameFilter(this, suffix));
        // listFiles returns null for an unreadable path or a non-directory, which is then skipped.
        if (files != null) {
        	for (File file : files) {
                if (file.isDirectory()) {
                    scanDirectory(file, suffix);
                } else {
                	long started = System.currentTimeMillis();
                    scanFile(file);
                    long finished = System.currentTimeMillis();
                    Log.d("FileScanner", file.getPath() + " " + (finished - started) + "ms");
                }
            }
        }		
	}
}
