package com.meldevo.m11.debug.util;

import com.meldevo.m11.debug.DEBUG;

import java.io.FileOutputStream;
import java.io.IOException;

public class MakeLogFile
{
	public static void main(String argv[])
	{
		try
		{
			// Must come before the first Log call, or the default log file is opened instead;
			// logging is off until it is turned on, so Log would write nothing.
			DEBUG.SetOutputStream(new FileOutputStream("demolog.apc"));
			DEBUG.SetLogging(true);
			DEBUG.Log("Starting the program");
			Boolean param = new Boolean(false);
			DEBUG.Log("Magic", "The follow parameter was used", new ParameterDebugModel(param));
			DEBUG.Log("Testing", "This is a test message", new ReportDebugModel("This message was created to test this debug model."));
			// Dereferencing null deliberately so the catch block can log a stack trace model.
			Object object = null;		// this should create a NullPointerException.
			object.equals("ten");
			DEBUG.Log("Ending the program");			
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			DEBUG.Log("A null pointer exception was thrown");
			DEBUG.Log("NullPointer", "Null Pointer used", new StackTraceDebugModel(e));
		}
	}
}
