/*
 * Checks ObjectIdTree lookups by exact id, by deepest stored prefix and by all stored prefixes,
 * plus deletion with pruning.
 */
package com.meldevo.m11.arch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObjectIdTreeTest {

	private ObjectIdTree theTree = new ObjectIdTree();

	@Test
	void closestMatchIsTheDeepestPayloadOnThePath() {
		theTree.addNode(new ObjectId(), "root");
		theTree.addNode(new ObjectId("1"), "1");
		theTree.addNode(new ObjectId("1.3"), "1.3");
		theTree.addNode(new ObjectId("1.3.6.2"), "1.3.6.2");

		assertEquals("1.3", theTree.findClosestMatch(new ObjectId("1.3.6")));
		assertEquals("1.3.6.2", theTree.findClosestMatch(new ObjectId("1.3.6.2.9")));
		// Even with a payload on the empty id, 2 gets null, and an exact lookup of a bare branch
		// gets null too.
		assertNull(theTree.findClosestMatch(new ObjectId("2")));
		assertNull(theTree.findNode(new ObjectId("1.3.6")));
	}

	@Test
	void allMatchesRunFromTheRootDown() {
		theTree.addNode(new ObjectId(), "root");
		theTree.addNode(new ObjectId("1.3"), "1.3");
		theTree.addNode(new ObjectId("1.3.6"), "1.3.6");
		theTree.addNode(new ObjectId("1.4"), "1.4");

		// Matches come root first and only along the path, so 1.4 is left out.
		assertEquals(List.of("root", "1.3", "1.3.6"),
				Collections.list(theTree.findAllMatches(new ObjectId("1.3.6.1"))));
	}

	@Test
	void deleteDropsTheSubtreeAndPrunesEmptyBranches() throws Exception {
		theTree.addNode(new ObjectId("1"), "1");
		theTree.addNode(new ObjectId("1.2.3.4"), "1.2.3.4");
		theTree.addNode(new ObjectId("1.2.3.4.5"), "1.2.3.4.5");

		theTree.deleteNode(new ObjectId("1.2.3.4"));

		assertNull(theTree.findNode(new ObjectId("1.2.3.4.5")));
		assertEquals("1", theTree.findNode(new ObjectId("1")));
		// 1.2 is only a branch with no payload, so deleting it throws, as the unknown 7 does.
		assertThrows(RegistrationException.class, () -> theTree.deleteNode(new ObjectId("1.2")));
		assertThrows(RegistrationException.class, () -> theTree.deleteNode(new ObjectId("7")));

		theTree.addNode(new ObjectId(), "root");
		// The empty id can be deleted without touching its children.
		theTree.deleteNode(new ObjectId());
		assertNull(theTree.findNode(new ObjectId()));
		assertEquals("1", theTree.findNode(new ObjectId("1")));
	}
}
