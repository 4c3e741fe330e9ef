package com.pelririo;

import java.util.Hashtable;

/**
 * A Java COM server: the interfaces that it serves with their Java classes and skeletons, the
 * objects that it has handed out, its authentication and its event listener.
 */
public class COMServer
{
	protected GUID[] interfaceIds;
	protected Class[] javaClasses;
	protected Class[] javaSkeletonClasses;
	protected COMAuthInfo authInfo;
	protected COMServerEventListener listener;
	protected Hashtable implementors = new Hashtable();

	public static void OutputDebugString(String text)
	{
		DebugPrintStream.GetDebugPrintStream().println(text);
	}

	public static void OutputDebugString(Throwable e)
	{
		e.printStackTrace(DebugPrintStream.GetDebugPrintStream());
	}

	// the skeleton class of the interface that the Java class implements
	public Class GetWrapperClass(Class javaClass)
	{
		for (int i = 0; i < javaClasses.length; i++)
			if (javaClasses[i].isAssignableFrom(javaClass))
				return javaSkeletonClasses[i];
		return null;
	}

	public COMAuthInfo getAuthInfo()
	{
		return authInfo;
	}

	public COMServerEventListener getCOMServerEventListener()
	{
		return listener;
	}

	public GUID[] getInterfaceIds()
	{
		return interfaceIds;
	}

	public Class[] getJavaClasses()
	{
		return javaClasses;
	}

	public Class[] getJavaSkeletonClasses()
	{
		return javaSkeletonClasses;
	}

	// records the Java object behind a native interface pointer; null forgets it
	public void registerCOMInterfaceImplementor(int ptr, Object implementor)
	{
		if (implementor == null)
			implementors.remove(ptr);
		else
			implementors.put(ptr, implementor);
	}
}
