package name.syvedor.kevin.musicDevelopment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import jm.music.data.Note;
import jm.music.data.Rest;

import name.syvedor.kevin.rewritingGrammar.ConsoleStream;
import name.syvedor.kevin.rewritingGrammar.Grammar;
import name.syvedor.kevin.rewritingGrammar.ParseError;

import org.junit.BeforeClass;
import org.junit.Test;

/** Plays grammars on the default chord, C major at 60: 60, 64, 67. */
public class ArpeggiatorInterpreterTest {

    @BeforeClass
    public static void silenceTrace() {
        ConsoleStream.setDefault(new ConsoleStream() {
            public void print(String str) {}
            public void println(String str) {}
            public void println() {}
        });
    }

    /** Parses the grammar as the builder does and interprets its start production unexpanded. */
    private static List<Note> play(String grammarText) throws ParseError {
        MusicSettings settings = new MusicSettings();
        Grammar grammar = new Grammar(grammarText, settings);
        List<Note> notes = new ArrayList<Note>();
        new ArpeggiatorInterpreter(settings.getChord().getPitches(), notes, settings).interpret(grammar.expand(0));
        return notes;
    }

    /** Pitches, "_" for a rest, and the velocity after each note where it is not the starting 63. */
    private static String describe(List<Note> notes) {
        StringBuilder text = new StringBuilder();
        for (Note note : notes) {
            text.append(text.length() > 0 ? " " : "");
            if (note instanceof Rest) {
                text.append("_");
                continue;
            }
            text.append(note.getPitch());
            if (note.getDynamic() != 63)
                text.append("v").append(note.getDynamic());
        }
        return text.toString();
    }

    @Test
    public void eachTokenMovesTheCursorOrPlays() throws ParseError {
        String[][] cases = {
            // token sequence, with ceiling 6 (pitch 84) so nothing reaches a bound
            {"N+N+N+N", "60 64 67 72"},    // past the last chord tone: the first, an octave up
            {"N-N-N", "60 55 52"},         // before the first: the last, an octave down
            {"N_N", "60 _ 60"},
            {"N/N\\\\N", "60 61 59"},
            {"////////////N", "72"},       // twelve semitones become an octave
            {"[++N]N", "67 60"},
            {"N*N!!N", "60 60v53 60v73"},
            {"xyzN", "60"},                // unknown tokens are ignored
        };
        for (String[] c : cases) {
            assertEquals(c[0], c[1], describe(play("%ceiling = 6\nS = " + c[0])));
        }
    }

    @Test
    public void restsLastTheSettingsDuration() throws ParseError {
        assertEquals(0.5, play("%duration = EIGHTH\nS = _").get(0).getRhythmValue(), 0.0);
    }

    @Test
    public void boundsCycleToTheOppositeOctave() throws ParseError {
        // ceiling 5 is pitch 72 and floor 3 is pitch 48
        assertEquals("67 48", describe(play("S = ++N+N")));
        assertEquals("48 67", describe(play("S = ---N-N")));
    }

    @Test
    public void boundsReflectTheDirection() throws ParseError {
        assertEquals("67 67 64", describe(play("%boundsrule = reflect\nS = ++N+N+N")));
        assertEquals("48 48 52", describe(play("%boundsrule = reflect\nS = ---N-N-N")));
        // a pop restores the reversed direction pushed with the cursor, so '+' steps down
        assertEquals("64", describe(play("%boundsrule = reflect\nS = +++[-]+N")));
    }

    @Test
    public void velocityBouncesAtItsLimits() throws ParseError {
        assertEquals("60v23 60v33 60v43", describe(play("S = ****N*N*N")));
        assertEquals("60v123 60v113 60v103", describe(play("S = !!!!!!N!N!N")));
    }
}
