/*
 * Tests the Grammar parser and expander through a Settings that records assignments. It checks
 * that comments, blank lines and % settings are kept apart from productions and that expansion
 * rewrites symbols level by level. It also checks that bad lines are gathered into one
 * MultiParseError and that expansion needs a start symbol S.
 */
package name.syvedor.kevin.rewritingGrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GrammarTest {

    /** Records every assignment; the key "bad" is refused. */
    static class RecordingSettings implements Settings {
        /**
         * Each entry is "key=value", kept in the order the grammar assigned them.
         */
        List<String> assigned = new ArrayList<String>();

        public void assign(String keyName, String value) throws ParseError {
            if (keyName.equals("bad"))
                throw ParseError.unknownKeyword(keyName, legalKeywords());
            assigned.add(keyName + "=" + value);
        }

        public String[] legalKeywords() {
            return new String[] {"speed"};
        }
    }

    @Test
    public void parsesProductionsCommentsAndSettingsFromOneText() throws ParseError {
        RecordingSettings settings = new RecordingSettings();
        // "%%" marks a comment and a single "%" a setting, and the spaces around "speed" and
        // "fast" are trimmed.
        Grammar grammar = new Grammar("%% a comment\n\n  %speed = fast \nS = F+F\nF = FF\n", settings);

        assertEquals("[speed=fast]", settings.assigned.toString());
        assertEquals("settings add no production", 2, grammar.getProductions().size());
        assertEquals("F+F", grammar.getStart().getRightSide());
        // One level replaces each F with FF and keeps '+', giving FF+FF.
        assertEquals("FF+FF", grammar.expand(1).getExpandedString());
    }

    @Test
    public void expandsLevelByLevelAndPassesUnknownCharactersThrough() throws ParseError {
        Grammar grammar = new Grammar("S = F+F-x\nF = FF", new RecordingSettings());

        assertEquals("F+F-x", grammar.expand(0).getExpandedString());
        // Level n puts 2^n Fs in place of each F, so FF at level 1 and FFFF at level 2; '+', '-'
        // and 'x' have no production and pass through unchanged.
        assertEquals("FF+FF-x", grammar.expand(1).getExpandedString());
        Expansion second = grammar.expand(2);
        assertEquals("FFFF+FFFF-x", second.getExpandedString());
        assertEquals(2, second.getLevel());
    }

    @Test
    public void reportsEveryBadLineInOneMultiParseError() {
        try {
            // "S = N" is valid, and each of the five bad lines gives one error in input order,
            // including the keyword error thrown by RecordingSettings.
            new Grammar("S = N\nno assignment here\n= x\nF =\n%bad = 1\nx\n", new RecordingSettings());
            fail("bad lines accepted");
        } catch (MultiParseError e) {
            assertEquals("*** ERROR: Expecting assignment symbol ('=') in: no assignment here\n"
                    + "*** ERROR: Expecting assignment symbol ('=') in: = x\n"
                    + "*** ERROR: Illegal production format, nothing found after '=' in 'F ='\n"
                    + "*** ERROR: Unknown keyword 'bad'.  Valid values are: {speed}\n"
                    + "*** ERROR: Could not parse 'x'. Must either be a comment, a setting, or a production.",
                    e.printString());
        } catch (ParseError e) {
            fail("not a MultiParseError: " + e.printString());
        }
    }

    @Test
    public void expandingWithoutStartSymbolFails() throws ParseError {
        Grammar grammar = new Grammar("F = FF", new RecordingSettings());
        try {
            grammar.expand(1);
            fail("expanded without a start symbol");
        } catch (ParseError e) {
            // Parsing succeeds without a production for S, and the error comes only when
            // expanding.
            assertTrue(e.printString(), e.printString().endsWith("start symbol 'S'"));
        }
    }
}
