package name.syvedor.kevin.rewritingGrammar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Random;

/**
 * Class representing a grammar for the rewriting system.
 * 
 * It contains the START_SYMBOL and the productions associated with the grammar.
 * 
 * Input Grammar production format: each line of an input grammar is of the
 * following format
 * 
 * <pre>
 *   NonTerminal = Rule
 * </pre>
 * 
 * whitespace surrounding NonTerminal, Rule, and EQUAL sign is ignored
 * 
 */
public class Grammar
{

    /** The symbol in the input grammar for the starting symbol */
    public static final char START_SYMBOL = 'S';

    /** the start of a single line comment */
    public static final String COMMENT_SYMBOL = "%%";

    /** The symbol in the input grammar for assignment operations */
    public static final char ASSIGN_SYMBOL = '=';

    /**
     * The symbol that the left hand side must start with in order for the
     * line to be parsed as a variable assignment
     */
    public static final char VARIABLE_PREFIX = '%';

    /** Collection of the productions of this Grammar */
    private ArrayList productions;

    /** The name (or title) for this grammar. */
    private String name;

    /** Global settings */
    private Settings settings;

    /**
     * 
     * @param line input line to check
     * @return true iff {@code line} should be interpreted as a variable assignment
     */
    public static boolean isVariableAssign(String line)
    {
        // Precondition: line is non-empty, because charAt(0) throws otherwise. LineParser only
        // calls this on trimmed lines of at least two characters.
        if (line.charAt(0) == VARIABLE_PREFIX)
        {
            return true;
        }

        return false;
    }

    /**
     * Wraps the string so both sources share the line-by-line parsing below.
     */
    public Grammar(String source, Settings settings) throws ParseError
    {
        this(new StringReader(source), settings);

    }

    /**
     * Constructs a grammar from a reader (typically an input stream) of a
     * grammar specification.
     * 
     * @see Grammar
     * 
     * @param reader
     *            Reader containing a grammar definition.
     * @param settings
     *            Global settings receiving variable assignments
     * @throws ParseError for any errors found during parsing
     * 
     */
    public Grammar(Reader reader, Settings settings) throws ParseError
    {
        this.settings = settings;
        productions = new ArrayList();
        LineParser lineParser = createLineParser();

        BufferedReader lineReader = new BufferedReader(reader);
        String line;
        ArrayList errors = new ArrayList();
        try
        {
            while ((line = lineReader.readLine()) != null)
            {
                // Blank lines are skipped here because LineParser rejects any trimmed line shorter
                // than two characters.
                if (line.trim().length() > 0)
                {
                    try
                    {
                        lineParser.process(line);
                    }
                    catch (ParseError err)
                    {
                        // Errors are collected rather than thrown at once, so every bad line is
                        // reported together in one MultiParseError.
                        errors.add(err);
                    }
                }
            }
        }
        catch (IOException ex)
        {
            System.err.println("Exception reading: " + ex.toString());
            errors.add(ParseError.notReadable(ex.toString()));
        }

        // Productions and settings from valid lines have already been applied even when this
        // throws.
        if (!errors.isEmpty())
        {
            throw new MultiParseError(errors);
        }
    }

    /**
     * Returns an ArrayList of the productions defining this Grammar.
     * 
     * @return Productions defining this Grammar
     */
    public ArrayList getProductions()
    {
        return productions;
    }

    private LineParser createLineParser()
    {
        LineParser lineParser = new LineParser();

        lineParser.addProductionHandler(new LineParser.LineHandler()
        {
            public void process(String lhs, String rhs) throws ParseError
            {
                // Production keeps only the first character of lhs, so "AB = x" becomes a
                // production for 'A'.
                addProduction(new Production(lhs, rhs));
            }
        });

        lineParser.addAssignHandler(new LineParser.LineHandler()
        {
            public void process(String lhs, String rhs) throws ParseError
            {
                // Strips the VARIABLE_PREFIX, so "%x = 5" assigns "5" to key "x".
                String inputVarName = lhs.substring(1);
                settings.assign(inputVarName, rhs);
            }
        });

        return lineParser;
    }

    /**
     * Adds a production to the grammar
     * 
     * TODO: Test this separately before usage
     * 
     * @param production
     *            The production to be added to the grammar.
     */
    public void addProduction(Production production)
    {
        // TODO: add checking for production already in grammar!
        productions.add(production);
    }

