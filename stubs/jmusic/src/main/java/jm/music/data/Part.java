// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm.music.data;

import java.util.ArrayList;
import java.util.List;

/** One instrument's phrases, each starting at the beginning of the score. */
public class Part {
    private final List<Phrase> phrases = new ArrayList<Phrase>();

    public void add(Phrase phrase) {
        phrases.add(phrase);
    }

    public List<Phrase> getPhraseList() {
        return phrases;
    }
}
