package com.pelririo;

import windows.Memory;

/**
 * A copy of Java data in native memory; value is its address.
 */
public class ExternalObject
{
	public int value;

	public ExternalObject(byte[] data, int size)
	{
		value = Memory.alloc(size);
		Memory.write(value, data, Math.min(size, data.length));
	}

	// an ANSI string with its terminating NUL
	public ExternalObject(String text)
	{
		this(Coroutine.AnsiStringToByteArray(text), text.length() + 1);
	}

	public int getValue()
	{
		return value;
	}

	public void free()
	{
		if (value != 0)
			Memory.free(value);
		value = 0;
	}
}
