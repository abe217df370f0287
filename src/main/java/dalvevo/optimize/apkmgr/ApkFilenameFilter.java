/*
 * Accepts names that end in the suffix, case-sensitively, or that name a directory; with ".apk",
 * "a.apk" and subfolders pass, while "A.APK" and "a.txt" don't.
 */
package dalvevo.optimize.apkmgr;

import java.io.File;
import java.io.FilenameFilter;

final class ApkFilenameFilter implements FilenameFilter {
	private FileScanner scanner;
	private final String suffix;

	ApkFilenameFilter(FileScanner scanner, String suffix) {
		this.scanner = scanner;
		this.suffix = suffix;
	}

	public final boolean accept(File parent, String name) {
		return name.endsWith(suffix) || new File(parent, name).isDirectory();
	}
}
