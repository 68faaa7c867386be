/*
 * Pins down ObjectId's text form, equality, ordering and prefix rules, which ObjectIdTree and the
 * buses rely on for routing.
 */
package com.meldevo.m11.arch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ObjectIdTest {

	private static ObjectId id(String aValue) {
		return new ObjectId(aValue);
	}

	@Test
	void parsesDottedTextAndPrintsItBack() {
		// The printed form starts with a dot, and parsing that form gives the same id again.
		assertEquals(".1.3.6", id("1.3.6").toString());
		assertTrue(id(id("1.3.6").toString()).equals(id("1.3.6")));
		// Empty arcs from leading or doubled dots are skipped, while a non-numeric arc throws
		// NumberFormatException.
		assertTrue(id(".1..3").equals(id("1.3")));
		assertEquals("", new ObjectId().toString());
		assertTrue(new ObjectId(id("1.3.6")).equals(id("1.3.6")));
		assertThrows(NumberFormatException.class, () -> id("1.x"));
	}

	@Test
	void equalsNeedsTheSameArcsToTheEnd() {
		assertTrue(id("1.3.6").equals(id("1.3.6")));
		assertFalse(id("1.3").equals(id("1.3.6")));
		assertFalse(id("1.3.6").equals(id("1.3")));
		assertFalse(id("1.4.6").equals(id("1.3.6")));
	}

	@Test
	void ordersByArcsWithAPrefixFirst() {
		// A strict prefix sorts first, so 1.3 comes before 1.3.6.
		assertTrue(id("1.3").isLessThan(id("1.3.6")));
		assertFalse(id("1.3.6").isLessThan(id("1.3")));
		assertTrue(id("1.3.6").isGreaterThan(id("1.3")));
		assertFalse(id("1.3").isGreaterThan(id("1.3.6")));

		// Otherwise the first differing arc decides, so 1.4 comes after 1.3.6 even though it is
		// shorter.
		assertTrue(id("1.4").isGreaterThan(id("1.3.6")));
		assertFalse(id("1.4").isLessThan(id("1.3.6")));
		assertTrue(id("1.3.6").isLessThan(id("1.4")));
		assertTrue(id("1.2.9").isLessThan(id("1.3")));

		assertFalse(id("1.3.6").isLessThan(id("1.3.6")));
		assertFalse(id("1.3.6").isGreaterThan(id("1.3.6")));
	}

	@Test
	void prefixesAreStrict() {
		assertTrue(id("1.3").isPrefixOf(id("1.3.6")));
		assertFalse(id("1.3.6").isPrefixOf(id("1.3")));
		// An id is never its own prefix, and hasPrefixOf is isPrefixOf with the two ids swapped.
		assertFalse(id("1.3").isPrefixOf(id("1.3")));
		assertFalse(id("1.4").isPrefixOf(id("1.3.6")));

		assertTrue(id("1.3.6").hasPrefixOf(id("1.3")));
		assertFalse(id("1.3").hasPrefixOf(id("1.3.6")));
		assertFalse(id("1.3").hasPrefixOf(id("1.3")));
		assertFalse(id("1.3.6").hasPrefixOf(id("1.4")));
	}
}
