package com.meldevo.m11.arch.factory;

import com.meldevo.m11.arch.component.IComponent;

/**
 * A ComponentDescriptor records the information about a loaded component.
 */
public class ComponentDescriptor {

	/**
	 * Name is the key exactly as passed to ComponentFactory.load, and may lack the .jar extension.
	 * JarFile is the full path built from the factory directory.
	 */
	public String Name;
	public String JarFile;
	public IComponent Component;
}
