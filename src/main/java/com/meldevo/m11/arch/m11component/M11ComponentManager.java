package com.meldevo.m11.arch.m11component;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.RegistrationException;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.datasource.DataBus;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.IDataValidator;
import com.meldevo.m11.arch.event.EventBus;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.DataValidator;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.EventProducer;
import com.meldevo.m11.ds.arch.m11component.Listof;
import com.meldevo.m11.ds.arch.m11component.M11Descriptor;

import java.util.Enumeration;
import java.util.Vector;

/**
 * M11 Component Manager.
 * <p>
 * This class manages the M11 system
 */

public class M11ComponentManager implements IM11ComponentManager {

	/**
	 * Must run before any other method. It replaces the component list, dropping any components
	 * held before.
	 */
	public void init(DataBus db, EventBus eb, IPermanentStorage ps) {
		theDataBus = db;
		theEventBus = eb;
		thePermanentStorage = ps;

		theM11Components = new Vector();

	}

	/**
	 * The flag is set before the loop, so components added from now on are started by
	 * addM11Component.
	 */
	public void start() {

		// Set started state so that new components added after this point
		// will start if not started manually.
		//
		theStartedState = true;

		IM11Component c = null;

		// Each component is started in its own try, so one failure is logged and the remaining
		// components still start.
		Enumeration e = theM11Components.elements();
		while (e.hasMoreElements()) {
			try {
				c = (IM11Component) e.nextElement();
				c.start();
			} catch (ComponentFailureException failure) {
				// Components can throw a component failure exception
				// if a catastrophic event occurs.
				// Catch it here to avoid stopping start.
				//
				DEBUG.Log(kGroupName, "start: Component did not load.(component)",
						new ParameterDebugModel(c));
				DEBUG.Trace(" ");
				DEBUG
						.Trace("************************************************************************");
				// getComponentName may itself throw on a broken component, hence the nested guard.
				try {
					DEBUG.Trace("Component Manager:  COMPONENT FAILURE:  " + c.getComponentName());
					DEBUG.Trace(failure.toString());
				} catch (Exception ee) {
					DEBUG.Trace("Component Manager: Failed Component");
				}
				DEBUG
						.Trace("************************************************************************");
				DEBUG.Trace(" ");
			} catch (Exception exception) {
				// Catch all other exceptions here.
				//
				DEBUG.Log(kGroupName, "start: Component did not load.(component)",
						new ParameterDebugModel(c));
				DEBUG.Trace(" ");
				DEBUG
						.Trace("************************************************************************");
				try {
					DEBUG.Trace("Component Manager:  COMPONENT FAILURE:  " + c.getComponentName());
					DEBUG.Trace(exception.toString());
				} catch (Exception ee) {
					DEBUG.Trace("Component Manager: Failed Component");
				}
				DEBUG
						.Trace("************************************************************************");
				DEBUG.Trace(" ");
			}
		}
	}

	/**
	 * Add a Vector of M11 Components without a state record.
	 */
	public void addM11Components(Vector m11Components) {
		Enumeration e = m11Components.elements();

		while (e.hasMoreElements()) {
			// Null entries are tolerated; addM11Component skips them.
			addM11Component((IM11Component) e.nextElement(), null);
		}

	}

	/**
	 * Add a Vector of M11 Components. This method takes a state record as
	 * parameter. If the system is running, all components will be started with
	 * this state.
	 */
	public void addM11Components(Vector m11Components, ITemporaryStorage state) {
		Enumeration e = m11Components.elements();

		while (e.hasMoreElements()) {
			addM11Component((IM11Component) e.nextElement(), state);
		}

	}

	/**
	 * Stop an M11 component. Retrieve a Component ID. If not found throw an
	 * Exception.
	 */
	public void stopComponent(ComponentID oid) throws InvalidValueException {

		// This throws InvalidValueException if the id is unknown. The component is removed only
		// after stop returns, so if stop throws it stays in the list.
		IM11Component c = findM11Component(oid);

		c.stop();
		theM11Components.removeElement(c);

	}

	/**
	 * Stop an M11 Component. Give the Component instance a dump structure as a
	 * ITemporaryStorage object for the component to store it's state.
	 */
	public void stopComponent(ComponentID oid, ITemporaryStorage dump)
			throws InvalidValueException {
		IM11Component c = findM11Component(oid);
		c.stop(dump);
		theM11Components.removeElement(c);

	}

