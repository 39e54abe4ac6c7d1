package app.security;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs a command and collects its standard output line by line; any Exception yields the lines
 * read so far, possibly none.
 */
public final class CommandRunner {
	public static ArrayList<String> runCommand(String[] cmd) {
		final ArrayList<String> lines = new ArrayList<>();
		java.lang.Process process = null;
		// an Exception leaves the process as it is; other throwables still release it
		boolean failed = false;
		try {
			process = Runtime.getRuntime().exec(cmd);
			// The error stream is drained on its own thread, so a command that writes much to it
			// does not block on a full pipe (ProcessBuilder.Redirect needs API 26).
			final InputStream errors = process.getErrorStream();
			new Thread(new Runnable() {
				@Override
				public void run() {
					byte[] buffer = new byte[512];
					try {
						while (errors.read(buffer) != -1) {
						}
					} catch (final IOException e) {
						// nop;
					}
				}
			}).start();
			final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			while (true) {
				final String line = bufferedReader.readLine();
				if (line == null) {
					break;
				}
				lines.add(line);
			}
		} catch (final Exception e) {
			failed = true;
		} finally {
			// Streams are closed and the process destroyed and reaped only on normal completion;
			// each close failure is swallowed so the rest still run.
			if (process != null && !failed) {
				try {
					process.getOutputStream().close();
				} catch (final IOException e) {
					// nop;
				}
				try {
					process.getInputStream().close();
				} catch (final IOException e) {
					// nop;
				}
				try {
					process.getErrorStream().close();
				} catch (final IOException e) {
					// nop;
				}
				try {
					process.destroy();
					process.waitFor();
				} catch (final Exception e) {
					// nop;
				}
			}
		}
		return lines;
	}
}
