package com.meldevo.m11.arch.datasource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.ObjectIdTree;
import com.meldevo.m11.arch.RegistrationException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The data bus routes each get and set to the data source registered under the id or under the
 * closest prefix of it, so a source that registered 1.1.1 answers 1.1.1.3 as well.
 */
public class DataBus implements IDataSource {

	/**
	 * Files the source under each id it supports. A later registration of an id replaces the
	 * earlier source.
	 */
	public void registerDataSource(IDataSource aDataSource) throws RegistrationException {
		Enumeration e = aDataSource.getSupportedOids();
		while (e.hasMoreElements()) {
			ObjectId anOid = (ObjectId) e.nextElement();
			// The id is listed once, even when a later source takes it over.
			if (theDataSources.findNode(anOid) == null) {
				theSupportedOids.addElement(anOid);
			}
			theDataSources.addNode(anOid, aDataSource);
		}
	}

	/**
	 * Every set is first shown to each validator registered here.
	 */
	public void registerDataValidator(IDataValidator aDataValidator) throws RegistrationException {
		theDataValidators.addElement(aDataValidator);
	}

	public GetResult get(ObjectId anOid) throws InvalidObjectIdException, CommunicationException {
		return findDataSource(anOid).get(anOid);
	}

	public GetResult get(ObjectId anOid, int aReturnType)
			throws InvalidObjectIdException, CommunicationException {
		return findDataSource(anOid).get(anOid, aReturnType);
	}

	/**
	 * A value that one validator refuses gives an unsuccessful result and never reaches the
	 * source.
	 */
	public SetResult set(ObjectId anOid, Object aValue) throws InvalidObjectIdException {
		// The source is looked up first, so an unknown id throws before any validator runs.
		IDataSource aDataSource = findDataSource(anOid);

		Enumeration e = theDataValidators.elements();
		while (e.hasMoreElements()) {
			// Validators run in registration order, and the first refusal stops the set.
			if (!((IDataValidator) e.nextElement()).validate(anOid, aValue)) {
				return new SetResult();
			}
		}

		return aDataSource.set(anOid, aValue);
	}

	public Enumeration getSupportedOids() {
		// Each id appears once, in the order it was first registered.
		return theSupportedOids.elements();
	}

	private IDataSource findDataSource(ObjectId anOid) throws InvalidObjectIdException {
		IDataSource aDataSource = (IDataSource) theDataSources.findClosestMatch(anOid);
		if (aDataSource == null) {
			throw new InvalidObjectIdException("No data source for " + anOid);
		}
		return aDataSource;
	}

	private ObjectIdTree theDataSources = new ObjectIdTree();
	private Vector theSupportedOids = new Vector();
	private Vector theDataValidators = new Vector();
}
