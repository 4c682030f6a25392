package name.syvedor.kevin.rewritingGrammar;

import java.util.ArrayList;

/**
 * A simple ParseError specialization that can be used to report multiple parse
 * errors.
 * 
 * <p>
 * Callers can check the type of ParseError caught by examining
 * 
 * <pre>
 *  if (parseError instanceOf MultiParseError) ...
 * </pre>
 * 
 */
public class MultiParseError extends ParseError {

	/**
	 * Each element is expected to be a ParseError, because the constructor casts every entry.
	 */
	ArrayList errors;

    private static final long serialVersionUID = 1L;

	/**
	 * 
	 * @param errs
	 *            ArrayList of ParseErrors to wrap.
	 */
	public MultiParseError(ArrayList errs) {
		// The list is kept as passed, not copied.
		this.errors = errs;

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < errs.size(); i++) {
			buf.append(((ParseError) errs.get(i)).printString());

			// Messages are joined by newlines with no trailing newline. Two errors give "m1\nm2",
			// each with its own "*** ERROR: " prefix.
			if (i < errs.size() - 1) {
				buf.append('\n');
			}
		}
		errorMessage = buf.toString();
	}
	
}
