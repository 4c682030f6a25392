/*
 * Reports a ParseError by printing its message on the default ConsoleStream, and keeps a
 * replaceable static default reporter.
 */
package name.syvedor.kevin.rewritingGrammar;

public class ErrorReporter {
	static ErrorReporter DEFAULT = new ErrorReporter();

	public static ErrorReporter getDefault() {
		return DEFAULT;
	}

	public static ErrorReporter setDefault(ErrorReporter reporter) {
		DEFAULT = reporter;
		return reporter;
	}
	
	public void report(ParseError error) {
		// Throws NullPointerException if no default ConsoleStream has been set.
		ConsoleStream.getDefault().println(error.printString());
	}

	/** Reset this object to be used again */
	public void reset() {
	}

}
