/*
 * Calls a COM object's persist-stream-init methods through its interface pointer: each method
 * builds a Coroutine for one vtable slot of ifPtr(), invokes it and wraps the returned integer in
 * a COMHResult. Neither method throws; a failed invocation comes back as
 * COMHResult.CoroutineError() instead.
 */
package com.pelririo;

/** This interface is implemented by COM servers and enables an application object to implement saving and loading methods
*/

public class COMIPersistStreamInit extends COMIUnknown
{
	public final String IID(){ return Coroutine.s5109(decode("")); }

	public COMHResult InitNew()
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),8);
		// A nonzero value from invoke() means the native call itself did not run, so no COM result
		// is read in that case.
		if (s.invoke()!=0) return COMHResult.CoroutineError();
		return new COMHResult(s.answerAsInteger());
	}

	public COMHResult Load(COMIStream pstm)
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),5);
		// The stream goes across as its interface pointer narrowed to int; the Java wrapper object
		// itself is not passed.
		s.addArg((int)pstm.ifPtr());
		if (s.invoke()!=0) return COMHResult.CoroutineError();
		return new COMHResult(s.answerAsInteger());
	}

	/**
	 * Rebuilds text by XOR-ing each char in place with one of five fixed keys chosen by its index
	 * modulo 5, so indexes 0 and 5 share a key.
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
                int key = 4;
                switch (i1)
                {
                    case 0:
                        key = 126;
                        break;
                    case 1:
                        key = 39;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 101;
                        break;
                    case 4:
                        key = 69;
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
