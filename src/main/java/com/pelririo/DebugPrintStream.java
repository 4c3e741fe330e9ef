package com.pelririo;

import java.io.PrintStream;

/**
 * The trace stream: lines written to it go to the debugger output through DebugOutputStream,
 * while enabled.
 */
public class DebugPrintStream
{
	public static boolean enabled;

	private static PrintStream stream;

	public static synchronized PrintStream GetDebugPrintStream()
	{
		if (stream == null)
			stream = new PrintStream(new DebugOutputStream(), true);
		return stream;
	}
}