	/**
	 * Stop All Components. Stopping every component effectively stops the M11
	 * System.
	 */
	public void stopAllComponents() {
		// There is no per-component try. If one stop throws, later components are not stopped and
		// the list is not cleared.
		Enumeration e = theM11Components.elements();
		IM11Component c = null;

		while (e.hasMoreElements()) {
			c = (IM11Component) e.nextElement();
			c.stop();
		}

		theM11Components.removeAllElements();

	}

	/**
	 * Suspend an M11 component. Retrieve a Component ID. If not found throw an
	 * Exception.
	 */

	public void suspendComponent(ComponentID componentID)
			throws InvalidValueException {
		IM11Component c = findM11Component(componentID);

		c.suspend();

	}

	/**
	 * Suspend All Components.
	 */

	public void suspendAllComponents() {
		Enumeration e = theM11Components.elements();

		while (e.hasMoreElements()) {
			((IM11Component) e.nextElement()).suspend();
		}
	}

	/**
	 * Resume an M11 component. Retrieve a Component ID. If not found throw an
	 * Exception.
	 */
	public void resumeComponent(ComponentID componentID)
			throws InvalidValueException {
		IM11Component c = findM11Component(componentID);
		c.resume();
	}

	/**
	 * Resume All Components.
	 */
	public void resumeAllComponents() {

		Enumeration e = theM11Components.elements();

		while (e.hasMoreElements()) {
			((IM11Component) e.nextElement()).resume();
		}
	}

	/**
	 * Implement supported interface.
	 */
	public Object get(ObjectId oid) {
		Vector rc = null;

		// Only Listof.kOid is answered; any other id returns null.
		if (oid.equals(Listof.kOid)) {
			rc = new Vector();

			// Create a list of all the M11 components
			//

			Enumeration e = theM11Components.elements();
			while (e.hasMoreElements()) {
				IM11Component c = (IM11Component) e.nextElement();
				String version = c.getComponentVersion();
				String name = c.getComponentName();
				rc.addElement(new M11Descriptor(name, version));
			}
		}

		return rc;
	}

	/**
	 * The interfaces of this component are retrieved from the component and
	 * hooked up to the globals busses.
	 */
	private void wireComponent(IM11Component c) {

		Object theObject = null;

		// Check whether the component is an event producer
		try {
			// Each interface is probed in its own try block, so one failing wiring step does not
			// stop the others. A producer gets the event bus as its consumer.
			theObject = c.getInterface(EventProducer.kOid);

			if (theObject != null) {
				((IEventProducer) theObject).registerEventConsumer(theEventBus);
			}
		} catch (InvalidObjectIdException | ClassCastException ide) {
			// No action.

		} catch (RegistrationException re) {
			DEBUG.Log(kGroupName,
					"wireComponent: eventProducer Registration exception ",
					new StackTraceDebugModel(re));

		} catch (Exception e) {
			DEBUG.Log(kGroupName, "wireComponent: Bad eventProducer.(component)",
					new ParameterDebugModel(c));
		}

		// Now check to determine if the component is an event consumer
		theObject = null;
		try {
			// A consumer is wired both ways: it learns the bus as producer, and the bus registers
			// it as consumer.
			theObject = c.getInterface(EventConsumer.kOid);

			if (theObject != null) {
				((IEventConsumer) theObject).registerEventProducer(theEventBus);
				theEventBus.registerEventConsumer((IEventConsumer) theObject);
			}
		} catch (InvalidObjectIdException ide) {
			// No Action
		} catch (RegistrationException re) {
			DEBUG.Log(kGroupName,
					"wireComponent: eventConsumer Registration exception ",
					new StackTraceDebugModel(re));
		} catch (Exception e) {
			DEBUG.Log(kGroupName, "wireComponent: Bad eventConsumer.(component)",
					new ParameterDebugModel(c));
		}

		// Now check to determine if the component
		// is a data source
		theObject = null;
		try {
			theObject = c.getInterface(DataSource.kOid);
			if (theObject != null) {
				theDataBus.registerDataSource((IDataSource) theObject);
			}
		} catch (InvalidObjectIdException ide) {
			// No Action
		} catch (RegistrationException re) {
			DEBUG.Log(kGroupName,
					"wireComponent: dataSource Registration exception ",
					new StackTraceDebugModel(re));
		} catch (Exception e) {
			DEBUG.Log(kGroupName, "wireComponent: Bad dataSource.(component)",
					new ParameterDebugModel(c));
		}

		// Now check to see if this the component is a data sink
		theObject = null;
		try {
			// A data consumer only receives the bus as its source. No registration is done, hence
			// no RegistrationException branch.
			theObject = c.getInterface(DataConsumer.kOid);
			if (theObject != null) {
				((IDataConsumer) theObject).setDataSource(theDataBus);

			}
		} catch (InvalidObjectIdException ide) {
			// No Action
		} catch (Exception e) {
			DEBUG.Log(kGroupName, "wireComponent: Bad dataConsumer.(component)",
					new ParameterDebugModel(c));
		}

		// Now add a data validator
		theObject = null;
		try {
			theObject = c.getInterface(DataValidator.kOid);
			if (theObject != null) {
				theDataBus.registerDataValidator((IDataValidator) theObject);
			}
		} catch (InvalidObjectIdException ide) {
			// No action.
		} catch (RegistrationException re) {
			DEBUG.Log(kGroupName,
					"wireComponent: dataValidator Registration exception ",
					new StackTraceDebugModel(re));
		} catch (Exception e) {
			DEBUG.Log(kGroupName, "wireComponent: Bad dataValidator.(component)",
					new ParameterDebugModel(c));
		}

	}

