// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm.music.data;

import java.util.ArrayList;
import java.util.List;

/** Notes played one after another. */
public class Phrase {
    private final List<Note> notes = new ArrayList<Note>();

    public void add(Note note) {
        notes.add(note);
    }

    public List<Note> getNoteList() {
        return notes;
    }
}
