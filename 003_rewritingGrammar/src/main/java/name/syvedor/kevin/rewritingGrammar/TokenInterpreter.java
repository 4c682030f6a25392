package name.syvedor.kevin.rewritingGrammar;

/**
 * Minimal interface for interpreting the tokens in an expansion.
 * 
 */
public interface TokenInterpreter 
{
    /**
     * The grammar behind the expansion is reachable through expansion.getGrammar().
     */
    public void interpret(Expansion expansion);
}
