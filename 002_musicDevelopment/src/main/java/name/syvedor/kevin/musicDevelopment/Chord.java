/*
 * Describes a chord by a root pitch and a list of step intervals taken from a fixed table of named
 * chord types, and turns it into a list of pitches or a jMusic CPhrase. The name table is filled
 * by an instance initializer, so the static lookups create a private instance before reading it.
 */
package name.syvedor.kevin.musicDevelopment;

import jm.music.data.CPhrase;

public class Chord {
    private static Chord initializer;

    class ChordDesc {
        public String name;
        public int[] intervals;

        protected ChordDesc(String name, int[] intervals) {
            this.name = name;
            this.intervals = intervals;
        }
    }

    /**
     * Filled only by the instance initializer below, so find and getChordNames construct the
     * private initializer instance first; until then every entry is null.
     */
    private static ChordDesc[] CHORDS = new ChordDesc[8];
    {
        // Each interval is a step from the previous tone, not from the root; the leading 0 makes
        // the root the first tone.
        CHORDS[0] = new ChordDesc("MAJOR", new int[] {0, 4, 3});
        CHORDS[1] = new ChordDesc("POWER", new int[] {0, 7});
        CHORDS[2] = new ChordDesc("FLATTENED5th", new int[] {0, 4, 2});
        CHORDS[3] = new ChordDesc("MAJOR6th", new int[] {0, 4, 3, 2});
        CHORDS[4] = new ChordDesc("MAJOR6thADD9", new int[] {0, 4, 3, 2, 5});
        CHORDS[5] = new ChordDesc("DOMINANT7th", new int[] {0, 4, 3, 3});
        CHORDS[6] = new ChordDesc("MINOR", new int[] {0, 3, 4});
        CHORDS[7] = new ChordDesc("MINOR9th", new int[] {0, 3, 4, 3, 4});
    }

    private static final double DEFAULT_LENGTH = 4.0;

    private int rootPitch;
    private int[] intervals;
    private double length;

    // initialize the static instance. good thing CHORDS comes first in the file!
    private Chord() {}

    public Chord(int rootPitch, String chordName) {
        this(rootPitch, chordName, DEFAULT_LENGTH);
    }

    public Chord(int rootPitch, String chordName, double length) {
        // chordName must be a name that isLegalName accepts, and matching ignores case.
        ChordDesc desc = find(chordName);
        this.rootPitch = rootPitch;
        this.intervals = desc.intervals;
        this.length = length;
    }

    public static String[] getChordNames() {
        if (initializer == null)
            initializer = new Chord();

        String[] names = new String[CHORDS.length];

        for (int i = 0; i < CHORDS.length; i++) {
            names[i] = CHORDS[i].name;
        }

        return names;
    }

    // I make this a public method so that validation of chord names happens
    // just in one place.
    public static boolean isLegalName(String chordName) {
        if (find(chordName) != null)
            return true;

        return false;
    }

    private static ChordDesc find(String chordName) {
        if (initializer == null)
            initializer = new Chord();

        for (int i = 0; i < CHORDS.length; i++) {
            // The first entry whose name matches ignoring case is returned, so "minor" finds
            // MINOR.
            if (CHORDS[i].name.equalsIgnoreCase(chordName))
                return CHORDS[i];
        }

        return null;
    }

    public CPhrase toPhrase() {
        CPhrase chord = new CPhrase();
        // All tones sound together for length beats, which is 4.0 unless set.
        chord.addChord(getPitches(), length);

        return chord;
    }

    public int getRootPitch() {
        return rootPitch;
    }

    public double getLength() {
        return length;
    }

    public int[] getPitches() {
        // Intervals accumulate: root 60 with MAJOR {0, 4, 3} gives 60, 64, 67, and with MINOR {0,
        // 3, 4} gives 60, 63, 67.
        int numKeys = intervals.length;
        int[] pitches = new int[numKeys];
        int pitch = rootPitch;

        for (int i = 0; i < numKeys; i++) {
            pitches[i] = pitch + intervals[i];
            pitch = pitches[i];
        }

        return pitches;
    }
}
