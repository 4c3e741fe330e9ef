package com.pelririo;

/**
 * The class object (class factory) of a registered COM class.
 */
public class COMClassObject
{
	// {00000001-0000-0000-C000-000000000046}
	private static final byte[] IID_IClassFactory = {1, 0, 0, 0, 0, 0, 0, 0, (byte)0xC0, 0, 0, 0, 0, 0, 0, 0x46};

	private int ptr;

	public COMHResult CoGetClassObject(GUID clsid, int context)
	{
		return CoGetClassObject(clsid, context, null, null);
	}

	public COMHResult CoGetClassObject(GUID clsid, int context, String machineName, COMAuthInfo authInfo)
	{
		Coroutine c = new Coroutine("ole32", "CoGetClassObject");
		c.addArg(clsid.bytes());
		c.addArg(context);
		if (machineName == null)
			c.addArgNull();
		else {
			// COSERVERINFO: reserved, machine name, no auth info, reserved
			byte[] info = new byte[16];
			byte[] name = Coroutine.UnicodeStringToByteArray(machineName);
			Coroutine.setDWORDAtOffset(info, new ExternalObject(name, name.length).getValue(), 4);
			c.addArg(info);
		}
		c.addArg(IID_IClassFactory);
		c.addArg(new byte[4]);
		if (c.invoke() != 0)
			return COMHResult.CoroutineError();
		COMHResult hr = new COMHResult(c.answerAsInteger());
		if (hr.success())
			ptr = c.intFromParameterAt(4);
		c.freeArg();
		return hr;
	}

	public COMHResult CreateInstance(COMIUnknown unknown)
	{
		COMIClassFactory factory = new COMIClassFactory();
		factory.setIfPtr(ptr);
		try {
			return factory.CreateInstance(unknown);
		}
		catch (COMException e) {
			return e.hresult();
		}
	}

	public int Release()
	{
		COMIUnknown unknown = new COMIUnknown(ptr);
		ptr = 0;
		return unknown.Release();
	}

	public int getPtr()
	{
		return ptr;
	}

	public static GUID CLSIDFromProgID(String progId)
	{
		try {
			return GUID.CLSIDFromProgID(progId);
		}
		catch (COMException e) {
			return null;
		}
	}
}