	/**
	 * Add an M11 Component, wire it to the busses and, if the M11 System is
	 * already running, start it with the given state (or without one if the
	 * state is null).
	 */
	private void addM11Component(IM11Component c, ITemporaryStorage state) {
		// The order is init, wire, add, then start if running. A component that fails in init is
		// left out; one wired to the busses is in the list, so it can be stopped like the others.
		try {

			// Skip components that could not be created.
			//
			if (c == null) {
				return;
			}

			// Init the component
			c.init(thePermanentStorage);

			// Wire up the component
			//
			wireComponent(c);

			// Add the component to the M11 System
			theM11Components.addElement(c);

			// Ensure that the component is started if the M11 System
			// was running at the time of insertion.
			//
			if (theStartedState) {
				// A state record is passed only when one was given. Otherwise the plain start() is
				// used.
				if (state != null) {
					c.start(state);
				} else {
					c.start();
				}
			}
		}
		// Catch a specific exception thrown by an M11 component
		// to allow startup to continue.
		//
		catch (ComponentFailureException failure) {
			DEBUG.Log(kGroupName,
					"addM11Component: Component failure.(component)",
					new ParameterDebugModel(c));
			DEBUG.Trace(" ");
			DEBUG
					.Trace("************************************************************************");
			try {
				DEBUG.Trace("Component Manager:  COMPONENT FAILURE:  " + c.getComponentName());
			} catch (Exception ee) {
				DEBUG.Trace("Component Manager: Failed Component");
			}
			DEBUG
					.Trace("************************************************************************");
			DEBUG.Trace(" ");

		} catch (Exception e) {

			try {
				DEBUG.Log(kGroupName,
						"addM11Component: Component failure.(component)",
						new ParameterDebugModel(c));
				DEBUG.Trace(" ");
				DEBUG
						.Trace("************************************************************************");
				DEBUG.Trace("Component Manager:  COMPONENT FAILURE:  " + c.getComponentName());
			} catch (Exception ee) {
				DEBUG.Trace("Component Manager: Failed Component");
			}
			DEBUG
					.Trace("************************************************************************");
			DEBUG.Trace(" ");
		}

	}

	/**
	 * This is a linear scan that throws on an empty list. The loop stops on a match or on the last
	 * element, so the check after it decides between found and not found.
	 */
	private IM11Component findM11Component(ComponentID componentID)
			throws InvalidValueException {
		Enumeration e = theM11Components.elements();
		if (!e.hasMoreElements()) {
			throw new InvalidValueException("Component not found");
		}
		IM11Component c = (IM11Component) e.nextElement();

		while (!componentID.isEqual(c.getComponentID()) && e.hasMoreElements()) {
			c = (IM11Component) e.nextElement();
		}
		// Throw exception if no element found
		if (!componentID.isEqual(c.getComponentID())) {
			throw new InvalidValueException("Component not found");
		}

		return c;

	}

	private Vector theM11Components;
	private final String kGroupName = "M11 Component Manager";
	/**
	 * This stays false until start(). Components added before then are initialised and wired but
	 * not started.
	 */
	private boolean theStartedState = false;
	private DataBus theDataBus;
	private EventBus theEventBus;
	private IPermanentStorage thePermanentStorage;

}
