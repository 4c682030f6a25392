// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm.music.data;

import java.util.ArrayList;
import java.util.List;

/** Chords played one after another; each chord is a phrase of notes sounding together. */
public class CPhrase {
    private final List<Phrase> chords = new ArrayList<Phrase>();

    public void addChord(int[] pitches, double rhythm) {
        Phrase chord = new Phrase();
        for (int pitch : pitches) {
            chord.add(new Note(pitch, rhythm));
        }
        chords.add(chord);
    }
}
