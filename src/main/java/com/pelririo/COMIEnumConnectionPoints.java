/*
 * Wraps a COM connection-point enumerator whose interface pointer is held by the COMIUnknown base.
 * Each method builds a Coroutine call on a vtable slot of that pointer (3 Next, 4 Skip, 5 Reset, 6
 * Clone), adds its arguments in order, invokes it, and turns a failed invoke or an unsuccessful
 * COMHResult into a COMException. Next and Clone then read their output parameters back by
 * position and wrap the returned pointers in new interface objects.
 */
package com.pelririo;

public class COMIEnumConnectionPoints extends COMIUnknown
{
	public final String IID()
	{
		return Coroutine.s5109(xorString(""));
	}

	// STDMETHOD(Next) (ULONG cConnections, LPCONNECTIONPOINT* ppCP, ULONG FAR* pcFetched) PURE;
	public COMIConnectionPoint[] Next(int cConnections) throws COMException
	{
		int test_flag = COMHResult.b;
		COMIConnectionPoint[] dummyPoints = null;
		// A zero or negative count returns null without calling the object.
		if (cConnections <= 0)
			return dummyPoints;

		// Slot 3 follows the three IUnknown slots; the arguments become parameters 1 to 3 in the
		// order they are added.
		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3);
		coroutine.addArg(cConnections);
		// Output buffer of 4 bytes per pointer, so 3 requested connections give 12 bytes; the next
		// 4-byte buffer receives the fetched count.
		coroutine.addArg(new byte[cConnections * 4]);
		coroutine.addArg(new byte[4]);
		
		if (coroutine.invoke() != 0)
			throw COMException.CoroutineInvokeError(coroutine);

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		// Holds 1 or 0 from success until, when COMHResult.b is zero, it is replaced by the count
		// read from parameter 3.
		int pcFetched = answer.success() ? 1 : 0;
		if (0 == test_flag)
		{
			if (pcFetched == 0)
				throw new COMException(Coroutine.s5109(""), answer, null);
	
			// Count the callee wrote into the 4-byte buffer; zero or less returns null rather than
			// an empty array.
			pcFetched = coroutine.intFromParameterAt(3);
			if (0 == test_flag)
				if (pcFetched <= 0)
					return dummyPoints;
		}

		COMIConnectionPoint[] connectionPoints = new COMIConnectionPoint[pcFetched];
		// Reads pcFetched 4-byte pointers from the parameter 2 buffer, so a fetch of 2 reads its
		// first 8 bytes; each becomes the pointer of a new COMIConnectionPoint.
		int[] arrayPtr = coroutine.intArrayFromParameterAt(2, pcFetched);
		int ctr = 0;
		for ( ; ctr < pcFetched; ctr++)
		{
			connectionPoints[ctr] = new COMIConnectionPoint();
			if (test_flag != 0)
				return connectionPoints;
			connectionPoints[ctr].setIfPtr(arrayPtr[ctr]);
		}
		
		return connectionPoints;
	}

	// STDMETHOD(Skip) (ULONG cConnections) PURE;
	public void Skip(int cConnections) throws COMException
	{
		// Non-positive counts return without a call; otherwise slot 4 advances the enumerator and
		// an unsuccessful result throws.
		if (cConnections <= 0)
			return;
		
		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4);
		coroutine.addArg(cConnections);
		
		if (coroutine.invoke() != 0)
			throw COMException.CoroutineInvokeError(coroutine);

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		if(!answer.success())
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

	// STDMETHOD(Clone) (LPENUMCONNECTIONPOINTS* ppEnum) PURE;
	public COMIEnumConnectionPoints Clone() throws COMException
	{
		// Slot 6 writes the clone's interface pointer into the 4-byte buffer, read back from
		// parameter 1 after a successful call.
		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 6);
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

		COMIEnumConnectionPoints enumConnectionPoints = new COMIEnumConnectionPoints();
		enumConnectionPoints.setIfPtr(ifPtr);

		return enumConnectionPoints;
	}

	// XORs each char with a repeating five-value key
	private static String xorString(String encryptedString)
	{
		// Each char is XORed with the key chosen by i % 5, so index 7 uses case 2, key 7; applying
		// it twice restores the input.
		char[] encryptedCharArray = encryptedString.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch(i%5)
			{
				case 0:
					key = 12;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 3;
					break;
				default: 
					key = 62;
			}
			encryptedCharArray[i] ^= key ;
			i++;
		}
		while (i < encryptedCharArray.length);

		return new String(encryptedCharArray);
	}
}
