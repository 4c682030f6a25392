// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm.music.data;

/** Silence lasting the given number of beats. */
public class Rest extends Note {
    public Rest(double rhythm) {
        super(0, rhythm, 0);
    }

    public boolean isRest() {
        return true;
    }
}
