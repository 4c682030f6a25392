package name.syvedor.kevin.musicDevelopment.builder;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The nature of projects whose rewriting grammar files (*.rg) are turned into MIDI files in the
 * project's "midi" folder by MusicGrammarBuilder.
 */
public class MusicNature implements IProjectNature {

	public static final String NATURE_ID = "name.syvedor.kevin.musicDevelopment.musicNature";

	private static final String GRAMMAR_EXTENSION = "rg";

	private static final String OUTPUT_FOLDER = "midi";

	private IProject project;

	/**
	 * Gives the project this nature. The project description cannot change while a resource-change
	 * listener runs, so this is done later in a job that holds the workspace root. A project that is
	 * closed or already has the nature is left alone.
	 */
	public static void add(final IProject project) {
		WorkspaceJob job = new WorkspaceJob("Adding the music nature to " + project.getName()) {
			public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
				if (!project.isOpen() || project.hasNature(NATURE_ID))
					return Status.OK_STATUS;

				IProjectDescription description = project.getDescription();
				String[] natures = description.getNatureIds();
				String[] newNatures = new String[natures.length + 1];
				System.arraycopy(natures, 0, newNatures, 0, natures.length);
				newNatures[natures.length] = NATURE_ID;
				description.setNatureIds(newNatures);
				project.setDescription(description, monitor);
				return Status.OK_STATUS;
			}
		};
		job.setRule(ResourcesPlugin.getWorkspace().getRoot());
		job.schedule();
	}

	/**
	 * @return the project's music nature, or null when the project is closed or lacks it
	 */
	public static MusicNature getNature(IProject project) {
		try {
			return (MusicNature) project.getNature(NATURE_ID);
		} catch (CoreException e) {
			return null;
		}
	}

	public static boolean isRewritingMusicFile(IResource resource) {
		return resource.getType() == IResource.FILE
				&& GRAMMAR_EXTENSION.equals(resource.getFileExtension());
	}

	public void configure() throws CoreException {
		IProjectDescription description = project.getDescription();
		ICommand[] commands = description.getBuildSpec();

		if (indexOfBuilder(commands) >= 0)
			return;

		ICommand[] newCommands = new ICommand[commands.length + 1];
		System.arraycopy(commands, 0, newCommands, 0, commands.length);
		ICommand command = description.newCommand();
		command.setBuilderName(MusicGrammarBuilder.BUILDER_ID);
		newCommands[commands.length] = command;
		description.setBuildSpec(newCommands);
		project.setDescription(description, null);
	}

	public void deconfigure() throws CoreException {
		IProjectDescription description = project.getDescription();
		ICommand[] commands = description.getBuildSpec();
		int i = indexOfBuilder(commands);

		if (i < 0)
			return;

		ICommand[] newCommands = new ICommand[commands.length - 1];
		System.arraycopy(commands, 0, newCommands, 0, i);
		System.arraycopy(commands, i + 1, newCommands, i, commands.length - i - 1);
		description.setBuildSpec(newCommands);
		project.setDescription(description, null);
	}

	/** @return the index of MusicGrammarBuilder's command in the build spec, or -1 */
	private static int indexOfBuilder(ICommand[] commands) {
		for (int i = 0; i < commands.length; i++) {
			if (commands[i].getBuilderName().equals(MusicGrammarBuilder.BUILDER_ID))
				return i;
		}
		return -1;
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	/**
	 * @return the project's "midi" folder, created when missing so that files can be written into
	 *         its location on disk
	 */
	public IFolder getOutputFolder() {
		IFolder folder = project.getFolder(OUTPUT_FOLDER);

		if (!folder.exists()) {
			try {
				folder.create(true, true, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return folder;
	}
}
