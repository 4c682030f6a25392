/*
 * Turns an expanded grammar string into a list of jMusic notes by walking a cursor over the chord
 * tones in pitches. The cursor is pitchIndex, octaveOffset and semitonesOffset, which getNote
 * reads together, while velocity and the two direction flags change how later tokens act. Each
 * move goes through setNoteValue, which keeps the cursor pitch at or above the floor pitch and
 * below the ceiling pitch by reflecting or cycling, as MusicSettings.cycle selects. '[' and ']'
 * save and restore the cursor on a stack, and each note or rest is appended to the caller's list
 * in token order.
 */
package name.syvedor.kevin.musicDevelopment;

import java.util.List;
import java.util.Stack;

import jm.music.data.Note;
import jm.music.data.Rest;

import name.syvedor.kevin.rewritingGrammar.ConsoleStream;
import name.syvedor.kevin.rewritingGrammar.Expansion;
import name.syvedor.kevin.rewritingGrammar.TokenInterpreter;

public class ArpeggiatorInterpreter implements TokenInterpreter {
    private static boolean DEBUG = true;
    /**
     * Holds int[5] frames {pitchIndex, octaveOffset, semitonesOffset, velocity, reversed as 0 or
     * 1}, written by push and read back by pop.
     */
    private Stack stack = new Stack();
    /**
     * Index into pitches; nextPitch and previousPitch only propose values between 0 and
     * getLastPitch().
     */
    private int pitchIndex = 0;
    private int[] pitches;
    private int octaveOffset = 0;
    private List notes;
    private int semitonesOffset = 0;
    private int velocity = 63;
    /**
     * When true, '+' moves down the chord and '-' moves up; setNoteValue flips it each time it
     * reflects off a bound.
     */
    private boolean reversedDirection = false;
    private MusicSettings settings;
    /**
     * When false, '*' and '!' swap meanings; velocityUp and velocityDown flip it each time a step
     * would pass a bound.
     */
    private boolean velocityUpIsHigher = true;

    private static final int VELOCITY_MAX = 127;
    private static final int VELOCITY_SETTINGS = 12;
    private static final int VELOCITY_INCREMENT = 10;
    private static final int VELOCITY_MIN = 20;

    /**
     * pitches must hold at least one tone, since getNote and the cycling rule read pitches[0]; the
     * shown code only appends to notes.
     */
    public ArpeggiatorInterpreter(int[] pitches, List notes, MusicSettings settings) {
        this.pitches = pitches;
        this.notes = notes;
        this.settings = settings;
    }

    /*
     * @see TokenInterpreter#interpret(Expansion)
     */
    public void interpret(Expansion expansion) {
        if (DEBUG) {
            ConsoleStream.getDefault().print("Pitches[");
            for (int i = 0; i < pitches.length; i++) {
                ConsoleStream.getDefault().print(String.valueOf(pitches[i]));

                if (i < pitches.length - 1)
                    ConsoleStream.getDefault().print(",");
            }
            ConsoleStream.getDefault().print("] ");
            ConsoleStream.getDefault().print("CEILING(" + settings.ceiling + "/" + settings.getCeilingPitch()
                    + ") ");
            ConsoleStream.getDefault().print("FLOOR(" + settings.floor + "/" + settings.getFloorPitch() + ") ");
            ConsoleStream.getDefault().println();
        }

        // Tokens are applied left to right, so each one sees the state the earlier ones left; a
        // character with no case in the switch changes nothing.
        String sequence = expansion.getExpandedString();

        for (int i = 0; i < sequence.length(); i++) {
            char token = sequence.charAt(i);
            interpret(token);
        }
    }

    /*
     * Takes one token at a time. For each token, invoke the corresponding action; unknown tokens are ignored.
     */
    private void interpret(char token) {
        switch (token) {
        case 'N':
            genNote();
            break;
        case '_':
            genRestNote();
            break;
        case '+':
            if (!reversedDirection)
                nextPitch();
            else
                previousPitch();
            break;
        case '-':
            if (!reversedDirection)
                previousPitch();
            else
                nextPitch();
            break;
        case '/':
            semitonesUp();
            break;
        case '\\':
            semitonesDown();
            break;
        case '[':
            push();
            break;
        case ']':
            pop();
            break;
        case '*':
            if (velocityUpIsHigher)
                velocityDown();
            else
                velocityUp();
            break;
        case '!':
            if (velocityUpIsHigher)
                velocityUp();
            else
                velocityDown();
            break;
        }
    }

