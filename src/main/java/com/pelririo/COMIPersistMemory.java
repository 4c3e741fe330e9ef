package com.pelririo;

/**
	This interface encapsulates methods that enable an object to be loaded from or saved to a memory block.
*/
public class COMIPersistMemory extends COMIUnknown
{
	public final String IID(){ return Coroutine.s5109(decode("")); }
	public COMHResult GetClassId()
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),3);
		s.addArgBuffer(16);
		if (s.invoke()!=0) return COMHResult.CoroutineError();
		return new COMHResult(s.answerAsInteger());
	}

	/** Checks the object for changes since it was last saved. ***/
	public COMHResult isDirty()
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),4);
		if (s.invoke()!=0) return COMHResult.CoroutineError();
		return new COMHResult(s.answerAsInteger());
	}

	/** Initializes the objects values from a memory block to which lpBuffer points. ***/
	public COMHResult Load(int lpBuffer, int size)
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),5);
		s.addArg(lpBuffer);
		s.addArg(size);
		if (s.invoke()!=0) return COMHResult.CoroutineError();
		return new COMHResult(s.answerAsInteger());
	}

	/** Saves the objects values to memory. ***/
	public COMHResult Save()
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),6);
		if (s.invoke()!=0) return COMHResult.CoroutineError();
		return new COMHResult(s.answerAsInteger());
	}

	/** Retrieves the maximum required buffer size for the Load call.

	@return COMHResult, with success or failure.***/
	public COMHResult GetSizeMax(long[] out_pcbSize)
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),7);
		s.addArg(new byte[8]);

		if (s.invoke()!=0) return COMHResult.CoroutineError();
		COMHResult b=new COMHResult(s.answerAsInteger());
		if (b.b==0)
		{
			if (!b.success()) return b;
			out_pcbSize[0]=s.longFromParameterAt(1);
		}
		return b;
	}

	/** Initializes the object to a default state. ***/
	public COMHResult InitNew()
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),8);
		if (s.invoke()!=0) return COMHResult.CoroutineError();
		return new COMHResult(s.answerAsInteger());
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
                int key = 94;
                switch (i1)
                {
                    case 0:
                        key = 93;
                        break;
                    case 1:
                        key = 75;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 7;
                        break;
                    case 4:
                        key = 97;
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
