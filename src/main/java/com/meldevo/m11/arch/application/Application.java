/*
 * Runs the whole program: main builds one Application, and begin reads the configuration into
 * permanent storage, sets the debug switches, resolves directories, builds the data and event
 * buses, creates every component through the factory, adds itself to that list and hands all of
 * them to the component manager to start. After announcing that all components started, begin
 * blocks on a Sleep object until stop wakes it. While running, the object answers object IDs
 * through set and get to add, remove, suspend, resume or terminate components and to report
 * directories, names and versions. A FinalShutdown event arriving through update turns into a
 * Terminate set, which stops all components.
 */
package com.meldevo.m11.arch.application;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.RegistrationException;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.DataBus;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.EventBus;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.factory.ComponentFactory;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.m11component.M11ComponentManager;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.PermanentStorage;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.debug.util.StackTraceDebugModel;
import com.meldevo.m11.ds.arch.application.Debug;
import com.meldevo.m11.ds.arch.application.Group;
import com.meldevo.m11.ds.arch.application.M11VersionNumber;
import com.meldevo.m11.ds.arch.application.Name;
import com.meldevo.m11.ds.arch.application.Terminate;
import com.meldevo.m11.ds.arch.interfaces.Component;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.EventConsumer;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.arch.m11component.Add;
import com.meldevo.m11.ds.arch.m11component.Listof;
import com.meldevo.m11.ds.arch.m11component.Remove;
import com.meldevo.m11.ds.arch.m11component.Resume;
import com.meldevo.m11.ds.arch.m11component.ResumeAll;
import com.meldevo.m11.ds.arch.m11component.Suspend;
import com.meldevo.m11.ds.arch.m11component.SuspendAll;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;
import com.meldevo.m11.ds.events.internalEvents.shutdown.FinalShutdown;
import com.meldevo.m11.ds.host.directory.ComponentDirectory;
import com.meldevo.m11.ds.host.directory.CurrentDirectory;
import com.meldevo.m11.ds.host.directory.ExeDirectory;
import com.meldevo.m11.util.Sleep;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Comment for <code>Application</code>
 * Document framework class used to create
 * the appliacation as a while. Starts 
 * all components and waits for the
 * shutdown signal to terminate all
 * components before leaving.
 */
public class Application implements IComponent, IDataSource, IM11Component, IEventConsumer
{
	public static void main(String[] args)
	{
		DEBUG.Trace("Application Starting");

		// Configuration file name that begin hands to PermanentStorage; it also supplies the host
		// directories and debug flags.
		String aFileURL = "m11.cfg";

		System.out.println(kApplicationName);
		System.out.println(kCopyrightInformation);


		// Any exception escaping begin, such as a MissingResourceException from Directory or a
		// ClassCastException in the component loop, lands in the catch and is reported as a start
		// failure; the exit lines run only after a normal return.
		try
		{
			Application application = new Application();
			application.begin(aFileURL);
			
			DEBUG.Trace("");
			DEBUG.Trace("Application Exited");
			DEBUG.Trace(" ");

			DEBUG.Log("Application", "");
			DEBUG.Log("Application", " Application Exited ");
			DEBUG.Log("Application", "");
		}
		catch (Exception e)
		{
			DEBUG.Trace("");
			DEBUG.Trace("Application Start Failed");
			DEBUG.Trace(" ");
			DEBUG.Trace("Exception = ");
			DEBUG.Trace(e.toString());
			DEBUG.Trace("");

			DEBUG.Log("Application", "");
			DEBUG.Log("Application", " Application Start Failed ");
			DEBUG.Log("Application", "");
		}
	}
	
	/**
	 * These lifecycle calls have empty bodies because begin does this object's own setup; of the
	 * stop calls, only the no-argument one does anything.
	 */
	public void init(IPermanentStorage thePermanentStorage)
		throws ComponentFailureException {}
	
	public void start() throws ComponentFailureException {}
		
	public void start(ITemporaryStorage aStorage)
		throws ComponentFailureException {}
		
	public void stop()
	{
		// Waking the sleep object ends the wait at the end of begin, which lets main go on to log
		// the exit. If begin has not yet reached its wait, the wake-up is kept and the wait ends at
		// once.
		theSleepObject.wakeUp();
	}

	public void stop(ITemporaryStorage aStorage)	{}

	public void suspend() {}
	public void resume() {}
	
