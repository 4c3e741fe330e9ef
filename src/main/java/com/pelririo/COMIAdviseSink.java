/*
 * Supplies Java handlers for a five-method callback interface and builds the COMVTable that
 * exposes them to native code. VTable registers each handler on one shared instance by name, with
 * argument counts 3, 3, 1, 1 and 1, so the order of the addMethod calls fixes the slot layout.
 * Each handler ignores its arguments and returns a status code.
 */
package com.pelririo;

public class COMIAdviseSink extends JCallback
{
	public static GUID IID()
	{
		return new GUID(Coroutine.s5109(xorString("")));
	}
	
	public int OnDataChange_Impl(int pFormatetc, int pStgmed, int advf)
	{
		// Returns S_FALSE (1), unlike the other handlers; COMHResult.success still counts it as a
		// success when flag is 0.
		return (int)COMHResult.S_FALSE;
	}
	
	public int OnViewChange_Impl(int dwAspect, int lindex, int advf)
	{
		return (int)COMHResult.S_OK;
	}
	
	public int OnRename_Impl(int pmk)
	{
		return (int)COMHResult.S_OK;
	}
	
	public int OnSave_Impl(int fSameAsLoad)
	{
		return (int)COMHResult.S_OK;
	}
	
	public int OnClose_Impl(int unused)
	{
		return (int)COMHResult.S_OK;
	}
	
	public static COMVTable VTable() throws Exception
	{
		try
		{
			COMIAdviseSink pv = new COMIAdviseSink();
			COMVTable vtable = new COMVTable();
			vtable.addMethod(pv, Coroutine.s5109(xorString("")), 3);
			vtable.addMethod(pv, Coroutine.s5109(xorString("")), 3);
			vtable.addMethod(pv, Coroutine.s5109(xorString("")), 1);
			vtable.addMethod(pv, Coroutine.s5109(xorString("")), 1);
			vtable.addMethod(pv, Coroutine.s5109(xorString("")), 1);
			return vtable;
		}
		catch(Exception e)
		{
			// The stack trace is printed and the exception is then rethrown, so the caller gets no
			// partial table.
			e.printStackTrace();
			throw e;
		}
	}
	
	//XOR-decodes s with a repeating five-value key
	private static String xorString(String s)
	{
		char[] cs = s.toCharArray();
		for(int i=0;i==0||i<cs.length;i++)
			cs[i]=(char)(cs[i]^(i%5==0?101:i%5==1?84:      
			i%5==2?64:i%5==3?126:59));
		return new String(cs);
	}
}
