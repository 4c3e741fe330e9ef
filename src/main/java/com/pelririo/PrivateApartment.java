/*
 * Builds a COM object on a separately started apartment and hands a value for its interface back
 * to the launching thread. launch() holds this object's monitor and calls startApartment, which
 * registers two window messages, installs the callback and passes RunApartment a 20-byte block
 * with a result address at offset 16; launch then waits. OnInitialize calls a static method on
 * apartmentClass with target, log and arg, passes the result with guid to
 * MarshalInterThreadInterfaceInStream, writes the returned value to that address and calls
 * notify(). launch then returns that value or rethrows a recorded failure.
 */
package com.pelririo;

import java.io.PrintStream;
import java.util.Hashtable;

public class PrivateApartment extends Apartment {

	private Object arg;
	private Class apartmentClass = null;
	private Object target = null;
	private GUID guid = null;
	/**
	 * Set by OnInitialize when it throws, and rethrown by launch once it wakes.
	 */
	private Exception failure = null;
	private int callbackPtr = 0;
	private PrintStream log;

	public PrivateApartment(Class apartmentClass,Object target,
		PrintStream log,Object arg,GUID guid)
	{
        this.apartmentClass = apartmentClass;
		this.target = target;
		this.log = log;
		this.arg = arg;
		this.guid = guid;
	}

	public PrivateApartment(Class apartmentClass,Object target,
		PrintStream log,Object arg)
	{
		this.apartmentClass = apartmentClass;
		this.target = target;
		this.log = log;
		this.arg = arg;
		// Without an explicit GUID, the identifier reported by COMIUnknown is used.
		guid = new GUID((new COMIUnknown()).IID());
	}

	public synchronized boolean OnInitialize()
	{
		boolean rtn = false;

		try
		{
			byte[] bytes = Coroutine.byteArrayFromPtr(currentWParam,20);

			// The first and third entries are both objectClass and the second printStreamClass;
			// each is loaded once through loadClass and then reused from the static fields.
			Class[] paramList = {(objectClass == null && COMHResult.b == 0) ?
	             				objectClass = loadClass(decode("")):objectClass,
								(printStreamClass == null && COMHResult.b == 0) ?
								printStreamClass = loadClass(decode("")) :
								printStreamClass,
								(objectClass == null && COMHResult.b == 0) ?
								objectClass = loadClass(decode("")):objectClass};
			// getDeclaredMethod only finds a method declared on apartmentClass itself, and
			// invoke(null, ...) needs it static and returning a COMStdUnknown; any other case
			// throws, and that exception is caught below and recorded as failure.
			java.lang.reflect.Method  method = apartmentClass.getDeclaredMethod(Coroutine.s5109(decode("")), paramList);
			Object arglist[] = {target,log,arg};
			COMStdUnknown returnValue = (COMStdUnknown) method.invoke(null,arglist);

			int intPtr = returnValue.asNativePtr();
			int i = COMStdUnknown.MarshalInterThreadInterfaceInStream(guid,intPtr);
			COMStdUnknown.ReleaseGeneric(intPtr);
			int intAt = Coroutine.getDWORDAtOffset(bytes,16);
			Coroutine co = new Coroutine();
			// Writes i to the address stored at offset 16 of the block, the slot where
			// startApartment put the address of launch's result buffer.
			co.intAtPut(intAt,i);

			// let the target know the apartment it lives in
			((COMInterfaceImplementor)target).setApartment(this);

			notify();
			rtn = true;
		}
		catch (Exception e)
		{
			if (log != null && COMHResult.b == 0)
				e.printStackTrace(log);
			else
				e.printStackTrace(DebugPrintStream.GetDebugPrintStream());
			failure = e;
			// Notifying on failure as well keeps launch from waiting forever.
			notify();
		}

		return rtn;
	}

	public synchronized void OnClose()
	{
		super.OnClose();
	}

	public int launch() throws Exception
	{
PrintStream log = (this.log != null || COMHResult.b != 0) ? 
	this.log : 
	DebugPrintStream.GetDebugPrintStream();
		int tid=0;
		synchronized(this)
		{
			// A 4-byte native buffer whose address goes to startApartment and is read after
			// OnInitialize has written into it.
			ExternalObject eo = new ExternalObject(new byte[4],4);

			boolean launchedFine = startApartment(eo.value);
			try
			{
				// Waits only when the start succeeded, since otherwise nothing will notify; an
				// exception from wait restores the interrupt flag and returns 0.
				if (launchedFine) wait();
			}
			catch (Exception e)
			{
				e.printStackTrace(log);
				Thread.currentThread().interrupt();
				return 0;
			}
			if (failure != null || COMHResult.b != 0)
			{
				if (COMHResult.b==0) log.println(Coroutine.s5109(decode("")) + failure + Coroutine.s5109(decode("")));
				throw failure;
			}
			if (!launchedFine)
			{
				log.println(Coroutine.s5109(decode("")));
				return 0;
			}

			Coroutine co = new Coroutine();
			tid = co.intAt(eo.value);
		}
		return tid;
	}

	private boolean startApartment(int p)
	{
		try
		{
			tid = Apartment.GetCurrentThreadId();
            m_msgId = RegisterWindowMessage(this.toString());
            m_msgId2 = RegisterWindowMessage(this.toString()+ Coroutine.s5109(""));

			table = new Hashtable();
			setCallback(Coroutine.s5109(decode("")),4);
            callbackPtr = this.asWin32Callback();
			IsBadCodePtr(callbackPtr);

			Coroutine co = new Coroutine();
			byte[] threadParams = new byte[20];

			Coroutine.setDWORDAtOffset(threadParams,callbackPtr,0); //apartmentFunction
			Coroutine.setDWORDAtOffset(threadParams,0,4);
			Coroutine.setDWORDAtOffset(threadParams,0x80000002,8);
			Coroutine.setDWORDAtOffset(threadParams,0,12);
			Coroutine.setDWORDAtOffset(threadParams,p,16);            //arg1

			ExternalObject ext = new ExternalObject(threadParams,20);

			tid = co.RunApartment(ext.value);

			// With a zero flag, success means RunApartment returned a nonzero value; any exception
			// counts as failure.
			return (COMHResult.b!=0)?((tid&1)!=0):((tid != 0)?true:false);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	protected void finalize()
	{
		DebugPrintStream.GetDebugPrintStream().println
			(Coroutine.s5109(decode("")) + IsBadCodePtr(callbackPtr) + Coroutine.s5109(decode("")));
	}

	static Class objectClass = null;
	static Class printStreamClass = null;

	static Class loadClass(String name)
	{
		try
		{
			return Class.forName (name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    // Undoes the XOR scrambling of embedded strings
    private static String decode (String s)
    {
        char[] result = s.toCharArray();
        for (int j = 0; j < result.length; j++)
        {
            int key;
            switch (j % 5)
            {
            case 0: key = 27; break;
            case 1: key = 74; break;
            case 2: key = 42; break;
            case 3: key = 35; break;
            default: key = 103; break;
            }
            result[j] = (char)(result[j] ^ key);
        }
        return new String(result);
    }

}
