/*
 * Test component whose update, on each event it receives, queries the Application's data ids, sets
 * its suspend, resume and debug ids, and records one labelled line per answer for ApplicationTest
 * to find in the program output.
 */
package com.meldevo.m11.arch.application;

import com.meldevo.m11.TestComponent;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.ds.arch.application.Debug;
import com.meldevo.m11.ds.arch.application.Name;
import com.meldevo.m11.ds.arch.m11component.Listof;
import com.meldevo.m11.ds.arch.m11component.M11Descriptor;
import com.meldevo.m11.ds.arch.m11component.Resume;
import com.meldevo.m11.ds.arch.m11component.Suspend;
import com.meldevo.m11.ds.events.internalEvents.shutdown.FinalShutdown;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The component of the start test, loaded from its jar by the program. Once all components have
 * started it asks the Application through the DataBus, prints each answer, then ends the program
 * with FinalShutdown, still inside that update, before the Application waits.
 */
public class StartingComponent extends TestComponent {

	public StartingComponent() {
		// This name must match the jar name used in ApplicationTest, because every expected line
		// there is prefixed with "starter.jar " and the listed descriptor is "starter.jar 2.0".
		super("starter.jar");
	}

	public void update(Event anEvent) {
		// The superclass records the "update <oid>" line first, which the test expects as "update
		// .1.3.1.1.1".
		super.update(anEvent);
		try {
			record("Name " + theDataSource.get(Name.kOid).getValue());
			// The Listof value is a Vector of M11Descriptor; in the run it holds this component
			// and the Application's own entry, "Application Component 1.0.0".
			Enumeration e = ((Vector) theDataSource.get(Listof.kOid).getValue()).elements();
			while (e.hasMoreElements()) {
				M11Descriptor aDescriptor = (M11Descriptor) e.nextElement();
				record("Listof " + aDescriptor.getName() + " " + aDescriptor.getVersion());
			}
			// With a second argument of 1 the value is an Availability. Listof answers true and
			// Name answers false, as the expected lines show.
			record("Listof available " + ((Availability) theDataSource.get(Listof.kOid, 1).getValue()).isAvailable());
			record("Name available " + ((Availability) theDataSource.get(Name.kOid, 1).getValue()).isAvailable());
			// Name with a second argument of 2 is expected to return an error result rather than
			// throw.
			record("Name capacity error " + theDataSource.get(Name.kOid, 2).isError());
			try {
				// "9.9" has no source, so get throws InvalidObjectIdException; any other exception
				// falls through to the outer catch.
				theDataSource.get(new ObjectId("9.9"));
			} catch (InvalidObjectIdException anException) {
				record("9.9 invalid");
			}
			// The component suspends and then resumes itself from inside its own update, and both
			// calls are expected to succeed.
			record("Suspend " + theDataSource.set(Suspend.kOid, getComponentID()).isSuccessful());
			record("Resume " + theDataSource.set(Resume.kOid, getComponentID()).isSuccessful());
			// An unknown ComponentID gives an unsuccessful result here rather than an exception,
			// so the expected line is "Suspend unknown false".
			record("Suspend unknown " + theDataSource.set(Suspend.kOid, new ComponentID("unknown.jar")).isSuccessful());
			record("Debug " + theDataSource.set(Debug.kOid, null).isSuccessful());
		} catch (Exception anException) {
			// A failure is recorded instead of rethrown, so FinalShutdown below is still sent and
			// the program ends even when a query fails.
			record("failed " + anException);
		}
		send(FinalShutdown.kOid);
	}
}