    /**
     * Expands this grammar a given number of levels.
     * 
     * @param iterations
     *            The desired number of levels of production
     * @return An Expansion object allowing for complete tracking of the entire
     *         expansion process
     * @throws ParseError if there is no start production or it is empty
     */
    public Expansion expand(int iterations) throws ParseError
    {
        // When several S productions exist, find picks one at random, so it is picked once here
        // and the checks and the expansion all use that one.
        Production start = getStart();

        if (start == null)
        {
            throw ParseError.noStartSymbol(START_SYMBOL);
        }

        if (start.getRightSide().length() == 0)
        {
            throw ParseError.nothingAfterAssign(ASSIGN_SYMBOL, start.getSource());
        }

        // With zero iterations the result is the start production's right side, unchanged.
        return new Expansion(this, recurseExpand(iterations, start.getRightSide()), iterations);
    }

    /**
     * Recursively expands this grammar. TODO: slight problem with overlap (next
     * expansion will have loop where 0 or more * letters are interpreted as
     * angle change commands)
     * 
     * TODO: solve the problem put forth in the above todo note...
     * 
     * @param level
     *            Expansion level requested
     * @param currentExpansion
     *            Grammar after iteration "level"
     * @return String representing full expansion of input grammar
     */
    private String recurseExpand(int level, String currentExpansion)
    {
        // The level must be non-negative. The recursion ends only when it reaches zero, and its
        // depth equals the requested level.
        if (level == 0)
            return currentExpansion;

        StringWriter nextExpansion = new StringWriter();

        // Every character of the current string is rewritten in one pass. Text written in this
        // pass is not rewritten again until the next level. Example: with F=FF, "F+F" gives
        // "FF+FF" at level 1 and "FFFF+FFFF" at level 2.
        for (int i = 0; i < currentExpansion.length(); i++)
        {
            char token = currentExpansion.charAt(i);
            Production matching = find(token);

            if (matching == null)
            {
                // Characters with no production, such as '+', pass through unchanged.
                nextExpansion.write(token);
            }
            else
            {
                // A start symbol inside a right side is also rewritten, like any other
                // nonterminal.
                nextExpansion.write(matching.getRightSide());
            }
        }

        level--;
        return recurseExpand(level, nextExpansion.toString());
    }

    /**
     * get the start symbol for the grammar.
     * 
     * <p>
     * TODO: use a map instead, keyed on leftside production symbol
     * 
     * @return The Production identified as the Grammars {@code START_SYMBOL}'
     *         or {@code null} if no such production exists.
     */
    public Production getStart()
    {
        return find(START_SYMBOL);
    }

    /**
     * TODO: use a map instead, keyed on leftside production symbol
     * 
     * @param token
     *            The search criteria
     * @return The Production whose leftside matches the {@code token} passed or
     *         {@code null} if no such production exists
     */
    private Production find(char token)
    {
        // Linear scan on every lookup, so each level costs characters times productions.
        ListIterator iterator = productions.listIterator();
        Production production;
        ArrayList candidateProductions = new ArrayList();

        while (iterator.hasNext())
        {
            production = (Production) iterator.next();
            if (production.getLeftSide() == token)
            {
                candidateProductions.add(production);
            }
        }

        if (candidateProductions.size() == 1)
        {
            return (Production) candidateProductions.get(0);
        }

        if (candidateProductions.isEmpty())
        {
            return null;
        }

        // A left side with several productions is resolved separately for each occurrence, so one
        // expansion can mix alternatives.
        return getRandom(candidateProductions);
    }

    /**
     * Shared and unseeded, so random choices differ from run to run.
     */
    private static Random random = new Random();
    /**
     * Picks one of the given productions at random.
     * 
     * TODO: move this functionality to the Production class.
     * 
     * @param candidateProductions
     *            Productions sharing the same left side
     * @return The randomly chosen production
     */
    private Production getRandom(ArrayList candidateProductions)
    {
        int pick = random.nextInt(candidateProductions.size());

        return (Production) candidateProductions.get(pick);
    }

    /**
     * Returns an optional "human readable" name of this grammar.
     * 
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets an optional readable name for this grammar.
     * 
     * @param name
     *            The name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

}
