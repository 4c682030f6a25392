package name.syvedor.kevin.musicDevelopment.plugin;

import name.syvedor.kevin.musicDevelopment.ArpEggConsoleStream;
import name.syvedor.kevin.rewritingGrammar.ConsoleStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class MusicDevelopmentPlugin extends AbstractUIPlugin {

	// The shared instance.
	private static MusicDevelopmentPlugin plugin;

	/**
	 * The constructor.
	 */
	public MusicDevelopmentPlugin() {
		// The framework creates this instance, and getDefault returns it until stop clears it.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Sets the ConsoleStream default that the builder prints its messages to.
		initializeApplication();
	}

	private void initializeApplication() {
		ConsoleStream.setDefault(new ArpEggConsoleStream());
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Once stopped, getDefault returns null.
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static MusicDevelopmentPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path.
	 * 
	 * @param path
	 *          the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// The path is resolved against the plug-in with this id.
		return AbstractUIPlugin.imageDescriptorFromPlugin("MusicDevelopment",
				path);
	}

}
