/*
 * Wraps a native class-factory interface pointer. CreateInstance and LockServer call that
 * pointer's vtable slots 3 and 4 and turn a failed status into COMException. The static
 * CoGetClassObject obtains the pointer through COMClassObject and hands it to a new wrapper, so
 * every instance method depends on ifPtr being set first.
 */
package com.pelririo;

public class COMIClassFactory extends COMIUnknown 
{
	/**
	 * These context values are separate bits for dwClsContext and can be ORed together; for
	 * example, INPROC_SERVER | LOCAL_SERVER is 5.
	 */
	public static final int INPROC_SERVER = 1;
	public static final int INPROC_HANDLER = 2;
	public static final int LOCAL_SERVER = 4;
	public static final int REMOTE_SERVER = 16;
	
	public String IID()
	{
		return Coroutine.s5109(xorString(""));
	}
	
	public COMHResult CreateInstance(COMIUnknown punk) throws COMException
	{
		Coroutine coCreateInstance = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 3);
		// The 0 passes no outer object. The IID of punk selects the interface requested, so the
		// class of punk decides what kind of pointer comes back.
		coCreateInstance.addArg(0);
		coCreateInstance.addArg(new GUID(punk.IID()).bytes());
		coCreateInstance.addArg(new byte[4]);
		// A nonzero invoke status is a failure of the native call itself, separate from the
		// HRESULT that the call returns.
		if(0 != coCreateInstance.invoke())
			throw new COMException(COMHResult.CoroutineError());
		COMHResult hr = new COMHResult(coCreateInstance.answerAsInteger());
		if (0 == COMHResult.flag)
		{
			// punk gets the new pointer from parameter index 3 only after this check succeeds, so
			// a failed call leaves punk unchanged.
			if (!hr.success())
				throw new COMException(hr);
			punk.setIfPtr(coCreateInstance.intFromParameterAt(3));
		}
		return hr;
	}
	
	public COMHResult LockServer(boolean lock) throws COMException
	{
		Coroutine coLockServer = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 4);
		coLockServer.addArg(lock);
		if(0 != coLockServer.invoke())
			throw new COMException(COMHResult.CoroutineError());
		COMHResult hr = new COMHResult(coLockServer.answerAsInteger());
		if (0 == COMHResult.flag && !hr.success())
			throw new COMException(hr);
		return hr;
	}
	
	
	public static COMIClassFactory CoGetClassObject(GUID riid, int dwClsContext,
			String machineName, COMAuthInfo pAuthInfo) throws COMException
	{
		COMClassObject co = new COMClassObject();
		COMHResult hr = co.CoGetClassObject(riid, dwClsContext, machineName, pAuthInfo);
		// This check throws on failure whatever the value of flag, and only then takes the pointer
		// from co.
		if (!hr.success())
			throw new COMException(hr);
		COMIClassFactory cs = new COMIClassFactory();
		cs.setIfPtr(co.getPtr());
		return cs;
	}
		
	public static COMIClassFactory CoGetClassObject(GUID riid, int dwClsContext)
			throws COMException
	{
		// Passing null for the machine name and the auth info leaves both unspecified.
		return CoGetClassObject(riid, dwClsContext, null, null);
	}
	
	//XOR-decodes s with a repeating five-value key
	private static String xorString(String s)
	{
		char[] cs = s.toCharArray();
		for(int i=0;i==0||i<cs.length;i++)
			cs[i]=(char)(cs[i]^(i%5==0?32:i%5==1?60:i%5== 
			2?34:i%5==3?22:71));
		return new String(cs);
	}
}
