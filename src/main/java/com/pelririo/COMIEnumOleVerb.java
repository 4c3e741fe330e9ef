/*
 * Wraps a COM OLE-verb enumerator through the pointer held by COMIUnknown, calling vtable slots 3
 * to 6 for Next, Skip, Reset and Clone via Coroutine. Each call adds its arguments in order,
 * invokes, and throws a COMException when the invoke fails or the COMHResult is not successful.
 * Next and Clone then read their output parameters back by position.
 */
package com.pelririo;

public class COMIEnumOleVerb extends COMIUnknown
{
	public final String IID()
	{
		return Coroutine.s5109(xorString(""));
	}

	// STDMETHOD(Next) (ULONG celt, LPOLEVERB rgelt, ULONG FAR* pceltFetched) PURE;
	public COMOleVerb[] Next(int celt) throws COMException
	{
		int test_flag = COMHResult.b;
		COMOleVerb[] dummyArray = null;

		// Zero or negative counts return null and make no call.
		if (celt <= 0)
			return dummyArray;

		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3);
		coroutine.addArg(celt);
		// Parameter 2 is a buffer of 4 bytes per requested verb, so celt 5 gives 20 bytes;
		// parameter 3 is the 4-byte fetched count.
		coroutine.addArg(new byte[celt * 4]);
		coroutine.addArg(new byte[4]);
	
		if (coroutine.invoke() != 0)
			throw COMException.CoroutineInvokeError(coroutine);

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		int pceltFetched = answer.success() ? 1 : 0;
		if (0 == test_flag)
		{
			if (pceltFetched == 0)
				throw new COMException(Coroutine.s5109(""), answer, null);
	
			// When COMHResult.b is zero, the count written by the callee replaces the 1 or 0 taken
			// from success, and a count of zero or less returns null.
			pceltFetched = coroutine.intFromParameterAt(3);
		
			if (0 == test_flag)
				if (pceltFetched <= 0)
					return dummyArray;
		}
			
		// The result array is sized by the fetched count, not by celt, and each slot gets a new
		// COMOleVerb.
		COMOleVerb[] oleVerbs = new COMOleVerb[pceltFetched];
		coroutine.intArrayFromParameterAt(2, pceltFetched);
		int ctr = 0;
		for ( ; ctr < pceltFetched; ctr++)
		{
			if (test_flag != 0)
				return oleVerbs;
			oleVerbs[ctr] = new COMOleVerb();
		}
		
		return oleVerbs;
	}

	// STDMETHOD(Skip) (ULONG celt) PURE;
	public void Skip(int celt) throws COMException
	{
		// Non-positive counts are ignored without calling slot 4.
		if (celt <= 0)
			return;
			
		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4);
		coroutine.addArg(celt);
	
		if (coroutine.invoke() != 0)
			throw COMException.CoroutineInvokeError(coroutine);

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		if (!answer.success())
			throw new COMException(Coroutine.s5109(""), answer, null);
	}

	// STDMETHOD(Reset) () PURE;
	public void Reset() throws COMException
	{
		// Slot 5 takes no arguments; only the result code is checked.
		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5);
                
		if (coroutine.invoke() != 0)
			throw COMException.CoroutineInvokeError(coroutine);

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		if (!answer.success())
			throw new COMException(Coroutine.s5109(""), answer, null);
	}

	// STDMETHOD(Clone) (LPENUMOLEVERB* ppenum) PURE;
	public COMIEnumOleVerb Clone() throws COMException
	{
		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 6);
		// Receives the cloned enumerator's pointer, which is read from parameter 1 and set on a
		// new COMIEnumOleVerb.
		coroutine.addArg(new byte[4]);

		if (coroutine.invoke() != 0)
			throw COMException.CoroutineInvokeError(coroutine);

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		int ifPtr = answer.success() ? 1 : 0;
		if (0 == COMHResult.b)
		{
			if (ifPtr == 0)
				throw new COMException(Coroutine.s5109(""), answer, null);

			ifPtr = coroutine.intFromParameterAt(1);
		}

		COMIEnumOleVerb enumOleVerbs = new COMIEnumOleVerb();
		enumOleVerbs.setIfPtr(ifPtr);

		return enumOleVerbs;
	}

	// XORs each char with a repeating five-value key
	private static String xorString(String encryptedString)
	{
		// The key follows i % 5, so index 3 is XORed with 4; running the same call again reverses
		// it.
		char[] encryptedCharArray = encryptedString.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch(i%5)
			{
				case 0:
					key = 125;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 70;
					
					break;
				case 3:
					key = 4;
					break;
				default: 
					key = 8;
			}
			encryptedCharArray[i] ^= key ;
			i++;
		}
		while (i < encryptedCharArray.length);

		return new String(encryptedCharArray);
	}
}
