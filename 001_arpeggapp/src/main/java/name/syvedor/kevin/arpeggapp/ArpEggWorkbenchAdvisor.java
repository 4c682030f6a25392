/*
 * Sets up the workbench application and, at construction, registers a workspace listener that adds
 * the music nature to each project created under the workspace root. It also installs defaults so
 * parse errors are printed to the application's console stream. It supplies the workspace root as
 * default page input, its own window advisor, and a fixed initial perspective.
 */
package name.syvedor.kevin.arpeggapp;

import name.syvedor.kevin.musicDevelopment.ArpEggConsoleStream;
import name.syvedor.kevin.musicDevelopment.builder.MusicNature;
import name.syvedor.kevin.rewritingGrammar.ConsoleStream;
import name.syvedor.kevin.rewritingGrammar.ErrorReporter;
import name.syvedor.kevin.rewritingGrammar.ParseError;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ArpEggWorkbenchAdvisor extends CopyIDEWorkbenchAdvisor {
	private static final String PERSPECTIVE_ID = "example.arpeggapp.perspective";

	public ArpEggWorkbenchAdvisor() {
		addProjectCreationListener();
		initializeReporting();
	}

	private void addProjectCreationListener() {
		IResourceChangeListener resourceListener = new IResourceChangeListener() {
			public void resourceChanged(IResourceChangeEvent event) {
				IResourceDelta delta = event.getDelta();
				// Some change events carry no delta, so there is nothing to inspect.
				if (delta == null) return;
				
				// Only direct children of the root delta are checked, so deeper additions such as
				// new files inside a project are not matched here.
				IResourceDelta[] deltas = delta.getAffectedChildren(
						IResourceDelta.ADDED);
				
				for (int i = 0; i < deltas.length; i++) {
					IResource resource = deltas[i].getResource();
					// A resource that is its own project is a project, which makes the cast safe.
					if (resource.getProject() == resource) MusicNature.add(
							(IProject) resource);
				}
			}
		};
		// Registered for post-build events only.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceListener,
				IResourceChangeEvent.POST_BUILD);
	}

	public IAdaptable getDefaultPageInput() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		return new ArpEggWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}

	class ArpEggErrorReporter extends ErrorReporter {
		/* (non-Javadoc)
		 * @see ErrorReporter#report(ParseError)
		 */
		public void report(ParseError error) {
			// The console stream is looked up on each report, so it uses whatever default
			// initializeReporting installed.
			ConsoleStream.getDefault().println(error.printString());
		}
	}

	private void initializeReporting() {
		// Both defaults are replaced together, so reported parse errors go to the console stream
		// set on the next line.
		ErrorReporter.setDefault(new ArpEggErrorReporter());
		ConsoleStream.setDefault(new ArpEggConsoleStream());
	}
}
