package com.pelririo;

/**
 * The Java handler behind an IPutGet object.
 */
public interface IPutGet
{
	void Put(int key, String encoding, byte[] buffer) throws COMException;

	byte[] Get(int key, String encoding) throws COMException;

	byte[] PutGet(int key, String encoding, byte[] buffer) throws COMException;
}
