// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm.music.data;

import java.util.ArrayList;
import java.util.List;

/** A titled set of parts played at one tempo in beats per minute. */
public class Score {
    private final String title;
    private final List<Part> parts = new ArrayList<Part>();
    private double tempo = 60.0;

    public Score(String title) {
        this.title = title;
    }

    public void addPart(Part part) {
        parts.add(part);
    }

    public List<Part> getPartList() {
        return parts;
    }

    public void setTempo(double tempo) {
        this.tempo = tempo;
    }

    public double getTempo() {
        return tempo;
    }

    public String getTitle() {
        return title;
    }
}
