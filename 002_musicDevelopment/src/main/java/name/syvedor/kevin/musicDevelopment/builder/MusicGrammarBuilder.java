/*
 * Regenerates MIDI output from rewriting-grammar music files whenever the project builds. The
 * build method chooses a full or incremental pass, and both visitors pass every resource they
 * reach to genMidiFile. That method ignores any resource not accepted by
 * MusicNature.isRewritingMusicFile, runs the arpeggiator, and refreshes the output folder. If the
 * file is still missing after the refresh, it reports this on the console.
 */
package name.syvedor.kevin.musicDevelopment.builder;

import java.util.Map;

import name.syvedor.kevin.musicDevelopment.RewritingGrammarArpeggiator;
import name.syvedor.kevin.rewritingGrammar.ConsoleStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class MusicGrammarBuilder extends IncrementalProjectBuilder {

  	public static final String BUILDER_ID = 
  	  "name.syvedor.kevin.musicDevelopment.musicGrammarBuilder";
	
	private void genMidiFile(IResource resource) {
		if (MusicNature.isRewritingMusicFile(resource)) {
			IFile sourceFile = (IFile) resource;
			RewritingGrammarArpeggiator arpeggiator = new RewritingGrammarArpeggiator();
			IFile midiFile = arpeggiator.gen(sourceFile);
			// A null result means no output was produced, so there is nothing to refresh.
			if (midiFile == null) {
				return;
			}
			try {
				// The refresh makes the workspace see the generated file; a failure is only
				// printed, and the existence check below still runs.
				midiFile.getParent().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
			if (!midiFile.exists()) {
				ConsoleStream.getDefault()
					.println("Midi file does not exist post refresh: " + midiFile);
			}
		}
	}

	class ArpEggDeltaVisitor implements IResourceDeltaVisitor {
		/**
		 * @see IResourceDeltaVisitor#visit(IResourceDelta)
		 */
		public boolean visit(IResourceDelta delta) throws CoreException {
			IResource resource = delta.getResource();
			// Removed resources produce nothing, while added and changed ones regenerate their
			// output.
			switch (delta.getKind()) {
			case IResourceDelta.ADDED:
				// handle added resource
				genMidiFile(resource);
				break;
			case IResourceDelta.REMOVED:
				break;
			case IResourceDelta.CHANGED:
				genMidiFile(resource);
				break;
			}
			// Returning true lets the visitor descend into child resources.
			return true;
		}
	}

	class ArpEggResourceVisitor implements IResourceVisitor {

		public boolean visit(IResource resource) {
			genMidiFile(resource);
			return true;
		}
	}

	protected IProject[] build(int kind, Map args, IProgressMonitor monitor)
			throws CoreException {
		if (kind == FULL_BUILD) {
			fullBuild(monitor);
		} else {
			IResourceDelta delta = getDelta(getProject());
			// No delta is available, for example when there is no earlier build state, so
			// everything is rebuilt.
			if (delta == null) {
				fullBuild(monitor);
			} else {
				incrementalBuild(delta, monitor);
			}
		}

		// Null asks for no deltas of other projects on the next build.
		return null;
	}

	private void fullBuild(final IProgressMonitor monitor)
			throws CoreException {
		getProject().accept(new ArpEggResourceVisitor());
	}

	private void incrementalBuild(IResourceDelta delta,
			IProgressMonitor monitor) throws CoreException {

		delta.accept(new ArpEggDeltaVisitor());
	}

}
