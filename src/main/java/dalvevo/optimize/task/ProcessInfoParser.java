/*
 * Runs /system/bin/ps and keeps its rows so that getMemoryByPackage can look up a memory figure by
 * process name. loadProcesses must run first: it resets the row list, fetches the output and
 * parses it.
 */
package dalvevo.optimize.task;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalvevo.optimize.CommandRunner;

public final class ProcessInfoParser {
    private List<String[]> processLines = null;

    private int parseProcessList(String input) {
        boolean started = false;
        String[] procLines = input.split("[\n]+");

        for (int procLineIdx = 0; procLineIdx < procLines.length; procLineIdx++) {
            String line = procLines[procLineIdx];

            Log.i("PID", line);

            // Every line up to and including the first one that contains USER is skipped as a
            // header. After it, a line is kept only when trimming it and splitting on spaces
            // yields exactly nine fields.
            if (line.indexOf("USER") != -1) {
                started = true;
            } else if ((started)) {
                line = line.trim();
                String[] fields = line.split("[ ]+");
                if (fields.length == 9) {
                    this.processLines.add(fields);
                }
            }
        }

        return this.processLines.size();
    }

    private static String fetchProcessList() {
        String content = null;
        Log.i("fetch_process_info", "start. . . . ");
        CommandRunner runner = new CommandRunner();
        try {
            content = runner.execCommand(new String[]{
                    "/system/bin/ps"
            }, "/system/bin/");

        } catch (Exception ex) {
            Log.i("fetch_process_info", "ex=" + ex.toString());
        }

        return content;
    }

    public final long getMemoryByPackage(String pkgName) {
        long pss = 0L;
        for (String[] pLine : this.processLines) {

            // Compares the ninth field with pkgName and stops at the first match. A fifth field of
            // 2048 gives 2048*1024/10 = 209715 with integer division. With no match the result is
            // 0.
            String line = pLine[8];
            if ((line != null) && (line.equals(pkgName))) {
                String memString = pLine[4];
                pss = Long.parseLong(memString) * 1024L / 10L;
                break;
            }
        }
        return pss;
    }

    public final void loadProcesses() {
        this.processLines = new ArrayList<String[]>();
        String psContent = fetchProcessList();
        parseProcessList(psContent);
    }
}
