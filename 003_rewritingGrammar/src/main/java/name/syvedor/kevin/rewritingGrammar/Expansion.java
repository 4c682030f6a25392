package name.syvedor.kevin.rewritingGrammar;

/**
 * Class for tracking the expansion of a Grammar object.
 * 
 * @see Grammar
 */
public class Expansion {

	/**
	 * The constructor always overwrites this default of 1.
	 */
	private int level = 1;
	/**
	 * Stays 0 until setAngle is called. Grammar.expand never sets it.
	 */
	private int angle = 0;
	private Grammar grammar;
	private String expandedString;

	/**
	 * 
	 * @param grammar
	 *            Grammar that produced this expansion
	 * @param expandedString
	 *            String after one or more production expansions
	 * @param level
	 *            Level of the expansion
	 */
	protected Expansion(Grammar grammar, String expandedString, int level) {
		this.grammar = grammar;
		this.expandedString = expandedString;
		// Grammar.expand stores the requested iteration count here, so level 0 means the start
		// production's right side, unexpanded.
		this.level = level;
	}

	/**
	 * Returns the string of terminals and nonterminals representing the current
	 * expansion level
	 * 
	 * @return The String associated this expansion
	 */
	public String getExpandedString() {
		return expandedString;
	}

	/**
	 * Returns the production level of this expansion (1, 2, 3, ...)
	 * 
	 * @return The level of production for this expansion.
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Set the expansion level
	 * 
	 * @param level
	 *            The expansion level
	 */
	protected void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Get the turning angle
	 * 
	 * @return The turning angle
	 */
	public int getAngle() {
		return angle;
	}

	/**
	 * Set the turning angle
	 * 
	 * @param angle
	 *            The turning angle.
	 */
	public void setAngle(int angle) {
		this.angle = angle;
	}

	public Grammar getGrammar() {
		return grammar;
	}
}
