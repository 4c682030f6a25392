/*
 * Holds the settings a grammar file can set, with their defaults, and checks each assignment by
 * keyword. assign matches keywords ignoring case and throws ParseError for a bad value or an
 * unknown keyword. Other classes read the public fields directly, use getFloorPitch and
 * getCeilingPitch to turn the octave bounds into MIDI pitches, and call getChord for the chord to
 * arpeggiate.
 */
package name.syvedor.kevin.musicDevelopment;

import name.syvedor.kevin.rewritingGrammar.ParseError;
import name.syvedor.kevin.rewritingGrammar.Settings;

public class MusicSettings implements Settings {
    private static final String[] legalKeywords = new String[] {"DEPTH", "BOUNDSRULE", "FLOOR", "CEILING", "ROOTPITCH",
            "CHORD", "DURATION"};

    public static final int MIDDLE_C_OCTAVE = 4;
    public static final int MIDDLE_C = 60;

    public int depth = 3;// from DEPTH

    public boolean cycle = true;// from BOUNDSRULE

    /**
     * floor and ceiling are octave numbers, not pitches; getFloorPitch and getCeilingPitch turn
     * them into MIDI pitches.
     */
    public int floor = 3;// octave: 3

    public int ceiling = 5;// octave: 5

    private int rootPitch = MusicSettings.MIDDLE_C;

    private String chordName = "MAJOR";

    public double duration = 0.25;// a sixteenth note

    public MusicSettings() {}

    public void assign(String varName, String valueString) throws ParseError {
        // Only the keyword is upper-cased, and each branch treats its value in its own way:
        // BOUNDSRULE ignores case, but DURATION does not.
        String varNameUpper = varName.toUpperCase();

        if (varNameUpper.equals("DEPTH")) {
            try {
                depth = Integer.parseInt(valueString);

                if (depth <= 0)
                    throw ParseError.mustBeGreaterThanZero(varNameUpper, valueString);

                return;
            } catch (NumberFormatException e) {
                throw ParseError.notAnInteger(varNameUpper, valueString);
            }
        }

        if (varNameUpper.equals("BOUNDSRULE")) {
            if (valueString.equalsIgnoreCase("CYCLE"))
                this.cycle = true;
            else if (valueString.equalsIgnoreCase("REFLECT"))
                this.cycle = false;
            else
                throw ParseError.illegalValue(varNameUpper, valueString, new String[] {"CYCLE", "REFLECT"});

            return;
        }

        if (varNameUpper.equals("FLOOR")) {
            try {
                floor = Integer.parseInt(valueString);

                // Zero is allowed here but not for CEILING, so FLOOR 0 means pitch 12.
                if (floor < 0)
                    throw ParseError.mustBeGreaterThanOrEqualZero(varNameUpper, valueString);

                return;
            } catch (NumberFormatException e) {
                throw ParseError.notAnInteger(varNameUpper, valueString);
            }
        }

        if (varNameUpper.equals("CEILING")) {
            try {
                ceiling = Integer.parseInt(valueString);

                if (ceiling <= 0)
                    throw ParseError.mustBeGreaterThanZero(varNameUpper, valueString);

                return;
            } catch (NumberFormatException e) {
                throw ParseError.notAnInteger(varNameUpper, valueString);
            }
        }

        if (varNameUpper.equals("ROOTPITCH")) {
            // A name such as C4 becomes pitch 60, and Util throws ParseError for a bad note name
            // or octave.
            rootPitch = Util.getDefault().getPitch(valueString);
            return;
        }

        if (varNameUpper.equals("CHORD")) {
            // valueString is kept as given; Chord matches it ignoring case later.
            this.chordName = valueString;

            if (!Chord.isLegalName(chordName))
                throw ParseError.illegalValue(varNameUpper, valueString, Chord.getChordNames());

            return;
        }

        if (varNameUpper.equals("DURATION")) {
            duration = Util.getDefault().getDuration(valueString);
            return;
        }

        throw ParseError.unknownKeyword(varName, legalKeywords);
    }

    public Chord getChord() {
        // Builds a new Chord on each call from the current root pitch and chord name.
        return new Chord(rootPitch, chordName);
    }

    public int getCeilingPitch() {
        // the extra 12 accounts for pitch 12 being the C of octave 0
        return 12 + (ceiling * 12);
    }

    public int getFloorPitch() {
        // The default floor, octave 3, gives 48, and the default ceiling 5 gives 72.
        return 12 + (floor * 12);
    }

    public String[] legalKeywords() {
        return legalKeywords;
    }

    public int getRootPitch() {
        return rootPitch;
    }
}