    public void velocityDown() {
        // Steps down by 10 while the result stays at or above 20; otherwise it bounces up 10 and
        // flips velocityUpIsHigher, so the same token then raises the velocity. From the start
        // value of 63, repeated '*' gives 53, 43, 33, 23, then 33 with the flag flipped.
        int attemptedVelocity = velocity - VELOCITY_INCREMENT;

        if (attemptedVelocity >= VELOCITY_MIN)
            velocity = attemptedVelocity;
        else {
            velocity = velocity + VELOCITY_INCREMENT;
            velocityUpIsHigher = !velocityUpIsHigher;
        }
    }

    public void velocityUp() {
        // Mirror of velocityDown with a cap of 127: from 63, repeated '!' gives 73, 83 and so on
        // up to 123, then 113 with velocityUpIsHigher flipped.
        int attemptedVelocity = velocity + VELOCITY_INCREMENT;

        if (attemptedVelocity <= VELOCITY_MAX)
            velocity = attemptedVelocity;
        else {
            velocity = velocity - VELOCITY_INCREMENT;
            velocityUpIsHigher = !velocityUpIsHigher;
        }
    }

    public void semitonesUp() {
        // Semitone moves ignore reversedDirection; setNoteValue folds whole octaves out of the
        // offset and may refuse the move at a bound.
        setNoteValue(pitchIndex, octaveOffset, semitonesOffset + 1);
    }

    public void semitonesDown() {
        setNoteValue(pitchIndex, octaveOffset, semitonesOffset - 1);
    }

    public void nextPitch() {
        int nextPitchIndex;
        int nextOctaveOffset;

        // Passing the last chord tone wraps to the first one an octave higher: with pitches {60,
        // 64, 67}, index 2 at octave 0 goes to index 0 at octave 1, pitch 72.
        if (pitchIndex < getLastPitch()) {
            nextPitchIndex = pitchIndex + 1;
            nextOctaveOffset = octaveOffset;
        } else {
            nextPitchIndex = 0;
            nextOctaveOffset = octaveOffset + 1;
        }

        setNoteValue(nextPitchIndex, nextOctaveOffset, semitonesOffset);
    }

    public void previousPitch() {
        int nextPitchIndex;
        int nextOctaveOffset;

        // Going below the first tone wraps to the last one an octave lower: with {60, 64, 67},
        // index 0 at octave 0 goes to index 2 at octave -1, pitch 55.
        if (pitchIndex > 0) {
            nextPitchIndex = pitchIndex - 1;
            nextOctaveOffset = octaveOffset;
        } else {
            nextPitchIndex = getLastPitch();
            nextOctaveOffset = octaveOffset - 1;
        }

        setNoteValue(nextPitchIndex, nextOctaveOffset, semitonesOffset);
    }

    public void push() {
        // velocityUpIsHigher is not in the frame, so it keeps its current value across a later
        // pop.
        int reversedInt = reversedDirection ? 1 : 0;
        int[] frame = new int[] { pitchIndex, octaveOffset, semitonesOffset, velocity, reversedInt };
        stack.push(frame);
    }

    public void pop() {
        // An unmatched ']' is ignored and the state is left as it is.
        if (stack.empty())
            return;

        int[] frame = (int[]) stack.pop();
        pitchIndex = frame[0];
        octaveOffset = frame[1];
        semitonesOffset = frame[2];
        velocity = frame[3];
        int reversedInt = frame[4];
        reversedDirection = (reversedInt == 1);
    }

