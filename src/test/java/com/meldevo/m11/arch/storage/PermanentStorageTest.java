/*
 * Checks that PermanentStorage keeps entries in its file, keyed by ComponentID and entry name.
 * Values written by one instance are read by a new instance on the same file, and removal likewise
 * persists. Missing entries throw StorageEntryException, and a value that cannot be written throws
 * without losing what the file already holds.
 */
package com.meldevo.m11.arch.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.meldevo.m11.arch.component.ComponentID;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PermanentStorageTest {

	@Test
	void entriesLiveInTheFileUnderTheComponentsId(@TempDir File aDirectory) throws Exception {
		String aFileName = new File(aDirectory, "m11.cfg").getPath();
		ComponentID anID = new ComponentID("host");
		// Written by one instance and read by another, so the value must come from the file.
		new PermanentStorage(aFileName).writeData(anID, "ExeDirectory", "/opt/m11/bin");

		PermanentStorage aStorage = new PermanentStorage(aFileName);
		assertEquals("/opt/m11/bin", aStorage.readData(anID, "ExeDirectory"));
		// The same entry name under another ComponentID is a different, missing entry.
		assertThrows(StorageEntryException.class, () -> aStorage.readData(new ComponentID("other"), "ExeDirectory"));

		aStorage.removeData(anID, "ExeDirectory");
		assertThrows(StorageEntryException.class, () -> new PermanentStorage(aFileName).readData(anID, "ExeDirectory"));
		// Removing an entry that is already gone throws rather than doing nothing.
		assertThrows(StorageEntryException.class, () -> aStorage.removeData(anID, "ExeDirectory"));
	}

	@Test
	void aValueThatCannotBeWrittenLosesNothing(@TempDir File aDirectory) throws Exception {
		String aFileName = new File(aDirectory, "m11.cfg").getPath();
		ComponentID anID = new ComponentID("host");
		PermanentStorage aStorage = new PermanentStorage(aFileName);
		aStorage.writeData(anID, "ExeDirectory", "/opt/m11/bin");

		// A plain Object is refused with StorageEntryException, and a new instance still reads the
		// earlier value.
		assertThrows(StorageEntryException.class, () -> aStorage.writeData(anID, "ExeDirectory", new Object()));
		assertEquals("/opt/m11/bin", new PermanentStorage(aFileName).readData(anID, "ExeDirectory"));
		aStorage.writeData(anID, "ComponentDirectory", "/opt/m11/COMP");
		// A later write of another entry keeps the existing one.
		assertEquals("/opt/m11/bin", new PermanentStorage(aFileName).readData(anID, "ExeDirectory"));
	}
}