	/**
	 * Builds a new ComponentID on each call, always named "Application"; begin and the Debug set
	 * also use it as the key under which permanent storage holds the debug flags.
	 */
	public ComponentID getComponentID()
	{
		return new ComponentID("Application");
	}

	public String getComponentName()
	{
		return("Application Component");
	}

	public String getComponentVersion()
	{	
		return theComponentVersionNumber;
	}

	/**
	 * Returns this object for the M11Component, DataSource and EventConsumer interface IDs; any
	 * other ID is logged and rejected with InvalidObjectIdException.
	 */
	public Object getInterface(ObjectId anInterfaceId)
		throws InvalidObjectIdException
	{
		Object aReturnInterface = null;
		
		if (anInterfaceId.equals(M11Component.kOid))
		{
			aReturnInterface = this;
		}
		else if (anInterfaceId.equals(DataSource.kOid))
		{
			aReturnInterface = this;
		}
		else if (anInterfaceId.equals(EventConsumer.kOid))
		{
			aReturnInterface = this;
		}
		
		else
		{
			DEBUG.Log("Application", "getInterface: interface not supported (anInterfaceId)", new ParameterDebugModel(anInterfaceId));
			throw new InvalidObjectIdException("Interface Not Supported");
		}
		
		return aReturnInterface;
	}

	/**
	 * begin calls this on every component, this object included, to pick out the M11 components;
	 * an ID other than Component or M11Component is logged and rejected.
	 */
	public Object getInstanceOf(ObjectId anInterfaceId)
		throws InvalidObjectIdException
	{
		Object aReturnInterface = null;
		
		if (anInterfaceId.equals(Component.kOid))
		{
			aReturnInterface = this;
		}
		else if (anInterfaceId.equals(M11Component.kOid))
		{
			aReturnInterface = this;
		}
		else
		{
			DEBUG.Log("Application", "getInstanceOf: interface not supported (anInterfaceID)", new ParameterDebugModel(anInterfaceId));
			throw new InvalidObjectIdException("Interface not supported");
		}

		return aReturnInterface;
	}
	
	/**
	 * Keeps only the most recent producer; unRegisterEventProducer works on this stored reference,
	 * so registration has to come first.
	 */
	public void registerEventProducer(IEventProducer anIEventProducer)
		throws RegistrationException
	{
		theEventProducer = anIEventProducer;
	}

	public void unRegisterEventProducer(IEventProducer anIEventProducer)
		throws RegistrationException
	{
		theEventProducer.unRegisterEventConsumer(this);
	}
	
	/**
	 * Builds a fresh one-element list on each call, so FinalShutdown is the only event this
	 * consumer asks for.
	 */
	public Enumeration getConsumedEvents()
	{
		Vector anEventList = new Vector();
		
		anEventList.addElement(FinalShutdown.kOid);
		
		return anEventList.elements();
	}
	
	/**
	 * Events other than FinalShutdown are ignored; a failure of the Terminate set is only logged,
	 * so update never throws.
	 */
	public void update(Event anEvent)
	{
		if (anEvent.getObjectId().equals(FinalShutdown.kOid))
		{
			try
			{
				this.set(Terminate.kOid, new Object());
			}
			catch (Exception e)
			{
				DEBUG.Log("Application", "update: terminate set failed", new StackTraceDebugModel(e));
			}
		}
	}
	
