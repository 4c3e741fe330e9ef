/*
 * Wraps a COM VARIANT enumerator and, unlike the other enumerators here, fills caller-supplied
 * arrays and returns the COMHResult. Next copies the 16-byte body of every COMVariant into one
 * buffer, calls slot 3, writes the fetched count into pceltFetched[0] and copies the bodies back.
 * Skip, Reset and Clone call slots 4 to 6, and Clone writes the new pointer into ppenum[0].
 */
package com.pelririo;

public class COMIEnumVARIANT extends COMIUnknown
{
	public String IID()
	{
		return Coroutine.s5109(xorString(""));
	}

	public COMIEnumVARIANT()
	{
		setIfPtr(0L) ;
	}

	/**
	 * Uses the interface pointer of an existing COMIUnknown, so unknown must not be null.
	 */
	public COMIEnumVARIANT(COMIUnknown unknown)
	{
		setIfPtr(unknown.ifPtr()) ;
	}

	// COMHResult STDMETHOD(Next) (ULONG celt, LPVARIANT rgvar, ULONG FAR* pceltFetched) PURE;
	public COMHResult Next(int celt, COMVariant[] rgvar, int[] pceltFetched) throws COMException
	{
		int test_flag = COMHResult.b;

		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr (ifPtr(), 3);
		coroutine.addArg(celt);

		// One 16-byte slot per rgvar element, sized by rgvar.length rather than celt: three
		// variants give 48 bytes, with element 2 at offset 32. Every element must be non-null.
		byte[] b = new byte[rgvar.length * 16];
		copy:
		{
			for (int i = 0; i < rgvar.length; i++)
			{
				System.arraycopy(rgvar[i].body(), 0, b, i * 16, 16);
				if (test_flag != 0)
					break copy;
			}
			coroutine.addArg(b);
			// A 4-byte buffer for the fetched count, read back as parameter 3 into
			// pceltFetched[0], which needs at least one slot.
			coroutine.addArgBuffer(4);
		}

		if (0 == test_flag)
		{
			if (0 != coroutine.invoke())
				throw new COMException(COMHResult.CoroutineError());

			pceltFetched[0] = coroutine.intFromParameterAt(3);
		}

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		// When COMHResult.b is zero, bodies are copied back only if the result equals 0; any other
		// result returns at once with pceltFetched already set.
		int first = answer.is(0L) ? 1 : 0;
		if (0 == test_flag)
		{
			if (first == 0)
				return answer;

			// Re-reads the whole buffer and splits it into 16-byte bodies, one per rgvar element.
			b = coroutine.byteArrayFromParameterAt(2, rgvar.length * 16);
			first = 0;
		}
		for (int i = first; i < rgvar.length; i ++)
		{
			byte[] bb = new byte[16];
			System.arraycopy(b, i * 16, bb, 0, 16);
			rgvar[i].setBody(bb);

			if (test_flag != 0)
				break;
		}

		return answer;
	}

	//COMHResult STDMETHOD(Skip)( ULONG celt) PURE;
	public COMHResult Skip(int celt) throws COMException
	{
		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr (ifPtr(), 4);
		coroutine.addArg(celt);

		if (0 != coroutine.invoke())
			throw new COMException(COMHResult.CoroutineError());

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		// When COMHResult.b is zero an unsuccessful result throws; otherwise the result is
		// returned to the caller.
		if (0 == COMHResult.b && !answer.success())
			throw new COMException(answer);

		return answer;
	}

	// COMHResult STDMETHOD(Reset) () PURE;
	public COMHResult Reset() throws COMException
	{
		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr (ifPtr(), 5);

		if (0 != coroutine.invoke())
			throw new COMException(COMHResult.CoroutineError());

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		if (0 == COMHResult.b && !answer.success())
			throw new COMException(answer);

		return answer;
	}

	// COMHResult STDMETHOD(Clone) (IEnumVARIANT FAR* FAR* ppenum) PURE;
	public COMHResult Clone(int[] ppenum) throws COMException 
	{
		int test_flag = COMHResult.b;

		Coroutine coroutine = Coroutine.BuildCoroutineFromObjectPtr (ifPtr(), 6);
		// Receives the clone's interface pointer, which is read back from parameter 1 into
		// ppenum[0].
		coroutine.addArgBuffer(4);

		if (0 == test_flag)
		{
			if (0 != coroutine.invoke())
				throw new COMException(COMHResult.CoroutineError());

			ppenum[0] = coroutine.intFromParameterAt(1);
		}

		COMHResult answer = new COMHResult(coroutine.answerAsInteger());

		if (0 == test_flag && !answer.success())
			throw new COMException(answer);

		return answer;
	}

	// XORs each char with a repeating five-value key
	private static String xorString(String encString)
	{
		// The key cycles with i % 5, so index 5 uses case 0, key 116.
		char[] enc_str = encString.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch(i%5)
			{
				case 0:
					key = 116;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 54;
					break;
				default: 
					key = 13;
			}
			enc_str[i] ^= key;
			i++;
		}
		while (i < enc_str.length);

		return new String(enc_str);
	}
}
