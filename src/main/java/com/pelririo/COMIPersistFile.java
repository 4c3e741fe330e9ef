package com.pelririo;

/**
	This interface encapsulates methods that enable an object to be loaded from or saved to disk.
	Most of the methods in this interface are used to implement the persistent loading and saving of compound files.
*/

public class COMIPersistFile extends COMIUnknown
{
	public static int 	STGM_DIRECT=0x00000000,
						STGM_TRANSACTED=0x00010000,
						STGM_SIMPLE=0x08000000,
						STGM_READ=0x00000000,
						STGM_WRITE=0x00000001,
						STGM_READWRITE=0x00000002,
						STGM_SHARE_DENY_NONE=0x00000040,
						STGM_SHARE_DENY_READ=0x00000030,
						STGM_SHARE_DENY_WRITE=0x00000020,
						STGM_SHARE_EXCLUSIVE=0x00000010,
						STGM_PRIORITY=0x00040000,
						STGM_DELETEONRELEASE=0x04000000,
						STGM_NOSCRATCH=0x00100000,
						STGM_CREATE=0x00001000,
						STGM_CONVERT=0x00020000,
						STGM_FAILIFTHERE=0x00000000,
						STGM_NOSNAPSHOT=0x00200000;

	public final String IID(){ return Coroutine.s5109(decode("")); }
	public COMIPersistFile()
	{
		setIfPtr(0);
	}

	public COMIPersistFile(COMIUnknown unk)
	{
		setIfPtr(unk.ifPtr());
	}

	public void CoTaskMemFree(int ptr)
	{
		Coroutine co=new Coroutine(Coroutine.s5109(decode("")), Coroutine.s5109(decode("")));
		co.addArg(ptr);
		co.invoke();
	}

	public void copyarray(byte[] dst, byte[] src, int len)
	{
		System.arraycopy(src, 0, dst, 0, len);
	}

	/** The IsDirty method checks an object for changes since it was last saved to its current file.

	@return COMHResult, with success of S_OK if the object has changed since last save or S_FALSE 
	if it has not changed.
	@exception COMException if the call fails.

	@see	COMIPersistFile#GetCurFile

	@see	com.pelririo.COMIPersistFile***/
	public COMHResult IsDirty() throws COMException
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),4);
		if (0!=s.invoke())
		{
			throw new COMException(COMHResult.CoroutineError());
		}
		COMHResult b=new COMHResult(s.answerAsInteger());
		if (b.b==0 && !b.success())
		{
			throw new COMException(b);
		}
		return b;
	}

	/** The Load method opens the specified file and initializes an object from the file contents.

	@param		pwStr				Absolute path of the file to open.
	@param		grfMode				Specifies a combination of the constants from the COMIPersistFile::STGM_*** enumeration.
	*/
	public COMHResult Load(String pwStr, int grfMode) throws COMException
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),5);
		s.addArg(new COMBSTR(pwStr).freeOnGC().asCoroutineParameter());
		s.addArg(grfMode);
		
		if (0!=s.invoke())
		{
			throw new COMException(COMHResult.CoroutineError());
		}
		COMHResult b=new COMHResult(s.answerAsInteger());
		if (b.b==0 && !b.success())
		{
			throw new COMException(b);
		}
		return b;
	}

	/** The Save method saves an object to the specified file.

	@see	COMIPersistFile#Load

	@param	pwStr	Absolute path where the file is to be saved.
	@param	fRemember	Specifies whether pwStr is to be the new current working file for this object.
						If TRUE, this file is made the current working file and SaveCompleted must be called before another call
						is made to Save.
						If FALSE, the file is saved as a copy, leaving the current working file unchanged.***/
	public COMHResult Save(String pwStr, int fRemember) throws COMException
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),6);
		s.addArg(new COMBSTR(pwStr).freeOnGC().asCoroutineParameter());
		s.addArg(fRemember);
		if (0!=s.invoke())
		{
			throw new COMException(COMHResult.CoroutineError());
		}
		COMHResult b=new COMHResult(s.answerAsInteger());
		if (b.b==0 && !b.success())
		{
			throw new COMException(b);
		}
		return b;
	}

	/** The SaveCompleted method notifies the object that it can revert from NoScribble mode to Normal mode.

	@see	COMIPersistFile#Save
	@see	COMIPersistFile#IsDirty

	@param	pwStr	path of the file the object was saved to***/
	public COMHResult SaveCompleted(String pwStr) throws COMException
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),7);
		s.addArg(new COMBSTR(pwStr).freeOnGC().asCoroutineParameter());
		if (0!=s.invoke())
		{
			throw new COMException(COMHResult.CoroutineError());
		}
		COMHResult b=new COMHResult(s.answerAsInteger());
		if (b.b==0 && !b.success())
		{
			throw new COMException(b);
		}
		return b;
	}

	/** The GetCurFile method retrieves either the absolute path to the current working file of
	an object or, if there is no current file, the default filename prompt
	of the object.

	@see	COMIPersistFile#IsDirty
	@see	COMIPersistFile#Save

	@param	out_pwStr an out String &.
	@return		COMHResult with success; failure is thrown as COMException.***/
	public COMHResult GetCurFile(String[] out_pwStr) throws COMException
	{
		Coroutine s=Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),8);
		s.addArgBuffer(4);

		if (0!=s.invoke())
		{
			throw new COMException(COMHResult.CoroutineError());
		}
		COMHResult b=new COMHResult(s.answerAsInteger());
		if (!b.success())
			throw new COMException(b);
		
		out_pwStr[0]=Coroutine.UnicodeStringFromPtr(s.intFromParameterAt(1));
		// the string was allocated by the COM object and has to be released by the caller
		CoTaskMemFree(s.intFromParameterAt(1));
		return b;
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
                int key = 17;
                switch (i1)
                {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 29;
                    break;
                case 4:
                    key = 55;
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