	/**
	 * Dispatches on the object ID; each branch records success in the returned SetResult, and an
	 * unknown ID is logged and thrown as InvalidObjectIdException.
	 */
	public SetResult set(ObjectId anOid, Object aValue)
		throws InvalidObjectIdException
	{
		SetResult aReturnResult = new SetResult();
				
		// Adding a component means calling the 
		//  add m11Components method on the component manager.
		if (anOid.equals(Add.kOid)) 
		{
			// The manager takes a list, so the single component is wrapped in a one-element
			// Vector.
			Vector anM11ComponentList = new Vector();
			anM11ComponentList.addElement(aValue);
			theComponentManager.addM11Components(anM11ComponentList);
			aReturnResult.setSuccessful(true);
		}
		
		// Removing a component means stopping it on the
		//  component manager and removing it from the factory
		else if (anOid.equals(Remove.kOid))
		{
			// Starts as failure, so an InvalidValueException, or a factory that returns false,
			// leaves the result unsuccessful.
			aReturnResult.setSuccessful(false);
			
			try
			{
				// The component is stopped through the manager before the factory drops it; if
				// stopping throws, the factory removal is skipped.
				theComponentManager.stopComponent((ComponentID) aValue);
				
				if (theComponentFactory.remove(((ComponentID) aValue).getID()))
				{
					aReturnResult.setSuccessful(true);
				}
			}
			catch (InvalidValueException e)
			{
				aReturnResult.setSuccessful(false);
				DEBUG.Log("Application", "set: Component not removed.", new StackTraceDebugModel(e));
			}
		}
		
		// Suspending components means calling suspend on the 
		//  component manager.
		else if (anOid.equals(Suspend.kOid))
		{
			try
			{
				theComponentManager.suspendComponent((ComponentID) aValue);
				aReturnResult.setSuccessful(true);
			}
			catch (InvalidValueException e)
			{
				aReturnResult.setSuccessful(false);
				DEBUG.Log("Application", "set: Component not suspended. (aValue)", new ParameterDebugModel(aValue));			
			}
		}
		
		//Suspends all components
		else if (anOid.equals(SuspendAll.kOid))
		{
			theComponentManager.suspendAllComponents();
			aReturnResult.setSuccessful(true);
		}
		
		// Resumes a suspended component
		else if (anOid.equals(Resume.kOid))
		{
			try
			{
				theComponentManager.resumeComponent((ComponentID) aValue);
				aReturnResult.setSuccessful(true);
			}
			catch (InvalidValueException e)
			{
				aReturnResult.setSuccessful(false);
				DEBUG.Log("Application", "set: Component not resumed.", new ParameterDebugModel(aValue));						
			}
		}
		
		// Resume all Components
		else if (anOid.equals(ResumeAll.kOid))
		{
			theComponentManager.resumeAllComponents();
			aReturnResult.setSuccessful(true);
		}
		
		else if (anOid.equals(Terminate.kOid))
		{
			// Stops every component the manager holds, including this object, which begin added to
			// that list.
			theComponentManager.stopAllComponents();	
			aReturnResult.setSuccessful(true);
		}
		
		else if (anOid.equals(Debug.kOid))
		{
			// Re-reads both flags from permanent storage; logging is applied before tracing is
			// read, so a failed tracing read still leaves the new logging setting in place.
			try
			{
				DEBUG.SetLogging( ((Boolean) thePermanentStorage.readData(this.getComponentID(), kDebugLoggingEnabledIdentifier)).booleanValue());
				DEBUG.SetTracing( ((Boolean) thePermanentStorage.readData(this.getComponentID(), kDebugTracingEnabledIdentifier)).booleanValue() );				
				aReturnResult.setSuccessful(true);
			}
			catch (Exception e)
			{
				DEBUG.Log("Application", "Application could not get debug info from permanent storage");
			}
		}
		
		// For correct IDs, this will not occur.
		else
		{
			DEBUG.Log("Application", "set: Bad object ID.", new ParameterDebugModel(anOid));			
			throw new InvalidObjectIdException();
		}

		return aReturnResult;
	}
	
	/**
	 * Answers read-only queries: the component list comes from the manager, directories come from
	 * Directory, and group, name and version come from this class's constants.
	 */
	public GetResult get(ObjectId anOid)
		throws InvalidObjectIdException, CommunicationException
	{
		GetResult aReturnResult = new GetResult();
		
		// If they want a list of components
		//  lets deal with it.
		if (anOid.equals(Listof.kOid))
		{
			// The Listof ID itself is passed on to the manager's get, and whatever it returns
			// becomes the value.
			aReturnResult.setValue(theComponentManager.get(anOid));
		}
		
		// If they want the Current Directory
		//  we must get it for them.
		else if (anOid.equals(CurrentDirectory.kOid))
		{
			aReturnResult.setValue(theDirectory.getFullApplicationDirectory());
		}
		
		// If they want the Component Directory
		else if (anOid.equals(ComponentDirectory.kOid))
		{
			aReturnResult.setValue(theDirectory.getFullComponentDirectory());		
		}
		
		// If they want the Exe DIrectory
		else if (anOid.equals(ExeDirectory.kOid))
		{
			aReturnResult.setValue(theDirectory.getExeDirectory());
		}
		
		// If they ask for the group
		else if (anOid.equals(Group.kOid))
		{
			// Each string value is a new copy of the constant.
			aReturnResult.setValue(new String(kApplicationGroup));
		}
		
		// If they ask for the name
		else if (anOid.equals(Name.kOid))
		{
			aReturnResult.setValue(new String(kApplicationName));
		}
		
		// If they want the version number
		else if (anOid.equals(M11VersionNumber.kOid))
		{
			aReturnResult.setValue(new String(theComponentVersionNumber));
		}
		
		// For correct IDs, this will not occur
		else
		{
			DEBUG.Log("Application", "get: Bad object ID.", new ParameterDebugModel(anOid));			
			throw new InvalidObjectIdException();
		}
		
		return aReturnResult;
	}

