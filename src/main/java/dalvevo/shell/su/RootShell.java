package dalvevo.shell.su;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * One long-lived su shell for the whole process. Commands are written to its input one line at a
 * time and each is followed by an end marker, so execute returns only when the command is done.
 * The su program is the device's own, unless the system property "dalvevo.su.command" names
 * another one.
 */
public final class RootShell {
	/** The setting that names the su program to run. */
	public static final String SU_COMMAND = "dalvevo.su.command";
	/** Where a rooted device keeps its su. */
	private static final String[] DEVICE_SU = { "/system/bin/su",
			"/system/xbin/su", "/sbin/su", "/su/bin/su" };
	private static final String END = "__rootshell_end__";

	private static RootShell instance;

	// Read without the lock, so that the UI thread never waits for a running command.
	private volatile Process process;
	private Writer input;
	private BufferedReader output;
	private volatile boolean initialized;
	private volatile boolean root;

	private RootShell() {
	}

	public static synchronized RootShell getInstance() {
		if (instance == null)
			instance = new RootShell();
		return instance;
	}

	/**
	 * Starts su unless it is already running, and asks it who it runs as. Called on a worker
	 * thread: su may wait for the user to grant root.
	 */
	synchronized void open() {
		if (!isOpen()) {
			root = false;
			String su = suCommand();
			if (su != null) {
				try {
					process = new ProcessBuilder(su).redirectErrorStream(true).start();
					input = new OutputStreamWriter(process.getOutputStream());
					output = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String id = execute("id");
					root = id != null && id.contains("uid=0");
				} catch (IOException e) {
					process = null;
				}
			}
		}
		initialized = true;
	}

	/** The su named by the setting, else the first su the device has; null if there is none. */
	private static String suCommand() {
		String su = System.getProperty(SU_COMMAND);
		if (su != null && su.length() > 0)
			return su;
		for (String path : DEVICE_SU)
			if (new File(path).exists())
				return path;
		return null;
	}

	/** A start of su has been made, whether or not root was granted. */
	public boolean isInitialized() {
		return initialized;
	}

	/** su is running and has granted root. */
	public boolean isSuReady() {
		return isRoot() && isOpen();
	}

	public boolean isRoot() {
		return root;
	}

	public boolean isOpen() {
		Process process = this.process;
		return process != null && process.isAlive();
	}

	/**
	 * Runs one command line as root and waits for it to finish. Returns what it printed, or null
	 * when the shell is not open or ends during the command.
	 */
	public synchronized String execute(String command) {
		if (!isOpen())
			return null;
		StringBuilder out = new StringBuilder();
		try {
			input.write(command + "\necho " + END + "\n");
			input.flush();
			String line;
			while ((line = output.readLine()) != null) {
				// Output that does not end its last line runs into the marker
				if (line.endsWith(END))
					return out.append(line, 0, line.length() - END.length()).toString();
				out.append(line).append('\n');
			}
		} catch (IOException e) {
		}
		process.destroy();
		return null;
	}

	/** Enables or disables one component of a package (pm enable|disable pkg/cls). */
	public void setComponentEnabled(boolean enabled, String packageName, String className) {
		String component = (packageName + "/" + className).replace("'", "'\\''");
		execute("pm " + (enabled ? "enable" : "disable") + " '" + component + "'");
	}
}