    /*
     * We want to 1. allow transposition by semitones 2. not allow the resulting pitch to exceed settings.ceiling or
     * settings.floor 3. achieve #2 by either cycling or reflecting as needed
     */
    private void setNoteValue(int proposedPitchIndex, int proposedOctaveOffset, int proposedSemitoneOffset) {
        // Works on copies so that a reflection, which returns early, leaves the stored cursor
        // unchanged and only flips the direction.
        int nextPitchIndex = proposedPitchIndex;
        int nextOctaveOffset = proposedOctaveOffset;
        int nextSemitoneOffset = proposedSemitoneOffset;

        /*
         * The semitone offset may leave the range -11..11 because of a sequence of calls to semitonesDown() or
         * semitonesUp(); whole octaves are moved into the octave offset.
         */
        if (proposedSemitoneOffset <= -12 || proposedSemitoneOffset >= 12) {
            if (DEBUG)
                ConsoleStream.getDefault().println("rounding semitones: " + proposedSemitoneOffset);
            // Java's % and / truncate toward zero, so the sign is kept: 12 gives offset 0 and one
            // octave up, and -13 gives offset -1 and one octave down.
            nextSemitoneOffset = proposedSemitoneOffset % 12;
            nextOctaveOffset = nextOctaveOffset + proposedSemitoneOffset / 12;
        }

        Note nextNote = getNote(nextPitchIndex, nextOctaveOffset, nextSemitoneOffset);

        /*
         * In both these cases, we either: - reflect (reverse the direction of the cursor and keep the current note)
         * - cycle (jump to the octave at the opposite bound)
         */
        if (nextNote.getPitch() >= settings.getCeilingPitch()) {
            if (DEBUG)
                ConsoleStream.getDefault().print(
                        "reached or higher than ceiling (" + nextNote.getPitch() + "/" + settings.getCeilingPitch()
                                + ") - ");
            if (!settings.cycle) {
                if (DEBUG)
                    ConsoleStream.getDefault().println("reflecting");
                reversedDirection = !reversedDirection;
                return;
            } else {
                if (DEBUG)
                    ConsoleStream.getDefault().println("cycling");
                // Places the first chord tone in the lowest octave at or above the floor: floor
                // pitch 48 with pitches[0] 60 gives offset -1, and floor 72 with pitches[0] 61
                // gives +1. The index and semitone offset are kept.
                nextOctaveOffset = Math.floorDiv(settings.getFloorPitch() + 11 - pitches[0], 12);
            }
        }

        // A pitch exactly at the floor passes; with the default floor 3 that is pitch 48.
        if (nextNote.getPitch() < settings.getFloorPitch()) {
            if (DEBUG)
                ConsoleStream.getDefault().print(
                        "lower than floor(" + nextNote.getPitch() + "/" + settings.getFloorPitch() + ") - ");
            if (!settings.cycle) {
                if (DEBUG)
                    ConsoleStream.getDefault().println("reflecting ");
                reversedDirection = !reversedDirection;
                return;
            } else {
                if (DEBUG)
                    ConsoleStream.getDefault().println("cycling ");
                // The -1 keeps the result below the ceiling: ceiling pitch 72 with pitches[0] 60
                // gives (71-60)/12 = 0. floorDiv rounds down also when pitches[0] is above it.
                nextOctaveOffset = Math.floorDiv(settings.getCeilingPitch() - 1 - pitches[0], 12);
            }
        }

        /*
         * Set the instance state for future reference.
         */
        pitchIndex = nextPitchIndex;
        octaveOffset = nextOctaveOffset;
        semitonesOffset = nextSemitoneOffset;
    }

    public void genNote() {
        // Emits the pitch at the current cursor without moving it, so repeated 'N' tokens repeat
        // the same pitch.
        Note note = getNote(pitchIndex, octaveOffset, semitonesOffset);
        notes.add(note);
    }

    public void genRestNote() {
        // Rests take the same settings.duration as notes.
        notes.add(new Rest(settings.duration));
    }

    private Note getNote(int pitchIndex, int octaveOffset, int semitones) {
        // Example: tone 64 at octave offset 1 with semitone offset -1 gives 64 + 12 - 1 = 75,
        // played at the current velocity.
        int pitch = pitches[pitchIndex] + (octaveOffset * 12) + semitones;
        return new Note(pitch, settings.duration, velocity);
    }

    private int getLastPitch() {
        // The highest valid index, used by the wraps in nextPitch and previousPitch.
        return pitches.length - 1;
    }

}
