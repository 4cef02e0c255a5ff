package belralin.ggame.vn.net.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs shell commands as root through su.
 */
public class RootContext {
	private static RootContext current;

	private RootContext() {
	}

	/**
	 * The root shell, or null when su cannot be run or refuses. A refusal is asked again on the
	 * next call.
	 */
	public static synchronized RootContext getInstance() {
		if (current == null) {
			RootContext rootContext = new RootContext();
			if (rootContext.runCommand("id")) {
				current = rootContext;
			}
		}
		return current;
	}

	/**
	 * Whether the command ran as root and exited with status 0.
	 */
	public boolean runCommand(String command) {
		try {
			Process process = new ProcessBuilder("su", "-c", command).redirectErrorStream(true).start();
			process.getOutputStream().close();
			InputStream output = process.getInputStream();
			byte[] buffer = new byte[1024];
			while (output.read(buffer) != -1) {
			}
			return process.waitFor() == 0;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
