/*
 * Abstract output sink with one shared default instance; DEFAULT starts null, so setDefault must
 * install a stream before getDefault is used.
 */
package name.syvedor.kevin.rewritingGrammar;

public abstract class ConsoleStream {

	private static ConsoleStream DEFAULT;

	abstract public void print(String str);

	abstract public void println(String str);

	abstract public void println();

	public void printSeparator() {
		println("------------------------------------------------");
	}

	public static ConsoleStream getDefault() {
		return DEFAULT;
	}

	public static ConsoleStream setDefault(ConsoleStream consoleStr) {
		DEFAULT = consoleStr;
		// Returns its argument so that installing and using a stream can be chained.
		return consoleStr;
	}

}
