/*
 * Exception holding a printable error message. Static factory methods build each kind of message
 * and pass it to the private constructor, which adds an error prefix; printString returns the
 * stored text. The package-private no-argument constructor leaves errorMessage null, so subclasses
 * such as MultiParseError fill the field themselves.
 */
package name.syvedor.kevin.rewritingGrammar;

/**
 * Store an informative parsing error
 *
 */
public class ParseError extends Exception
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Package-private so subclasses in this package can set the message directly; only the String
     * constructor adds the prefix.
     */
    String errorMessage;
    
    public static ParseError noStartSymbol(char startSymbol)
    {
        return new ParseError("Cound not find start symbol '" + startSymbol + "'");
    }
    
    /**
     * Format of a parse error: Nothing after the assign symbol
     * @param assignSymbol The assignment symbol
     * @param line Line with the parse issue
     * @return The ParseError object
     */
    public static ParseError nothingAfterAssign(char assignSymbol, String line)
    {
        return new ParseError("Illegal production format, nothing found after '" + assignSymbol + "' in '" 
                + line + "'");
    }
    
    public static ParseError notParseable(String line)
    {
        return new ParseError("Could not parse '" + line + "'. Must either be a comment, a setting, or a production.");
    }
    
    public static ParseError notReadable(String reason)
    {
        return new ParseError("Could not read the grammar: " + reason);
    }
    
    public static ParseError unknownKeyword(String keywordFound, String[] validValues)
    {
        // The accepted keywords are listed in braces, so {"x","y"} appears as "{x, y}".
        return new ParseError("Unknown keyword '" + keywordFound + "'.  Valid values are: " + aggregate(validValues));
    }
    

    public static ParseError expectingAssignment(String line)
    {
        return new ParseError("Expecting assignment symbol ('=') in: " + line);
    }
    
    public static ParseError illegalValue(String keyName, String value, String[] validValues)
    {
        return new ParseError("'" + value + "' is not a legal value for '" + keyName + "'.  Valid values are: "
                + aggregate(validValues));
    }
    
    /**
     * This only formats the message; the range check itself is not done here.
     */
    public static ParseError mustBeGreaterThanZero(String keyName, String value)
    {
        return new ParseError("Value '" + value + "' for '" + keyName + "' must be greater than zero");
    }

    public static ParseError mustBeGreaterThanOrEqualZero(String keyName, String value)
    {
        return new ParseError("Value '" + value + "' for '" + keyName + "' must be greater than or equal to zero");
    }

    public static ParseError notAnInteger(String keyName, String value)
    {
        return new ParseError("Value '" + value + "' for '" + keyName + "' must be an integer");
    }

    
    ParseError() {
        super();
    }
    

    /**
     * Joins the strings with ", " inside braces: {"a","b","c"} becomes "{a, b, c}", and an empty
     * array gives "{}".
     */
    private static String aggregate(String[] strings)
    {
        // TODO: move this to a util class somewhere...
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < strings.length; i++)
        {
            buff.append(strings[i]);
            
            // Skips the separator after the last element, so no trailing comma appears.
            if (i < strings.length -1)
            {
                buff.append(", ");
            }
            
        }
        buff.append("}");        
        
        return buff.toString();
    }

    
    private ParseError(String errMsg)
    {
        super();
        // Every factory message passes through here, so all of them start with the same marker.
        errorMessage = ("*** ERROR: " + errMsg);
    }
 
    /**
     * Returns null when the no-argument constructor was used and no subclass set the message.
     */
    public String printString() {
        return errorMessage;
    }
    
}
