/*
 * Turns a grammar source file into a MIDI file: it parses the file with a fresh MusicSettings,
 * expands the grammar to settings.depth, runs ArpeggiatorInterpreter over the expansion and writes
 * the resulting notes as one part in the project's output folder. It returns the written file, or
 * null when reading, parsing or expanding fails or the grammar has no productions.
 */
package name.syvedor.kevin.musicDevelopment;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import jm.JMC;
import jm.music.data.Note;
import jm.music.data.Part;
import jm.music.data.Phrase;
import jm.music.data.Score;
import jm.util.Write;

import name.syvedor.kevin.musicDevelopment.builder.MusicNature;
import name.syvedor.kevin.rewritingGrammar.ConsoleStream;
import name.syvedor.kevin.rewritingGrammar.ErrorReporter;
import name.syvedor.kevin.rewritingGrammar.Expansion;
import name.syvedor.kevin.rewritingGrammar.Grammar;
import name.syvedor.kevin.rewritingGrammar.ParseError;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;

public class RewritingGrammarArpeggiator implements JMC {

    public IFile gen(IFile sourceFile) {
        MusicSettings settings = new MusicSettings();
        Grammar grammar = null;

        ErrorReporter reporter = ErrorReporter.getDefault();
        ConsoleStream console = ConsoleStream.getDefault();

        // Clears earlier reports before this run.
        reporter.reset();

        try {
            // The settings object goes to the grammar, and its depth, chord and bounds are read
            // only after this parse.
            grammar = new Grammar(new InputStreamReader(sourceFile.getContents()), settings);
        } catch (CoreException e) {
            e.printStackTrace();
            return null;
        } catch (ParseError e) {
            console.printSeparator();
            ErrorReporter.getDefault().report(e);
            return null;
        }

        if (grammar.getProductions().size() == 0)
            return null;

        console.printSeparator();

        Expansion expansion = null;

        try {
            expansion = grammar.expand(settings.depth);
        } catch (ParseError e) {
            ErrorReporter.getDefault().report(e);
            return null;
        }

        console.println("Expansion: " + expansion.getExpandedString());
        console.println();

        ArrayList notes = new ArrayList();
        int[] pitches = settings.getChord().getPitches();
        ArpeggiatorInterpreter interpreter = new ArpeggiatorInterpreter(pitches, notes, settings);
        // The interpreter appends to notes, which are then copied into the phrase in the same
        // order.
        interpreter.interpret(expansion);

        Part arpegPart = new Part();
        Phrase arpegPhrase = new Phrase();

        for (Iterator iter = notes.iterator(); iter.hasNext();) {
            // In jMusic a Rest is also a Note, so the cast holds for the rest entries too.
            Note note = (Note) iter.next();
            arpegPhrase.add(note);
        }

        arpegPart.add(arpegPhrase);

        String fileName = sourceFile.getName();
        // Strips the extension and its dot: song.arp has extension length 3, raised to 4, which
        // leaves song.
        int extensionLength = sourceFile.getFileExtension().length();

        if (extensionLength > 0)
            extensionLength += 1;

        int separatorIndex = fileName.length() - extensionLength;
        String fileNameNoExtension = fileName.substring(0, separatorIndex);

        Score score = new Score(fileNameNoExtension);
        score.addPart(arpegPart);
        // Fixed tempo of 120 beats per minute.
        score.setTempo(120.0);

        MusicNature nature = MusicNature.getNature(sourceFile.getProject());
        IFolder outputFolder = nature.getOutputFolder();
        // The output takes the source name with .mid, so song.arp becomes song.mid.
        IFile midiFile = outputFolder.getFile(fileNameNoExtension + ".mid");
        console.println("Writing midi " + midiFile.getLocation().toOSString());
        Write.midi(score, midiFile.getLocation().toOSString());

        return midiFile;
    }

}
