/*
 * Runs an external command in a given working directory and returns its standard output and error
 * merged into one string. Calls on one instance run one at a time. With a null directory nothing
 * runs and an empty string is returned; after an exception, the output read so far is returned.
 */
package dalvevo.optimize;

import java.io.File;
import java.io.InputStream;

public final class CommandRunner {
	public final synchronized String execCommand(String[] args, String dir) {
		String result = "";
		Process process = null;
		try {
			ProcessBuilder pb = new ProcessBuilder(args);
			InputStream in = null;
			if (dir != null) {
				// 在指定路径执行命令
				pb.directory(new File(dir));
				// 合并错误输出与正常输出流
				pb.redirectErrorStream(true);
				// 执行命令
				process = pb.start();
				in = process.getInputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					result = result + new String(buffer, 0, len);
				}
			}
			if (in != null) {
				in.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closes the process's streams, the output too when reading it failed.
			if (process != null) {
				process.destroy();
			}
		}
		return result;
	}
}
