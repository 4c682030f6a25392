/*
 * Converts text names into numbers for the settings: note names with an octave become MIDI
 * pitches, and duration names become lengths in beats. The lookup tables are static but filled by
 * the constructor, and getDefault creates the shared instance on first use. A failed lookup throws
 * ParseError carrying the list of legal names.
 */
package name.syvedor.kevin.musicDevelopment;

import java.util.Enumeration;
import java.util.Hashtable;

import jm.music.data.Note;
import jm.music.tools.Mod;

import name.syvedor.kevin.rewritingGrammar.ParseError;

public class Util {
    private static Util singleton;

    public static Util getDefault() {
        if (singleton == null)
            singleton = new Util();

        return singleton;
    }

    /**
     * Each construction puts the same entries again, overwriting rather than duplicating them;
     * pitches are for octave 0, where C is 12, and flats are written with a lowercase f.
     */
    public Util() {
        NOTES.put("C", new Integer(12));
        NOTES.put("C#", new Integer(13));
        NOTES.put("Df", new Integer(13));
        NOTES.put("D", new Integer(14));
        NOTES.put("D#", new Integer(15));
        NOTES.put("Ef", new Integer(15));
        NOTES.put("E", new Integer(16));
        NOTES.put("F", new Integer(17));
        NOTES.put("F#", new Integer(18));
        NOTES.put("Gf", new Integer(18));
        NOTES.put("G", new Integer(19));
        NOTES.put("G#", new Integer(20));
        NOTES.put("Af", new Integer(20));
        NOTES.put("A", new Integer(21));
        NOTES.put("A#", new Integer(22));
        NOTES.put("Bf", new Integer(22));
        NOTES.put("B", new Integer(23));

        // Durations are in beats, with a quarter note as 1.0 and each triplet at two thirds of its
        // plain value.
        DURS.put("THIRTYSECOND", new Double(0.125));
        DURS.put("SIXTEENTH", new Double(0.25));
        DURS.put("SIXTEENTH_TRIPLET", new Double(0.16666666666666666));
        DURS.put("EIGHTH", new Double(0.5));
        DURS.put("EIGHTH_TRIPLET", new Double(0.3333333333333333));
        DURS.put("QUARTER", new Double(1.0));
        DURS.put("QUARTER_TRIPLET", new Double(0.6666666666666666));
        DURS.put("HALF", new Double(2.0));
        DURS.put("HALF_TRIPLET", new Double(1.3333333333333333));
        DURS.put("WHOLE", new Double(4.0));
    }

    private static Hashtable<String, Integer> NOTES = new Hashtable<String, Integer>();
    private static Hashtable<String, Double> DURS = new Hashtable<String, Double>();

    /**
     * The order follows the Hashtable's enumeration, not the order of the puts; before any Util
     * has been constructed the array is empty.
     */
    public static String[] getNoteNames() {
        String[] names = new String[NOTES.size()];
        Enumeration<String> keys = NOTES.keys();

        for (int i = 0; i < NOTES.size(); i++) {
            names[i] = keys.nextElement();
        }

        return names;
    }

    public static String[] getDurationNames() {
        String[] names = new String[DURS.size()];
        Enumeration<String> keys = DURS.keys();

        for (int i = 0; i < DURS.size(); i++) {
            names[i] = keys.nextElement();
        }

        return names;
    }

    public int getPitch(String noteName) throws ParseError {
        int split = findSplit(noteName);
        // For C#4 the split is 2, giving key C# and octave 4; keys are case-sensitive, so c4 is
        // refused.
        String key = noteName.substring(0, split);
        int octave;

        try {
            octave = Integer.parseInt(noteName.substring(split, noteName.length()));
        } catch (NumberFormatException e) {
            throw ParseError.notAnInteger("OCTAVE", noteName);
        }

        Integer value = NOTES.get(key);

        if (value == null)
            throw ParseError.illegalValue("NOTES", noteName, getNoteNames());

        int pitch = value.intValue();

        Note note = new Note(pitch, 0.0);
        // Adds whole octaves to the octave-0 pitch: C at 12 plus 4 * 12 gives 60.
        Mod.transpose(note, (octave * 12));

        return note.getPitch();
    }

    public double getDuration(String key) throws ParseError {
        // The key must match exactly, so sixteenth is refused while SIXTEENTH gives 0.25.
        Double dur = DURS.get(key);
        if (dur == null)
            throw ParseError.illegalValue("DURATION", key, getDurationNames());

        return dur.doubleValue();
    }

    private int findSplit(String noteName) {
        // Returns the index of the first digit, where the octave number starts.
        for (int i = 0; i < noteName.length(); i++) {
            if (Character.isDigit(noteName.charAt(i)))
                return i;
        }

        // With no digit the split is 0, so the whole name reaches parseInt and is refused there.
        return 0;
    }

}
