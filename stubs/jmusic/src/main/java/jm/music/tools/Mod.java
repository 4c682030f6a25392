// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm.music.tools;

import jm.music.data.Note;

/** Changes to existing notes. */
public class Mod {
    public static void transpose(Note note, int semitones) {
        note.setPitch(note.getPitch() + semitones);
    }
}