	/**
	 * aReturnType chooses the question: 0 reads the value, 1 asks about availability, and 2 and 3
	 * return an error result; for example, get(Name.kOid, 1) returns Availability(false), while
	 * get(Name.kOid, 0) returns the name.
	 */
	public GetResult get(ObjectId anOid,
						 int aReturnType)
		throws InvalidObjectIdException, CommunicationException
	{		
		GetResult aReturnResult = null;
		
		// Determine data type
		switch(aReturnType)
		{
			// Normal data call.
			case 0:
				aReturnResult = get(anOid);
				break;
			
			// Availability
			case 1:
				// Can this item get a new component
				if (anOid.equals(Listof.kOid))
				{
					Availability anAvailability = new Availability(true);
					aReturnResult = new GetResult();
					aReturnResult.setValue(anAvailability);
				}

				else if (anOid.equals(Add.kOid))
				{
					Availability anAvailability = new Availability(true);
					aReturnResult = new GetResult();
					aReturnResult.setValue(anAvailability);
				}
				
				else if (anOid.equals(Remove.kOid))
				{
					Availability anAvailability = new Availability(true);
					aReturnResult = new GetResult();
					aReturnResult.setValue(anAvailability);
				}
				
				else
				{
					Availability anAvailability = new Availability(false);
					aReturnResult = new GetResult();
					aReturnResult.setValue(anAvailability);
				}

				break;
			// Capacity not supported
			case 2:
				{
			 		aReturnResult = new GetResult();
			 			aReturnResult.setError();
				}
				break;
		  
			// Requirements not supported
 			case 3:
				{
					aReturnResult = new GetResult();
						aReturnResult.setError();
				}
				break;
			
			// Every type above 3 or below 0 throws, whatever the object ID.
			default:
				DEBUG.Log("Application", "get: Bad object ID or type (anOid, type)", new ParameterDebugModel(anOid, new Integer(aReturnType)));			
				throw new InvalidObjectIdException();
		}
		
		return aReturnResult;
	}
	
	
	
	/**
	 * The list is filled in begin, so this returns an enumeration over the live Vector, and it can
	 * only be called after begin has started.
	 */
	public Enumeration getSupportedOids()
	{
		return theSupportedOids.elements();
	}

	/**
	 * Private, so main is the only creator; every field is set later in begin.
	 */
	private Application()
	{
	
	}
	
