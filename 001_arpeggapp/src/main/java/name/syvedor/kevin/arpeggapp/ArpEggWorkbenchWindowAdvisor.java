/*
 * Configures each workbench window by setting its title before it opens and supplying an action
 * bar advisor that builds the File menu. The workbench calls makeActions before fillMenuBar, so
 * the save and exit fields are set by the time the menu is filled.
 */
package name.syvedor.kevin.arpeggapp;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.NewWizardMenu;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Gives the window its title and a File menu with New (project, folder, file), Save and Exit.
 */
public class ArpEggWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ArpEggWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		// A new advisor is made for each window, so each window's actions belong to that window.
		return new ArpEggActionBarAdvisor(configurer);
	}

	public void preWindowOpen() {
		getWindowConfigurer().setTitle("Rewriting Grammar Arpeggiator");
	}

	static class ArpEggActionBarAdvisor extends ActionBarAdvisor {
		private IWorkbenchAction saveAction;
		private IWorkbenchAction exitAction;

		ArpEggActionBarAdvisor(IActionBarConfigurer configurer) {
			super(configurer);
		}

		protected void makeActions(IWorkbenchWindow window) {
			saveAction = ActionFactory.SAVE.create(window);
			// Registering lets the action bar advisor dispose the action with the window and make
			// its key binding work.
			register(saveAction);
			exitAction = ActionFactory.QUIT.create(window);
			register(exitAction);
		}

		protected void fillMenuBar(IMenuManager menuBar) {
			IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
			MenuManager newMenu = new MenuManager("&New");
			// NewWizardMenu lists the active perspective's New-wizard shortcuts, such as the
			// project, folder and file ones that ArpEggPerspective adds.
			newMenu.add(new NewWizardMenu(window));

			// The M_FILE id lets other contributions find this menu under the standard File path.
			MenuManager fileMenu = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
			fileMenu.add(newMenu);
			fileMenu.add(new Separator());
			fileMenu.add(saveAction);
			fileMenu.add(new Separator());
			fileMenu.add(exitAction);
			menuBar.add(fileMenu);
		}
	}
}
