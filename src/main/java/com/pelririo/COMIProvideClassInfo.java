/*
 * Asks a COM object for the type information of its coclass by calling vtable slot 3 of its
 * interface pointer with a 4-byte out buffer. A failed call, and a failing result whose b field is
 * 0, are raised as COMException rather than returned.
 */
package com.pelririo;

/**
	This interface encapsulates the method for retrieving the type information
	of a COM component's coclass.
*/

public class COMIProvideClassInfo extends COMIUnknown
{
	public final String IID(){ return Coroutine.s5109(decode("")); }

	/**
         Retrieves the type information pointer describing the object's coclass.
         @return the type information pointer.
         @exception COMException Throws an exception on fail outcome.
        ***/
	public int GetClassInfo() throws COMException
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),3);
		// Four bytes hold the returned pointer; after the call it is read back from parameter 1.
		s.addArg(new byte[4]);
		if (s.invoke()!=0) throw new COMException(Coroutine.s5109(""), COMHResult.CoroutineError(), null);
		COMHResult b=new COMHResult(s.answerAsInteger());
		boolean resp=b.success();
		// When b is 0, the buffer holds the answer; for any other b, the caller gets only a flag,
		// 1 for success and 0 otherwise, and the buffer is not read.
		if (b.b==0)
		{
			if (!resp)
				throw new COMException(Coroutine.s5109(""), b, null);
			return s.intFromParameterAt(1);
		}
		return resp ? 1 : 0;
	}
	
	/**
	 * XORs each char in place with a key picked by its index modulo 5; the inner loop handles one
	 * char for each pass of the outer loop.
	 */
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
                int key = 80;
                switch (i1)
                {
                    case 0:
                        key = 32;
                        break;
                    case 1:
                        key = 81;
                        break;
                    case 2:
                        key = 45;
                        break;
                    case 3:
                        key = 101;
                        break;
                    case 4:
                        key = 82;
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