	/**
	 * The order of setup matters: storage comes before the debug flags and Directory, the buses
	 * come before the manager's init, and the sleep object comes before any component is started.
	 * A MissingResourceException from Directory ends begin before any bus or component exists.
	 */
	private void begin(String aM11ConfigurationFile)
		throws MissingResourceException
	{
		//==========================================================
		//  Get the Supported OID's.
		
		theSupportedOids = new Vector();
			// The names advertised by getSupportedOids; set and get dispatch on their own lists of
			// IDs.
			theSupportedOids.addElement(Listof.kOid);
			theSupportedOids.addElement(Remove.kOid);
			theSupportedOids.addElement(Add.kOid);
			theSupportedOids.addElement(ComponentDirectory.kOid);
			theSupportedOids.addElement(CurrentDirectory.kOid);
			theSupportedOids.addElement(ExeDirectory.kOid);
			theSupportedOids.addElement(Group.kOid);
			theSupportedOids.addElement(Name.kOid);
	
		//==========================================================
		//  Create the PermanentStorage
		
		thePermanentStorage = new PermanentStorage(aM11ConfigurationFile);
		
		try
		{
			// Same flag reads as the Debug set; a missing or non-Boolean entry is only logged, and
			// the debug defaults stay in place.
			DEBUG.SetLogging( ((Boolean) thePermanentStorage.readData(this.getComponentID(), kDebugLoggingEnabledIdentifier)).booleanValue());
			DEBUG.SetTracing( ((Boolean) thePermanentStorage.readData(this.getComponentID(), kDebugTracingEnabledIdentifier)).booleanValue() );				
		}
		catch (Exception e)
		{
			DEBUG.Log("Application", "Application could not get debug info from permanent storage");
		}
		
		theDirectory = new Directory(thePermanentStorage);
		
		DEBUG.Trace("Created thePermanentStorage");

	 
		//==========================================================
		//  Create the data and event busses 

		theDataBus = new DataBus();
		theEventBus = new EventBus();
		
		DEBUG.Trace("Created EventBus DataBus");		
		
		//==========================================================
		//  Create theComponentManager and all initial compoents.
		theComponentManager = new M11ComponentManager();
		// The manager gets the shared buses and storage before any component is added to it.
		theComponentManager.init(theDataBus, theEventBus, thePermanentStorage);
		DEBUG.Trace("Created theComponentManager");

		theComponentFactory = new ComponentFactory();
		// The factory loads components from the configured component directory.
		theComponentFactory.setDirectory(theDirectory.getFullComponentDirectory());
		Vector aComponentList = theComponentFactory.createAll();
		DEBUG.Trace("Created all components");
		// This object joins the list, so the manager handles the Application like any other M11
		// component.
		aComponentList.addElement(this);
		
		//==========================================================
		//  Pull M11Components out of the component list 
		
		Enumeration e = aComponentList.elements();
		Vector anM11ComponentList = new Vector();
		IComponent aComponent = null;
		
    	// A component whose getInstanceOf rejects the M11 ID is logged and left out; the others
    	// continue loading.
    	while (e.hasMoreElements())
		{
			try
			{
				aComponent = (IComponent) e.nextElement();
				anM11ComponentList.addElement((IM11Component) aComponent.getInstanceOf(M11Component.kOid));
			}
			catch (InvalidObjectIdException anException)
			{
			 	DEBUG.Log("Application", "begin: Component did not load.(component)", new ParameterDebugModel(aComponent));	
				DEBUG.Trace(" ");
				DEBUG.Trace("************************************************************************");				
				try {
					// toString on a broken component may throw, so a plain message takes its
					// place.
					DEBUG.Trace("Application:  M11 INTERFACE FAILURE:  " + aComponent.toString());
				}
				catch (Exception badname)
				{
					DEBUG.Trace("Application:  Component Failed to load M11 interface");
				}
				DEBUG.Trace("************************************************************************");				
				DEBUG.Trace(" ");
				
			}
		}
		DEBUG.Trace("Created all components");

		//==========================================================
		//  Now stick all that back in the componentManager.

		// The sleep object exists before any component can ask for termination.
		theSleepObject = new Sleep();
		// All M11 components are added in one call, then started together.
		theComponentManager.addM11Components(anM11ComponentList);
		theComponentManager.start();
		
		DEBUG.Trace(" ");
		DEBUG.Trace("Application:   All components have received started call. ");
		DEBUG.Trace(" ");

		//============================================================
		//  All Components have started so launch what ever they need to.
		
		theEventBus.update(new Event(AllComponentsStarted.kOid));

		//============================================================
		//  Make application wait for termination signal.
		
		try
		{
			// Blocks here until stop wakes the sleep object; an exception from the wait is logged
			// and begin returns as if it had been woken.
			theSleepObject.goToSleep();
		}
		catch (Exception anException)
		{
			DEBUG.Log("Application", "Application Terminated", new StackTraceDebugModel(anException));
		}
		
		DEBUG.Log("Application Terminated");
	}
	
	/**
	 * Value returned for the Group ID.
	 */
	private final String kApplicationGroup = "Application";
	private static final String kApplicationName = "PowerChute network shutdown";
	private static final String kCopyrightInformation = "Copyright 2000 Example Corporation";
	
	private final String kDefaultCountry = "Default Country";
	private final String kDefaultLanguage = "Default Language";

	/**
	 * Keys read under the "Application" component ID; each entry must hold a Boolean.
	 */
	private final String kDebugTracingEnabledIdentifier = "Debug_Tracing";
	private final String kDebugLoggingEnabledIdentifier = "Debug_Logging";
	
	/**
	 * Every field below is null until begin assigns it, except theEventProducer, which only
	 * registerEventProducer sets.
	 */
	private Vector theSupportedOids;
	private M11ComponentManager theComponentManager;
	private ComponentFactory theComponentFactory;
	private DataBus theDataBus;
	private EventBus theEventBus;
	private IPermanentStorage thePermanentStorage;
	private Directory theDirectory;
	private Sleep theSleepObject;
	private IEventProducer theEventProducer;

	private final String theComponentVersionNumber = "1.0.0";
	private final String theArchitectureVersion = "1.0.0";
	
}
