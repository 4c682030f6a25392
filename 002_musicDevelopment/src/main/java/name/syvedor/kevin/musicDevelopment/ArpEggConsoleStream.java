package name.syvedor.kevin.musicDevelopment;

import name.syvedor.kevin.rewritingGrammar.ConsoleStream;

import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Prints to the workbench's "Rewriting Grammar Arpeggiator" console. Every instance writes to the
 * same console, which is created and registered with the console manager on first use.
 */
public class ArpEggConsoleStream extends ConsoleStream {
	private static MessageConsoleStream stream;

	private static synchronized MessageConsoleStream getStream() {
		if (stream == null) {
			MessageConsole console = new MessageConsole("Rewriting Grammar Arpeggiator", null);
			ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] {console});
			stream = console.newMessageStream();
		}
		return stream;
	}

	public void print(String str) {
		getStream().print(str);
	}

	public void println(String str) {
		getStream().println(str);
	}

	public void println() {
		getStream().println();
	}
}
