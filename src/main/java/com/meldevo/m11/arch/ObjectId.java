/*
 * Holds a dotted identifier as an ordered list of Integer components, with parsing, printing,
 * copying, equality, ordering and prefix tests over it. Each test walks two Enumerations from
 * getValue in step until a component differs or one side ends, then settles the length cases from
 * what is left.
 */
package com.meldevo.m11.arch;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class ObjectId implements Serializable {


	private static final String kObjectIdDelimiter = ".";

	public ObjectId() {

	}

	private Vector theObjectId = new Vector();

	/**
	 * Parses "1.3.6" into [1, 3, 6]; StringTokenizer skips empty tokens, so a leading or doubled
	 * dot adds nothing and the ".1.3.6" form from toString parses back to the same id. A
	 * non-numeric part throws NumberFormatException.
	 */
	public ObjectId(String aValue) {

		StringTokenizer parser =  new StringTokenizer(aValue, kObjectIdDelimiter);


		while (parser.hasMoreTokens()) {
			Integer thisNumber = new Integer(parser.nextToken());
			theObjectId.addElement(thisNumber);
		}

	}

	public ObjectId(Enumeration aValue) {
		setValue(aValue);
	}

	public ObjectId(ObjectId aValue) {
		setValue(aValue.getValue());
	}

	public Enumeration getValue() {

		return theObjectId.elements();
	}

	/**
	 * True only for equal length and equal components; [1,3] against [1,3,6] matches every shared
	 * pair but fails on the component left over.
	 */
	public boolean equals(ObjectId aValueToCompare) {

		boolean returnValue = true;

		boolean nodeIsDifferent=false;

		Enumeration thisOne = this.getValue();

		Enumeration thatOne = aValueToCompare.getValue();

		while ((!nodeIsDifferent)
               && (thisOne.hasMoreElements()) 
               && (thatOne.hasMoreElements()) ) {

			Integer thisInteger = (Integer) thisOne.nextElement();
			Integer thatInteger = (Integer) thatOne.nextElement();

			if (!thisInteger.equals(thatInteger)) {
				returnValue=false;
				nodeIsDifferent=true;
			}
		}

		if (returnValue) {
			if ((thisOne.hasMoreElements()) || (thatOne.hasMoreElements())) {
				returnValue=false;
			}
		}

		return returnValue;

	}

	/**
	 * Lexicographic with the shorter prefix first; the loop keeps the first differing pair, or
	 * else the last pair read. For example, [1,3] against [1,3,6] ends on 3 and 3 with this used
	 * up, so true; [1,5] against [1,3,6] ends on 5 and 3, so false.
	 */
	public boolean isLessThan(ObjectId aValueToCompare) {

		boolean returnValue = false;

		Enumeration thisOne = this.getValue();

		Enumeration thatOne = aValueToCompare.getValue();

		int thisInteger;
		int thatInteger;

		thisInteger = 0;

		thatInteger = 0;

		while ((thisInteger==thatInteger) 
               && (thisOne.hasMoreElements()) 
               && (thatOne.hasMoreElements()) ) {

			thisInteger = ((Integer) thisOne.nextElement()).intValue();

			thatInteger = ((Integer) thatOne.nextElement()).intValue();

		}

		if (!thisOne.hasMoreElements() && thatOne.hasMoreElements()) {

			// this one ran out first: less when it is a prefix or differs downward
			if (thisInteger <= thatInteger) {

				returnValue=true;

			}

		} else if (thisInteger < thatInteger) {

			// Reached when a pair differs before this runs out, as [1,2,9] against [1,4] giving 2
			// < 4; equal ids fall through to the else.
			returnValue=true;

		} else {

			returnValue=false;

		} 

		return returnValue;

	}

	/**
	 * Mirror of isLessThan: [1,3,6] is greater than [1,3], and equal ids are neither greater nor
	 * less.
	 */
	public boolean isGreaterThan(ObjectId aValueToCompare) {

		boolean returnValue = false;

		Enumeration thisOne = this.getValue();

		Enumeration thatOne = aValueToCompare.getValue();

		int thisInteger;
		int thatInteger;

		thisInteger = 0;

		thatInteger = 0;

		while ((thisInteger==thatInteger) 
               && (thisOne.hasMoreElements()) 
               && (thatOne.hasMoreElements()) ) {

			thisInteger = ((Integer) thisOne.nextElement()).intValue();

			thatInteger = ((Integer) thatOne.nextElement()).intValue();

		}

		if (thisOne.hasMoreElements() && !thatOne.hasMoreElements()) {

			// the other one ran out first: greater when it is a prefix or differs downward
			if (thisInteger >= thatInteger) {

				returnValue=true;

			}

		} else if (thisInteger > thatInteger) {

			returnValue=true;

		} else {

			returnValue=false;

		} 

		return returnValue;

	}

	/**
	 * Strict prefix test: [1,3] is a prefix of [1,3,6], but an equal id, a longer one or one
	 * differing in a shared component is not; the empty id is a prefix of any non-empty id.
	 */
	public boolean isPrefixOf(ObjectId aValueToCompare) {

		boolean returnValue = true;

		boolean nodeIsDifferent=false;

		Enumeration thisOne = this.getValue();

		Enumeration thatOne = aValueToCompare.getValue();

		while ((!nodeIsDifferent)
               && (thisOne.hasMoreElements()) 
               && (thatOne.hasMoreElements()) ) {

			Integer thisInteger = (Integer) thisOne.nextElement();
			Integer thatInteger = (Integer) thatOne.nextElement();

			if (!thisInteger.equals(thatInteger)) {
				returnValue=false;
				nodeIsDifferent=true;
			}
		}

		if (returnValue) {
			if ((thisOne.hasMoreElements()) || (!thatOne.hasMoreElements())) {
				returnValue=false;
			}
		}

		return returnValue;

	}

	/**
	 * The reverse of isPrefixOf: true when the argument is a strict prefix of this id, so [1,3,6]
	 * has prefix [1,3] but not [1,3,6].
	 */
	public boolean hasPrefixOf(ObjectId aValueToCompare) {

		boolean returnValue = true;

		boolean nodeIsDifferent=false;

		Enumeration thisOne = this.getValue();

		Enumeration thatOne = aValueToCompare.getValue();

		while ((!nodeIsDifferent)
               && (thisOne.hasMoreElements()) 
               && (thatOne.hasMoreElements()) ) {

			Integer thisInteger = (Integer) thisOne.nextElement();
			Integer thatInteger = (Integer) thatOne.nextElement();

			if (!thisInteger.equals(thatInteger)) {
				returnValue=false;
				nodeIsDifferent=true;
			}
		}

		if (returnValue) {
			if ((!thisOne.hasMoreElements()) || (thatOne.hasMoreElements())) {
				returnValue=false;
			}
		}

		return returnValue;

	}


	/**
	 * Writes the delimiter before each component, so [1,3,6] prints as ".1.3.6" and an empty id as
	 * the empty string.
	 */
	public String toString() {
		int numberOfElements = theObjectId.size()-1;

		StringBuffer buf = new StringBuffer();

		Enumeration e = theObjectId.elements();

		for (int i=0; i<=numberOfElements; i++) {

			String thisElement = e.nextElement().toString();

			buf.append(kObjectIdDelimiter);
           buf.append(thisElement);

		}

		return buf.toString();
	}

	/**
	 * Clears, then stores a fresh Integer per element; a null enumeration leaves the id empty, and
	 * a non-Integer element throws ClassCastException.
	 */
	private void setValue(Enumeration aValue) {

		theObjectId.removeAllElements();

		if (aValue != null) {

			while (aValue.hasMoreElements()) {

				Integer thisInt = (Integer) aValue.nextElement();

				theObjectId.addElement(new Integer(thisInt.intValue()));

			}

		}

	}

}
