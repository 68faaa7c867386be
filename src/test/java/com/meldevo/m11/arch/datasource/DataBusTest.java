/*
 * Checks DataBus routing against a TestComponent registered as a data source. Reads and writes
 * under the source's id prefix reach it, and ids outside that prefix throw
 * InvalidObjectIdException. A registered validator can refuse a value before it reaches the
 * source, and a later source registered for the same id replaces the earlier one.
 */
package com.meldevo.m11.arch.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldevo.m11.TestComponent;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataBusTest {

	/**
	 * JUnit creates a new instance for each test method, so each test starts with an empty bus and
	 * a source with no calls.
	 */
	private DataBus theDataBus = new DataBus();
	private TestComponent theSource = new TestComponent("source");

	@Test
	void theSourceOfAPrefixAnswersTheIdsBelowIt() throws Exception {
		theDataBus.registerDataSource(theSource);

		// 5.1.7 falls under the source's id, and get answers with the source's name.
		assertEquals("source", theDataBus.get(new ObjectId("5.1.7")).getValue());
		assertEquals("source", theDataBus.get(new ObjectId("5.1.7"), 1).getValue());
		assertTrue(theDataBus.set(new ObjectId("5.1.7"), "x").isSuccessful());
		assertEquals(List.of("set x"), theSource.theCalls);

		// Neither 5, a shorter id, nor 5.2, a sibling branch, falls under the source's id.
		assertThrows(InvalidObjectIdException.class, () -> theDataBus.get(new ObjectId("5")));
		assertThrows(InvalidObjectIdException.class, () -> theDataBus.set(new ObjectId("5.2"), "y"));
	}

	@Test
	void aRefusedValueNeverReachesTheSource() throws Exception {
		theDataBus.registerDataSource(theSource);
		// The validator receives the id and the value; returning false makes set unsuccessful and
		// the source is never called, so only "set good" is recorded.
		theDataBus.registerDataValidator((anOid, aValue) -> !"bad".equals(aValue));

		assertFalse(theDataBus.set(TestComponent.kOid, "bad").isSuccessful());
		assertTrue(theDataBus.set(TestComponent.kOid, "good").isSuccessful());
		assertEquals(List.of("set good"), theSource.theCalls);
	}

	@Test
	void aLaterSourceOfAnIdReplacesTheEarlier() throws Exception {
		theDataBus.registerDataSource(theSource);
		theDataBus.registerDataSource(new TestComponent("later"));

		assertEquals("later", theDataBus.get(TestComponent.kOid).getValue());
		// The replaced source leaves no extra entry: the supported ids still count one.
		assertEquals(1, Collections.list(theDataBus.getSupportedOids()).size());
	}
}
