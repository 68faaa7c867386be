/*
 * Reads the exe and component directory paths from the "host" section of permanent storage and
 * derives the application directory from the exe path. Application builds one instance in begin
 * and uses its getters to answer the directory queries and to point the factory at the component
 * directory.
 */
package com.meldevo.m11.arch.application;

import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.debug.DEBUG;

import java.io.File;
import java.util.MissingResourceException;

public class Directory
{
	private static final String kComponentSubDirectory = "COMP";
	private static final String kExeSubDirectory = "bin";
  
    private static final String kDefaultDirectory = ".";

	private static final String kDirectoryID = "host";
	private static final String kExeDirectoryIdentifier = "ExeDirectory";
	private static final String kComponentDirectoryIdentifier = "ComponentDirectory";
  
	private String theRelativeApplicationDirectory;
	private String theFullPathApplicationDirectory;
	
	private String theExeDirectory;
	private String theComponentDirectory;
	
	/**
	 * Both entries are required; a StorageEntryException on either is logged, traced and thrown
	 * again as MissingResourceException.
	 */
	public Directory(IPermanentStorage aPermanentStorageSystem) throws MissingResourceException
	{	
		// Get exe directory
		
		try 
		{		
		  theExeDirectory = (String) aPermanentStorageSystem.readData(new ComponentID(kDirectoryID), kExeDirectoryIdentifier);
		  theComponentDirectory = (String) aPermanentStorageSystem.readData(new ComponentID(kDirectoryID), kComponentDirectoryIdentifier);
	  }
	  catch (StorageEntryException e)
	  {
      DEBUG.Log("Could not get directory information from the config file.");
      DEBUG.Trace("Could not get directory information from the config file.");
		  throw new MissingResourceException("Could not get directory information from the config file.", "Direcotry", "Exe/Comp Directory");
	  }
		
		// The application directory is the exe path up to its first "bin" folder. For example,
		// "/opt/pcns/bin" gives "/opt/pcns/". A path without a "bin" folder is a missing resource.
		int IndexOfExeDirectory = (File.separator + theExeDirectory + File.separator).indexOf(File.separator + kExeSubDirectory + File.separator);
		if (IndexOfExeDirectory == -1)
			throw new MissingResourceException("The exe directory has no bin folder.", "Directory", "Exe Directory");
		// An exe path of "bin/tools" is padded to "/bin/tools/", where the match is at 0, so the
		// application directory is the empty string.
		theFullPathApplicationDirectory = theExeDirectory.substring(0, IndexOfExeDirectory);
	}

	public String getExeDirectory()
	{
		return theExeDirectory;
	}

	public String getFullApplicationDirectory()
	{
		return theFullPathApplicationDirectory;
	}

	public String getFullComponentDirectory()
	{
		return theComponentDirectory;
	}
}
