package com.meldevo.m11.jar;

import java.util.jar.Attributes;

/**
 * One section of a jar's manifest.
 */
public class MessageHeader {

	private Attributes theAttributes;

	public MessageHeader(Attributes anAttributes) {
		theAttributes = anAttributes;
	}

	/**
	 * The value of the named attribute in this section, or null.
	 */
	public String findValue(String aName) {
		// Attribute names match ignoring case, as Attributes.Name compares them.
		return theAttributes.getValue(aName);
	}
}
