/*
 * Checks that each % keyword in a grammar text reaches MusicSettings. It also checks that each bad
 * value or unknown keyword makes the Grammar constructor throw a ParseError with its own message.
 */
package name.syvedor.kevin.musicDevelopment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import name.syvedor.kevin.rewritingGrammar.Grammar;
import name.syvedor.kevin.rewritingGrammar.ParseError;

import org.junit.Test;

public class MusicSettingsTest {

    @Test
    public void eachKeywordChangesItsValue() throws ParseError {
        MusicSettings settings = new MusicSettings();
        // "%BoundsRule", "reflect" and "minor" show that keywords and these values are accepted in
        // any letter case.
        new Grammar("%depth = 2\n%BoundsRule = reflect\n%floor = 0\n%ceiling = 6\n%rootpitch = D4\n"
                + "%chord = minor\n%duration = EIGHTH\nS = N", settings);

        assertEquals(2, settings.depth);
        // Choosing reflect leaves cycle false.
        assertFalse(settings.cycle);
        // Floor and ceiling are octave numbers giving 12 × (octave + 1), so floor 0 is pitch 12
        // and ceiling 6 is pitch 84.
        assertEquals(12, settings.getFloorPitch());
        assertEquals(84, settings.getCeilingPitch());
        assertEquals(62, settings.getRootPitch());
        // The minor chord is built on the root D4, which is 62, giving 62, 65, 69.
        assertArrayEquals(new int[] {62, 65, 69}, settings.getChord().getPitches());
        // An EIGHTH is half a quarter-note beat.
        assertEquals(0.5, settings.duration, 0.0);
    }

    @Test
    public void eachBadValueGivesItsParseError() {
        String[][] cases = {
            {"%depth = 0", "Value '0' for 'DEPTH' must be greater than zero"},
            {"%depth = deep", "Value 'deep' for 'DEPTH' must be an integer"},
            {"%ceiling = high", "Value 'high' for 'CEILING' must be an integer"},
            {"%rootpitch = C", "Value 'C' for 'OCTAVE' must be an integer"},
            {"%boundsrule = bounce", "'bounce' is not a legal value for 'BOUNDSRULE'.  Valid values are: {CYCLE, REFLECT}"},
            {"%floor = -1", "Value '-1' for 'FLOOR' must be greater than or equal to zero"},
            {"%floor = low", "Value 'low' for 'FLOOR' must be an integer"},
            {"%chord = LOUD", "'LOUD' is not a legal value for 'CHORD'.  Valid values are: {MAJOR, POWER, "
                    + "FLATTENED5th, MAJOR6th, MAJOR6thADD9, DOMINANT7th, MINOR, MINOR9th}"},
            {"%duration = LONG", "'LONG' is not a legal value for 'DURATION'"},
            {"%tempo = 90", "Unknown keyword 'tempo'.  Valid values are: {DEPTH, BOUNDSRULE, FLOOR, CEILING, "
                    + "ROOTPITCH, CHORD, DURATION}"},
        };
        for (String[] c : cases) {
            try {
                new Grammar(c[0] + "\nS = N", new MusicSettings());
                fail("accepted " + c[0]);
            } catch (ParseError e) {
                // Only the start of the message is compared, so any text after it is ignored, and
                // the case's own line is the assertion message so a failure names it.
                assertEquals(c[0], true, e.printString().startsWith("*** ERROR: " + c[1]));
            }
        }
    }
}
