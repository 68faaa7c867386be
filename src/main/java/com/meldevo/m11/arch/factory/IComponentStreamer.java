package com.meldevo.m11.arch.factory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hands a component jar to ComponentFactory.store as a stream, with the name to store it under.
 */
public interface IComponentStreamer {

	public String getPreferredName();

	/**
	 * Throws IOException when the jar cannot be opened for reading.
	 */
	public InputStream getInputStream() throws IOException;
}
