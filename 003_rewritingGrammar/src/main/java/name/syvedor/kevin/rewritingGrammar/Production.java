package name.syvedor.kevin.rewritingGrammar;

/**
 * Represents a production within a Grammar
 * 
 */
public class Production
{
    /** Nonterminal on the left side of this production */
    private char leftSide;

    /** Production expansion of the left-side nonterminal */
    private String rightSide;

    public Production()
    {
    }

    /**
     * Constructor
     * 
     * @param leftSide {@code String} representing a single nonterminal
     * @param rightSide {@code String} containing terminals and nonterminals
     */
    public Production(String leftSide, String rightSide)
    {
        // Only the first character is kept. An empty string throws, but LineParser always passes a
        // non-empty left side.
        this.leftSide = leftSide.charAt(0);
        this.rightSide = rightSide;
    }

    /**
     * Returns the left hand side nonterminal of this production.
     * 
     * @return The leftSide
     */
    public char getLeftSide()
    {
        return leftSide;
    }

    /**
     * Returns the production expansion for this nonterminal.
     * 
     * @return rightside of this production
     */
    public String getRightSide()
    {
        return rightSide;
    }

    public String getSource()
    {
        // Rebuilds the production without spaces: 'F' with "FF" gives "F=FF".
        return leftSide + Character.toString(Grammar.ASSIGN_SYMBOL) + rightSide;
    }
}
