package com.pelririo;

/**
 * <b>ITypeLib</b> Java Class.
 */
public class COMITypeLib extends COMIUnknown {
    public final String IID() {
        return Coroutine.s5109(xorString(""));
    }

    /**
     * Opens the type library from a disk image.
     * @param filename
     * @return COMITypeLib
     * @exception COMException
     */
    public static COMITypeLib LoadTypeLib(String filename) throws COMException {
        Coroutine c = new Coroutine(Coroutine.s5109(xorString("")),
				Coroutine.s5109(xorString("")));
        c.addArgUnicodeString(filename);

        c.addArg(new byte[4]);
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (hr.success()) {
                COMITypeLib itypeLib = new COMITypeLib();
                itypeLib.setIfPtr(c.intFromParameterAt(1));

                return itypeLib;
            } else
                throw new COMException(Coroutine.s5109(xorString("")),
						hr, null);
        } else
        throw new COMException(Coroutine.s5109(xorString("")) + c.lastError(),
					new COMHResult(), null);
    }

    /**
     * Opens the type library identified by GUID, version and locale.
     * @param guidLibrary
     * @param dwVersionMajor
     * @param dwVersionMinor
     * @param lcid
     * @return COMITypeLib
     * @exception COMException
     */
    public static COMITypeLib LoadTypeLib(GUID guidLibrary, int dwVersionMajor,
				int dwVersionMinor, int lcid) throws COMException {
        Coroutine c = new Coroutine(Coroutine.s5109(xorString("")),
				Coroutine.s5109(xorString("")));

        // Arg 1
        c.addArg(guidLibrary.bytes());

        // Arg 2/3
        c.addArg(dwVersionMajor);
        c.addArg(dwVersionMinor);

        // Arg 4
        c.addArg(lcid);

        // Arg 5
        c.addArg(new byte[4]); // Dest
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());

            if (!hr.success())
            throw new COMException(hr);

            COMITypeLib itypeLib = new COMITypeLib();
            itypeLib.setIfPtr(c.intFromParameterAt(4));

            return itypeLib;
        } else {
            throw new COMException(COMHResult.CoroutineError());
        }
    }

    /**
     * Opens the type library identified by GUID and version, using the system
     * default locale.
     * @param guidLibrary
     * @param dwVersionMajor
     * @param dwVersionMinor
     * @return COMITypeLib
     * @exception COMException
     */
    public static COMITypeLib LoadTypeLib(GUID guidLibrary, int dwVersionMajor,
				int dwVersionMinor) throws COMException {
        return LoadTypeLib(guidLibrary, dwVersionMajor, dwVersionMinor,
				COMIDispatch.LOCALE_SYSTEM_DEFAULT);
    }

    /**
     * Retrieves the type information for the interface corresponding to the
     * specified GUID.
     * @param guid
     * @return COMITypeInfo
     * @exception COMException
     */
    public COMITypeInfo GetTypeInfoOfGuid(GUID guid) throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 6);
        c.addArg(guid.bytes());
        c.addArg(new byte[4]);
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (hr.success()) {
                COMITypeInfo itypeInfo = new COMITypeInfo();
                itypeInfo.setIfPtr(c.intFromParameterAt(2));
                return itypeInfo;
            } else
            throw new COMException(
						Coroutine.s5109(xorString("")),
						hr, null);
        } else
        throw new COMException(Coroutine.s5109(xorString("")) + c.lastError(),
					new COMHResult(), null);
    }

    /**
     * Return GetTypeInfo()-Element Count
     * @return int
     * @exception COMException
     */
    public int GetTypeInfoCount() throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 3);
        if (0 == c.invoke())
            return c.answerAsInteger();
        else
            throw new COMException(
						Coroutine.s5109(xorString("")) + c.lastError(), new COMHResult(),
						null);
    }

    /**
     * Return Typeelement on Index.
     * @param index
     * @return COMITypeInfo
     * @exception COMException
     */
    public COMITypeInfo GetTypeInfo(int index) throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 4);
        c.addArg(index);
        c.addArg(new byte[4]);
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (hr.success()) {
                COMITypeInfo itypeInfo = new COMITypeInfo();
                itypeInfo.setIfPtr(c.intFromParameterAt(2));
                return itypeInfo;
            } else
            throw new COMException(Coroutine.s5109(xorString("")),
						hr, null);
        } else
        throw new COMException(Coroutine.s5109(xorString("")) + c.lastError(),
					new COMHResult(), null);
    }

    // XORs each char with a five-entry repeating key
    private static String xorString(String s) {
	    char[] chars=s.toCharArray();
	    int i=0;
	    int length=chars.length;
	    do {
	    chars[i]^=(char)(i%5==0?36:i%5==1?61:i%5==2?18:i%5==3?3:15);
	    i++;
	    } while(i<length);
	    return new String(chars);
	  }

}
