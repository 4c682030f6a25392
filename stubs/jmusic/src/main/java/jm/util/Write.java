// Stand-in for jMusic (not served by any registry): only what this project uses.
package jm.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import jm.music.data.Note;
import jm.music.data.Part;
import jm.music.data.Phrase;
import jm.music.data.Score;

/** Writes scores to files. */
public class Write {
    private static final int TICKS_PER_BEAT = 480;

    /**
     * Writes the score as a Standard MIDI File (type 1): the tempo and title in the first track,
     * then one track per part on its own channel. Each phrase starts at time 0 and plays its notes in order;
     * a rest only moves time on.
     */
    public static void midi(Score score, String fileName) {
        try {
            Sequence sequence = new Sequence(Sequence.PPQ, TICKS_PER_BEAT);
            int microsPerBeat = (int) Math.round(60000000.0 / score.getTempo());
            byte[] tempo = { (byte) (microsPerBeat >> 16), (byte) (microsPerBeat >> 8), (byte) microsPerBeat };
            Track first = sequence.createTrack();
            first.add(new MidiEvent(new MetaMessage(0x51, tempo, 3), 0));
            byte[] title = score.getTitle().getBytes(StandardCharsets.US_ASCII);
            first.add(new MidiEvent(new MetaMessage(0x03, title, title.length), 0));

            int channel = 0;
            for (Part part : score.getPartList()) {
                Track track = sequence.createTrack();
                for (Phrase phrase : part.getPhraseList()) {
                    long tick = 0;
                    for (Note note : phrase.getNoteList()) {
                        long end = tick + Math.round(note.getRhythmValue() * TICKS_PER_BEAT);
                        if (!note.isRest()) {
                            track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel,
                                    note.getPitch(), note.getDynamic()), tick));
                            track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel,
                                    note.getPitch(), 0), end));
                        }
                        tick = end;
                    }
                }
                channel = (channel + 1) % 16;
            }
            MidiSystem.write(sequence, 1, new File(fileName));
        } catch (InvalidMidiDataException | IOException e) {
            System.err.println("Could not write MIDI file " + fileName + ": " + e);
        }
    }
}
