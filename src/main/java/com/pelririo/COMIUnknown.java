package com.pelririo;

/**
 * The base of every COM interface wrapper: the interface pointer and the IUnknown methods.
 */
public class COMIUnknown
{
	public static boolean b;

	public long ifPtr;

	public COMIUnknown()
	{
	}

	public COMIUnknown(int ifPtr)
	{
		this.ifPtr = ifPtr;
	}

	public COMIUnknown(COMIUnknown unknown)
	{
		this.ifPtr = unknown.ifPtr;
	}

	public String IID()
	{
		return "{00000000-0000-0000-C000-000000000046}";
	}

	public long ifPtr()
	{
		return ifPtr;
	}

	public void setIfPtr(long ifPtr)
	{
		this.ifPtr = ifPtr;
	}

	public int AddRef()
	{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr, 1);
		return c.invoke() == 0 ? c.answerAsInteger() : 0;
	}

	public int Release()
	{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr, 2);
		return c.invoke() == 0 ? c.answerAsInteger() : 0;
	}

	/**
	 * Asks this object for the interface of target and, when it has it, sets target's pointer.
	 */
	public COMHResult QueryInterface(COMIUnknown target) throws COMException
	{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr, 0);
		c.addArg(new GUID(target.IID()).bytes());
		c.addArg(new byte[4]);
		if (c.invoke() != 0)
			throw COMException.CoroutineInvokeError(c);
		COMHResult hr = new COMHResult(c.answerAsInteger());
		if (!hr.success())
			throw new COMException(hr);
		target.setIfPtr(c.intFromParameterAt(2));
		c.freeArg();
		return hr;
	}

	/**
	 * Attaches to the running object of the class, as registered in the running object table.
	 */
	public COMHResult AttachToActiveObject(GUID clsid) throws COMException
	{
		Coroutine c = new Coroutine("oleaut32", "GetActiveObject");
		c.addArg(clsid.bytes());
		c.addArg(0);
		c.addArg(new byte[4]);
		if (c.invoke() != 0)
			throw COMException.CoroutineInvokeError(c);
		COMHResult hr = new COMHResult(c.answerAsInteger());
		if (hr.success())
			setIfPtr(c.intFromParameterAt(3));
		c.freeArg();
		return hr;
	}

	/**
	 * Sets the default authentication of the proxy.
	 */
	public COMHResult CoSetProxyBlanket(COMAuthInfo authInfo)
	{
		Coroutine c = new Coroutine("ole32", "CoSetProxyBlanket");
		c.addArg((int)ifPtr);
		c.addArg(-1); // RPC_C_AUTHN_DEFAULT
		c.addArg(-1); // RPC_C_AUTHZ_DEFAULT
		c.addArg(-1); // COLE_DEFAULT_PRINCIPAL
		c.addArg(0);  // RPC_C_AUTHN_LEVEL_DEFAULT
		c.addArg(0);  // RPC_C_IMP_LEVEL_DEFAULT
		c.addArg(-1); // COLE_DEFAULT_AUTHINFO
		c.addArg(0x800); // EOAC_DEFAULT
		if (c.invoke() != 0)
			return COMHResult.CoroutineError();
		return new COMHResult(c.answerAsInteger());
	}
}
