/*
 * Lays out the default page with the Project Explorer left of the editor area, the Console beneath
 * it, and New-wizard shortcuts for projects, folders and files.
 */
package name.syvedor.kevin.arpeggapp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.console.IConsoleConstants;

/**
 * Project Explorer on the left, the editor area, and the Console below it.
 */
public class ArpEggPerspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		// The ratio is the share kept by the top or left part, so the explorer gets a quarter of
		// the width.
		layout.addView(IPageLayout.ID_PROJECT_EXPLORER, IPageLayout.LEFT, 0.25f, editorArea);
		// Here the editor keeps 70% of the height and the console gets 30%.
		layout.addView(IConsoleConstants.ID_CONSOLE_VIEW, IPageLayout.BOTTOM, 0.7f, editorArea);

		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.project");
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.folder");
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.file");
	}
}
