/*
 * Serves the coclass type-information request from Java: GetClassInfo_Impl takes the implementor
 * stored as private data, asks its COM server for the matching wrapper class, and calls a static
 * no-argument method on it by reflection to get the value. VTable() registers that method in a
 * one-entry COMVTable so native callers can reach it.
 */
package com.pelririo;

import java.lang.reflect.Method;

/**
	Server-side implementation of the interface for retrieving the type information
	of a COM component's coclass.
*/

public class COMIProvideClassInfoImpl extends JCallback
{
	public static GUID IID(){ return new GUID(Coroutine.s5109(decode(""))); }

	/**
         Asks the wrapper class of the implementing server for the type information
         and writes it to the out pointer ret.
         @return S_OK on success, E_NOINTERFACE-style failure code otherwise.
        ***/
	public int GetClassInfo_Impl(int ppITypeInfo,
	                             int ret)
	{
		try
		{
			// Private data must be a COMInterfaceImplementor whose server is a COMServer;
			// otherwise a cast throws and the catch below reports E_NOTIMPL.
			COMInterfaceImplementor p = (COMInterfaceImplementor) getPrivateData();
			Class wr = ((com.pelririo.COMServer)p.getCOMServer()).GetWrapperClass(p.getClass());
			Method m = wr.getDeclaredMethod(Coroutine.s5109(decode("")), new Class[0]);
			// The reflected method is invoked with a null receiver, so it must be static and
			// return an Integer.
			int eti = ((Integer) m.invoke(null)).intValue();
			
			// The value is written to the memory address held in ret, and 0 tells the native
			// caller the call succeeded.
			new Coroutine().intAtPut(ret,eti);
			return 0;
		}
		catch (Exception ee)
		{
			// Any failure, from a missing method to a bad cast, is logged and mapped to E_NOTIMPL
			// instead of propagating into native code.
			COMServer.OutputDebugString(ee);
			return (int)COMHResult.E_NOTIMPL;
		}
	}
	
	public static COMVTable VTable()
	{
		try
		{
			COMIProvideClassInfoImpl me=new COMIProvideClassInfoImpl();
			COMVTable v=new COMVTable();
			v.addMethod(me,Coroutine.s5109(decode("")),      2);
			return v;
		}
		catch (Exception e)
		{
			// If building the table throws, the trace is printed and null is returned, so callers
			// must check for null.
			e.printStackTrace();
			return null;
		}
	}
	
	private static String decode(String val) {
        char[] valChars;
        valChars = val.toCharArray();
        int len=valChars.length;

        int k=0;
        boolean b = false;

        if (len > 1)
        {
            b = true;
        }

        while ( b? k<len : true)
        {
            b = false;
            char[] tempChars = valChars;
            int l = len;
            do
            {
                char ch = tempChars[k];
                int i1=k % 5;
                int key = 54;
                switch (i1)
                {
                    case 0:
                        key = 70;
                        break;
                    case 1:
                        key = 73;
                        break;
                    case 2:
                        key = 84;
                        break;
                    case 3:
                        key = 56;
                        break;
                    case 4:
                        key = 70;
                        break;
                }

                ch = (char) (ch ^ key);
                tempChars[k] = ch;
                k++;
                if (l != 0)
                {
                    b = true;
                    break;
                }
                k = l;

                tempChars = valChars;
            }
            while (true);
        }

        return new String(valChars);
    }
}
