package name.syvedor.kevin.rewritingGrammar;

/**
 * A simple parser for the grammar definition lines.
 * 
 * <pre>
 *  LineParser lineParser = new LineParser();
 *  ...
 *  lineParser.addProductionHandler(new LineHandler() {
 *      public void process(String lhs, String rhs) throws ParseError {
 *          // do production stuff
 *      }
 *  });
 *  
 *  while (more lines to parse){
 *      lineParser.process(line);
 *      
 *      if (parseErrorFromLine) {
 *          // handle
 *      }
 *  }
 * </pre>
 *
 */
public class LineParser {
    /**
     * 
     * LineHandler callbacks get passed the full production of the line being
     * parsed. Handler classes are added to this parser class through
     * 
     * <pre>
     * LineParser.addXXXHandler(Handler)
     * </pre>
     * 
     * Currently, the only supported types are:
     * 
     * -Production
     * 
     * -Assignment
     */
    interface LineHandler {
        /**
         * 
         * @param lhs String to the left of the assignment symbol
         * @param rhs String to the right of the assignment symbol
         * @throws ParseError Any error conditions during processing
         */
        public void process(String lhs, String rhs) throws ParseError;
    }

    private LineHandler assignHandler;
    private LineHandler productionHandler;

    /**
     * Constructor
     */
    public LineParser() {
    }

    /**
     * Replaces any earlier handler, so each kind has only one. Both handlers must be set before
     * process is called.
     */
    public void addAssignHandler(LineHandler handler) {
        assignHandler = handler;
    }

    public void addProductionHandler(LineHandler handler) {
        productionHandler = handler;
    }

    

    /**
     * Process the specified input line
     * 
     * @param inputString Input String to parse
     * @throws ParseError If there is any problems parsing the line.
     */
    public void process(String inputString) throws ParseError {
        String trimmed = inputString.trim();

        // A trimmed line must be at least two characters long, since the comment check below reads
        // two characters.
        if (trimmed.length() < 2) {
            throw ParseError.notParseable(inputString);
        }

        // This check must run before the variable test, because "%%" also starts with
        // VARIABLE_PREFIX.
        if (trimmed.substring(0, 2).equals(Grammar.COMMENT_SYMBOL)) {
            // full line is comment here...
            return;
        }

        // parse another production
        int indexOfAssign = trimmed.indexOf(Grammar.ASSIGN_SYMBOL);

        // Rejects both a missing '=' (-1) and a line starting with '=', which would leave an empty
        // left side.
        if (indexOfAssign <= 0) {
            throw ParseError.expectingAssignment(trimmed);
        }

        // assign is ok before any comment stuff
        String lhs = trimmed.substring(0, indexOfAssign).trim();
        // Only the first '=' splits the line. Any later '=' stays in rhs.
        String rhs = trimmed.substring(indexOfAssign + 1, trimmed.length()).trim();
        
        // Variable assignments may have an empty rhs. Only productions are required to have text
        // after '='.
        if (Grammar.isVariableAssign(trimmed)) {
            assignHandler.process(lhs, rhs);
            return;
        } else { // Production

            if (rhs.length() == 0) {
                throw ParseError.nothingAfterAssign(Grammar.ASSIGN_SYMBOL, trimmed);

            }
        }

        productionHandler.process(lhs, rhs);

    }

}
