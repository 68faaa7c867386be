package com.meldevo.m11.arch.factory;

import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.jar.JarLoader;
import com.meldevo.m11.jar.Manifest;
import com.meldevo.m11.jar.MessageHeader;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A ComponentLoader is the connection between the statically and dynamically
 * loaded components and the JAR Classloader.
 */
public class ComponentLoader {
	public ComponentLoader() {
	}

	/**
	 * Open a jar. The parameter provides the full path to the jar file.
	 */

	public boolean open(String fileName) {
		// The loader is opened per jar, and load() reads the state left by the last open().
		boolean retval = false;

		try {
			// theJarLoader is replaced before loadJar runs. After a failure it refers to the
			// failed jar while theManifest keeps its previous value.
			theJarLoader = new JarLoader(fileName);
			theJarLoader.loadJar();
			theManifest = theJarLoader.getManifest();
			retval = true;
		} catch (IOException ioe) {
		}
		return retval;
	}

	/**
	 * Extract a generic value from the manifest. The only restriction at this
	 * level is that only the one FIRST value with the given name is returned.
	 */

	public String getValue(String name) {
		// Entries are scanned in manifest order. The first header holding the name wins and the
		// loop stops there.
		String retval = null;
		Enumeration e = theManifest.entries();
		while (e.hasMoreElements() && (retval == null)) {
			MessageHeader aHeader = (MessageHeader) e.nextElement();
			String value = aHeader.findValue(name);
			if (value != null)
				retval = value;
		}
		return retval;
	}

	/**
	 * Load the component.
	 * <P>
	 * The loader will analyse the manifest. If it contains an entry titled
	 * 'Component', then this entry's value is interpreted as the name of the
	 * component's class and the class's loader is invoked. The instance of the
	 * newly loaded class is created. In case the class does implement the
	 * IComponent interface an instance of it is returned. Otherwise (i.e. the
	 * component is only partially implemented) null is returned. Also, if the
	 * manifest does not provide the necessary information (Component Tag) or if
	 * the Class.loadClass throws and exception null is returned.
	 */

	public IComponent load() {
		IComponent theComponent = null;

		try {
			// This needs a prior successful open(). Without a "Component" attribute the result is
			// null.
			String className = getValue("Component");
			if (className != null) {
				Class theComponentClass = null;
				Object o = null;
				// The main class is resolved through the jar's own class loader, so it must be
				// packaged in the opened jar.
				theComponentClass = theJarLoader.getLoader().loadClass(
						className);
				theJarLoader.loadClasses();
				// This needs an accessible no-argument constructor. Any exception here is printed
				// and turns into a null result.
				o = theComponentClass.newInstance();
				if (o instanceof IComponent)
					theComponent = (IComponent) o;
			}
		} catch (Exception e) {
			System.out.print("JAR error:");
			e.printStackTrace();
		}
		return theComponent;
	}

	public static final String kUnknownClassTag = "Unknown";

	private JarLoader theJarLoader;
	private Manifest theManifest;
}
