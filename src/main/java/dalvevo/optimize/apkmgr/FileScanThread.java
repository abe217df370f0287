/*
 * Runs one directory scan on its own named thread and logs how long it took. active is cleared
 * before prepare, so the scan already counts as done when prepare's message is handled.
 */
package dalvevo.optimize.apkmgr;

import android.util.Log;

import java.io.File;

final class FileScanThread extends Thread
{
    private FileScanner scanner;
    private final File scanDir;
    private final String fileSuffix;

    FileScanThread(FileScanner scanner, String tag, File file, String suffix)
    {
        super(tag);
        this.scanner = scanner;
        scanDir = file;
        fileSuffix = suffix;
    }

    public final void run()
    {
        long startTime = System.currentTimeMillis();
        scanner.scanDirectory(scanDir, fileSuffix);
        long endTime = System.currentTimeMillis();
        Log.d("FileScanner", "scan " + scanDir.getPath() + ":" + (endTime - startTime) + "ms");
        scanner.active = false;
        scanner.prepare();
    }
}
