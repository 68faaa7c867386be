package com.meldevo.m11.arch.factory;

import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.jar.JarFilenameFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A ComponentFactory is the main interface for the system into the dynamic
 * component system.
 */
public class ComponentFactory {
	/**
	 * The directory defaults to ".", the process working directory, until setDirectory is called.
	 */
	public ComponentFactory() {
		theLoader = new ComponentLoader();
		theLoadedComponents = new Hashtable();
		theDirectory = new String(".");
	};

	/**
	 * Create all components found in the default directory.
	 */

	public Vector createAll() {
		File dir = new File(theDirectory, "");
		// File.list returns null if the directory does not exist or cannot be read.
		String[] list = dir.list(new JarFilenameFilter());

		// It stays null in that case, so callers get null rather than an empty Vector.
		Vector v = null;

		if (list != null) {
			v = new Vector(list.length);
			for (int i = 0; i < list.length; i++) {
				// Jar names from the listing already end in .jar, so they become cache keys with
				// the extension. A later load("x") and load("x.jar") are separate keys.
				IComponent aComponent = this.load(list[i]);
				if (aComponent != null)
					v.addElement(aComponent);
			}
			// Trimming drops the slots reserved for jars that failed to load.
			v.trimToSize();
		}

		return v;
	}

	/**
	 * Load the named component. If the component is already loaded nothing
	 * happenes and the instance of the componet is returned. If the component
	 * is not already loaded, it will be created and the instance of the
	 * component is returned.
	 */

	public IComponent load(String name) {
		IComponent theComponent = null;
		ComponentDescriptor theDescriptor = null;

		// A cached component is returned without touching the jar again, even if the file has
		// since changed.
		if (theLoadedComponents.containsKey(name)) {
			theDescriptor = (ComponentDescriptor) theLoadedComponents.get(name);
			theComponent = theDescriptor.Component;
		} else {
			String fileName = null;
			String tmpName = new String(name);

			// The extension is appended only if missing. For example "comp" becomes "./comp.jar"
			// under the default directory.
			if (!tmpName.endsWith(kJarExtension))
				tmpName = new String(new String(name) + kJarExtension);

			fileName = new String(theDirectory + File.separatorChar + tmpName);

			if (theLoader.open(fileName)) {
				theComponent = theLoader.load();
				// Only successful loads are cached, so a failing jar is opened again on every
				// call.
				if (theComponent != null) {
					theDescriptor = new ComponentDescriptor();
					theDescriptor.Name = new String(name);
					theDescriptor.JarFile = fileName;
					theDescriptor.Component = theComponent;
					theLoadedComponents.put(name, theDescriptor);
				}
			}
		}

		return theComponent;
	}

	/**
	 * Release a dynamically loaded component. Always returns false.
	 */

	public boolean release(String name) {
		boolean retval = false;
		if (theLoadedComponents.containsKey(name)) {
			ComponentDescriptor theComponentDescriptor = (ComponentDescriptor) theLoadedComponents
					.get(name);
			theLoadedComponents.remove(name);
			// Fields are cleared, so any other holder of this descriptor sees nulls afterwards.
			theComponentDescriptor.Name = null;
			theComponentDescriptor.JarFile = null;
			theComponentDescriptor.Component = null;

			theComponentDescriptor = null;
		}

		return retval;
	}

	/**
	 * Remove the named component.
	 */

	public boolean remove(String name) {
		boolean retval = false;
		if (theLoadedComponents.containsKey(name)) {
			ComponentDescriptor theDescriptor = (ComponentDescriptor) theLoadedComponents
					.get(name);
			// The path is captured before release(), because release() nulls JarFile.
			File theFile = new File(theDescriptor.JarFile);
			this.release(name);
			// This is true only if the name was loaded and the file was actually deleted. A
			// component never loaded through this factory is not removed.
			retval = theFile.delete();
		}
		return retval;
	}

	/**
	 * Store the indicated input stream as a new jar.
	 * <P>
	 * FEATURE STORE: This does only store the transfered file under the
	 * directory the factory is set to. No further checks (i.e. the transfered
	 * file is a jar) are executed.
	 */

	public boolean store(IComponentStreamer theStreamer) {
		boolean retval = false;

		String fileName = null;

		try {
			// The preferred name comes from the streamer and may contain separators or "..", hence
			// the containment check that follows.
			fileName = new String(theDirectory + File.separatorChar
					+ theStreamer.getPreferredName());

			// The canonical check rejects names resolving outside the directory, e.g. "../x.jar".
			// It is done before the file is created.
			if (!isInsideDirectory(new File(fileName)))
				throw new IOException("File name " + fileName
						+ " lies outside the component directory");

			// Both streams are closed again, also when the copy fails.
			try (OutputStream writer = new BufferedOutputStream(
					new FileOutputStream(fileName));
					InputStream reader = new BufferedInputStream(
							theStreamer.getInputStream())) {

				byte theData[] = new byte[kMaxTransferBufferSize];
				int i = 0;

				// The bytes are copied unchanged, in chunks of up to kMaxTransferBufferSize (1024),
				// until read returns -1.
				while ((i = reader.read(theData, 0, kMaxTransferBufferSize)) != -1)
					writer.write(theData, 0, i);
			}
			retval = true;

		} catch (IOException ioe) {
			DEBUG.Log("Components", "Storing the component " + fileName
					+ " has failed", new StackTraceDebugModel(ioe));
		}

		return retval;
	}

	/**
	 * Set the loader's directory, where JARs are loaded from.
	 * <P>
	 * FEATURE DIRECTORY: In the current implementation no protection against
	 * directories other than the default directory is implemented. This could
	 * pose a security threat, if an application believes that this restriction
	 * does apply (e.g. to load system components only from the system components
	 * directory).
	 */

	public void setDirectory(String theDir) {
		// The value is not validated. It affects every later createAll, load and store, but not
		// components already cached.
		theDirectory = new String(theDir);
	}

	private boolean isInsideDirectory(File file) throws IOException {
		String base = new File(theDirectory + File.separatorChar)
				.getCanonicalPath();
		// The trailing separator makes the prefix test match whole directories only. A base of
		// "/a/comp" must not accept "/a/components2/x.jar".
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	public static final int kMaxTransferBufferSize = 1024;
	public static final String kJarExtension = ".jar";
	private ComponentLoader theLoader;
	private Hashtable theLoadedComponents;
	private String theDirectory;
}
