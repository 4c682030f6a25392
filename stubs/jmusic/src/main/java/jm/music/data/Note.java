// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm.music.data;

/** A pitched note: MIDI pitch, length in beats (a quarter note is 1.0) and velocity. */
public class Note {
    private static final int DEFAULT_DYNAMIC = 85;

    private int pitch;
    private final double rhythm;
    private final int dynamic;

    public Note(int pitch, double rhythm) {
        this(pitch, rhythm, DEFAULT_DYNAMIC);
    }

    public Note(int pitch, double rhythm, int dynamic) {
        this.pitch = pitch;
        this.rhythm = rhythm;
        this.dynamic = dynamic;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public double getRhythmValue() {
        return rhythm;
    }

    public int getDynamic() {
        return dynamic;
    }

    /** A rest moves time on without sounding. */
    public boolean isRest() {
        return false;
    }
}
