/*
 * Starts the workbench on a new display with ArpEggWorkbenchAdvisor and turns its return code into
 * an exit code, while stop() can close a running workbench from another thread.
 */
package name.syvedor.kevin.arpeggapp;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Runs the workbench with ArpEggWorkbenchAdvisor until it closes.
 */
public class ArpEggApplication implements IApplication {

	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			// The call blocks until the workbench closes; a restart request becomes EXIT_RESTART
			// and anything else EXIT_OK.
			int returnCode = PlatformUI.createAndRunWorkbench(display, new ArpEggWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART)
				return IApplication.EXIT_RESTART;
			return IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning())
			return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		// syncExec runs the close on the UI thread, and the isDisposed check skips a display
		// already torn down.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed())
					workbench.close();
			}
		});
	}
}
