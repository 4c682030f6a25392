/*
 * Tests how chords are built and named, checks the order of chord names in a freshly loaded class,
 * and checks how Util turns note and duration names into MIDI pitches and beat lengths. It also
 * checks the errors Util raises for names it does not know.
 */
package name.syvedor.kevin.musicDevelopment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import jm.music.data.CPhrase;

import name.syvedor.kevin.rewritingGrammar.ParseError;

import org.junit.Test;

public class ChordAndUtilTest {

    @Test
    public void chordsStackTheirIntervalsOnTheRoot() {
        // Each pitch is the root plus an interval. For major, 60 + 4 = 64 and 60 + 7 = 67; for
        // minor from 57, 57 + 3 = 60 and 57 + 7 = 64.
        assertArrayEquals(new int[] {60, 64, 67}, new Chord(60, "MAJOR").getPitches());
        assertArrayEquals(new int[] {57, 60, 64}, new Chord(57, "MINOR").getPitches());
        assertArrayEquals(new int[] {48, 51, 55, 58, 62}, new Chord(48, "MINOR9th").getPitches());
    }

    @Test
    public void chordNamesAreMatchedIgnoringCase() {
        assertTrue(Chord.isLegalName("minor"));
        assertFalse(Chord.isLegalName("LOUD"));
        assertTrue(Arrays.asList(Chord.getChordNames()).contains("DOMINANT7th"));
    }

    @Test
    public void chordNamesAreListedBeforeAnyChordExists() throws Exception {
        // A fresh loader gives a Chord class that no earlier test has touched.
        URL[] classes = {Chord.class.getProtectionDomain().getCodeSource().getLocation(),
                CPhrase.class.getProtectionDomain().getCodeSource().getLocation()};
        // With a null parent, Chord and the music library load only from these two locations apart
        // from the JDK, so the class statics start fresh.
        try (URLClassLoader fresh = new URLClassLoader(classes, null)) {
            Object names = fresh.loadClass(Chord.class.getName()).getMethod("getChordNames").invoke(null);
            // The first listed name must be MAJOR even though no Chord has been built in that
            // loader.
            assertEquals("MAJOR", ((String[]) names)[0]);
        }
    }

    @Test
    public void noteNamesWithOctaveGivePitches() throws ParseError {
        Util util = Util.getDefault();
        // Pitch is 12 × (octave + 1) plus the note's offset, so F#3 = 48 + 6 = 54, Bf2 = 36 + 11 −
        // 1 = 46 and C0 = 12.
        assertEquals(54, util.getPitch("F#3"));
        assertEquals(60, util.getPitch("C4"));
        assertEquals(46, util.getPitch("Bf2"));
        assertEquals(12, util.getPitch("C0"));
    }

    @Test
    public void durationNamesGiveBeats() throws ParseError {
        Util util = Util.getDefault();
        assertEquals(0.25, util.getDuration("SIXTEENTH"), 0.0);
        // Durations are in quarter-note beats, and a quarter triplet is 2/3 of a beat, so it is
        // compared within a tolerance.
        assertEquals(2.0 / 3.0, util.getDuration("QUARTER_TRIPLET"), 1e-9);
        assertEquals(4.0, util.getDuration("WHOLE"), 0.0);
    }

    @Test
    public void unknownNamesAreRefused() {
        try {
            Util.getDefault().getPitch("H4");
            fail("H4 accepted");
        } catch (ParseError e) {
            assertTrue(e.printString(), e.printString().startsWith("*** ERROR: 'H4' is not a legal value for 'NOTES'"));
        }
        try {
            Util.getDefault().getDuration("sixteenth");
            fail("lower-case duration accepted");
        } catch (ParseError e) {
            assertTrue(e.printString(), e.printString().startsWith("*** ERROR: 'sixteenth' is not a legal value"));
        }
    }
}
