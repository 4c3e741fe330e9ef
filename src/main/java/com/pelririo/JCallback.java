/*
 * Describes a Java method to be exposed as a native callback, holding its name, argument count and
 * calling convention. asWin32Callback builds the native handle on first use and caches it. release
 * frees it and zeroes it so a later call builds afresh; neither builds nor frees anything when
 * JarReader.h is set.
 */
package com.pelririo;

public class JCallback
{
	public static int CC_stdcall = 0;
	public static int CC_cdecl = 1;

	private int handle = 0;
	public String method = null; //Method
	public int argc = 0;         //Argument count
	public int cc;               //Calling convention
	private Object privateData = null;
	private Object thisObj = null;

	public final void setCallback(String methodName, int argumentCount, int callingConvention)
	{
	    method = methodName;
		argc = argumentCount;
		cc = callingConvention;
		// Private data is cleared here, so setPrivateData must be called after setCallback or it
		// is lost.
		privateData = null;
	}
	
	public final void setCallback(String methodName, int argumentCount)
	{
		setCallback(methodName, argumentCount,CC_stdcall);
	}

	public final void setPrivateData(Object pd) { privateData = pd; }
	public final Object getPrivateData() { return privateData;  }
	public final void setThis(Object someObj) {   thisObj = someObj; }
	public final Object getThis() { return thisObj; }
	
	public final int asWin32Callback() throws NoSuchMethodError
	{
		if (!JarReader.h)
		{
			// The handle is built only once, so changing method, argc or cc afterwards has no
			// effect until release is called.
			if (handle==0)
				handle = new Coroutine().BuildCallback(this,method,argc,cc);
		}
		int [] data = Coroutine.intArrayFromPtr(handle,3);
		// Three ints are read at the handle, and the second is added to it as an offset to form
		// the returned address.
		return (handle + data[1]);
	}
	
	public final void release()
	{
		if (!JarReader.h)
		{
			if (handle == 0)
				return;
		
			Coroutine cor = new Coroutine();
			cor.ReleaseCallback(handle);
		}

		handle = 0;
	}
}
